/*
 * Drives a paged list of like messages of one message type. Construction inflates the list layout,
 * wires a PageListHelper over the recycler view, adapter and refresh layout, and starts loading.
 * Each page is fetched through praiseModule.likeMessageList and comes back through bindPageData,
 * which feeds the list helper and may turn on the red point. A click marks the message read,
 * records it as selectedMessage and opens a detail or home page, and checkMessageLocked later
 * rechecks that selection. The instance registers on the default EventBus when built, so destroy
 * must be called to unregister it; ReadLikeMessageEvent comes back through the bus to refresh the
 * matching row.
 */
package viewmodel.person

import activity.PersonHomePageActivity
import activity.PraiseDetailActivity

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.brivivan.common.recyclerview.RecyclerViewHolder
import com.brivivan.sdk.util.SpanUtils
import com.brivivan.sdk.util.StringUtils
import com.renrilin.pyyx.R
import com.renrilin.common.adapters.ListRecyclerViewAdapter
import com.renrilin.pyyx.databinding.ItemLikeMessageBinding
import com.renrilin.pyyx.databinding.LayoutLikeMessageListBinding
import com.renrilin.pyyx.event.ChangeAtMeRedPointVisibilityEvent
import com.renrilin.pyyx.event.ReadLikeMessageEvent
import com.renrilin.pyyx.helper.ApplicationHelper
import com.renrilin.pyyx.helper.DisplayHelper
import com.renrilin.pyyx.user.helper.PageListHelper
import com.renrilin.pyyx.user.UserPreferences

import de.greenrobot.event.EventBus

import model.LikeMessage
import model.LikeMessagePageData
import model.MessageType

import com.renrilin.pyyx.user.ModuleBuild
import module.praise_praise.PraisePraiseModule

import request.DataResult

import viewmodel.PageViewModel

class LikeMessageViewModel(
  val layoutInflater: LayoutInflater,
  private val messageType: MessageType,
  val praiseModule: PraisePraiseModule = PraisePraiseModule()) : PageViewModel<LikeMessagePageData>(praiseModule) {

  val binding: LayoutLikeMessageListBinding = LayoutLikeMessageListBinding.inflate(layoutInflater)
  val adapter = Adapter()
  private var pageListHelper: PageListHelper
  /**
   * The last clicked message, set by onItemClick and cleared only when checkMessageLocked removes
   * it from the list.
   */
  private var selectedMessage: LikeMessage? = null

  init {
    binding.viewModel = this
    binding.recyclerView.addItemDecoration(ItemDecoration())
    pageListHelper = PageListHelper(binding.recyclerView, adapter, binding.refreshLayout)
    pageListHelper.startPageLoading()
    // Registration keeps this instance reachable from the default bus until destroy unregisters
    // it.
    EventBus.getDefault().register(this)
  }

  override fun destroy() {
    super.destroy()
    EventBus.getDefault().unregister(this)
  }

  /**
   * Posted by readMessage once the server call completes; an id that is no longer in the list is
   * ignored because its position fails validation.
   */
  fun onEventMainThread(event: ReadLikeMessageEvent) {
    adapter.changMessageReadStatus(event.messageId)
  }

  override fun loadData(page: Int): ModuleBuild {
    return praiseModule.likeMessageList(page, messageType)
  }

  /**
   * Null page data does nothing. The red point is only switched on here; hiding it happens in
   * readMessage.
   */
  override fun bindPageData(pageData: LikeMessagePageData?) {
    pageData?.let {
      if (it.showMineRedPoint) {
        EventBus.getDefault().post(ChangeAtMeRedPointVisibilityEvent(true))
      }
      pageListHelper.bindListResult(it.isFirstPage(), it.list)
    }
  }

  /**
   * Acts only when a selected message belongs to another person. It requests that praise's detail,
   * and only a failure with code 10003 removes the message and clears the selection; success or
   * any other code leaves both in place.
   */
  fun checkMessageLocked(){
    selectedMessage?.let {
      // Captured up front so the failure callback removes this message even if selectedMessage
      // changes before it runs.
      val messageId = it.id
      if (it.selectPersonId != UserPreferences.getCurrentPersonId()){
          praiseModule.getPraiseDetail(it.zanId, it.groupId)
                .failureCallbacks({ code, _ ->
                  if (code == 10003){
                    adapter.removeMessage(messageId)
                    selectedMessage = null
                  }
                })
      }
    }
  }

  inner class Holder(viewGroup: ViewGroup, layoutRes: Int) :
    RecyclerViewHolder<LikeMessage>(viewGroup, layoutRes) {

    val itemBinding: ItemLikeMessageBinding = ItemLikeMessageBinding.bind(itemView)

    /**
     * Null data skips binding, leaving whatever the recycled view last showed.
     */
    override fun onBind(data: LikeMessage?) {
      if (null != data) {
        itemBinding.data = data
        itemBinding.holder = this
        itemBinding.executePendingBindings()
      }

    }

    fun getPersonName(data: LikeMessage): String? {
      // The current person's own message gets a fixed label in place of a name; otherwise the
      // result is null when person is missing.
      return if (isMe(data)) "我"
      else data.person?.name
    }

    /**
     * Joins a prefix, a like icon coloured by zanPerson's sex (1 picks the male colour, any other
     * value the female one) and a suffix; with no zanPerson the text is empty.
     */
    fun formatAchieveText(data: LikeMessage): CharSequence {
      var sequence: CharSequence = ""
      data.zanPerson?.let {
        val male = it.sex == 1
        val spannable = SpannableStringBuilder("获得了")
        spannable.append(SpanUtils.color(ContextCompat.getColor(itemView.context,
          if (male) com.brivivan.common.R.color.male else com.brivivan.common.R.color.female),
          itemView.context.getString(com.brivivan.common.R.string.icon_like_hl)))
        spannable.append("赞")
        sequence = spannable
      }
      return sequence
    }

    fun isMe(message: LikeMessage): Boolean {
      return message.selectPersonId == UserPreferences.getCurrentPersonId()
    }

    fun showQuestionName(message: LikeMessage): Boolean {
      // The question name shows only for read messages with a non-empty name, so reading a message
      // reveals it.
      return StringUtils.isNotEmpty(message.questionName) && message.isRead
    }

    /**
     * The message is marked read before navigating. Own messages open the praise detail; for
     * others the home page opens only when person is set and registered in the app.
     */
    fun onItemClick(message: LikeMessage) {
      readMessage(message)
      selectedMessage = message
      if (isMe(message)) {
        itemView.context.startActivity(
          PraiseDetailActivity.createIntent(itemView.context, message.zanId, message.groupId, message.groupName))
      } else {
        message.person?.let {
          if (it.isRegApp) {
            PersonHomePageActivity.open(itemView.context, message.selectPersonId)
          }
        }

      }
    }

    /**
     * Already read messages are skipped. Local state changes at once, without waiting for the
     * server; the callback then posts ReadLikeMessageEvent and hides the red point only when the
     * returned page data says it should not show.
     */
    private fun readMessage(message: LikeMessage) {
      if (!message.isRead) {
        praiseModule.readLikeMessage(message.id)
          .set_func { obj ->
            // The result is either the page data itself or a data result wrapping it
            val pageData = obj as? LikeMessagePageData
              ?: (obj as? DataResult<*>)?.data as? LikeMessagePageData
            EventBus.getDefault().post(ReadLikeMessageEvent(message.id))
            if (pageData != null && !pageData.showMineRedPoint) {
              EventBus.getDefault().post(ChangeAtMeRedPointVisibilityEvent(false))
            }
          }
        itemView.isSelected = false
        message.isRead = true
        // Rebinds every row, so showQuestionName now applies to this message.
        adapter.notifyDataSetChanged()
      }
    }

  }

  inner class Adapter : ListRecyclerViewAdapter() {
    override fun onCreateItemViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
      return Holder(viewGroup, R.layout.item_like_message)
    }

    /**
     * Uses the message id as the stable item id; any other item falls back to the base
     * implementation.
     */
    override fun getViewId(itemData: Any?): Long {
      return (itemData as? LikeMessage)?.id
        ?: return super.getViewId(itemData)
    }

    /**
     * Finds the row by item type and id; an invalid position means nothing changes.
     */
    fun changMessageReadStatus(messageId: Long) {
      val position = findPosition(itemType, messageId)
      if (validatePosition(position)) {
        (getItem(position) as LikeMessage).isRead = true
        notifyItemChanged(position)
      }
    }

    /**
     * Same lookup as above; the item is dropped from the data and only that row is animated out.
     */
    fun removeMessage(messageId: Long){
      val position = findPosition(itemType, messageId)
      if (validatePosition(position)){
        remove(position)
        notifyItemRemoved(position)
      }
    }
  }

  /**
   * Draws a 0.5dp line under each row and reserves that height below every item so rows do not
   * overlap it.
   */
  private class ItemDecoration : RecyclerView.ItemDecoration() {

    private val LINE_HEIGHT = DisplayHelper.dp2px(0.5f)
    private val paint = Paint()

    init {
      paint.color = ContextCompat.getColor(ApplicationHelper.getContext(), com.brivivan.common.R.color.line)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
      super.onDrawOver(c, parent, state)
      val left = parent.paddingLeft
      val right = parent.width - parent.paddingRight
      (0 until parent.childCount).map { parent.getChildAt(it) }.forEach {
        drawDivider(c, left, right, it)
      }

    }

    /**
     * The line starts at the list's left padding plus the child's own left padding, so it lines up
     * with the row's content and runs to the right padding edge.
     */
    private fun drawDivider(canvas: Canvas, left: Int, right: Int, child: View) {
      canvas.drawRect((left + child.paddingLeft).toFloat(), child.bottom.toFloat(), right.toFloat(),
        (child.bottom + LINE_HEIGHT).toFloat(), paint)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
      super.getItemOffsets(outRect, view, parent, state)
      // Only the bottom offset is set, matching where drawDivider paints.
      outRect.set(0, 0, 0, LINE_HEIGHT.toInt())
    }
  }

}
