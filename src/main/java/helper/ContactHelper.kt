/*
 * Requests READ_CONTACTS and, once it is held, has a ContactSyncor check and upload contacts;
 * denials are reported through permissionDeniedCallback. setContactCallback wraps the caller's
 * callback so that upload completion is posted to the main thread through the main-looper handler.
 * The activity passed to requestContactPermission makes the request, apart from the one given to
 * the constructor.
 */
package helper

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.renrilin.common.permission.PermissionManager
import com.renrilin.pyyx.utils.PermissionUtils
import com.renrilin.pyyx.contact.ContactSyncor

class ContactHelper(activity: Activity) {

    private var contactSyncor: ContactSyncor = ContactSyncor(activity)

    fun setContactCallback(contactCallback: ContactSyncor.ContactSyncorCallback?) {
        contactSyncor.setSyncorCallback(object : ContactSyncor.ContactSyncorCallback {
            override fun onUpLoadFinished() {
                // Posting moves the caller's onUpLoadFinished onto the main thread, whatever
                // thread the syncor finishes on.
                handler.post(object : Runnable{
                    override fun run() {
                        contactCallback?.onUpLoadFinished()
                    }
                })
            }
        })
    }

    private val handler = Handler(Looper.getMainLooper())
    var permissionDeniedCallback: PermissionDeniedCallback? = null

    interface PermissionDeniedCallback {
        fun onPermissionDenied()
    }

    fun requestContactPermission(activity: Activity) {

        PermissionManager.requestPermission(activity, object : PermissionManager.PermissionListenerAdapter() {

            override fun onPermissionGranted(response: PermissionGrantedResponse) {
                super.onPermissionGranted(response)
                // The grant is checked again through PermissionUtils; if that check fails, a
                // denied response with its flag set goes down the same denial path.
                if (PermissionUtils.hasReadContactPermission(activity)) {
                    checkContactAndUpload()
                } else {
                    val pdr: PermissionDeniedResponse = PermissionDeniedResponse.from(response.permissionName, true)
                    onPermissionDenied(pdr)
                }
            }

            override fun onPermissionDenied(response: PermissionDeniedResponse) {
                permissionDeniedCallback?.onPermissionDenied()
            }
        }, Manifest.permission.READ_CONTACTS)
    }

    fun hasContactPermission(context: Context) = PermissionUtils.hasReadContactPermission(context)

     fun checkContactAndUpload() {
        contactSyncor.checkContactAndUpload()
    }

    /**
     * Returns a function that calls onDestroy on the syncor; nothing is released until the caller
     * invokes it.
     */
    fun destroy():() -> Unit {
        return {contactSyncor.onDestroy()}
    }

}
