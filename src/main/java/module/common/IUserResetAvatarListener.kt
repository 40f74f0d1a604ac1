/*
 * Single-method callback for reacting when the user's avatar is reset.
 */
package module.common

interface IUserResetAvatarListener {
    fun resetUserAvatar()
}
