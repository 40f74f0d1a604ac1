package widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import android.view.ViewConfiguration

class QuestionChatRecycleView : RecyclerView {

  private var touchSlop: Int = 0
  private var startX = 0f
  private var startY = 0f
  private var endX = 0f
  private var endY = 0f
  var isTouchEvent = false
  var scrollToEndCallback: (() -> Unit)? = null

  constructor(context: Context) : super(context) {
    init(context)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    init(context)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs,
      defStyle) {
    init(context)
  }

  private fun init(context: Context) {
    val configuration = ViewConfiguration.get(context)
    touchSlop = configuration.scaledTouchSlop
  }

  // Calls scrollToEndCallback when a drag ends while the list can't scroll further down.
  override fun onTouchEvent(e: MotionEvent?): Boolean {
    when {
      e?.action == ACTION_DOWN -> {
        isTouchEvent = true
        startX = e.x
        startY = e.y
      }
      e?.action == ACTION_MOVE -> {
        isTouchEvent = true
      }
      e?.action == ACTION_UP || e?.action == ACTION_CANCEL -> {
        endX = e.x
        endY = e.y
        isTouchEvent = false
        // Movement beyond touchSlop on either axis counts as a drag, so with a slop of 8 a drag of
        // dx=3, dy=200 fires the callback.
        if (Math.abs(endX - startX) > touchSlop || Math.abs(endY - startY) > touchSlop) {
          // A direction of 1 checks downward scrolling, so false means the list is at its bottom.
          if (!canScrollVertically(1)) {
            scrollToEndCallback?.invoke()
          }
        }
      }
    }
    // The event always reaches RecyclerView, so normal scrolling is unaffected by this tracking.
    return super.onTouchEvent(e)
  }
}
