/*
 * Exposes the current person's avatar and name as LiveData, seeded once from UserPreferences, and
 * uploads a new avatar through the profile module. While the upload runs, showProgress is true. On
 * success, the avatar LiveData points at the local file and isAvatarAudit reports whether the
 * returned data passed audit. On failure, the server message goes to showToastMessage for the view
 * to display.
 */
package viewmodel

import android.arch.lifecycle.MutableLiveData
import com.renrilin.pyyx.user.UserPreferences
import com.renrilin.pyyx.user.api.PersonResult
import com.renrilin.pyyx.user.module.base.ModuleListener
import com.renrilin.pyyx.user.module.profile.IProfileModule
import com.renrilin.pyyx.user.viewmodel.KtViewModel
import com.renrilin.widget.MyToast
import java.io.File

class AvatarAuditViewModel(private val profileModule: IProfileModule) : KtViewModel() {
    val avatar = MutableLiveData<String>()
    val name = MutableLiveData<String>()
    val isAvatarAudit = MutableLiveData<Boolean>()
    val showProgress = MutableLiveData<Boolean>()
    val showToastMessage = MutableLiveData<String>()

    init {
        avatar.value = UserPreferences.currentPerson().avatar
        name.value = UserPreferences.currentPerson().name
    }

    fun avatarImageAudit(avatarFile: File) {
        showProgress.value = true
        profileModule.updateProfile(null, avatarFile, object : ModuleListener<PersonResult> {
            override fun onSuccess(result: PersonResult?) {
                showProgress.value = false
                // The local file is shown whatever the audit outcome.
                avatar.value = "file:///" + avatarFile.absoluteFile
                // The stored avatar is updated only when audit passes. Otherwise preferences keep
                // the previous avatar.
                if (result?.data != null && result.data!!.isAuditPass()) {
                    MyToast.showMsg(result.errorMessage)
                    UserPreferences.updateCurrentPersonAvatar(result.data?.avatar)
                }
                // False when the result or its data is null.
                isAvatarAudit.value = result != null && result.data != null && result.data!!.isAuditPass()
            }

            override fun onFailure(code: Int, message: String?) {
                showProgress.value = false
                showToastMessage.value = message
            }

        })
    }
}
