/*
 * Shows a list of SoulAnswer items with a single chat footer that can be shown, replaced or
 * removed. The background flag and like callback are copied into each holder when it is created,
 * so they must be set before holders are built. updateItem swaps matching answers for new values
 * produced by a caller-supplied function.
 */
package adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.renrilin.common.adapters.ListRecyclerViewAdapter
import com.renrilin.pyyx.user.api.model.SoulAnswer

class QuestionAnswerChatAdapter() : ListRecyclerViewAdapter() {

    /**
     * The property initializer below runs in the primary constructor before this body, so the
     * passed flag is not overwritten.
     */
    constructor(isBackgroundWhite:Boolean): this(){
        this.isBackgroundWhite = isBackgroundWhite
    }
    private var isBackgroundWhite: Boolean = false
    var clickLikeMeListener: ((SoulAnswer) -> Unit)? = null

    /**
     * Holders receive the listener reference current at creation time, and later reassignment does
     * not reach existing holders.
     */
    override fun onCreateItemViewHolder(viewGroup: ViewGroup?): RecyclerView.ViewHolder {
        return QuestionAnswerChatHolder(viewGroup).apply {
            isBackgroundWhite = this@QuestionAnswerChatAdapter.isBackgroundWhite
            clickLikeMeListener = this@QuestionAnswerChatAdapter.clickLikeMeListener
        }
    }

    override fun onCreateFooterViewHolder(viewGroup: ViewGroup?): RecyclerView.ViewHolder {
        return ChatFooterHolder(viewGroup)
    }

    /**
     * An existing footer is replaced in place, otherwise a new one is appended and its insertion
     * announced.
     */
    fun showFooterView(footerData : ChatFooterData){
        if(validatePosition(getFirstFooterPositionByType())){
            updateData(getFirstFooterPositionByType(), footerData)
            notifyItemViewChanged(getFirstFooterPositionByType())
        }else{
            addFooterData(footerData)
            notifyItemInserted(getFirstFooterPositionByType())
        }
    }

    fun hideFooterView(){
        if(validatePosition(getFirstFooterPositionByType())){
            removeFooterView()
        }
    }

    /**
     * Answers are identified by their own id, any other item falls back to the base id.
     */
    override fun getViewId(obj: Any?): Long {
        return if(obj is SoulAnswer)obj.id else super.getViewId(obj)
    }

    /**
     * Scans every position and replaces each SoulAnswer whose id equals answerId with func's
     * result, returning false when answerId is null or nothing matched.
     */
    fun updateItem(answerId: Long?, func: (SoulAnswer)-> SoulAnswer): Boolean{
        var isUpdated: Boolean = false
        for(position in 0 until itemCount){
            val item = getItem(position)
            val itemId = if(item is SoulAnswer){ item.id }else{ null }
            if(answerId != null && itemId == answerId){
                if(item is SoulAnswer){
                    updateData(position, func(item))
                    isUpdated = true
                }
            }
        }
        return isUpdated
    }
}
