/*
 * Holds and fills one square cell of an impression grid in a RecyclerView: the text, comment and
 * like counts, an optional image and a cover overlay. The constructor binds the views through
 * ButterKnife and forces the parent layout to size by size, and the same size is used as the image
 * load size. bindImpView is called on each bind. It sets the texts and visibilities, and lets the
 * shared RandomCornerBg choose the text styling. It then uses the item view type to pick the cover
 * and the click target. Type 1 opens the detail screen for this impression, and type 2 shows how
 * many more impressions the tag has and opens the tag's list.
 */
package com.renrilin.pyyx.adapters.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brivivan.data.model.FriendImpression;
import com.brivivan.data.model.Impression;
import com.brivivan.data.model.ImpressionTag;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ImpressionListActivity;
import com.renrilin.pyyx.activities.MultiImpressionDetailActivity;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.utils.RandomCornerBg;
import com.renrilin.pyyx.utils.StringMatcher;
import com.renrilin.pyyx.utils.Utils;

@Deprecated
public class HotImpHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.layout_parent)
    RelativeLayout mLayoutParent;

    @InjectView(R.id.view_imp_bg)
    View mViewImpBg;

    @InjectView(R.id.text_imp)
    TextView mTextImp;

    @InjectView(R.id.text_comment_count)
    TextView mTextCommentCount;

    @InjectView(R.id.text_like_count)
    TextView mTextLikeCount;

    @InjectView(R.id.image_imp)
    RoundedImageView mImageImp;

    @InjectView(R.id.view_blurring)
    View mViewBluring;

    @InjectView(R.id.text_overlay)
    TextView mTextOverlay;

    /**
     * Side length from the constructor, used for both the cell's width and height and for the
     * width and height of the image load.
     */
    private int mSize;

    /**
     * Built once per holder and reused on every bind; its isWhiteText result, read after
     * setRandomCornerBg, decides the selected state of the count views.
     */
    private RandomCornerBg mRandomCornerBg;

    public HotImpHolder(View itemView, int size) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        mSize = size;
        // Mutates the existing layout params in place so the cell is square, size on each side.
        mLayoutParent.getLayoutParams().width = size;
        mLayoutParent.getLayoutParams().height = size;

        mRandomCornerBg = new RandomCornerBg(itemView.getContext());
    }

    public void bindImpView(final ImpressionTag tag, final Impression imp, int parentPos, int position) {
        final long tagId = tag.getId();
        boolean hasImage = !TextUtils.isEmpty(imp.getImage());
        mTextImp.setText(imp.getText());
        long commentCount = imp.getCommentCount();
        long likeCount = imp.getLikeCount();
        // A count of zero or less hides its view; a positive count is shown after formatting with
        // Utils.formatHundred.
        if (commentCount > 0) {
            mTextCommentCount.setVisibility(View.VISIBLE);
            mTextCommentCount.setText(Utils.formatHundred(commentCount));
        } else {
            mTextCommentCount.setVisibility(View.GONE);
        }

        if (likeCount > 0) {
            mTextLikeCount.setVisibility(View.VISIBLE);
            mTextLikeCount.setText(Utils.formatHundred(likeCount));
        } else {
            mTextLikeCount.setVisibility(View.GONE);
        }
        // The helper gets the text filtered by StringMatcher, while mTextImp was first given the
        // raw text above; setTextGravity receives both counts.
        mRandomCornerBg.setTextView(mTextImp)
                .setText(StringMatcher.filterSpecialCharacter(imp.getText()))
                .setParentPos(parentPos)
                .setRandomCornerBg(hasImage, position)
                .setTextGravity(commentCount, likeCount);

        // Both branches set the selected state explicitly, so a recycled holder does not keep the
        // state from its previous item.
        if (mRandomCornerBg.isWhiteText()) {
            mTextLikeCount.setSelected(true);
            mTextCommentCount.setSelected(true);
        } else {
            mTextLikeCount.setSelected(false);
            mTextCommentCount.setSelected(false);

        }
        // With an image, the background view shows only when the impression also has text; without
        // an image, the background and the image are both hidden.
        if (hasImage) {
            mImageImp.setVisibility(View.VISIBLE);
            mViewImpBg.setVisibility(TextUtils.isEmpty(imp.getText()) ? View.GONE : View.VISIBLE);
            ImageLoadHelper.bindImageView(mImageImp, PicResizeUtils.getP4Url(imp.getImage()), mSize, mSize);
        } else {
            mViewImpBg.setVisibility(View.GONE);
            mImageImp.setVisibility(View.GONE);
        }

        // 1: single impression item, 2: item showing how many more impressions the tag has
        final int viewType = getItemViewType();
        // A view type other than 1 or 2 leaves the cover and overlay as an earlier bind set them.
        if (viewType == 1) {
            mViewBluring.setBackgroundResource(R.drawable.bg_corner_cover);
            mTextOverlay.setVisibility(View.GONE);
        } else if (viewType == 2) {
            mViewBluring.setBackgroundResource(R.drawable.bg_corner_cover_dark);
            // The overlay counts the impressions not held in the tag's list; for example, a tag
            // with 12 impressions in total and 3 in getImpressions shows 9.
            long moreCount = tag.getImpressionNumber() - tag.getImpressions().size();
            mTextOverlay.setText(String.valueOf(moreCount));
            mTextOverlay.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind; viewType, tagId, tag and imp are final locals, so a
        // click acts on the item from this bind.
        mLayoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewType == 1) {
                    // The detail screen receives the impression id, a FriendImpression holding
                    // only the tag id and the impression's owner, and false.
                    FriendImpression pyFriendImp = new FriendImpression();
                    pyFriendImp.setTagId(tagId);
                    pyFriendImp.setFriend(imp.getOwner());
                    MultiImpressionDetailActivity.start(v.getContext(),
                            imp.getId(),
                            pyFriendImp, false);
                } else if (viewType == 2) {
                    Intent intent = ImpressionListActivity.createIntent(v.getContext(), tag.getId());
                    v.getContext().startActivity(intent);
                }
            }
        });
    }
}
