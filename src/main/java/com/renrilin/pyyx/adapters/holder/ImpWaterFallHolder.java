/*
 * Fills one impression card in a RecyclerView waterfall from a PyImpression and forwards taps on
 * it to an ImpFallsAdapter.onActionListener. The constructor injects the views, configures the
 * comment list helper and caches pixel sizes and the column image width. bind then sets text,
 * visibility, margins and image loads for the item, hands praise state to a SelfPraiseView and
 * registers this holder as the click listener. Holders are reused, so each branch in bind writes
 * both the shown and the hidden state, and nothing from a previous item survives. setRemoteTag
 * must be called before bind, since bind passes the current tag on, and onClick acts on the
 * impression from the latest bind.
 */
package com.renrilin.pyyx.adapters.holder;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.ImpFallsAdapter;
import com.renrilin.pyyx.models.PyImpression;
import com.renrilin.pyyx.models.PyPerson;
import com.renrilin.pyyx.utils.DisplayImageOptionsFactory;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.utils.Utils;
import com.renrilin.pyyx.views.SelfPraiseView;
import com.renrilin.pyyx.widgets.CommentsView;

import java.util.List;

@Deprecated
public class ImpWaterFallHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private static final int COMMENT_DISPLAY_COUNT = 2;

    @InjectView(R.id.waterfall_parent)
    RelativeLayout waterfallParent;
    @InjectView(R.id.image_avatar)
    ImageView ownerAvatarIv;
    @InjectView(R.id.tv_owner_name)
    TextView ownerNameTv;
    @InjectView(R.id.tv_tag_title)
    TextView tagTitleTv;
    @InjectView(R.id.tv_from)
    TextView fromTv;
    @InjectView(R.id.iv_writer_avatar)
    ImageView writerAvatarIv;
    @InjectView(R.id.tv_imp_text)
    TextView impTextTv;
    @InjectView(R.id.iv_imp_image)
    ImageView impImageIv;
    @InjectView(R.id.tv_share)
    TextView shareTv;
    @InjectView(R.id.tv_praise)
    TextView praiseTv;
    @InjectView(R.id.tv_comment)
    TextView commentTv;
    @InjectView(R.id.tv_praise_persons)
    TextView praisePersonsTv;
    @InjectView(R.id.ll_comment)
    LinearLayout commentParentView;
    @InjectView(R.id.rl_praise_comment)
    RelativeLayout praiseCommentParent;
    @InjectView(R.id.divider)
    View divider;
    @InjectView(R.id.image_cover)
    View imageCover;

    /**
     * These helpers are reused across binds. The praise view is re-pointed at this card's views on
     * each bind, while the comments view is attached to commentParentView once, in the
     * constructor.
     */
    SelfPraiseView selfPraiseView;
    CommentsView commentsView;

    PyImpression mImp;

    DisplayImageOptions avatarOption;
    DisplayImageOptions imageOptions;

    /**
     * Pixel sizes are read once from dimension resources so that bind only has to assign them.
     */
    int commentParentTopMargin;
    int dividerTopMargin;
    int selfTagRightMargin;
    int otherTagRightMargin;
    int imageWidth;

    public ImpWaterFallHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        selfPraiseView = new SelfPraiseView();
        commentsView = new CommentsView();
        commentsView.setParentView(commentParentView)
                .setDisplayCount(COMMENT_DISPLAY_COUNT)
                .setWriterNameColor(R.color.trend_owner_name)
                .setSingleLine(true)
                .build();
        avatarOption = DisplayImageOptionsFactory.createAvatarCacheOptions();
        imageOptions = DisplayImageOptionsFactory.createImageOptions();
        commentParentTopMargin = PyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_8);
        dividerTopMargin = PyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_15);
        selfTagRightMargin = PyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_10);
        otherTagRightMargin = PyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_65);
        int dp_18 = PyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_18);
        // This is the width of one of two columns: screen width minus the dp_18 gap, halved. For
        // example, a 1080 px screen with dp_18 at 54 px gives (1080 - 54) / 2 = 513 px, and
        // calculateImageHeight scales against that.
        imageWidth = (PyApplication.getScreenWidth() - dp_18) / 2;
    }

    public void bind(PyImpression imp) {
        mImp = imp;
        ownerNameTv.setText(imp.getOwnerName());
        tagTitleTv.setText(imp.getTagName());

        String ownerAvatarUrl = PicResizeUtils.getAvatar(imp.getOwnerAvatar());
        ImageLoader.getInstance().displayImage(ownerAvatarUrl, ownerAvatarIv, avatarOption);

        displayFrom(imp);

        // TextUtils.isEmpty treats null as empty, so a missing text hides the view. Otherwise the
        // view is made visible again, because a recycled card may have hidden it.
        if (TextUtils.isEmpty(imp.getText())) {
            impTextTv.setVisibility(View.GONE);
        } else {
            impTextTv.setVisibility(View.VISIBLE);
            impTextTv.setText(imp.getText());
        }

        String imageUrl = imp.getImage();
        // Without an image, the divider gets dividerTopMargin. With an image, the image and its
        // cover are shown and the divider's top margin is reset to zero.
        if (TextUtils.isEmpty(imageUrl)) {
            impImageIv.setVisibility(View.GONE);
            imageCover.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) divider.getLayoutParams()).topMargin = dividerTopMargin;
        } else {
            impImageIv.setVisibility(View.VISIBLE);
            imageCover.setVisibility(View.VISIBLE);
            loadSingleImage(imageUrl);
            ((RelativeLayout.LayoutParams) divider.getLayoutParams()).topMargin = 0;
        }

        long praiseNum = imp.getLike_num();
        long commentNum = imp.getComment_num();

        // The praise and comment row is shown when either count is positive, and hidden only when
        // both are zero or less.
        if (praiseNum > 0 || commentNum > 0) {
            praiseCommentParent.setVisibility(View.VISIBLE);
        } else {
            praiseCommentParent.setVisibility(View.GONE);
        }

        // When there are praises, the comment list gets a negative top margin and is pulled up by
        // commentParentTopMargin. Otherwise its offset is reset to zero.
        if (praiseNum > 0) {
            ((RelativeLayout.LayoutParams) commentParentView.getLayoutParams()).topMargin = -commentParentTopMargin;
        } else {
            ((RelativeLayout.LayoutParams) commentParentView.getLayoutParams()).topMargin = 0;
        }

        displayPraisePersons(imp.getLike_persons());

        commentsView.displayComments(imp.getComments(), avatarOption);

        // A count of zero or less shows a fixed label instead of a number. Positive counts are
        // formatted by Utils.formatHundred.
        if (commentNum <= 0) {
            commentTv.setText("评论");
        } else {
            commentTv.setText(Utils.formatHundred(commentNum));
        }

        // The shared SelfPraiseView is pointed again at this card's views and the current
        // remoteTag on every bind, then given the impression.
        selfPraiseView.setPraiseView(praiseTv)
                .setPraiseCommentParent(praiseCommentParent)
                .setPraisePersonsTv(praisePersonsTv)
                .setRemoteTag(remoteTag)
                .bindImp(imp);

        // All of these listeners route to onClick, which reads mImp, so a tap acts on the
        // impression from the most recent bind.
        ownerAvatarIv.setOnClickListener(this);
        ownerNameTv.setOnClickListener(this);
        writerAvatarIv.setOnClickListener(this);
        shareTv.setOnClickListener(this);
        praisePersonsTv.setOnClickListener(this);
        waterfallParent.setOnClickListener(this);
    }

    /**
     * The from label and writer avatar are shown only when the impression was not self-written.
     * The tag title's right margin switches to otherTagRightMargin while they are visible, and
     * back to selfTagRightMargin when they are hidden.
     */
    private void displayFrom(PyImpression imp) {
        if (imp.isSelfWrite()) {
            fromTv.setVisibility(View.GONE);
            writerAvatarIv.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) tagTitleTv.getLayoutParams()).rightMargin = selfTagRightMargin;
        } else {
            fromTv.setVisibility(View.VISIBLE);
            writerAvatarIv.setVisibility(View.VISIBLE);
            String writerAvatarUrl = PicResizeUtils.getAvatar(imp.getWriterAvatar());
            ImageLoader.getInstance().displayImage(writerAvatarUrl, writerAvatarIv, avatarOption);
            ((RelativeLayout.LayoutParams) tagTitleTv.getLayoutParams()).rightMargin = otherTagRightMargin;
        }
    }

    /**
     * Requests the URL from PicResizeUtils.getP5Url. Once a bitmap arrives, the image and its
     * cover are both given the same computed height. On start, failure or cancel the callbacks do
     * nothing, so the views keep their previous height.
     */
    private void loadSingleImage(String url) {
        String imageUrl = PicResizeUtils.getP5Url(url);
        ImageLoader.getInstance().displayImage(imageUrl, impImageIv, imageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (bitmap != null) {
                    int height = calculateImageHeight(bitmap);
                    impImageIv.getLayoutParams().height = height;
                    imageCover.getLayoutParams().height = height;
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * Keeps the bitmap's aspect ratio at the fixed column width. For example, an 800 x 600 bitmap
     * gives a ratio of 600 / 800 = 0.75, so with imageWidth 513 the height is (int) 384.75 = 384.
     */
    private int calculateImageHeight(Bitmap bitmap) {
        float ratio = (float) bitmap.getHeight() / bitmap.getWidth();
        return (int) (imageWidth * ratio);
    }

    /**
     * An empty result from formatPraisePersons, whether the list is null or empty, hides the names
     * line. Any name makes it visible again.
     */
    private void displayPraisePersons(List<PyPerson> likePersons) {
        String praiseStr = formatPraisePersons(likePersons);
        if (TextUtils.isEmpty(praiseStr)) {
            praisePersonsTv.setVisibility(View.GONE);
        } else {
            praisePersonsTv.setVisibility(View.VISIBLE);
            praisePersonsTv.setText(praiseStr);
        }
    }

    /**
     * Joins the liker names with the separator character between them and none after the last, so
     * [A, B] gives A, the separator, then B. A null or empty list returns an empty string.
     */
    private String formatPraisePersons(List<PyPerson> likePersons) {
        String praiseStr = "";
        if (likePersons == null || likePersons.size() == 0) return praiseStr;
        for (int i = 0; i < likePersons.size(); i++) {
            praiseStr += likePersons.get(i).getName();
            if (i != likePersons.size() - 1) {
                praiseStr += "，";
            }
        }

        return praiseStr;
    }

    /**
     * This is the tag handed to SelfPraiseView in bind. It stays null until setRemoteTag is
     * called.
     */
    String remoteTag;

    public void setRemoteTag(String remoteTag) {
        this.remoteTag = remoteTag;
    }

    /**
     * Receives the card's actions from onClick. While it is null, taps do nothing.
     */
    ImpFallsAdapter.onActionListener listener;

    public void setListener(ImpFallsAdapter.onActionListener listener) {
        this.listener = listener;
    }

    /**
     * Maps the clicked view's id to an action. The card opens the detail with index 0, the owner
     * name or avatar opens the owner's home, and the writer avatar opens the writer's home. Share
     * shares the impression, and the names line opens the praise list for the impression's id.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            switch (v.getId()) {
                case R.id.waterfall_parent:
                    listener.showDetail(0, mImp);
                    break;
                case R.id.tv_owner_name:
                    listener.startImpHome(mImp.getPerson());
                    break;
                case R.id.image_avatar:
                    listener.startImpHome(mImp.getPerson());
                    break;
                case R.id.iv_writer_avatar:
                    listener.startImpHome(mImp.getWriter());
                    break;
                case R.id.tv_share:
                    listener.share(mImp);
                    break;
                case R.id.tv_praise_persons:
                    listener.startPraiseActivity(mImp.getId());
                    break;
            }
        }
    }
}
