/*
 * Fills one list row from an Impression and sends the taps on that row to an ImpressionListener.
 * The constructor binds the views through ButterKnife, then prepares the image grid and the
 * comment view, which are kept for reuse. onBind then sets the text, visibility, images, subject
 * panel, praise and comment rows and the advertise block for each item, and stores the Impression
 * as the item view's tag. onClick reads that tag back, so it acts on the item bound last, and it
 * does nothing until setImpressionListener has supplied a listener. Because holders are recycled,
 * each visibility choice is set on both of its branches.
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
import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.renrilin.common.model.Attachment;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.TrendImageAdapter;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.utils.DateTimeUtils;
import com.renrilin.pyyx.utils.DisplayImageOptionsFactory;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.Comment;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.api.model.ImpressionSubject;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.utils.Utils;
import com.renrilin.pyyx.widgets.CommentsView;
import com.renrilin.pyyx.widgets.SelfPraiseView;

import java.util.List;

public class ImpressionMomentsHolder extends RecyclerViewHolder<Impression> implements View.OnClickListener {

    private static final String TAG = ImpressionMomentsHolder.class.getSimpleName();

    /**
     * CommentsView draws at most this many comments inline; above this count the total-count label
     * appears.
     */
    private static final int COMMENT_DISPLAY_COUNT = 3;
    /**
     * These are the collapsed and expanded line limits for the impression text. onClick tells the
     * two states apart by comparing getMaxLines with IMP_TEXT_DISPLAY_LINE, so the two values must
     * differ.
     */
    private static final int IMP_TEXT_DISPLAY_LINE = 6;
    private static final int IMP_TEXT_WHOLE_HEIGHT_LINE = 100;

    /**
     * Pixel sizes computed once, when the class loads: the bounding box for a single image and the
     * side of one grid cell when there are several images.
     */
    private static final int IMAGE_MAX_SIZE = DisplayHelper.dp2px(255);
    private static final int MULTI_IMAGE_MAX_SIZE = DisplayHelper.dp2px(88);

    @InjectView(R.id.image_avatar)
    ImageView ownerAvatarIv;

    @InjectView(R.id.text_owner_name)
    TextView ownerNameTv;

    @InjectView(R.id.text_tag_title)
    TextView tagTitleTv;

    @InjectView(R.id.tv_from)
    TextView fromTv;

    @InjectView(R.id.iv_writer_avatar)
    ImageView writerAvatarIv;

    @InjectView(R.id.tv_writer_name)
    TextView writerNameTv;

    @InjectView(R.id.tv_imp_text)
    TextView impTextTv;

    @InjectView(R.id.rc_imp_image)
    RecyclerView impImageRc;

    @InjectView(R.id.tv_publish_time)
    TextView publishTimeTv;

    @InjectView(R.id.tv_share)
    TextView shareTv;

    @InjectView(R.id.tv_praise)
    TextView praiseTv;

    @InjectView(R.id.tv_comment)
    TextView commentTv;

    @InjectView(R.id.ll_praise_persons)
    LinearLayout praisePersonsParent;

    @InjectView(R.id.tv_praise_persons)
    TextView praisePersonsTv;

    @InjectView(R.id.ll_comment)
    LinearLayout commentParentView;

    @InjectView(R.id.text_comment_count)
    TextView commentCountTv;

    @InjectView(R.id.divider)
    View divider;

    @InjectView(R.id.rl_praise_comment)
    RelativeLayout praiseCommentParent;

    @InjectView(R.id.iv_single_image)
    ImageView singleIv;

    @InjectView(R.id.tv_whole_height)
    TextView wholeHeightTv;

    @InjectView(R.id.fl_image_parent)
    FrameLayout imageParentView;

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

    @InjectView(R.id.layout_advertise_title)
    View mLayoutAdvertiseTitle;

    @InjectView(R.id.text_advertise_title)
    TextView mTextViewAdvertiseTitle;

    @InjectView(R.id.text_advertise_hint)
    TextView mTextViewAdvertiseHint;

    @InjectView(R.id.layout_advertise_button)
    View mLayoutAdvertiseButton;

    @InjectView(R.id.text_advertise_button)
    TextView mTextAdvertiseButton;

    @InjectView(R.id.layout_moment)
    View mLayoutMoment;

    /**
     * The image options and the grid manager are built once per holder and reused by every bind.
     * mImageGridLayoutManager is the same instance set on impImageRc, so changing its span count
     * reshapes that grid.
     */
    private DisplayImageOptions mAvatarImageOptions;
    private DisplayImageOptions mImageOptions;
    private GridLayoutManager mImageGridLayoutManager;
    /**
     * Set from outside through setImpressionListener, and null until then.
     */
    private ImpressionListener mImpressionListener;
    private SelfPraiseView selfPraiseView;
    private CommentsView commentsView;

    /**
     * Injection must come first, because the lines after it use impImageRc and commentParentView.
     * The grid starts with three columns, and displayImage changes the span count for each item.
     * The spacing decoration is added only here, so rebinding never stacks decorations.
     */
    public ImpressionMomentsHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        mAvatarImageOptions = DisplayImageOptionsFactory.createAvatarCacheOptions();
        mImageOptions = DisplayImageOptionsFactory.createImageOptions();
        mImageGridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(PyApplication.getInstance().getResources()
                .getDimensionPixelSize(R.dimen.dp_5));
        impImageRc.addItemDecoration(itemDecoration);
        impImageRc.setLayoutManager(mImageGridLayoutManager);

        selfPraiseView = new SelfPraiseView();

        // CommentsView keeps commentParentView, the display limit and the name color across binds;
        // each onBind only hands it a new comment list.
        commentsView = new CommentsView();
        commentsView.setParentView(commentParentView)
                .setDisplayCount(COMMENT_DISPLAY_COUNT)
                .setWriterNameColor(R.color.trend_owner_name);
    }

    /**
     * A null item leaves every view as its previous item left it, including the tag that onClick
     * reads.
     */
    @Override
    public void onBind(Impression data) {
        if (data != null) {
            // onClick takes its Impression from this tag, so the tag must be set before any tap
            // can happen on this row.
            this.itemView.setTag(data);
            ownerNameTv.setText(data.getOwner().getName());
            tagTitleTv.setText(data.getTagName());

            String ownerAvatarUrl = PicResizeUtils.getAvatar(data.getOwner().getAvatar());
            ImageLoader.getInstance().displayImage(ownerAvatarUrl, ownerAvatarIv, mAvatarImageOptions);

            displayFrom(data);

            if (TextUtils.isEmpty(data.getText())) {
                impTextTv.setVisibility(View.GONE);
                impTextTv.setText("");
                wholeHeightTv.setVisibility(View.GONE);
            } else {
                // maxLines and the toggle label are reset on every bind, so a recycled row that
                // was expanded starts collapsed again.
                wholeHeightTv.setText("全文");
                impTextTv.setVisibility(View.VISIBLE);
                impTextTv.setMaxLines(IMP_TEXT_DISPLAY_LINE);
                impTextTv.setText(data.getText());
                // The line count is known only after layout, so the check waits for the next
                // pre-draw pass.
                ViewTreeObserver vto = impTextTv.getViewTreeObserver();
                // Show the full-text toggle only when the text runs past the collapsed line count
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        synchronized (impTextTv) {
                            if (impTextTv.getLineCount() > IMP_TEXT_DISPLAY_LINE) {
                                wholeHeightTv.setVisibility(View.VISIBLE);
                            } else {
                                wholeHeightTv.setVisibility(View.GONE);
                            }
                        }
                        // The listener removes itself after its first run and returns true so that
                        // the frame still draws. Each bind adds a fresh listener.
                        impTextTv.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            }

            displayImage(data.getAttachments());

            displayDoubanInfo(data.getSubject());

            // The row holding the praise and comment parts shows when either count is positive,
            // and the divider between them only when both are. For example, 3 likes and 0 comments
            // show the row without the divider.
            long praiseNum = data.getLikeCount();
            long commentNum = data.getCommentCount();

            if (praiseNum > 0 && commentNum > 0) {
                divider.setVisibility(View.VISIBLE);
                praiseCommentParent.setVisibility(View.VISIBLE);
            } else if (praiseNum > 0 || commentNum > 0) {
                praiseCommentParent.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);
            } else {
                praiseCommentParent.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }

            displayPraisePersons(data.getLikePersons());

            // A tap on a comment written by the current user opens quick comment with no target
            // comment, as the comment button does; a comment by anyone else is passed on as the
            // target. Nothing happens while no listener is set.
            commentsView.displayComments(data.getComments(), new CommentsView.CommentItemListener() {
                @Override
                public void onCommentItemClick(Comment comment) {
                    if (mImpressionListener != null) {
                        if (UserPreferences.isMe(comment.getWriter().getUserId())) {
                            mImpressionListener.startQuickCommentActivity(data, null);
                        } else {
                            mImpressionListener.startQuickCommentActivity(data, comment);
                        }
                    }
                }
            });

            // With 5 comments and a limit of 3, the label appears and shows the total of 5; with 3
            // or fewer comments it is hidden.
            if (commentNum > COMMENT_DISPLAY_COUNT) {
                commentCountTv.setVisibility(View.VISIBLE);
                commentCountTv.setText(String.format("所有%d条评论", commentNum));
            } else {
                commentCountTv.setVisibility(View.GONE);
            }

            // A count of zero or less shows the literal label; a positive count is formatted by
            // Utils.formatHundred.
            if (commentNum <= 0) {
                commentTv.setText("评论");
            } else {
                commentTv.setText(Utils.formatHundred(commentNum));
            }

            // A non-null description replaces the formatted creation time.
            if (data.getDescription() != null) {
                publishTimeTv.setText(data.getDescription());
            } else {
                publishTimeTv.setText(DateTimeUtils.formatTime(data.getCreatedAt()));
            }

            // SelfPraiseView receives the praise button, the divider and the containers after the
            // visibility choices above have already been applied to them.
            selfPraiseView.setPraiseView(praiseTv)
                    .setDivider(divider)
                    .setPraiseCommentParent(praiseCommentParent)
                    .setPraisePersonsParent(praisePersonsParent)
                    .setPraisePersonsTv(praisePersonsTv)
                    .setRemoteTag(TAG)
                    .bindImp(data);

            // The advertise button opens the list named by the advertise's list id, passing its
            // name. For items without an advertise, the title and button blocks are hidden.
            if (data.getAdvertise() != null) {
                final Impression.Advertise advertise = data.getAdvertise();
                mLayoutAdvertiseTitle.setVisibility(View.VISIBLE);
                mLayoutAdvertiseButton.setVisibility(View.VISIBLE);
                mTextViewAdvertiseTitle.setText(advertise.getName());
                mTextViewAdvertiseHint.setText(advertise.getHint());
                mTextAdvertiseButton.setText(advertise.getButtonTitle());
                mLayoutAdvertiseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mImpressionListener.startAdvertiseMomentsList(advertise.getListId(), advertise.getName());
                    }
                });
            } else {
                mLayoutAdvertiseTitle.setVisibility(View.GONE);
                mLayoutAdvertiseButton.setVisibility(View.GONE);
            }

            // Every bind registers this holder as the click handler on each tappable view; onClick
            // tells the views apart by their id.
            singleIv.setOnClickListener(this);
            ownerAvatarIv.setOnClickListener(this);
            ownerNameTv.setOnClickListener(this);
            writerAvatarIv.setOnClickListener(this);
            writerNameTv.setOnClickListener(this);
            shareTv.setOnClickListener(this);
            wholeHeightTv.setOnClickListener(this);
            praisePersonsParent.setOnClickListener(this);
            doubanInfoParent.setOnClickListener(this);
            commentTv.setOnClickListener(this);
            mLayoutMoment.setOnClickListener(this);
        }
    }

    /**
     * Works from the Impression stored in the item view's tag. Taps on the writer's name and
     * avatar are ignored for anonymous impressions. The full-text toggle changes only this row's
     * line limit and label and calls nothing on the listener, but it still runs only once a
     * listener is set.
     */
    @Override
    public void onClick(View v) {
        if (mImpressionListener != null) {
            Impression impression = (Impression) itemView.getTag();
            switch (v.getId()) {
                case R.id.layout_moment:
                    mImpressionListener.showImpressionDetail(impression);
                    break;
                case R.id.text_owner_name:
                    mImpressionListener.showPersonDetail(impression.getOwner());
                    break;
                case R.id.image_avatar:
                    mImpressionListener.showPersonDetail(impression.getOwner());
                    break;
                case R.id.tv_writer_name:
                    if (!impression.isAnonymous()) {
                        mImpressionListener.showPersonDetail(impression.getWriter());
                    }
                    break;
                case R.id.iv_writer_avatar:
                    if (!impression.isAnonymous()) {
                        mImpressionListener.showPersonDetail(impression.getWriter());
                    }
                    break;
                case R.id.tv_share:
                    mImpressionListener.share(impression);
                    break;
                case R.id.ll_praise_persons:
                    // The praise-persons row sends only the impression's id, not the whole
                    // Impression.
                    long impId = impression.getId();
                    mImpressionListener.startPraiseActivity(impId);
                    break;
                case R.id.tv_whole_height:
                    // Exactly IMP_TEXT_DISPLAY_LINE means collapsed. Any other value, including
                    // the expanded limit, switches the text back to collapsed.
                    int maxLines = impTextTv.getMaxLines();
                    if (maxLines == IMP_TEXT_DISPLAY_LINE) {
                        impTextTv.setMaxLines(IMP_TEXT_WHOLE_HEIGHT_LINE);
                        wholeHeightTv.setText(R.string.collapse);
                    } else {
                        impTextTv.setMaxLines(IMP_TEXT_DISPLAY_LINE);
                        wholeHeightTv.setText(R.string.full_text);
                    }
                    break;
                case R.id.rl_douban_info:
                    mImpressionListener.startDoubanDetail(impression.getSubject());
                    break;
                case R.id.iv_single_image:
                    // The single-image preview uses the impression's image field, resized through
                    // getP6Url, as a one-element array opened at position 0.
                    String largeImage = PicResizeUtils.getP6Url(impression.getImage());
                    mImpressionListener.startPreviewActivity(0, new String[]{largeImage});
                    break;
                case R.id.tv_comment:
                    mImpressionListener.startQuickCommentActivity(impression, null);
                    break;
            }
        }
    }

    public void setImpressionListener(ImpressionListener listener) {
        this.mImpressionListener = listener;
    }

    /**
     * Gives every grid cell the same right and top offset, taken from the dp_5 dimension in the
     * constructor; the left and bottom offsets stay zero.
     */
    private static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = space;
            outRect.top = space;
        }
    }

    /**
     * When the owner wrote the impression, the whole writer row is hidden. Otherwise the writer's
     * name and avatar are filled in.
     */
    private void displayFrom(Impression impression) {
        if (impression.isWrittenBySelf()) {
            fromTv.setVisibility(View.GONE);
            writerAvatarIv.setVisibility(View.GONE);
            writerNameTv.setVisibility(View.GONE);
        } else {
            fromTv.setVisibility(View.VISIBLE);
            writerAvatarIv.setVisibility(View.VISIBLE);
            writerNameTv.setVisibility(View.VISIBLE);

            writerNameTv.setText(impression.getWriter().getName());
            String writerAvatarUrl = PicResizeUtils.getAvatar(impression.getWriter().getAvatar());
            ImageLoader.getInstance().displayImage(writerAvatarUrl, writerAvatarIv, mAvatarImageOptions);
        }
    }

    /**
     * Sizes the single image in two steps. While it loads, the view takes a portrait placeholder
     * box three quarters of IMAGE_MAX_SIZE wide and IMAGE_MAX_SIZE tall. On success, calculateSize
     * resizes it to the bitmap's aspect ratio. On failure or cancel, the placeholder size stays.
     */
    private void loadSingleImage(String url) {
        String imageUrl = PicResizeUtils.getP5Url(url);
        ImageLoader.getInstance().displayImage(imageUrl, singleIv, mImageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                singleIv.getLayoutParams().width = IMAGE_MAX_SIZE * 3 / 4;
                singleIv.getLayoutParams().height = IMAGE_MAX_SIZE;
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                if (bitmap != null) {
                    Pair<Integer, Integer> size = calculateSize(bitmap);
                    singleIv.getLayoutParams().width = size.first;
                    singleIv.getLayoutParams().height = size.second;
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * Fits the bitmap inside an IMAGE_MAX_SIZE square and keeps its aspect ratio: the longer side
     * becomes IMAGE_MAX_SIZE and the other side is scaled by the ratio. For a 400 by 800 bitmap,
     * wh is 0.5, so the height is IMAGE_MAX_SIZE and the width is half of it. A square bitmap gets
     * the full size on both sides. The float results are truncated to ints.
     */
    private Pair<Integer, Integer> calculateSize(Bitmap bitmap) {
        float wh = (float) bitmap.getWidth() / bitmap.getHeight();
        float width;
        float height;
        if (wh > 1) {
            width = IMAGE_MAX_SIZE;
            height = IMAGE_MAX_SIZE / wh;
        } else if (wh < 1) {
            height = IMAGE_MAX_SIZE;
            width = IMAGE_MAX_SIZE * wh;
        } else {
            width = height = IMAGE_MAX_SIZE;
        }
        return new Pair<>((int) width, (int) height);
    }

    /**
     * A null or empty list hides the whole image area. One attachment uses the single image view;
     * two or more go to the grid.
     */
    private void displayImage(List<Attachment> attachments) {
        if (Utils.isEmpty(attachments)) {
            imageParentView.setVisibility(View.GONE);
            singleIv.setVisibility(View.GONE);
            impImageRc.setVisibility(View.GONE);
        } else {
            imageParentView.setVisibility(View.VISIBLE);
            int size = attachments.size();
            if (size == 1) {
                singleIv.setVisibility(View.VISIBLE);
                impImageRc.setVisibility(View.GONE);
                loadSingleImage(attachments.get(0).getUrl());
            } else {
                singleIv.setVisibility(View.GONE);
                impImageRc.setVisibility(View.VISIBLE);
                int width;
                int height;
                // Two or four images use a two-column grid two cells wide. Every other count uses
                // three columns and the full single-image width.
                if (size == 4 || size == 2) {
                    width = MULTI_IMAGE_MAX_SIZE * 2;
                } else {
                    width = IMAGE_MAX_SIZE;
                }
                // The row count is the image count divided by three, rounded up. 5 images give
                // (5-1)/3+1 = 2 rows, so the grid is 2 cells tall. 4 images also give 2 rows,
                // which matches two columns of two.
                int line = (size - 1) / 3 + 1;
                int spanWidth = MULTI_IMAGE_MAX_SIZE;
                height = spanWidth * line;

                impImageRc.getLayoutParams().width = width;
                impImageRc.getLayoutParams().height = height;

                int spanCount = 3;
                if (size == 4 || size == 2) {
                    spanCount = 2;
                }
                mImageGridLayoutManager.setSpanCount(spanCount);
                // The adapter is created on the first multi-image bind and reused after that
                // through refresh, so later binds only swap its data.
                TrendImageAdapter imageAdapter = (TrendImageAdapter) impImageRc.getAdapter();
                if (imageAdapter == null) {
                    imageAdapter = new TrendImageAdapter();
                    imageAdapter.setAttachList(attachments);
                    impImageRc.setAdapter(imageAdapter);
                } else {
                    imageAdapter.refresh(attachments);
                }
                // Each bind replaces the image click listener. It forwards the tapped position and
                // the adapter's URL array to the preview.
                imageAdapter.setOnImageClickListener(new TrendImageAdapter.OnImageClickListener() {
                    @Override
                    public void onImageClick(int position, String[] urls) {
                        mImpressionListener.startPreviewActivity(position, urls);
                    }
                });
            }
        }
    }

    /**
     * With no subject, the cover and the info panel are hidden. Otherwise the cover, title,
     * rating, score and description are filled in.
     */
    private void displayDoubanInfo(ImpressionSubject subject) {
        if (subject == null) {
            doubanCoverIv.setVisibility(View.GONE);
            doubanInfoParent.setVisibility(View.GONE);
        } else {
            doubanCoverIv.setVisibility(View.VISIBLE);
            doubanInfoParent.setVisibility(View.VISIBLE);
            ImageLoadHelper.bindImageView(doubanCoverIv, subject.getCover(), R.color.gray_dcdce0);
            doubanTitleTv.setText(subject.getTitle());
            // The star bar is set to half the rate, so a rate of 8 sets it to 4, while the score
            // text shows the rate as given.
            doubanStar.setRating(subject.getRate() / 2.0f);
            doubanScoreTv.setText(String.valueOf(subject.getRate()));
            doubanDescTv.setText(subject.getDesc());
        }
    }

    /**
     * Joins the names in list order, with a separator between each pair and none at the end, so
     * three people give two separators. A null or empty list gives the empty string, which
     * displayPraisePersons treats as nothing to show.
     */
    private String formatPraisePersons(List<Person> likePersons) {
        String praiseStr = "";
        if (likePersons != null && likePersons.size() != 0) {
            for (int i = 0; i < likePersons.size(); i++) {
                praiseStr += likePersons.get(i).getName();
                if (i != likePersons.size() - 1) {
                    praiseStr = praiseStr + "，";
                }
            }
        }
        return praiseStr;
    }

    /**
     * The praise-persons row is visible only when at least one name was joined.
     */
    private void displayPraisePersons(List<Person> likePersons) {
        String praiseStr = formatPraisePersons(likePersons);
        if (TextUtils.isEmpty(praiseStr)) {
            praisePersonsParent.setVisibility(View.GONE);
        } else {
            praisePersonsParent.setVisibility(View.VISIBLE);
            praisePersonsTv.setText(praiseStr);
        }
    }

    /**
     * Receives every navigation request this row makes; the holder itself starts no screens.
     */
    public interface ImpressionListener {
        void share(Impression impression);

        void showImpressionDetail(Impression impression);

        void showPersonDetail(Person person);

        /**
         * Called from the advertise button with the advertise's list id and name.
         */
        void startAdvertiseMomentsList(long listId, String name);

        void startPraiseActivity(long impId);

        void startDoubanDetail(ImpressionSubject subject);

        /**
         * Receives a start index and the URLs to preview. The single image passes index 0 and one
         * URL; the grid passes the tapped position.
         */
        void startPreviewActivity(int position, String[] urls);

        /**
         * The comment is null from the comment button and for the current user's own comments;
         * otherwise it is the comment that was tapped.
         */
        void startQuickCommentActivity(Impression impression, Comment comment);
    }
}
