/*
 * Shows preview tiles for one Tag in a RecyclerView: the impressions parsed from the tag's JSON
 * string come first, then an optional "want see" tile and an optional publish tile. setData clears
 * the adapter and rebuilds every row. The flag setters therefore only take effect on the next
 * setData call, or on the next bind for flags the holders read directly. The three inner holders
 * share the adapter's mTag, mImpressions, mMaxCount and flags, and send clicks to
 * ImpressionPreviewListener.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.brivivan.common.recyclerview.RecyclerAdapter;
import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.common.view.IconFontTextView;
import com.brivivan.data.model.ImpressionTag;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.dao.Impression;
import com.renrilin.pyyx.greendao.Tag;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.utils.GlobalSetting;
import com.renrilin.pyyx.utils.JSONUtils;
import com.renrilin.pyyx.utils.PicResizeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ImpressionPreviewAdapter extends RecyclerAdapter {

	private static final int VIEW_TYPE_IMP_ITEM = 0;
	private static final int VIEW_TYPE_ADD_IMP = 1;
	private static final int VIEW_TYPE_WANT_SEE = 2;
	private Tag mTag;
	/**
	 * When there are more impressions than can be shown, the tile at position mMaxCount - 1
	 * becomes a "show more" overlay.
	 */
	private int mMaxCount = 8;
	private boolean mShowPublishImpItem = false;
	private boolean mShowWantSeeItem = false;
	/**
	 * Boxed because setData adds it as the data item of the publish row, which
	 * ImpressionPublishHolder receives as onBind(Boolean); its value is fixed when setData runs.
	 */
	private Boolean mIsEnableAnimation = true;
	private boolean mShowOverlayText = true;
	private List<Impression> mImpressions;
	private boolean mIsHotImpressions = false;
	private boolean mIsMe;

	@Override
	public RecyclerViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view;
		// Stays null for any view type other than the three constants.
		RecyclerViewHolder holder = null;
		if (viewType == VIEW_TYPE_IMP_ITEM) {
			view = inflater.inflate(R.layout.item_imp_preview, parent, false);
			// The listener is captured here, so setListener must be called before impression
			// holders are created; the publish and want-see holders read the adapter field at
			// click time instead.
			holder = new ImpressionPreviewHolder(view, mListener);
		} else if (viewType == VIEW_TYPE_ADD_IMP) {
			view = inflater.inflate(R.layout.item_imp_preview_extra, parent, false);
			holder = new ImpressionPublishHolder(view);
		} else if (viewType == VIEW_TYPE_WANT_SEE) {
			view = inflater.inflate(R.layout.item_imp_preview_extra, parent, false);
			holder = new TagWantSeeHolder(view);
		}
		return holder;
	}

	public void setEnableAnimation(boolean isEnableAnimation) {
		mIsEnableAnimation = isEnableAnimation;
	}

	public void showOverlayText(boolean show) {
		this.mShowOverlayText = show;
	}

	public void setMaxCount(int maxCount) {
		this.mMaxCount = maxCount;
	}

	public void isHotImpressions(boolean isHotImp) {
		mIsHotImpressions = isHotImp;
	}

	public void setIsMe(boolean isMe) {
		mIsMe = isMe;
	}

	public interface ImpressionPreviewListener {
		void onImpClick(Tag tag, Impression impression);

		void onImpLongClick(Impression impression);

		void onShowMoreClick(Tag tag);

		void onPublishImpClick(Tag tag);

		void onWantSeeClick(Tag tag);
	}

	/**
	 * A listener whose callbacks all do nothing, for screens that need no click handling.
	 */
	public static class EmptyImpressionListener implements ImpressionPreviewListener {

		@Override
		public void onImpClick(Tag tag, Impression impression) {

		}

		@Override
		public void onImpLongClick(Impression impression) {

		}

		@Override
		public void onShowMoreClick(Tag tag) {

		}

		@Override
		public void onPublishImpClick(Tag tag) {

		}

		@Override
		public void onWantSeeClick(Tag tag) {

		}
	}

	private ImpressionPreviewListener mListener;

	public void setListener(ImpressionPreviewListener listener) {
		this.mListener = listener;
	}

	/**
	 * A null tag is ignored and the existing rows stay. Rows are added in a fixed order:
	 * impressions, then want-see, then publish, so the extra tiles always follow the impressions.
	 */
	public void setData(Tag tag) {
		if (tag != null) {
			clear();
			this.mTag = tag;
			mImpressions = loadImpressions(tag);
			addDataList(mImpressions, VIEW_TYPE_IMP_ITEM);
			if (mShowWantSeeItem) {
				// Placeholder item; TagWantSeeHolder does not read its data.
				Object obj = new Object();
				addData(obj, VIEW_TYPE_WANT_SEE);
			}
			if (mShowPublishImpItem) {
				addData(mIsEnableAnimation, VIEW_TYPE_ADD_IMP);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * A Gson TypeToken is used because the generic List<Impression> type cannot be written as a
	 * class literal under erasure.
	 */
	private List<Impression> loadImpressions(Tag tag) {
		List<Impression> impressions;
		if (tag == null) {
			impressions = new ArrayList<>();
		} else {
			String strImpressions = tag.getImpressions();
			Type type = new TypeToken<List<Impression>>() {
			}.getType();
			impressions = (List<Impression>) JSONUtils.parseJSONObject(strImpressions, type);
		}
		return impressions;
	}

	public void setShowPublishImpItem(boolean isShowAddBtn) {
		this.mShowPublishImpItem = isShowAddBtn;
	}

	public void setShowWantSeeItem(boolean show) {
		mShowWantSeeItem = show;
	}

	/**
	 * Binds one impression as an image tile or a coloured text tile, and may turn the last visible
	 * slot into a "show more" overlay.
	 */
	private class ImpressionPreviewHolder extends RecyclerViewHolder<Impression> {

		private Impression mImpression;
		private View mViewBlurring;
		private TextView mTextOverlay;
		private int[] mColors;
		private RelativeLayout mLayoutImpPreview;
		private Context mContext;
		private ImpressionPreviewListener mListener;
		private ImageView mImageImp;
		private TextView mTextImpName;
		private TextView mTextImpNameSmall;

		public ImpressionPreviewHolder(View itemView, ImpressionPreviewListener listener) {
			super(itemView);
			mContext = itemView.getContext();
			mListener = listener;
			mColors = mContext.getResources().getIntArray(R.array.imp_home_color_palette);
			mLayoutImpPreview = (RelativeLayout) findViewById(R.id.layout_imp_preview);
			mImageImp = (ImageView) findViewById(R.id.image_imp);
			mTextImpName = (TextView) findViewById(R.id.text_imp_name);
			mViewBlurring = findViewById(R.id.view_blurring);
			mTextOverlay = (TextView) findViewById(R.id.text_overlay);
			mTextImpNameSmall = (TextView) findViewById(R.id.text_imp_name_small);
		}

		@Override
		public void onBind(final Impression impression) {
			this.mImpression = impression;
			// The adapter position is needed to decide whether this is the overflow slot
			// (mMaxCount - 1).
			final int position = getAdapterPosition();
			// Only source types 11, 13 and 1 use the image layout with an optional small caption;
			// any other value, including null, uses the large text layout.
			if (impression.getSourceType() != null
					&&(impression.getSourceType() == 11 || impression.getSourceType() == 13 || impression.getSourceType() == 1)) {
				String imgUrl = PicResizeUtils.getP4Url(impression.getSourceUrl());
				mImageImp.setVisibility(View.VISIBLE);
				mTextImpName.setVisibility(View.GONE);
				if (!StringUtils.isEmpty(impression.getText())) {
					mTextImpNameSmall.setVisibility(View.VISIBLE);
					mTextImpNameSmall.setText(impression.getText());
				} else {
					mTextImpNameSmall.setVisibility(View.GONE);
				}
				mLayoutImpPreview.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black_6));
				// The image is requested as a 100dp square.
				int size = DisplayHelper.dp2px(100);
				ImageLoadHelper.bindImageView(mImageImp, imgUrl, size, size);
				mViewBlurring.setBackgroundResource(R.drawable.bg_imp_preview);
			} else {
				mImageImp.setVisibility(View.GONE);
				mTextImpNameSmall.setVisibility(View.GONE);
				mTextImpName.setVisibility(View.VISIBLE);
				mTextImpName.setText(impression.getText());
				// The font size comes from the trimmed length; "hello" has 5 characters, giving
				// 25dip.
				int textSize = adjustSizeByLength(impression.getText().trim().length());
				mTextImpName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
				mLayoutImpPreview.setBackgroundColor(getTextBgColor());
				mViewBlurring.setBackgroundResource(R.drawable.bg_imp_preview);
			}
			// Both listeners are set again on every bind because holders are recycled; the
			// overflow branch below may replace them.
			mViewBlurring.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.onImpClick(mTag, impression);
				}
			});
			mViewBlurring.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					mListener.onImpLongClick(mImpression);
					return true;
				}
			});
			// Example: mMaxCount 8 and impCount 12 (not hot), so position 7 shows the overlay with
			// "4" and a click opens more. When mShowOverlayText is false the overlay is made
			// visible, but its text is not set here.
			if (hasMore() && position == mMaxCount - 1) {
				mTextOverlay.setVisibility(View.VISIBLE);
				if (mShowOverlayText) {
					mTextOverlay.setText(String.valueOf(mTag.getImpCount() - mMaxCount));
				}
				mViewBlurring.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mListener.onShowMoreClick(mTag);
					}
				});
				// The long-click is removed so that the overflow tile only acts as "show more".
				mViewBlurring.setOnLongClickListener(null);
				mViewBlurring.setBackgroundResource(R.drawable.drawable_imp_preview_overlay_bg);
			} else {
				mTextOverlay.setVisibility(View.GONE);
			}
		}

		/**
		 * Hot lists compare the loaded list size, where 8 items with a max of 8 counts as more.
		 * Other lists compare the tag's total impCount, which must be strictly greater than
		 * mMaxCount.
		 */
		private boolean hasMore() {
			boolean hasMore;
			if (mIsHotImpressions) {
				hasMore = mImpressions.size() >= mMaxCount;
			} else {
				hasMore = mTag.getImpCount() > mMaxCount;
			}
			return hasMore;
		}

		/**
		 * Branch order matters: length 4 is matched before the 3–6 range, so 4 gets 28 while 3, 5
		 * and 6 get 25. Example: 10 characters gives 18. Length 0 and anything over 20 fall
		 * through to 12.
		 */
		private int adjustSizeByLength(int length) {
			int size = 20;
			if (length == 1) {
				size = 40;
			} else if (length == 2) {
				size = 35;
			} else if (length == 4) {
				size = 28;
			} else if (length >= 3 && length <= 6) {
				size = 25;
			} else if (length >= 7 && length <= 9) {
				size = 20;
			} else if (length >= 10 && length <= 12) {
				size = 18;
			} else if (length >= 13 && length <= 15) {
				size = 16;
			} else if (length >= 16 && length <= 20) {
				size = 14;
			} else {
				size = 12;
			}
			return size;
		}

		/**
		 * The palette index is the impression id modulo the palette size, so a given impression
		 * always gets the same colour; id 10 with 6 colours gives index 4.
		 */
		private int getTextBgColor() {
			Long value = mImpression.getId();
			int index = (int) (value % mColors.length);
			return mColors[index];
		}
	}

	/**
	 * Publish tile. On the user's own tag it can show the want-see count and pulse until the home
	 * button has been clicked; otherwise it is drawn grey and static.
	 */
	private class ImpressionPublishHolder extends RecyclerViewHolder<Boolean> implements View.OnClickListener {
		private IconFontTextView mTextIcon;
		private TextView mTextContent;
		private Context mContext;
		private Animation mAlphaAnimation;
		private TextView mTextNum;

		public ImpressionPublishHolder(View itemView) {
			super(itemView);
			mTextIcon = (IconFontTextView) itemView.findViewById(R.id.text_icon);
			mTextContent = (TextView) itemView.findViewById(R.id.text_content);
			mTextNum = (TextView) itemView.findViewById(R.id.text_num);
			mContext = itemView.getContext();
			mAlphaAnimation = AnimationUtils.loadAnimation(mContext, R.anim.imp_home_alpha_anim);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			mListener.onPublishImpClick(mTag);
		}

		@Override
		public void onBind(Boolean isEnableAnimation) {
			// On the user's own tag, when ImpressionTag.isSomeoneWantSee accepts the count, the
			// count and the invite text are shown and the count pulses. Otherwise the plain
			// publish text is shown.
			if (mIsMe && ImpressionTag.isSomeoneWantSee(mTag.getWantSeeNum())) {
				mTextNum.setVisibility(View.VISIBLE);
				mTextNum.setText(mContext.getString(R.string.want_see_person_num, mTag.getWantSeeNum()));
				mTextContent.setText(R.string.invite_publish);
				mTextNum.startAnimation(mAlphaAnimation);
			} else {
				mTextNum.setVisibility(View.GONE);
				mTextContent.setText(R.string.publish_impression);
				mTextNum.clearAnimation();
			}
			// The alpha pulse runs on the icon and text only for the owner, and only while
			// GlobalSetting reports the button as not yet clicked.
			boolean animationIsClicked = GlobalSetting.isImpHomeBtnClicked(mContext);
			if (!animationIsClicked && mIsMe) {
				mTextContent.startAnimation(mAlphaAnimation);
				mTextIcon.startAnimation(mAlphaAnimation);
				// When animation is disabled, the animations just started are cleared at once, so
				// the tile stays in its unclicked colours without pulsing.
				if (!isEnableAnimation) {
					clearAnimation();
				}
			} else {
				clearAnimation();
				mTextIcon.setTextColor(ContextCompat.getColor(mContext, R.color.grey_3));
				mTextContent.setTextColor(ContextCompat.getColor(mContext, R.color.grey_3));
				mTextNum.setTextColor(ContextCompat.getColor(mContext, R.color.grey_3));
			}
		}

		/**
		 * Also clears mTextNum, which stops the count pulse started earlier in onBind.
		 */
		private void clearAnimation() {
			mTextIcon.clearAnimation();
			mTextContent.clearAnimation();
			mTextNum.clearAnimation();
		}
	}

	/**
	 * Want-see tile: grey invite text with a heart icon, and a click passes the current tag to
	 * onWantSeeClick.
	 */
	private class TagWantSeeHolder extends RecyclerViewHolder implements View.OnClickListener {

		private IconFontTextView mTextIcon;
		private TextView mTextContent;
		private Context mContext;

		public TagWantSeeHolder(View itemView) {
			super(itemView);
			mTextIcon = (IconFontTextView) itemView.findViewById(R.id.text_icon);
			mTextContent = (TextView) itemView.findViewById(R.id.text_content);
			mContext = itemView.getContext();
			itemView.setOnClickListener(this);
		}

		@Override
		public void onBind(Object data) {
			mTextContent.setText(R.string.invite_publish);
			mTextIcon.setText(R.string.icon_love);
			mTextContent.setTextColor(ContextCompat.getColor(mContext, R.color.grey_3));
			mTextIcon.setTextColor(ContextCompat.getColor(mContext, R.color.grey_3));
		}

		@Override
		public void onClick(View v) {
			mListener.onWantSeeClick(mTag);
		}
	}

}
