/*
 * Drives press-and-hold voice input on a view: pressing starts the recognizer and shows a popup,
 * and dragging above the view switches the popup to a cancel prompt. Releasing either cancels or
 * stops recording, depending on finger position. Recognizer callbacks build up the recognized text
 * in audioTextBuilder. On the last result the popup closes and the whole text goes to
 * audioInputListener, or a toast appears if nothing was recognized. Without RECORD_AUDIO
 * permission, a press only asks for permission, and the recording listener is attached once
 * permission is granted.
 */
package helper

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.renrilin.common.PyyxLog
import com.renrilin.common.helper.DisplayHelper
import com.renrilin.common.permission.PermissionManager
import com.renrilin.pyyx.R
import com.renrilin.pyyx.audio.AudioRecognizerListener
import com.renrilin.pyyx.audio.AudioRecognizerManager
import com.renrilin.pyyx.user.helper.showPermissionDeniedDialog
import com.renrilin.widget.IconFontTextView
import com.renrilin.widget.MyToast

class AudioDialogHelper(val context: Context) {

    private val TAG = AudioDialogHelper::class.java.simpleName
    /**
     * Slack in pixels: the finger must rise more than this above the view's top edge before a
     * release counts as a cancel.
     */
    var moveDiffY = DisplayHelper.dp2px(10)
    private var audioRecognizerManager: AudioRecognizerManager
    private val audioTextBuilder = StringBuilder()
    private var popupWindow: PopupWindow? = null
    private var audioDialogIcon: IconFontTextView? = null
    private var audioDialogText: TextView? = null
    /**
     * Set on every press and cleared by the first result, so a new press replaces the previous
     * press's text while the results within one press append to each other.
     */
    private var needClearAudioText = false
    var audioInputListener: AudioInputListener? = null


    init {
        audioRecognizerManager = AudioRecognizerManager(context)
    }

    fun bindAudioView(audioView: View) {
        if (hasAudioPermission()) {
            audioView.setOnTouchListener(onTouchListener)
        } else {
            // This placeholder consumes every touch; after permission is granted,
            // requestAudioPermission swaps in onTouchListener so the next press records.
            audioView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        requestAudioPermission(v)
                    }
                    return true
                }
            })
        }
        // The recognizer callbacks are registered whether or not permission is held.
        bindAudioRecognizerListener()
    }

    private fun hasAudioPermission(): Boolean {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
    }

    private fun requestAudioPermission(view: View) {
        val activity = view.context as Activity
        PermissionManager.requestPermission(activity, object : PermissionManager.PermissionListenerAdapter() {
            override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                (view.context as Activity).showPermissionDeniedDialog(R.string.audio_permission_denied,
                        R.string.please_grant_audio_permission)
            }

            override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                view.setOnTouchListener(onTouchListener)
            }
        }, Manifest.permission.RECORD_AUDIO)
    }


    private val onTouchListener = object : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            v.isPressed = true;
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    needClearAudioText = true
                    startRecognizer(null)
                    showAudioInputWindow(v)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    v.isPressed = false;
                    // Releasing above the threshold cancels and closes the popup right away.
                    // Otherwise stopRecognizer is called, and the popup stays until onResult's
                    // last result or onError dismisses it.
                    if (isMoveToInvalidArea(v, event)) {
                        audioInputListener?.cancelAudio()
                        audioRecognizerManager.cancelRecognizer()
                        popupWindow?.dismiss()
                        updateAudioDialogState(false)
                    } else {
                        audioRecognizerManager.stopRecognizer()
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    updateAudioDialogState(isMoveToInvalidArea(v, event))
                }
            }
            return true
        }
    }

    fun setAudioMaxTimeLength(maxAudioTimeLength: Int) {
        audioRecognizerManager.setMaxAudioTimeLength(maxAudioTimeLength)
    }

    private fun startRecognizer(audioPath: String?) {
        // A null path becomes "audio_" plus the current milliseconds; the only caller passes null.
        val path = audioPath ?: "audio_" + System.currentTimeMillis()
        audioRecognizerManager.startRecognizer(path)
    }

    private fun bindAudioRecognizerListener() {
        audioRecognizerManager.setAudioRecognizerListener(object : AudioRecognizerListener {
            override fun onError(errorCode: Int, errorMsg: String?) {
                audioInputListener?.stopAudio()
                PyyxLog.d(TAG, "audio:", " onError =" + errorMsg);
                recognizerError(errorCode, errorMsg);
            }

            override fun onResult(text: String?, audioPath: String, audioDuration: Long, isLastAudio: Boolean) {
                PyyxLog.d(TAG, "audio:", " onResult =" + text + "  path=" + audioPath + " audioDuration = " + audioDuration);
                // The first result after a press clears text left over from the previous press.
                if (needClearAudioText) {
                    audioTextBuilder.delete(0, audioTextBuilder.length)
                    needClearAudioText = false
                }
                audioTextBuilder.append(text ?: "")
                if (text != null && text.isNotEmpty()) {
                    audioInputListener?.updateAudioText(audioPath, text, audioDuration)
                }
                // Only the last result ends the session; earlier ones only report partial text
                // through updateAudioText.
                if (isLastAudio) {
                    audioInputListener?.stopAudio()
                    popupWindow?.dismiss()
                    val audioText = audioTextBuilder.toString()
                    // An empty builder means no recognized text at all, so a toast is shown
                    // instead of calling audioResult.
                    if (audioTextBuilder.isEmpty()) {
                        MyToast.showMsg("您好像没有说话哦")
                    } else {
                        audioInputListener?.audioResult(audioPath, audioText, audioDuration)
                    }

                }
            }

            override fun startRecognizer() {
                audioInputListener?.startAudio()
            }

            override fun stopRecognizer() {
                audioInputListener?.stopAudio()
            }
        })
    }

    fun recognizerError(errorCode: Int, errorMsg: String?) {
        // 20006: recording permission not granted
        if (errorCode == 20006) {
            (context as Activity).showPermissionDeniedDialog(R.string.audio_permission_denied,
                    R.string.please_grant_audio_permission)
        } else {
            MyToast.showMsg(errorMsg)
        }
        // The popup is closed on every error, permission error included.
        popupWindow?.dismiss()
    }

    private fun updateAudioDialogState(isMoveToInvalidArea: Boolean) {
        if (isMoveToInvalidArea) {
            audioDialogIcon?.setText(R.string.icon_close)
            audioDialogText?.setText(R.string.audio_undo_cancel)
        } else {
            audioDialogIcon?.setText(R.string.icon_sound_hl)
            audioDialogText?.setText(R.string.audio_slide_cancel)
        }
    }

    private fun isMoveToInvalidArea(v: View, event: MotionEvent): Boolean {
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        // Compares screen coordinates: with the view's top at y=800 and moveDiffY=30, extY=770, so
        // a rawY of 760 means a cancel and 780 does not.
        val extY = location[1] - moveDiffY
        return event.getRawY() < extY
    }

    private fun showAudioInputWindow(audioView: View): PopupWindow? {
        val popupWindowSize = DisplayHelper.dp2px(150)
        // The popup and its two child views are created once and reused for every later press.
        if (popupWindow == null) {
            val inflate = LayoutInflater.from(audioView.context).inflate(R.layout.layout_image_audio, null)
            popupWindow = PopupWindow(inflate, popupWindowSize, popupWindowSize)
            popupWindow?.setOutsideTouchable(false)
            audioDialogIcon = inflate?.findViewById(R.id.icon_text_audio) as IconFontTextView?
            audioDialogText = inflate?.findViewById(com.renrilin.pyyx.user.R.id.text_desc) as TextView?
        }
        if (popupWindow?.isShowing == false) {
            // Offsets 32dp to the right and shifts up by the popup height plus 108dp, which places
            // it above the anchor view.
            popupWindow?.showAsDropDown(audioView, DisplayHelper.dp2px(32), -(popupWindowSize + DisplayHelper.dp2px(108)))
        }
        return popupWindow
    }

}
