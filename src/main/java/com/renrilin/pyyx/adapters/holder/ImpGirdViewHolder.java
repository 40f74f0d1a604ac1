/*
 * Grid cell for an impression: owner avatar, optional writer avatar, text, optional image, and
 * comment, praise and share controls. The constructor works out a square cell size for two
 * columns. onBind sizes the image and the text to that square. It then picks one of two looks
 * depending on whether the impression has an image: dark text on a white card, or white text and
 * icons over the picture. Clicks on the cell, the avatars and share go to the
 * ImpressionActionListener, using the impression and position saved at bind time.
 */
package com.renrilin.pyyx.adapters.holder;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.ImpressionActionListener;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.utils.StringMatcher;
import com.renrilin.pyyx.utils.Utils;
import com.renrilin.pyyx.widgets.SelfPraiseView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ImpGirdViewHolder extends RecyclerViewHolder<Impression>
        implements View.OnClickListener {

    @BindView(R.id.fl_parent)
    FrameLayout parentFl;

    @BindView(R.id.civ_owner_avatar)
    CircleImageView ownerCiv;
    @BindView(R.id.civ_writer_avatar)
    CircleImageView writerCiv;
    @BindView(R.id.tv_imp_text)
    TextView impTextTv;
    @BindView(R.id.text_share)
    ImageView shareBtn;
    @BindView(R.id.text_comment_count)
    TextView commentBtn;
    @BindView(R.id.text_praise)
    TextView praiseBtn;
    @BindView(R.id.iv_imp)
    RoundedImageView impIv;
    @BindView(R.id.light_icon_bg)
    View lightIconBg;

    /**
     * Drives the praise button. It is reused across binds and pointed at each new impression
     * through bindImp.
     */
    SelfPraiseView selfPraiseView;

    ImpressionActionListener onActionListener;
    Impression mImpression;
    /**
     * Passed to the praise helper on every bind. This class never assigns it, so it is null unless
     * set from outside.
     */
    String remoteTag;
    /**
     * Adapter position captured at bind time and passed to showDetail on a cell click.
     */
    int mPos;
    int paddingLeft;
    int paddingBottom;
    int colorGray;
    int viewWidth;

    public ImpGirdViewHolder(View itemView, ImpressionActionListener onActionListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.onActionListener = onActionListener;
        selfPraiseView = new SelfPraiseView();
        colorGray = ContextCompat.getColor(itemView.getContext(), R.color.black_6b6b6e);

        int dp_18 = itemView.getResources().getDimensionPixelSize(R.dimen.dp_18);
        paddingLeft = itemView.getResources().getDimensionPixelSize(R.dimen.dp_8);
        paddingBottom = itemView.getResources().getDimensionPixelSize(R.dimen.dp_32);
        // Half the screen width after an 18dp gap. Example: on a 1080px screen where dp_18 is
        // 54px, the cell is (1080 - 54) / 2 = 513px.
        viewWidth = (DisplayHelper.getWidthPixels() - dp_18) / 2;
    }

    /**
     * Empty text hides the view. Without an image the text is the whole card: up to 4 centered
     * black lines on a white background. With an image it overlays the picture: up to 2 white
     * lines at the bottom, lifted by paddingBottom, on a transparent background.
     */
    private void showGridImpText(TextView impTextTv, String text, boolean imageIsEmpty) {
        if (TextUtils.isEmpty(text)) {
            impTextTv.setVisibility(View.GONE);
        } else {
            impTextTv.setVisibility(View.VISIBLE);
            impTextTv.setText(StringMatcher.filterSpecialCharacter(text));

            if (imageIsEmpty) {
                impTextTv.setMaxLines(4);
                impTextTv.setGravity(Gravity.CENTER);
                impTextTv.setTextColor(Color.BLACK);
                impTextTv.setPadding(paddingLeft, 0, paddingLeft, 0);
                impTextTv.setBackgroundResource(R.drawable.bg_white_corner);
            } else {
                impTextTv.setMaxLines(2);
                impTextTv.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                impTextTv.setTextColor(Color.WHITE);
                impTextTv.setPadding(paddingLeft, 0, paddingLeft, paddingBottom);
                impTextTv.setBackgroundResource(R.color.transparent);
            }
        }
    }

    @Override
    public void onBind(Impression imp) {

        if (imp != null) {
            mImpression = imp;
            mPos = getAdapterPosition();

            // Both the image and the text are made viewWidth square, so text-only cells match
            // picture cells in size. Because these params are new objects, any RelativeLayout
            // rules from the layout file are dropped for these two views.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewWidth, viewWidth);
            impIv.setLayoutParams(lp);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(viewWidth, viewWidth);
            impTextTv.setLayoutParams(lp2);

            // Here the existing params are edited, so only the width changes and the layout's
            // height and rules stay.
            RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) lightIconBg.getLayoutParams();
            lp3.width = viewWidth;
            lightIconBg.setLayoutParams(lp3);

            ImageLoadHelper.bindImageView(ownerCiv, PicResizeUtils.getAvatar(imp.getOwner().getAvatar()),
                    DisplayHelper.dp2px(30), DisplayHelper.dp2px(30));

            // The writer avatar is hidden when the owner wrote the impression, compared by id.
            if (imp.getOwner().getId() == imp.getWriter().getId()) {
                writerCiv.setVisibility(View.GONE);
            } else {
                writerCiv.setVisibility(View.VISIBLE);
                ImageLoadHelper.bindImageView(writerCiv, PicResizeUtils.getAvatar(imp.getWriter().getAvatar()),
                        DisplayHelper.dp2px(25), DisplayHelper.dp2px(25));
            }

            // A null or empty image path means text-only, and that decides both the text style and
            // the icon colors.
            boolean imageIsEmpty = TextUtils.isEmpty(imp.getImage());
            showGridImpText(impTextTv, imp.getText(), imageIsEmpty);

            if (imageIsEmpty) {
                impIv.setVisibility(View.GONE);
                lightIconBg.setVisibility(View.GONE);
            } else {
                impIv.setVisibility(View.VISIBLE);
                lightIconBg.setVisibility(View.VISIBLE);
                ImageLoadHelper.bindImageView(impIv, PicResizeUtils.getUrl(PicResizeUtils.Level.P4, imp.getImage()));
            }

            setBottomBtnIcon(imageIsEmpty);

            long commentNum = imp.getCommentCount();
            // Zero or negative counts show a fixed label instead of a number. Positive counts are
            // formatted by Utils.formatHundred.
            if (commentNum <= 0) {
                commentBtn.setText("评论");
            } else {
                commentBtn.setText(Utils.formatHundred(commentNum));
            }
            // The praise helper is rebound for each item with this holder's remote tag, with
            // relative views off and the multi-style icon on.
            selfPraiseView.setPraiseView(praiseBtn)
                    .setHasRelativeViews(false)
                    .setMultiStyleIcon(true)
                    .setRemoteTag(remoteTag)
                    .bindImp(imp);
            // Listeners are set only inside the non-null branch. A null imp leaves the previous
            // item's views and mImpression in place.
            shareBtn.setOnClickListener(this);
            ownerCiv.setOnClickListener(this);
            writerCiv.setOnClickListener(this);
            parentFl.setOnClickListener(this);
        }
    }

    /**
     * Gray text and dark icons for text-only white cards; white text and icons when drawn over an
     * image.
     */
    private void setBottomBtnIcon(boolean imageIsEmpty) {
        if (imageIsEmpty) {
            commentBtn.setTextColor(colorGray);
            praiseBtn.setTextColor(colorGray);
            shareBtn.setImageResource(R.drawable.btn_share);
            commentBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_trend_comment, 0, 0, 0);
        } else {
            commentBtn.setTextColor(Color.WHITE);
            praiseBtn.setTextColor(Color.WHITE);
            shareBtn.setImageResource(R.drawable.tv_drawable_share_white);
            commentBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_comment_white, 0, 0, 0);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored when no listener is set. The view id picks the action, and ids other
        // than these four do nothing here.
        if (onActionListener != null) {
            int id = view.getId();
            if (id == R.id.fl_parent) {
                onActionListener.showDetail(mPos, mImpression);
            } else if (id == R.id.civ_owner_avatar) {
                onActionListener.startImpHome(mImpression.getOwner());
            } else if (id == R.id.civ_writer_avatar) {
                onActionListener.startImpHome(mImpression.getWriter());
            } else if (id == R.id.text_share) {
                onActionListener.share(mImpression);
            }
        }
    }
}
