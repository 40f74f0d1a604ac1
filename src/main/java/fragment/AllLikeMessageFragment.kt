package fragment

import model.MessageType

/**
 * All like messages (the "全部" tab of LikePageActivity).
 */
class AllLikeMessageFragment : LikeMessageFragment(MessageType.ALL)
