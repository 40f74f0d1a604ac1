/*
 * Shows a titled Material dialog that lists share targets in a RecyclerView and passes a tapped
 * item to a caller callback. showShareDialog wires the items into a ShareAdapter.
 * showShareWechatDialog supplies three fixed items, maps each id to one
 * WechatAndImageDialogCallback method, and then dismisses the dialog.
 */
package com.renrilin.pyyx.user.share

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.renrilin.pyyx.user.R

fun showShareWechatDialog(context: Context,
                          shareCallback: WechatAndImageDialogCallback?): Dialog {
    return showShareDialog(
            context,
            "请选择分享平台",
            mutableListOf(
                    ShareItemData(ID_WECHAT_FRIEND, "微信好友", R.drawable.icon_wechat),
                    ShareItemData(ID_WECHAT_MOMENT, "微信朋友圈", R.drawable.icon_wechat_moment),
                    ShareItemData(ID_SAVE_IMAGE, "保存图片", R.drawable.icon_save_image)
            ),
            { dialog, shareItemData ->
                when (shareItemData.id) {
                    // With a null shareCallback a tap only dismisses the dialog.
                    ID_WECHAT_FRIEND -> shareCallback?.shareWechatFriend()
                    ID_WECHAT_MOMENT -> shareCallback?.shareWechatMoment()
                    ID_SAVE_IMAGE -> shareCallback?.saveImage()
                }
                // Dismissal runs after every tap, even for an id that matches no branch.
                dialog.dismiss()
            }
    )
}

/**
 * These ids only need to differ from one another, because the when above matches on them.
 */
private const val ID_WECHAT_FRIEND = 1
private const val ID_WECHAT_MOMENT = 2
private const val ID_SAVE_IMAGE = 3

fun showShareDialog(
        context: Context,
        title: String,
        itemDataList: List<ShareItemData>,
        shareCallback: ((Dialog, ShareItemData) -> Unit)?
): Dialog {
    // show() builds and displays the dialog, so the caller gets it back already visible.
    val dialog = MaterialDialog.Builder(context)
            .customView(R.layout.layout_recycle_view, false)
            .title(title)
            .show()

    // The cast throws if layout_recycle_view has no RecyclerView with the id recycler_view.
    val recyclerView = dialog.findViewById(R.id.recycler_view) as RecyclerView
    val adapter = ShareAdapter()
    adapter.addItemDataList(itemDataList)
    // The lambda closes over the dialog, so the caller's callback can dismiss it.
    adapter.setShareDialogCallback {
        shareCallback?.invoke(dialog, it)
    }
    recyclerView.adapter = adapter

    return dialog
}
