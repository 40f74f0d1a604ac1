package fragment

import model.MessageType

/**
 * The like messages that name the current user (the "@我" tab of LikePageActivity).
 */
class MineLikeMessageFragment : LikeMessageFragment(MessageType.MINE)
