/*
 * Shows the detail page for a book or movie. createIntent writes a subject id and a MovieBookType
 * into the Intent, and onCreate reads them back with the same companion keys. onCreate then binds
 * the views and asks the view model to load data. Each MovieBookData that the view model's
 * LiveData emits is drawn by bindData into the cover, title, rating, descriptions and a horizontal
 * actor row.
 */
package com.renrilin.pyyx.activities

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView

import api.ActorsData
import api.MovieBookData
import api.model.MovieBookType

import com.makeramen.roundedimageview.RoundedImageView
import com.renrilin.common.activitys.ActionBarActivity
import com.renrilin.common.adapters.ListRecyclerViewAdapter
import com.renrilin.common.helper.ImageLoadHelper
import com.renrilin.pyyx.R
import com.renrilin.pyyx.user.api.model.ImpressionSubject
import com.renrilin.widget.RecyclerViewHolder

import kotlin.jvm.JvmStatic

import viewmodel.impression.BookOrMovieDetailViewModel

/**
 * 豆瓣电影详情
 */
class BookOrMovieDetailActivity : ActionBarActivity() {

    private lateinit var viewModel: BookOrMovieDetailViewModel

    private lateinit var imageView: RoundedImageView
    private lateinit var textViewName: TextView
    private lateinit var ratingStar: RatingBar
    private lateinit var textViewScore: TextView
    private lateinit var textDescription: TextView
    private lateinit var recycleView: RecyclerView
    private lateinit var actorsAdapter: ActorsListAdapter
    private lateinit var textIntroduction: TextView
    private lateinit var textIntroductionContent: TextView


    /**
     * 书籍或电影类型
     */
    private var attachmentType: MovieBookType? = null
    /**
     * This stays 0 when the extra is absent, and loadData treats any value of 0 or below as having
     * no subject.
     */
    private var subjectId: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_douban_detail)
        // The factory ignores modelClass and returns a fresh BookOrMovieDetailViewModel through an
        // unchecked cast. ViewModelProviders then keeps that instance for this activity across
        // configuration changes.
        viewModel = ViewModelProviders.of(this, object :ViewModelProvider.Factory{
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return BookOrMovieDetailViewModel() as T
            }
        }).get(BookOrMovieDetailViewModel::class.java)
        initView()
        subjectId = intent.getLongExtra(keyImpressionSubjectId, 0)
        // The safe cast gives null when the extra is missing or of another type. The title then
        // stays unchanged and loadData makes no request.
        attachmentType = intent.getSerializableExtra(keyAttachmentType) as? MovieBookType
        attachmentType?.let {
            title = if (it == MovieBookType.MOVIE) "电影信息" else "书籍信息"
        }
        // The request starts before the observer is registered. LiveData still hands the latest
        // value to the observer once it becomes active, so an early result reaches bindData.
        loadData()
        viewModel.movieBookDataLiveData.observe(this, Observer {
            it?.let { bindData(it) }
        })
    }

    private fun loadData() {
        // Both an id above zero and a known type are required. For example, an id of 0 or a null
        // type leaves every view unbound.
        if ((subjectId ?: 0L) > 0L && attachmentType != null) {
            viewModel.loadBookOrMovieInfo(subjectId!!, attachmentType!!)
        }
    }

    private fun bindData(data: MovieBookData) {
        // The cover is loaded only when data.type is non-null. MOVIE gets the movie placeholder,
        // and any other mapping, including null, gets the book placeholder.
        data.type?.let {
            val movieBookType = MovieBookType.getAttachmentType(it)
            val emptyHolder = if (movieBookType == MovieBookType.MOVIE) R.drawable.subject_movie_holder else R.drawable.subject_book_holder
            ImageLoadHelper.bindImageView(imageView, data.cover, emptyHolder)
        }
        textViewName.text = data.title
        // The star bar shows half of rate, so a rate of 8.6 gives 4.3 stars. A null rate gives 0
        // stars.
        ratingStar.rating = (data.rate ?: 0f) / 2f
        textViewScore.text = data.rate.toString()
        textDescription.text = data.desc
        textIntroductionContent.text = data.detailDesc
        // The heading and its body are hidden or shown together, depending on whether detailDesc
        // has text.
        if(data.detailDesc.isNullOrEmpty()){
            textIntroduction.visibility = View.GONE
            textIntroductionContent.visibility = View.GONE
        }else{
            textIntroduction.visibility = View.VISIBLE
            textIntroductionContent.visibility = View.VISIBLE
        }

        // A null or empty actor list hides the whole row. Otherwise the list goes to the adapter
        // and a full refresh is requested.
        if (!data.actorsList.isNullOrEmpty()) {
            recycleView.visibility = View.VISIBLE
            actorsAdapter.addItemDataList(data.actorsList!!)
            actorsAdapter.notifyDataSetChanged()
        } else {
            recycleView.visibility = View.GONE
        }
    }

    /**
     * This must run before loadData and before the observer fires, because bindData uses every
     * lateinit view and the adapter set here.
     */
    private fun initView() {
        imageView = findViewById(R.id.image_movie_cover)!!
        textViewName = findViewById(R.id.text_movie_name)!!
        ratingStar = findViewById(R.id.rating_movie_star)!!
        textViewScore = findViewById(R.id.text_movie_score)!!
        textDescription = findViewById(R.id.text_movie_desc)!!
        recycleView = findViewById(R.id.actorsRecyclerView)!!
        textIntroduction = findViewById(R.id.textIntroduction)!!
        textIntroductionContent = findViewById(R.id.textIntroductionContent)!!
        actorsAdapter = ActorsListAdapter()
        recycleView.adapter = actorsAdapter
        recycleView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }


    inner class ActorsListAdapter : ListRecyclerViewAdapter() {
        override fun onCreateItemViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
            return ActorsHolder(viewGroup, R.layout.item_actor)
        }
    }

    /**
     * This is an inner class, so onBind can read the activity's imageView.
     */
    inner class ActorsHolder(viewGroup: ViewGroup, layoutRes: Int) : RecyclerViewHolder<ActorsData>(viewGroup, layoutRes) {
        override fun onBind(data: ActorsData?) {
            data?.let {
                val preview = itemView.findViewById<RoundedImageView>(R.id.image_preview)
                // The preview is sized by this item's width and by the height of the activity's
                // cover image, not by the preview view's own height.
                ImageLoadHelper.bindImageView(preview, it.image, itemView.width, imageView.height)
                itemView.findViewById<TextView>(R.id.actorName)!!.text = it.name
            }
        }

    }

    companion object {
        /**
         * These keys connect createIntent to onCreate, so renaming one side alone breaks the
         * handoff.
         */
        private const val keyImpressionSubjectId = "key_impression_subject_id"
        private const val keyAttachmentType = "key_attachment_type"


        /**
         * The type extra is added only when getAttachmentType maps subject.type to a non-null
         * value. Without it, the started activity loads nothing.
         */
        @JvmStatic
        fun createIntent(context: Context, subject: ImpressionSubject): Intent {

            val intent = Intent(context, BookOrMovieDetailActivity::class.java)
            intent.putExtra(keyImpressionSubjectId, subject.id)
            subject.type.let {
                val attachmentType = MovieBookType.getAttachmentType(it)
                attachmentType?.let {
                    intent.putExtra(keyAttachmentType, attachmentType)
                }
            }
            return intent
        }
    }

}
