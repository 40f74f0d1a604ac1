/*
 * Fills a list of square impression tiles in an AbsHListView from the inherited dataList. getView
 * inflates a row once, keeps its ViewHolder as the view's tag and reuses it for recycled rows.
 * loadItemViews then sets the text, counts, background and image for the position. The tile size
 * set by setLayoutWidth and the outer index set by setParentPos are read on every bind. One shared
 * RandomCornerBg styles every row, and its isWhiteText result is read right after it styles the
 * current row.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.models.PyImpression;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.utils.RandomCornerBg;
import com.renrilin.pyyx.utils.StringMatcher;
import com.renrilin.pyyx.utils.Utils;

import it.sephiroth.android.library.widget.AbsHListView;

public class HotTagImpAdapter extends BaseListAdapter<PyImpression> {

    /**
     * Square params built by setLayoutWidth and applied to every tile's root; a width of 200 gives
     * a 200 by 200 tile.
     */
    private AbsHListView.LayoutParams layoutLp;

    private RandomCornerBg randomCornerBg;

    /**
     * Index of the outer row this list belongs to, passed to RandomCornerBg along with the item
     * position.
     */
    private int parentPos;

	public HotTagImpAdapter(Context context) {
		super(context);
        randomCornerBg = new RandomCornerBg(context);
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so a new one is inflated with
		// attachToRoot false and its holder is stored as the tag for reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_tag_imp, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		loadItemViews(pos, holder);
		return convertView;
	}

	private void loadItemViews(int pos, ViewHolder holder) {
        holder.parentRl.setLayoutParams(layoutLp);
        PyImpression imp = dataList.get(pos);
        // A null or empty image URL makes this a text-only tile.
        boolean hasImage = !TextUtils.isEmpty(imp.getImage());
		holder.impTextTv.setText(imp.getText());
        long commentCount = imp.getComment_num();
        long likeCount = imp.getLike_num();

        // A count of zero or less hides its label; visibility is set in both branches because a
        // recycled row may carry the other state.
        if(commentCount > 0) {
            holder.commentCountTv.setVisibility(View.VISIBLE);
            holder.commentCountTv.setText(Utils.formatHundred(commentCount));
        } else {
            holder.commentCountTv.setVisibility(View.GONE);
        }

        if(likeCount > 0) {
            holder.likeCountTv.setVisibility(View.VISIBLE);
            holder.likeCountTv.setText(Utils.formatHundred(likeCount));
        } else {
            holder.likeCountTv.setVisibility(View.GONE);
        }

        // The shared styler is pointed at this row's text view and reconfigured in full, so the
        // previous row's state is overwritten before isWhiteText is read below.
        randomCornerBg.setTextView(holder.impTextTv)
                .setText(StringMatcher.filterSpecialCharacter(imp.getText()))
                .setParentPos(parentPos)
                .setRandomCornerBg(hasImage, pos)
                .setTextGravity(commentCount, likeCount)
                .setShadowLayer(4, 8);

        // The count labels are marked selected exactly when the styler chose white text, and are
        // reset otherwise because the row may be recycled.
        if(randomCornerBg.isWhiteText()) {
            holder.likeCountTv.setSelected(true);
            holder.commentCountTv.setSelected(true);
        } else {
            holder.likeCountTv.setSelected(false);
            holder.commentCountTv.setSelected(false);
        }

        if(hasImage) {
            holder.impImageIv.setVisibility(View.VISIBLE);
            // With an image, the text backing is shown only when there is text to sit on it; the
            // URL goes through PicResizeUtils.getP2Url before loading.
            holder.impTextBg.setVisibility(TextUtils.isEmpty(imp.getText()) ? View.GONE : View.VISIBLE);
            ImageLoader.getInstance().displayImage(PicResizeUtils.getP2Url(imp.getImage()), holder.impImageIv);
        } else {
            holder.impTextBg.setVisibility(View.GONE);
            holder.impImageIv.setVisibility(View.GONE);
        }
	}

    public void setLayoutWidth(int layoutWidth) {
        this.layoutLp = new AbsHListView.LayoutParams(layoutWidth, layoutWidth);
    }

    public void setParentPos(int parentPos) {
        this.parentPos = parentPos;
    }

    public static class ViewHolder {

        @InjectView(R.id.rl_parent)
        RelativeLayout parentRl;
        @InjectView(R.id.imp_text_bg)
        View impTextBg;
		@InjectView(R.id.imp_text_tv)
		TextView impTextTv;
        @InjectView(R.id.tv_comment_count)
		TextView commentCountTv;
        @InjectView(R.id.tv_like_count)
		TextView likeCountTv;
        @InjectView(R.id.imp_image_iv)
		RoundedImageView impImageIv;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
