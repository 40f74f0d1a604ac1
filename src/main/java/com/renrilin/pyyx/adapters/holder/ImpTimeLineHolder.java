/*
 * Fills one timeline row for an impression: the owner, tag and writer, the text with a 全文/收起
 * toggle, the attached images, an optional douban subject card, praise and comment summaries, and
 * the publish time. The constructor injects the views and builds reusable helpers once: the
 * comment view, the image options, and the grid layout with its spacing. bind then rewrites the
 * row for a new PyImpression, setting visibility in both branches because RecyclerView reuses
 * holders. Clicks on the bound views all go through onClick, which forwards them to the
 * ImpFallsAdapter listener or to OnTimeLineListener. setListener and setRemoteTag take effect at
 * the next bind, because bind hands these values on to the image adapter and the praise helper.
 */
package com.renrilin.pyyx.adapters.holder;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.brivivan.data.model.Attachment;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.ImpFallsAdapter;
import com.renrilin.pyyx.adapters.TrendImageAdapter;
import com.renrilin.pyyx.api.model.ImpressionSubject;
import com.renrilin.pyyx.models.PyImpression;
import com.renrilin.pyyx.models.PyPerson;
import com.renrilin.pyyx.utils.DateTimeUtils;
import com.renrilin.pyyx.utils.DisplayImageOptionsFactory;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.utils.Utils;
import com.renrilin.pyyx.views.SelfPraiseView;
import com.renrilin.pyyx.widgets.CommentsView;

import java.util.List;

/**
 * 笔记时光轴
 */
@Deprecated()
public class ImpTimeLineHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Also the threshold for the "所有N条评论" line: at most this many comments are shown inline, and
     * the count line appears only when there are more.
     */
    private static final int COMMENT_DISPLAY_COUNT = 3;  // 展示3条评论
    private static final int TWO_COLUMNS = 2;
    private static final int THREE_COLUMNS = 3;
    /**
     * onClick decides the toggle direction by comparing maxLines with this value, so it must stay
     * different from IMP_TEXT_WHOLE_HEIGHT_LINE.
     */
    private static final int IMP_TEXT_DISPLAY_LINE = 6;  // 文字内容默认展示六行
    private static final int IMP_TEXT_WHOLE_HEIGHT_LINE = 100; // 展示全文

    @InjectView(R.id.time_line_parent)
    RelativeLayout timeLineParent;

    // 这条印象所属者信息
    @InjectView(R.id.image_avatar)
    ImageView ownerAvatarIv;      // 这条印象所属人头像
    @InjectView(R.id.tv_owner_name)
    TextView ownerNameTv;         // 这条印象所属者名称

    // 标签
    @InjectView(R.id.tv_tag_title)
    TextView tagTitleTv;          // 标签title

    // 写印象书写者信息，自己的印象跟人的印象不显示写印象书写者
    @InjectView(R.id.tv_from)
    TextView fromTv;              // 没有comefrom显示来自
    @InjectView(R.id.iv_writer_avatar)
    ImageView writerAvatarIv;     // 撰写这条印象人头像
    @InjectView(R.id.tv_writer_name)
    TextView writerNameTv;        // 撰写这条印象人名称

    // 印象文字
    @InjectView(R.id.tv_imp_text)
    TextView impTextTv;           // 印象文字内容

    // 印象图片
    @InjectView(R.id.rc_imp_image)
    RecyclerView impImageRc;    // 印象图片展示

    // 底部栏
    @InjectView(R.id.tv_publish_time)
    TextView publishTimeTv;       // 撰写这条印象时间
    @InjectView(R.id.tv_share)
    TextView shareTv;             // 分享
    @InjectView(R.id.tv_praise)
    TextView praiseTv;            // 点赞按钮
    @InjectView(R.id.tv_comment)
    TextView commentTv;           // 评论按钮

    // 点赞的人，评论栏
    @InjectView(R.id.ll_praise_persons)
    LinearLayout praisePersonsParent;   // 喜欢这条印象列表(多个人)
    @InjectView(R.id.tv_praise_persons)
    TextView praisePersonsTv;

    @InjectView(R.id.ll_comment)
    LinearLayout commentParentView;     // 评论布局
    @InjectView(R.id.tv_comment_count)
    TextView commentCountTv;            // 评论数量

    @InjectView(R.id.divider)
    View divider;                       // 点赞评论分割栏
    @InjectView(R.id.rl_praise_comment)
    RelativeLayout praiseCommentParent; // 点赞评论栏

    // 显示单张图片
    @InjectView(R.id.iv_single_image)
    ImageView singleIv;

    // 展示标题是否全部展示
    @InjectView(R.id.tv_whole_height)
    TextView wholeHeightTv;

    @InjectView(R.id.fl_image_parent)
    FrameLayout imageParentView;

    // 豆瓣控件
    @InjectView(R.id.iv_douban_cover)
    ImageView doubanCoverIv;
    @InjectView(R.id.tv_douban_title)
    TextView doubanTitleTv;
    @InjectView(R.id.tv_douban_desc)
    TextView doubanDescTv;
    @InjectView(R.id.tv_douban_score)
    TextView doubanScoreTv;
    @InjectView(R.id.star_douban)
    RatingBar doubanStar;
    @InjectView(R.id.rl_douban_info)
    RelativeLayout doubanInfoParent;

    // 佳文赏析或者是我的印象
    String remoteTag;

    // 点击事件回调
    ImpFallsAdapter.onActionListener listener;

    /**
     * The impression last passed to bind; onClick reads it to build each callback, so a click
     * before any bind finds it null.
     */
    PyImpression mImpression;
    OnTimeLineListener onTimeLineListener;
    /**
     * Rebound on every bind with this row's praise views and remoteTag.
     */
    SelfPraiseView selfPraiseView;
    CommentsView commentsView;

    /**
     * In pixels: the grid width used for three columns, and the cap on the longer side of a single
     * image.
     */
    int imageRcMaxSize;
    int singleImageDefaultWidth;
    /**
     * In pixels: the side length of one grid cell. The grid height is rows times this value, and
     * the two-column width is twice it.
     */
    int imageSizeMulti;

    DisplayImageOptions mAvatarImageOptions;
    DisplayImageOptions mImageOptions;

    /**
     * A single manager serves all bindings; displayImage changes its span count between 2 and 3
     * for each impression.
     */
    GridLayoutManager mImageGridLayoutManager;

    SpaceItemDecoration itemDecoration;

    /**
     * Injects the views first, because the comment helper and the image RecyclerView set up below
     * need commentParentView and impImageRc already filled.
     */
    public ImpTimeLineHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);

        selfPraiseView = new SelfPraiseView();

        commentsView = new CommentsView();
        commentsView.setParentView(commentParentView)
                .setDisplayCount(COMMENT_DISPLAY_COUNT)
                .setWriterNameColor(R.color.trend_owner_name)
                .build();

        // Example: if this resolves to 600 px, a single image shows at 450 px by 600 px until its
        // bitmap arrives.
        imageRcMaxSize = itemView.getResources().getDimensionPixelSize(R.dimen.dp_255);
        // 单张图片显示宽度为最大图片宽度3/4
        singleImageDefaultWidth = imageRcMaxSize * 3 / 4;
        imageSizeMulti = itemView.getResources().getDimensionPixelSize(R.dimen.dp_85);

        mAvatarImageOptions = DisplayImageOptionsFactory.createAvatarCacheOptions();
        mImageOptions = DisplayImageOptionsFactory.createImageOptions();

        // GridLayoutManager
        mImageGridLayoutManager = new GridLayoutManager(itemView.getContext(), THREE_COLUMNS);

        // RecyclerView item decoration
        itemDecoration = new SpaceItemDecoration(PyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_5));
        // Added once here; adding it in bind would stack another decoration each time the holder
        // is reused, growing the gaps.
        impImageRc.addItemDecoration(itemDecoration);

        impImageRc.setLayoutManager(mImageGridLayoutManager);
    }

    /**
     * Must run on the main thread like any view update. Each branch sets visibility explicitly so
     * that nothing from the previously bound impression stays visible.
     */
    public void bind(PyImpression imp) {
        mImpression = imp;

        ownerNameTv.setText(imp.getOwnerName());
        tagTitleTv.setText(imp.getTagName());

        // 拥有者头像
        String ownerAvatarUrl = PicResizeUtils.getAvatar(imp.getOwnerAvatar());
        ImageLoader.getInstance().displayImage(ownerAvatarUrl, ownerAvatarIv, mAvatarImageOptions);

        // 书写者
        displayFrom(imp);

        // 具体印象内容
        if (TextUtils.isEmpty(imp.getText())) {
            // 如果没有文字内容，隐藏
            impTextTv.setVisibility(View.GONE);
            // Clears text left over from a reused row, so an empty impression never shows stale
            // text.
            impTextTv.setText("");

            wholeHeightTv.setVisibility(View.GONE);
        } else {
            // Resets the toggle label and, below, the line limit to the collapsed state, because
            // the previous binding may have left the row expanded with "收起".
            wholeHeightTv.setText("全文");

            // 有文字内容
            impTextTv.setVisibility(View.VISIBLE);
            impTextTv.setMaxLines(IMP_TEXT_DISPLAY_LINE);
            impTextTv.setText(imp.getText());

            // 弹性布局需要先完成绘制才能获取正确的行数
            final ViewTreeObserver vto = impTextTv.getViewTreeObserver();
            // The line count is only known after layout, so the check waits for the first pre-draw
            // pass instead of reading getLineCount right after setText.
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    synchronized (impTextTv) {
                        int lineCount = impTextTv.getLineCount();
                        if (lineCount > IMP_TEXT_DISPLAY_LINE) {
                            wholeHeightTv.setVisibility(View.VISIBLE);
                        } else {
                            wholeHeightTv.setVisibility(View.GONE);
                        }
                    }

                    // The listener removes itself after the first pass so the check runs once per
                    // bind and not on every frame; returning true lets that frame draw.
                    impTextTv.getViewTreeObserver().removeOnPreDrawListener(this);

                    return true;
                }
            });
        }

        displayImage(imp.getAttachments());
        displayDoubanInfo(imp.getSubject());

        // The praise/comment bar has three states. If both counts are above 0, the bar and the
        // divider between them are shown. If both are 0 or less, the whole bar is hidden. If
        // exactly one is positive, the bar is shown without the divider. selfPraiseView later
        // receives the same bar and divider.
        long praiseNum = imp.getLike_num();
        long commentNum = imp.getComment_num();

        // 分隔栏显示
        if (praiseNum > 0 && commentNum > 0) {
            divider.setVisibility(View.VISIBLE);
            praiseCommentParent.setVisibility(View.VISIBLE);
        } else if (praiseNum <= 0 && commentNum <= 0) {
            praiseCommentParent.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            praiseCommentParent.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
        }

        // 喜欢的人
        displayPraisePersons(imp.getLike_persons());

        // 评论
        commentsView.displayComments(imp.getComments(), mAvatarImageOptions);

        // 评论数量
        if (commentNum > COMMENT_DISPLAY_COUNT) {
            // Example: 5 comments with a display count of 3 shows "所有5条评论"; 3 or fewer hides this
            // line. %d accepts the long count.
            commentCountTv.setVisibility(View.VISIBLE);
            commentCountTv.setText(String.format("所有%d条评论", commentNum));
        } else {
            commentCountTv.setVisibility(View.GONE);
        }

        // 评论按钮名字
        if (commentNum <= 0) {
            // With no comments the button shows its label; otherwise it shows the count as
            // formatted by Utils.formatHundred.
            commentTv.setText("评论");
        } else {
            commentTv.setText(Utils.formatHundred(commentNum));
        }

        // 写这条印象时间
        publishTimeTv.setText(DateTimeUtils.formatTime(imp.getCreated_at() * 1000L));

        // 自己点赞
        selfPraiseView.setPraiseView(praiseTv)
                .setDivider(divider)
                .setPraiseCommentParent(praiseCommentParent)
                .setPraisePersonsParent(praisePersonsParent)
                .setPraisePersonsTv(praisePersonsTv)
                .setRemoteTag(remoteTag)
                .bindImp(imp);

        // The same click listeners are set again on each bind; every view here routes to onClick,
        // which tells them apart by view id.
        singleIv.setOnClickListener(this);

        ownerAvatarIv.setOnClickListener(this);
        ownerNameTv.setOnClickListener(this);

        writerAvatarIv.setOnClickListener(this);
        writerNameTv.setOnClickListener(this);

        shareTv.setOnClickListener(this);

        wholeHeightTv.setOnClickListener(this);
        praisePersonsParent.setOnClickListener(this);
        doubanInfoParent.setOnClickListener(this);
        timeLineParent.setOnClickListener(this);
    }

    /**
     * Chooses a layout from the attachment count. None hides the whole image area, one uses the
     * single ImageView, and two or more use the grid. For two or four images the grid has two
     * columns; any other count has three.
     */
    private void displayImage(List<Attachment> impAttachs) {
        if (Utils.isEmpty(impAttachs)) {
            imageParentView.setVisibility(View.GONE);
            singleIv.setVisibility(View.GONE);
            impImageRc.setVisibility(View.GONE);
        } else {
            imageParentView.setVisibility(View.VISIBLE);

            int imageSize = impAttachs.size();

            if (imageSize == 1) {
                singleIv.setVisibility(View.VISIBLE);
                impImageRc.setVisibility(View.GONE);

                loadSingleImage(impAttachs.get(0).getUrl());
            } else {
                singleIv.setVisibility(View.GONE);
                impImageRc.setVisibility(View.VISIBLE);

                int rcWidth, rcHeight;
                // Width example: 2 or 4 images give 2 × imageSizeMulti, so the cells form a square
                // block; 3, 5 or more images use the full imageRcMaxSize.
                if (imageSize == 4 || imageSize == 2) {
                    rcWidth = imageSizeMulti * TWO_COLUMNS;
                } else {
                    rcWidth = imageRcMaxSize;
                }

                // Rows are a ceiling division by 3 no matter how many columns are used. For
                // example, 5 images give (5-1)/3+1 = 2 rows, 4 images give 2 rows, and 2 images
                // give 1 row.
                int rows = (imageSize - 1) / THREE_COLUMNS + 1;
                rcHeight = rows * imageSizeMulti;

                impImageRc.getLayoutParams().width = rcWidth;
                impImageRc.getLayoutParams().height = rcHeight;

                int columns = THREE_COLUMNS;
                if (imageSize == 4 || imageSize == 2) {
                    columns = TWO_COLUMNS;
                }

                mImageGridLayoutManager.setSpanCount(columns);
                // The first grid binding creates and attaches the adapter; later bindings reuse it
                // and only swap in the new attachments.
                TrendImageAdapter imageAdapter = (TrendImageAdapter) impImageRc.getAdapter();
                if (imageAdapter == null) {
                    imageAdapter = new TrendImageAdapter();

                    imageAdapter.setAttachList(impAttachs);

                    impImageRc.setAdapter(imageAdapter);
                } else {
                    imageAdapter.refresh(impAttachs);
                }

                // The listener is passed on each bind, so a listener set after bind reaches the
                // image adapter only on the next bind.
                imageAdapter.setListener(listener);
            }
        }
    }

    /**
     * A null subject hides both the cover and the info block; otherwise it fills the cover, title,
     * score, stars and description.
     */
    private void displayDoubanInfo(ImpressionSubject pyDouban) {
        if (pyDouban == null) {
            doubanCoverIv.setVisibility(View.GONE);
            doubanInfoParent.setVisibility(View.GONE);
        } else {
            doubanCoverIv.setVisibility(View.VISIBLE);
            doubanInfoParent.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().displayImage(pyDouban.getCover(), doubanCoverIv);
            doubanTitleTv.setText(pyDouban.getTitle());

            // The star rating is half the subject's rate, so a rate of 7 shows 3.5 stars, while
            // the score text shows the raw rate.
            doubanStar.setRating(pyDouban.getRate() / 2.0f);
            doubanScoreTv.setText(String.valueOf(pyDouban.getRate()));

            doubanDescTv.setText(pyDouban.getDesc());
        }
    }

    /**
     * Sizes the ImageView in two steps: a fixed placeholder size while loading, then a size that
     * follows the bitmap's aspect ratio once loading completes.
     */
    private void loadSingleImage(String url) {
        final String imageUrl = PicResizeUtils.getP5Url(url);

        ImageLoader.getInstance().displayImage(imageUrl, singleIv, mImageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                // Placeholder frame of 3/4 of the max width by the full max height. A failed or
                // cancelled load leaves it at this size.
                singleIv.getLayoutParams().width = singleImageDefaultWidth;
                singleIv.getLayoutParams().height = imageRcMaxSize;
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Only a decoded bitmap resizes the view; the new size comes from calculateSize.
                if (bitmap != null) {
                    // 重设图像宽高
                    Pair<Integer, Integer> size = calculateSize(bitmap);

                    singleIv.getLayoutParams().width = size.first;
                    singleIv.getLayoutParams().height = size.second;
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    /**
     * Fits the longer side to imageRcMaxSize and keeps the aspect ratio. With a max of 600 px, a
     * 1200×800 bitmap (scale 1.5) becomes 600×400, a 600×1200 bitmap (scale 0.5) becomes 300×600,
     * and a square one becomes 600×600. Results are truncated to int.
     */
    private Pair<Integer, Integer> calculateSize(Bitmap bitmap) {
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();

        float scale = ((float) bWidth) / (float) bHeight;
        float realWidth, realHeight;

        if (scale > 1.0f) {
            // 宽比较大
            realWidth = imageRcMaxSize;
            realHeight = realWidth / scale;
        } else if (scale < 1.0f) {
            // 高比较大
            realHeight = imageRcMaxSize;
            realWidth = realHeight * scale;
        } else {
            realHeight = realWidth = imageRcMaxSize;
        }

        return new Pair<>((int) realWidth, (int) realHeight);
    }

    /**
     * Impressions the owner wrote themselves hide the 来自 label, the writer's avatar and the
     * writer's name. Otherwise all three are shown, and the name and avatar are loaded.
     */
    private void displayFrom(PyImpression imp) {
        if (imp.isSelfWrite()) {
            // 来自自己，不显示来自
            fromTv.setVisibility(View.GONE);
            writerAvatarIv.setVisibility(View.GONE);

            writerNameTv.setVisibility(View.GONE);
        } else {
            // 来自别人
            fromTv.setVisibility(View.VISIBLE);
            writerAvatarIv.setVisibility(View.VISIBLE);
            writerNameTv.setVisibility(View.VISIBLE);

            writerNameTv.setText(imp.getWriterName());
            String writerAvatarUrl = PicResizeUtils.getAvatar(imp.getWriterAvatar());
            ImageLoader.getInstance().displayImage(writerAvatarUrl, writerAvatarIv, mAvatarImageOptions);
        }
    }

    /**
     * An empty joined string, from a null or empty list, hides the whole praise row.
     */
    private void displayPraisePersons(List<PyPerson> likePersons) {
        String praiseStr = formatPraisePersons(likePersons);

        if (TextUtils.isEmpty(praiseStr)) {
            praisePersonsParent.setVisibility(View.GONE);
        } else {
            praisePersonsParent.setVisibility(View.VISIBLE);
            praisePersonsTv.setText(praiseStr);
        }
    }

    /**
     * Joins names with a full-width comma and no trailing separator. For example, persons A, B and
     * C give "A，B，C"; a single person gives just that name; null or empty gives "".
     */
    private String formatPraisePersons(List<PyPerson> likePersons) {
        String praiseStr = "";

        if (likePersons == null || likePersons.size() == 0) {
        } else {
            for (int i = 0; i < likePersons.size(); i++) {
                praiseStr += likePersons.get(i).getName();

                if (i != (likePersons.size() - 1)) {
                    praiseStr += "，";
                }
            }
        }

        return praiseStr;
    }

    /**
     * Callers should set this before bind, since bind hands it to the image adapter; onClick also
     * does nothing while it is null.
     */
    public void setListener(ImpFallsAdapter.onActionListener listener) {
        this.listener = listener;
    }

    /**
     * Dispatches by view id. Every case, including the douban card, runs only when listener is
     * set.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            switch (v.getId()) {
                // 点击这条印象，跳转到印象详情页
                case R.id.time_line_parent:
                    listener.showDetail(0, mImpression);

                    break;

                // 这条印象拥有者
                case R.id.tv_owner_name:
                    listener.startImpHome(mImpression.getPerson());
                    break;
                case R.id.image_avatar:
                    listener.startImpHome(mImpression.getPerson());
                    break;

                // 这条印象书写者
                case R.id.tv_writer_name:
                    listener.startImpHome(mImpression.getWriter());
                    break;
                case R.id.iv_writer_avatar:
                    listener.startImpHome(mImpression.getWriter());
                    break;

                // 分享
                case R.id.tv_share:
                    listener.share(mImpression);
                    break;

                // 点赞的人们
                case R.id.ll_praise_persons:
                    listener.startPraiseActivity(mImpression.getId());
                    break;

                // Toggles between the collapsed limit and the expanded limit, using the current
                // maxLines as the state. The label switches between "收起" and "全文" to match.
                case R.id.tv_whole_height:
                    int maxLine = impTextTv.getMaxLines();
                    if (maxLine == IMP_TEXT_DISPLAY_LINE) {
                        // 展示全部
                        impTextTv.setMaxLines(IMP_TEXT_WHOLE_HEIGHT_LINE);

                        wholeHeightTv.setText("收起");
                    } else {
                        // 展示部分
                        impTextTv.setMaxLines(IMP_TEXT_DISPLAY_LINE);

                        wholeHeightTv.setText("全文");
                    }
                    break;

                case R.id.rl_douban_info:
                    // This case uses onTimeLineListener instead of listener, so
                    // setOnTimeLineListener must be called before the card can be clicked.
                    onTimeLineListener.startDoubanDetail(mImpression.getSubject());
                    break;

                case R.id.iv_single_image:
                    // Opens the preview at index 0 of a one-element array, built from the
                    // impression's image through getP6Url.
                    String largeImage = PicResizeUtils.getP6Url(mImpression.getImage());
                    listener.startPreviewActivity(0, new String[]{largeImage});
                    break;
            }
        }
    }

    /**
     * Read only when bind passes it to selfPraiseView, so a change takes effect at the next bind.
     */
    public void setRemoteTag(String remoteTag) {
        this.remoteTag = remoteTag;
    }

    public void setOnTimeLineListener(OnTimeLineListener onTimeLineListener) {
        this.onTimeLineListener = onTimeLineListener;
    }

    /**
     * Receives taps on the douban subject card with the bound impression's subject.
     */
    public interface OnTimeLineListener {
        void startDoubanDetail(ImpressionSubject pyDouban);
    }

    /**
     * Adds a fixed gap to each grid cell; the spacing is set in the constructor.
     */
    private static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the right and top offsets are set, so every cell, including the last column and
            // the first row, gets a gap on those two sides.
            outRect.right = space;
            outRect.top = space;
        }
    }
}
