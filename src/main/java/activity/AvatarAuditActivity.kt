/*
 * Shows the user's avatar with its face-recognition audit result and lets the user submit a new
 * photo for audit. Tapping the avatar frame opens a pick or take photo context menu, and a choice
 * requests runtime permissions. Once they are granted, PhotoManager starts the gallery or camera,
 * and its result comes back through onActivityResult. The listener then compresses the image and
 * hands the file to the view model's avatarImageAudit. The view model's LiveData drive the avatar
 * image, audit status, progress dialog and toasts. A passing audit locks the avatar, broadcasts
 * the current person over EventBus and leaves the page after a three second countdown.
 */
package activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.renrilin.common.activitys.BaseActivity
import com.renrilin.pyyx.R
import com.renrilin.pyyx.helper.ImageLoadHelper
import com.renrilin.pyyx.user.UserPreferences
import com.renrilin.pyyx.user.event.PersonInfoUpdatedEvent
import com.renrilin.pyyx.event.RefreshMyAvatarEvent
import com.renrilin.pyyx.user.manager.PhotoManager
import com.renrilin.pyyx.user.module.profile.IProfileModule
import com.renrilin.pyyx.user.module.profile.ProfileModule
import com.renrilin.widget.IconFontTextView
import com.renrilin.widget.LoadingProgressDialog
import com.renrilin.widget.MyToast
import com.renrilin.widget.PageAlert

import de.greenrobot.event.EventBus

import viewmodel.AvatarAuditViewModel

class AvatarAuditActivity:BaseActivity() {
    /**
     * Set in onCreate before actionEvent attaches its listener; being lateinit, any use before
     * onCreate throws.
     */
    private lateinit var photoManager:PhotoManager
    /**
     * Stays null until an audit passes; onDestroy cancels it so onFinish cannot call onBackPressed
     * on a destroyed activity.
     */
    private var countDownTimer:CountDownTimer?=null

    companion object {
        /**
         * Request codes tell onRequestPermissionsResult which PhotoManager action to start once
         * permissions are granted.
         */
        private const val REQUEST_FOR_PICIMG = 1
        private const val REQUEST_FOR_TAKEPICTURE = 2
    }

    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_avatar_audit)
        // A custom factory is needed because the view model takes an IProfileModule constructor
        // argument. ViewModelProviders keeps the existing instance across configuration changes,
        // so create runs only when none exists yet.
        val viewModel = ViewModelProviders.of(this, object:ViewModelProvider.Factory {
            override fun <T:ViewModel?> create(modelClass:Class<T>):T {
                @Suppress("UNCHECKED_CAST")
                return AvatarAuditViewModel(ProfileModule() as IProfileModule) as T
            }

        })[AvatarAuditViewModel::class.java]
        photoManager = PhotoManager(this, true)
        // Registering lets the click listener's showContextMenu, as well as a long press, reach
        // onCreateContextMenu.
        registerForContextMenu(findViewById(R.id.layoutImageAvatar))
        observes(viewModel)
        actionEvent(viewModel)

    }

    override fun onDestroy() {
        unregisterForContextMenu(findViewById(R.id.layoutImageAvatar))
        countDownTimer?.cancel()
        super.onDestroy()
    }

    private fun actionEvent(viewModel:AvatarAuditViewModel) {
        findViewById<FrameLayout>(R.id.layoutImageAvatar)
                .setOnClickListener { it.showContextMenu() }
        findViewById<Button>(R.id.buttonComplete).setOnClickListener{
            finish()
        }
        photoManager.setImageHandleListener(object : PhotoManager.ImageHandleListener {
            override fun onResultOk(requestCode:Int, uri:Uri?) {
                // The audit receives the compressed copy that PhotoManager makes from the returned
                // uri, not the uri itself.
                val file = photoManager.getCompressTargetFile(uri)
                viewModel.avatarImageAudit(file)
            }
        })
    }

    override fun onBackPressed() {
        val button = findViewById<Button>(R.id.buttonComplete)
        // While the complete button is disabled (no passing audit yet), back presses are
        // swallowed. The countdown's onFinish also goes through here and proceeds because a pass
        // enables the button.
        if (!button.isEnabled) return
        super.onBackPressed()
    }

    private fun observes(viewModel:AvatarAuditViewModel) {
        viewModel.avatar.observe(this, Observer {
            ImageLoadHelper.bindImageView(findViewById<RoundedImageView>(R.id.imageViewAvatar),it,R.drawable.default_user_avatar)
        })
        viewModel.isAvatarAudit.observe(this, Observer {

            // A null value counts as not passed, both here and in the helper methods below.
            findViewById<Button>(R.id.buttonComplete).isEnabled = it==true
            findViewById<TextView>(R.id.textViewHint).setText(
                    if (it==true) R.string.already_pass_face_recognition
                    else R.string.no_pass_face_recognition
            )

            bindUserAvatarStatus(it)
            bindTextDesc(it)

            updateMainUserAvatar(it)
        })
        viewModel.showProgress.observe(this, Observer {
            // Any value other than true, null included, dismisses the dialog.
            if (it==true) LoadingProgressDialog.show(this)
            else LoadingProgressDialog.dismissDialog()
        })
        viewModel.showToastMessage.observe(this, Observer {
            PageAlert.showMsg(this, it)
        })
    }

    private fun updateMainUserAvatar(isAuditPass:Boolean?) {
        // The avatar sent is whatever UserPreferences currently holds; nothing is taken from the
        // audit result itself.
        if (isAuditPass==true) {
            val person = UserPreferences.currentPerson()
            EventBus.getDefault().post(RefreshMyAvatarEvent(person.avatar))
            EventBus.getDefault().post(PersonInfoUpdatedEvent(person))
        }
    }

    private fun bindUserAvatarStatus(isAuditPass: Boolean?) {
        if (isAuditPass==true) {
            findViewById<IconFontTextView>(R.id.iconTextStatus)
                .setText(R.string.icon_check)
            findViewById<IconFontTextView>(R.id.iconTextStatus)
                .setBackgroundResource(R.drawable.bg_circle_green)
        }else {
            findViewById<IconFontTextView>(R.id.iconTextStatus)
                .setText(R.string.icon_close)
            findViewById<IconFontTextView>(R.id.iconTextStatus)
                .setBackgroundResource(R.drawable.bg_circle_red)
        }
    }

    private fun bindTextDesc(isAuditPass: Boolean?) {
        if (isAuditPass==true) {
            // Disabling the frame stops its click listener from opening the menu, so no new photo
            // can be chosen after a pass.
            findViewById<FrameLayout>(R.id.layoutImageAvatar).isEnabled = false
            findViewById<Button>(R.id.buttonComplete).isEnabled = true

            // Leaves the page automatically after a three second countdown
            countDownTimer = object : CountDownTimer(3 * 1000L, 1000) {
                override fun onFinish() {
                    onBackPressed()
                }

                override fun onTick(millisUntilFinished: Long) {
                    val button = findViewById<Button>(R.id.buttonComplete)
                    button.text = String.format("%d秒后进入", millisUntilFinished / 1000)
                }
            }
            // Setting the text before start makes the button show the full count before the first
            // tick lands.
            findViewById<Button>(R.id.buttonComplete).text = "3秒后进入"
            countDownTimer?.start()

            findViewById<TextView>(R.id.textViewDesc).text = "印象鼓励真实走心的交友，我们正在使用人脸识别技术优化您的社交体验"

        }else {
            // Colors only the first line red (error color) and the bracketed name in the primary
            // color; the joining text keeps the view's default color.
            val builder = SpannableStringBuilder()
            val first = SpannableString("你没有使用真人头像，请重新上传后进入")
            first.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.error_1)),
                0, first.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(first)
            builder.append("\n")
            builder.append("如有疑问需要帮助，请联系")
            val second = SpannableString("「朋友印象」")
            second.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)),
                0, second.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(second)
            builder.append("公众号")
            findViewById<TextView>(R.id.textViewDesc).text = builder
        }
    }

    override fun onCreateContextMenu(menu:ContextMenu, v:View, menuInfo:ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        menuInflater.inflate(R.menu.menu_pick_photo, menu)
    }

    override fun onContextItemSelected(item:MenuItem):Boolean {

        when (item.itemId) {
            // Taking a picture needs storage as well as camera access. Nothing happens here beyond
            // the request; the action starts in onRequestPermissionsResult.
            R.id.action_take_photo -> ActivityCompat.requestPermissions(this, arrayOf<String>(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA), REQUEST_FOR_TAKEPICTURE)
            R.id.action_pick_photo -> ActivityCompat.requestPermissions(this, arrayOf<String>(android.Manifest.permission
                .READ_EXTERNAL_STORAGE), REQUEST_FOR_PICIMG)
        }

        // The menu action is asynchronous, so the superclass result is returned for every item.
        return super.onContextItemSelected(item)
    }

    /**
     * Returns true below API 23, so callers never show the settings toast there. On 23 and up it
     * is true only if every listed permission should show a rationale, and an empty list also
     * gives true.
     */
    private fun isShouldShowRequestPermissionRationale(vararg permissionStr:String):Boolean {
        return if (Build.VERSION.SDK_INT >= 23) {
            permissionStr.all { shouldShowRequestPermissionRationale(it) }
        } else {
            true
        }
    }

    override fun onRequestPermissionsResult(requestCode:Int, permissions:Array<String>, grantResults:IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array means the request was interrupted, so neither the photo action nor
        // a toast follows.
        if (grantResults.size == 0) return

        if (requestCode == REQUEST_FOR_PICIMG) {
            if (grantResults.all { it==PackageManager.PERMISSION_GRANTED }) {
                photoManager.pickImage()
            }else {
                // A denied permission with no rationale to show usually means the user chose not
                // to be asked again, so the toast points them toward settings instead.
                if (!isShouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE))
                    MyToast.showMsg(R.string.denied_write_sd_permission_setting)
            }
        }else if (requestCode == REQUEST_FOR_TAKEPICTURE) {
            if (grantResults.all { it==PackageManager.PERMISSION_GRANTED }) {
                photoManager.takePicture()
            }else {
                if (!isShouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.CAMERA))
                    MyToast.showMsg(R.string.denied_write_sd_permission_and_camera_setting)
            }
        }
    }

    override fun onActivityResult(requestCode:Int, resultCode:Int, data:Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding is required: PhotoManager matches its own request codes and only then calls
        // the listener set in actionEvent.
        photoManager.onActivityResult(requestCode, resultCode, data)
    }
}
