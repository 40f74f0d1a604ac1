/*
 * Shows an upgrade prompt in a centred, wrap-height window and, on request, downloads and installs
 * the new APK. Callers open it through start(), which packs a download URL, an UpgradeType id and
 * the message text into extras that onCreate reads back. A FORCE upgrade disables outside-touch
 * dismissal and the back key, and hides the centre button. Tapping update enqueues a Wi-Fi-only
 * DownloadManager job into the app's external downloads folder and registers a DownloadBroadcast
 * for that file. When the completion broadcast arrives, it starts the package installer, and
 * onDestroy unregisters the receiver.
 */
package activity

import android.annotation.TargetApi
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.support.v4.content.FileProvider
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import com.renrilin.common.PyyxLog
import com.renrilin.common.activitys.BaseActivity
import com.renrilin.common.helper.DisplayHelper
import com.renrilin.pyyx.R
import com.renrilin.pyyx.views.LimitHeightScrollView
import com.renrilin.widget.MyToast

import java.io.File

import model.UpgradeType

class UpdateActivity : BaseActivity() {

    /**
     * Stays null until the update button is tapped, so onDestroy unregisters a receiver only if a
     * download was started.
     */
    private var downloadBroadcast: DownloadBroadcast? = null
    private lateinit var buttonCenter: Button
    private lateinit var buttonUpdate: Button
    private lateinit var scrollView: LimitHeightScrollView
    private lateinit var textContent: TextView

    private var apkPath: String? = null
    private var upgradeContent: String? = null
    private var upgradeType: UpgradeType? = null

    /**
     * False only for FORCE. It drives outside-touch dismissal, the back key in onBackPressed and
     * the centre button's visibility.
     */
    var finishOnTouchOutsideEnable = false

    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_update)

        scrollView = findViewById<LimitHeightScrollView>(R.id.scrollView)!!
        buttonCenter = findViewById<Button>(R.id.button_center)!!
        buttonUpdate = findViewById<Button>(R.id.button_update)!!
        textContent = findViewById<TextView>(com.renrilin.pyyx.common.R.id.text_content)!!
        // Caps the scrollable message at 60% of screen height. For example, 1920 px tall gives a
        // 1152 px maximum.
        scrollView.setMaxHeight((DisplayHelper.getHeightPixels() * 0.6).toInt())

        initWindow()

        apkPath = intent.getStringExtra(KEY_APK_PATH)
        upgradeContent = intent.getStringExtra(KEY_UPGRADE_CONTENT)


        // Searches UpgradeType values for a matching id. A missing extra reads as 0, and an id
        // with no match yields null, which is not FORCE and so leaves the dialog dismissible.
        upgradeType = intent.let {
            val upgradeTypeExtra = it.getIntExtra(KEY_UPGRADE_TYPE, 0)
            for (tempType in UpgradeType.values()) {
                if (tempType.id.equals(upgradeTypeExtra)) {
                    return@let tempType
                }
            }
            null
        }
        finishOnTouchOutsideEnable = upgradeType != UpgradeType.FORCE
        setFinishOnTouchOutside(finishOnTouchOutsideEnable)

        buttonCenter.visibility = if (finishOnTouchOutsideEnable) View.VISIBLE else View.GONE
        upgradeContent?.let {
            textContent.text = it
        }
    }


    /**
     * Bound by name to the centre button, which is visible only for non-forced upgrades.
     */
    fun clickCanterView(view: View) {
        finish()
    }

    fun clickUpdateView(view: View) {
        downloadApk(apkPath)
    }


    /**
     * A null URL does nothing. There is no toast, no download and no receiver.
     */
    private fun downloadApk(apkUrl: String?) {
        apkUrl?.let {
            val apkName = "pyyx.apk"
            val downloadManager = getSystemService(android.content.Context.DOWNLOAD_SERVICE) as DownloadManager
            val request = DownloadManager.Request(Uri.parse(apkUrl))
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            request.setTitle("更新中...")
            // Wi-Fi only, so on mobile data the job waits until Wi-Fi is available.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI)
            request.setMimeType("application/vnd.android.package-archive")
            // This File is the same path setDestinationInExternalFilesDir writes to. It is built
            // here so the receiver can hand it to the installer.
            val file = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName)
            // Removes an older copy first so the installer opens the new download rather than a
            // stale APK under the same name.
            if (file.exists()) {
                file.delete()
            }
            request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, apkName)
            val downloadId = downloadManager.enqueue(request)
            PyyxLog.d(TAG, "upgrade:", " downloadId=$downloadId")
            MyToast.showMsg("请稍等，正在更新中...")
            // Registered right after enqueue so the completion broadcast for this job reaches the
            // receiver.
            registerDownloadFile(file)
        }
    }

    private fun registerDownloadFile(file: File) {
        // The receiver also listens for notification clicks and view-downloads actions, but
        // onReceive acts only on ACTION_DOWNLOAD_COMPLETE.
        val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED)
        intentFilter.addAction(DownloadManager.ACTION_VIEW_DOWNLOADS)
        downloadBroadcast = DownloadBroadcast(file)
        registerReceiver(downloadBroadcast, intentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()

        downloadBroadcast?.let {
            unregisterReceiver(it)
        }
    }

    private fun initWindow() {
        window.let {
            val lp = it.attributes
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.CENTER
            it.attributes = lp
        }
    }

    /**
     * During a forced upgrade the back key is swallowed, so the activity cannot be left without
     * updating.
     */
    override fun onBackPressed() {
        if (finishOnTouchOutsideEnable)
            super.onBackPressed()
    }

    /**
     * An inner class, so it can call the activity's startActivity. It holds the target file fixed
     * at registration time.
     */
    private inner class DownloadBroadcast(val file: File) : BroadcastReceiver() {

        /**
         * Null context or intent is ignored. Any download-complete broadcast opens the installer
         * for the held file.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null || context == null) {
                return
            }
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
                val installIntent = Intent(Intent.ACTION_VIEW)
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (Build.VERSION.SDK_INT > 23) {
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val authority = "com.renrilin.pyyx.fileProvider"
                    val apkUri = FileProvider.getUriForFile(context, authority, file)
                    installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive")
                } else {
                    installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                }
                // If no activity can handle the install intent, the exception is printed and the
                // prompt stays open.
                try {
                    startActivity(installIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {
        private const val KEY_APK_PATH = "apk_path"
        private const val KEY_UPGRADE_TYPE = "upgrade_type"
        private const val KEY_UPGRADE_CONTENT = "upgrade_context"
        private const val TAG = "UpdateActivity"

        /**
         * upgradeType must be an UpgradeType id. Any other value is treated as non-forced.
         */
        fun start(context: Context, apkPath: String, upgradeType: Int, content: String) {
            context.startActivity(Intent(context, UpdateActivity::class.java).apply {
                putExtra(KEY_APK_PATH, apkPath)
                putExtra(KEY_UPGRADE_TYPE, upgradeType)
                putExtra(KEY_UPGRADE_CONTENT, content)
            })
        }
    }
}
