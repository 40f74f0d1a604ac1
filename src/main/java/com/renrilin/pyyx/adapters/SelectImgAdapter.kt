package com.renrilin.pyyx.adapters

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.renrilin.common.helper.DisplayHelper
import com.renrilin.common.model.Attachment
import com.renrilin.pyyx.R
import com.renrilin.pyyx.helper.ImageLoadHelper
import com.renrilin.pyyx.user.activity.MultiImagePreviewActivity
import com.renrilin.pyyx.user.helper.AlertDialogHelper
import com.renrilin.pyyx.user.helper.RequestHelper
import com.renrilin.pyyx.user.manager.PhotoManager
import com.renrilin.util.CollectionUtils
import com.renrilin.widget.MyToast
import com.renrilin.widget.RecyclerAdapter
import com.renrilin.widget.RecyclerViewHolder

/**
 * maxImageCount caps pathList only when addPicture is called; the picker is asked for at most the
 * remaining slots.
 */
class SelectImgAdapter(val context: Context, val photoManager: PhotoManager, val maxImageCount: Int = 9) : RecyclerAdapter() {
    /**
     * Told true when pathList is still empty after addPaths and false otherwise; setSubjectPath
     * always reports false.
     */
    var listEmptyListener: PathListSizeisEmptyListener? = null

    init {
        photoManager.setImageHandleListener(object : PhotoManager.ImageHandleListener {
            // A single camera result is wrapped in a one-element list so both result paths share
            // addPaths.
            override fun onResultOk(resultCode: Int, data: Uri) {
                addPaths(mutableListOf(data.toString()))
            }
        })
        photoManager.setMutiImageHandleListener(object : PhotoManager.MutiImageHandleListener {
            override fun onResultOk(data: ArrayList<String>) {
                addPaths(data)
            }
        })
    }

    /**
     * View-type tags compared in onCreateViewTypeHolder; they only need to differ from each other.
     */
    val TYPE_HEAD = 111
    val TYPE_PATH = 222

    /**
     * The path that shows currentSubjectTitle in its row; setSubjectPath removes the previous one
     * from pathList before adding the new one.
     */
    var currentSubjectPath = ""
    var currentSubjectTitle = ""

    //数据源保留本地数据路径
    var pathList: MutableList<String> = ArrayList<String>()


    override fun onCreateViewTypeHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        when (viewType) {
            TYPE_HEAD -> {
                //创建代表item布局文件的ViewHolder
                holder = ItemHeadHolder(parent, R.layout.item_select_image)
            }
            TYPE_PATH -> {
                //创建代表item布局文件的ViewHolder
                holder = ItemImagePreviewHolder(parent, R.layout.item_select_image_preview)
            }
            else -> {
                // Any other view type falls back to the base adapter.
                holder =  super.onCreateViewHolder(parent,viewType)
            }
        }
        return holder
    }

    /**
     * [paths] 图片路径
     */
    fun addPaths(paths: List<String>?) {
        if (paths == null) {
            return
        }
        // Removing the head first keeps exactly one head row after all path rows; e.g. rows [a,
        // head] plus addPaths([b, c]) become [a, b, c, head].
        removeByType(TYPE_HEAD)
        pathList.addAll(paths)
        // Only true when pathList was empty and no paths were passed; in that case no head row is
        // added back.
        if (pathList.size == 0) {
            listEmptyListener?.onPathListIsEmpty(true)
        } else {
            listEmptyListener?.onPathListIsEmpty(false)
            addDataList(paths, TYPE_PATH)
            addData(Any(), TYPE_HEAD)
        }
        notifyDataSetChanged()
    }

    fun setSubjectPath(subjectPath: String,subjectTitle: String) {
        listEmptyListener?.onPathListIsEmpty(false)
        removeByType(TYPE_HEAD)
        pathList.remove(currentSubjectPath)
        pathList.add(subjectPath)
        currentSubjectPath = subjectPath
        currentSubjectTitle = subjectTitle
        // All path rows are rebuilt from pathList, because the subject path may have been removed
        // from the middle and re-added at the end.
        removeByType(TYPE_PATH)
        addDataList(pathList, TYPE_PATH)
        addData(Any(), TYPE_HEAD)
        notifyDataSetChanged()
    }

    /**
     * Clear all images
     */
    fun clearImage() {
        // Does not notify the view; the delete handler relies on the addPaths call that follows.
        pathList.clear()
        removeByType(TYPE_PATH)
    }

    fun addPicture() {
        // With the default cap of 9, nine paths show the limit toast, while six paths open the
        // dialog asking for at most 3 more.
        if (pathList.size >= maxImageCount) {
            MyToast.showMsg(context.getString(R.string.selected_limit, maxImageCount))
            return
        }
        //弹出对话框让其选择相册或拍照功能
        showPhotoDialog(maxImageCount - pathList.size)
    }

    private fun showPhotoDialog(selectNum: Int) {
        AlertDialogHelper.showTextItemDialog(context, arrayOf(context.getString(R.string.action_pick_photo), context.getString(R.string.action_take_photo)) , object :AlertDialogHelper.SingleChoiceItemCallback{
            override fun onClickItem(position: Int, text: String?) {
                // The choice is matched by its label text against the same string resources used
                // to build the dialog.
                if (text == context.getString(R.string.action_pick_photo)) {
                    photoManager.pickMutiImage(selectNum)

                }else if(text == context.getString(R.string.action_take_photo)){
                    photoManager.takePictureAndPermission()
                }
            }

        })

    }

    /**
     * 获取本地图片数据
     */
    fun fetchLocalImages(): List<String> {
        val list = ArrayList<String>()
        for (path in pathList) {
            if (path.startsWith("file://")) {
                list.add(path.substring("file://".length, path.length))
            }
        }
        return list
    }

    /**
     * 获取网络图片数据
     */
    private fun fetchNetWorkImages(): List<String> {
        val list = ArrayList<String>()
        for (path in pathList) {
            // Keeps, in pathList order, the entries that RequestHelper.startsWithHttp accepts.
            if (RequestHelper.startsWithHttp(path)) {
                list.add(path)
            } else
                continue
        }
        return list
    }

    /**
     * 从服务器返回的附件实体列中转换成directory展示出来
     */
    fun attachmentsToPath(attachmentsList: List<Attachment>){
        if (CollectionUtils.isNotEmpty(attachmentsList)) {
            for (attachment in attachmentsList) {
                // Non-image attachments are skipped, and each image is added in a separate
                // addPaths call, so the view is notified once per image.
                if (Attachment.AttachmentType.isImageAttachment(attachment.type)) {
                    addPaths(listOf(attachment.url))
                }
            }
        }
    }

    /**
     * 获取需上传的网络附件ID，用逗号分隔开
     */
    fun fetchUploadAttachIds(attachmentsList: List<Attachment>): String{
        var postAttachIds = ""
        if (CollectionUtils.isEmpty(attachmentsList)) {
            return ""
        } else {
            // Each network image contributes the id of every attachment with an equal URL, in
            // pathList order. For example, images [u1, u2] and attachments {3: u2, 5: u1} give
            // "5,3," before trimming.
            mainforeach@ for (imgUrl in fetchNetWorkImages()) {
                subforeach@ for (attachment in attachmentsList) {
                    if (imgUrl == attachment.url) {

                        postAttachIds += attachment.id.toString() + ","

                    }else
                        continue@subforeach
                }
            }
            // Drops the trailing comma, giving "5,3"; if nothing matched, the result stays empty.
            if (!TextUtils.isEmpty(postAttachIds)) postAttachIds = postAttachIds.substring(0, postAttachIds.length - 1)
        }

        return postAttachIds
    }

    inner class ItemImagePreviewHolder : RecyclerViewHolder<String> {
        val image: ImageView

        constructor(parentView: ViewGroup, @LayoutRes layoutRes: Int) : super(parentView, layoutRes) {
            image = itemView.findViewById<ImageView>(R.id.image_preview)!!
            image.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // adapterPosition is used directly as an index into pathList, which works
                    // because the path rows come before the head row and follow pathList order.
                    val intent = MultiImagePreviewActivity.createPreviewIntent(context, pathList, adapterPosition)
                    intent.putExtra("PREVIEW_MODE", MultiImagePreviewActivity.MODE_EDIT)
                    (context as Activity).startActivityForResult(intent, MultiImagePreviewActivity.REQUEST_CODE_EDIT)
                }

            })

        }


        override fun onBind(data: String?) {
            // bind view
            data?.let {
                // Local and network images are both requested at a 200dp square size.
                val imageSize = DisplayHelper.dp2px(200)
                if (it.startsWith("file://")) {
                    val imgUrl = data.substring("file://".length, data.length)
                    ImageLoadHelper.bindLocalImage(image, imgUrl, imageSize, imageSize)
                } else {
                    ImageLoadHelper.bindImageView(image, data, imageSize, imageSize)
                }

                //是否是影评
                if (it == currentSubjectPath){
                    itemView.findViewById<TextView>(R.id.movieName)!!.visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.movieName)!!.text = currentSubjectTitle
                }else{
                    itemView.findViewById<TextView>(R.id.movieName)!!.visibility = View.INVISIBLE
                }

                itemView.findViewById<ImageView>(R.id.iconDelete)!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Deletion copies pathList without the clicked index, then clears and
                        // re-adds the copy; e.g. [a, b, c] with position 1 deleted becomes [a, c],
                        // and the rows and head are rebuilt.
                        val tempPathList = mutableListOf<String>()
                        tempPathList.addAll(pathList)
                        tempPathList.removeAt(adapterPosition)
                        clearImage()
                        addPaths(tempPathList)

                    }

                })
            }
        }

    }

    // item for picture
    inner class ItemHeadHolder(parentView: ViewGroup,@LayoutRes layoutRes: Int) : RecyclerView.ViewHolder(LayoutInflater.from(parentView.context).inflate(layoutRes, parentView, false)) {
        /**
         * Clicking anywhere on the head row runs addPicture, which enforces the image limit.
         */
        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    addPicture()
                }

            })
        }
    }
}
