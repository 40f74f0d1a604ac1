/*
 * A press-and-hold audio record control. Touching the start icon schedules recording after 150 ms.
 * Dragging above the icon switches to a cancel state, and lifting ends the recording as either
 * cancelled or complete. While recording, an ObjectAnimator fills the progress bar over
 * maxRecordDuration, a Chronometer counts seconds, the ripple animates and the window is kept on.
 * The touch listener and the animator's end listener share the recording, reachedMaxTime and
 * moveToInvalidArea flags. The host learns each outcome through RecordCallback.
 */
package widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.support.annotation.DimenRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.renrilin.common.helper.DisplayHelper
import com.renrilin.pyyx.R
import com.renrilin.pyyx.views.RippleBackground
import com.renrilin.widget.IconFontTextView

class RecorderWidget(context: Context, attributeSet: AttributeSet)
    :FrameLayout(context, attributeSet){

    // The layout has to be inflated before the views below are looked up
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_recorder, this)
    }

    private val layoutProgress: LinearLayout = findViewById(R.id.layout_progress)!!
    private val progressBar: ProgressBar = findViewById(R.id.progressBar)!!
    private val textRecordNotice: TextView = findViewById(R.id.text_record_notice)!!
    private val chronometerAudio: Chronometer = findViewById(R.id.chronometer_audio)!!
    private val layoutAudio: View = findViewById(R.id.layout_audio)!!
    private val rippleBackground: RippleBackground = findViewById(R.id.image_ripple)!!
    private val iconCancelRecordAudio: IconFontTextView = findViewById(R.id.icon_cancel_record_audio)!!
    private val iconStartRecordAudio: IconFontTextView = findViewById(R.id.icon_start_record_audio)!!
    private val textViewAudioHint: TextView = findViewById(R.id.text_audio_hint)!!
    private val normalProgressDrawable = ContextCompat.getDrawable(context, R.drawable.drawable_progress_record_green)
    private val warningProgressDrawable = ContextCompat.getDrawable(context, R.drawable.drawable_progress_record_red)
    private var layoutButton: View = findViewById(R.id.layout_button)!!
    private var animator: ObjectAnimator? = null
    /**
     * Last cancel-area state that was applied, so the views change only when the finger crosses
     * the boundary.
     */
    private var moveToInvalidArea = false
    /**
     * Set when the progress animator runs to its end; it then blocks the finish on touch-up and
     * the cancel-area updates on move.
     */
    private var reachedMaxTime = false
    private var recording = false

    private val DELAY_MILLIS = 150L
    var maxRecordDuration: Long = 0
    var recordCallback: RecordCallback? = null
    var touchEnable = true

    /**
     * Kotlin runs initializers and init blocks in declaration order, so every view property above
     * is assigned by this point.
     */
    init {
        layoutProgress.visibility = View.GONE
        textViewAudioHint.visibility = View.GONE
        initView()
    }

    /**
     * Kept as one instance so that ACTION_UP can remove exactly the callback that ACTION_DOWN
     * posted.
     */
    private val startAudioRecordRunnable = Runnable { startRecord() }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView(){
        iconStartRecordAudio.setOnTouchListener { view, event ->
            if (touchEnable) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        reachedMaxTime = false
                        // A press shorter than DELAY_MILLIS has this callback removed on ACTION_UP
                        // before startRecord runs, so no recording starts.
                        postDelayed(startAudioRecordRunnable, DELAY_MILLIS)
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        removeCallbacks(startAudioRecordRunnable)
                        // Skipped when the delayed start never ran, or when the animator has
                        // already finished the recording.
                        if (recording && !reachedMaxTime) {
                            finishRecord(isMoveToInvalidArea(view, event))
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (!reachedMaxTime) {
                            updateRecordNoticeViews(isMoveToInvalidArea(view, event))
                        }
                    }
                }
            }
            // The event is not consumed, so the icon's own touch handling still receives it.
            false
        }

        chronometerAudio.setOnChronometerTickListener { chronometer ->
            val time = SystemClock.elapsedRealtime()
            // Milliseconds since the base set in startProgress, shown as seconds; for example,
            // 12500 ms is shown as 12".
            val recordTime = time - chronometer.base
            chronometer.text = DateFormat.format("ss\"", recordTime)
        }
    }

    private fun updateRecordNoticeViews(moveToInvalidArea: Boolean) {
        // Repeated ACTION_MOVE events on the same side of the boundary do nothing.
        if (this.moveToInvalidArea == moveToInvalidArea) {
            return
        }
        this.moveToInvalidArea = moveToInvalidArea
        if (moveToInvalidArea) {
            stopAnimation()
            iconStartRecordAudio.visibility = View.GONE
            iconCancelRecordAudio.visibility = View.VISIBLE
            textRecordNotice.setText(R.string.relase_to_cancel)
            progressBar.progressDrawable = warningProgressDrawable
            textRecordNotice.setTextColor(ContextCompat.getColor(context,
                    R.color.red))
            chronometerAudio.setTextColor(ContextCompat.getColor(context,
                    R.color.red))
        } else {
            startAnimation()
            textRecordNotice.setTextColor(ContextCompat.getColor(context,
                    R.color.colorTitle))
            chronometerAudio.setTextColor(ContextCompat.getColor(context,
                    R.color.colorTitle))
            iconStartRecordAudio.visibility = View.VISIBLE
            iconCancelRecordAudio.visibility = View.GONE
            textRecordNotice.setText(R.string.slide_up_to_cancel)
            progressBar.progressDrawable = normalProgressDrawable
        }
    }

    fun setTextViewAudioHint(@StringRes textRes: Int) {
        textViewAudioHint.visibility = View.VISIBLE
        textViewAudioHint.setText(textRes)
        // Height left after the button layout, the hint and 10 dp. Half of it becomes the ripple's
        // top margin. For example, 600 − 200 − 40 − 30 = 330, which gives a margin of 165.
        val buffer = this.height - layoutButton.height - textViewAudioHint.height - DisplayHelper.dp2px(10)
        rippleBackground.setMarginTop(buffer / 2)
    }

    fun setAudioLayoutHeight(@DimenRes height: Int) {
        // The resource id is converted to pixels, and the ripple's existing params object is
        // changed in place.
        val params = rippleBackground.layoutParams
                as LinearLayout.LayoutParams
        params.height = rippleBackground.context.resources
                .getDimensionPixelOffset(height)
        rippleBackground.invalidate()
    }

    fun setAudioLayoutHeadHeight(@DimenRes height: Int) {
        val params = layoutProgress.layoutParams
                as LinearLayout.LayoutParams
        params.height = layoutProgress.context.resources
                .getDimensionPixelOffset(height)
        postInvalidate()
    }


    /**
     * True when the finger is more than 10 dp above the view's top on screen. For example, with
     * the top at 800 and 10 dp = 30, rawY 760 gives true and rawY 780 gives false.
     */
    private fun isMoveToInvalidArea(view: View, event: MotionEvent): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return event.rawY < location[1] - DisplayHelper.dp2px(10)
    }

    private fun startRecord() {
        // Set first, so that a touch-up arriving from now on finishes the recording.
        recording = true
        startProgress()
        startAnimation()
        keepScreenOn(true)
        showLayoutRecordNotice(true)
        recordCallback?.startRecord()
    }

    private fun startProgress() {
        initAnimator()
        // A negative duration skips the animator, so there is no automatic finish at a time limit;
        // the chronometer still runs.
        if (maxRecordDuration >= 0) {
            animator?.start()
        }
        // Sets the start time used by both the tick display and the length reported by
        // finishRecord.
        chronometerAudio.base = SystemClock.elapsedRealtime()
        chronometerAudio.start()
    }

    /**
     * Called both from touch-up and from the animator's end. The length is read from the
     * chronometer base before stopProgress resets that base to now, which would otherwise report
     * about zero.
     */
    fun finishRecord(cancel: Boolean) {
        recording = false
        if (cancel) {
            recordCallback?.cancelRecord()
        } else {
            recordCallback?.completeRecord(SystemClock.elapsedRealtime() - chronometerAudio.base)
        }
        resetView()
        stopProgress()
        keepScreenOn(false)
    }

    private fun resetView() {
        stopAnimation()
        showLayoutRecordNotice(false)
        iconStartRecordAudio.visibility = View.VISIBLE
        iconCancelRecordAudio.visibility = View.GONE
        textRecordNotice.setText(R.string.slide_up_to_cancel)
        textRecordNotice.setTextColor(ContextCompat.getColor(context,
                R.color.title_2))
        chronometerAudio.setTextColor(ContextCompat.getColor(context,
                R.color.b1))
    }

    private fun stopProgress() {
        // Listeners are removed before cancel, because cancel also triggers onAnimationEnd, which
        // would call finishRecord a second time.
        animator?.removeAllListeners()
        animator?.cancel()
        chronometerAudio.stop()
        chronometerAudio.base = SystemClock.elapsedRealtime()
    }

    private fun showLayoutRecordNotice(layoutRecordShow: Boolean) {
        layoutProgress.setVisibility(if ((layoutRecordShow)) View.VISIBLE else View.GONE)
    }

    fun stopAnimation() {
        rippleBackground.stopRippleAnimation()
    }

    fun startAnimation() {
        rippleBackground.startRippleAnimation()
    }

    private fun keepScreenOn(keep: Boolean) {
        // Only an Activity context has a window to change. The mask limits the change to the
        // keep-screen-on flag, which is set or cleared.
        if (context is Activity) {
            (context as Activity).window.setFlags(
                    if ((keep)) WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON else 0,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    private fun initAnimator() {
        // A new animator for every recording. It drives the bar's progress property linearly from
        // 0 to 10000 over maxRecordDuration ms.
        animator = ObjectAnimator.ofInt(progressBar, "progress", 0, 10000)
        animator?.interpolator = LinearInterpolator()
        animator?.duration = maxRecordDuration
        animator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                // Set before finishing, so that the user's later touch-up does not report the
                // recording again and drag moves no longer change the views.
                reachedMaxTime = true
                finishRecord(false)
            }
        })
    }

    /**
     * startRecord fires once the delayed start runs, cancelRecord fires on release in the cancel
     * area, and completeRecord receives the elapsed milliseconds.
     */
    interface RecordCallback {

        fun startRecord()

        fun cancelRecord()

        fun completeRecord(audioLength: Long)
    }

}
