/*
 * Binds an Impression into a card: the display widget renders the impression itself, and the
 * holder fills in the owner's avatar and name, the tag label, the writer line and the time. Both
 * constructors lead to init, which looks up the views, hands the listener to the widget and puts
 * an icon before the tag name. Each bind installs click listeners that capture that bind's data.
 * The writer line and the owner avatar open a person's home, the card opens the detail, and the
 * tag opens the owner's impression list for that tag.
 */
package com.renrilin.pyyx.adapters.holder;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrilin.common.util.PicResizeUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ImpressionPageActivity;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.helper.StatisticsHelper;
import com.renrilin.pyyx.user.statistics.StatisticsConstant;
import com.renrilin.pyyx.widgets.ImpressionDisplayWidget;
import com.renrilin.util.DateTimeUtils;
import com.renrilin.widget.RecyclerViewHolder;
import com.brivivan.common.drawable.IconFontDrawable;
import com.brivivan.common.drawable.IconFontDrawableFactory;

import de.hdodenhof.circleimageview.CircleImageView;

public class ImpressionHolder extends RecyclerViewHolder<Impression> {
    private ImpressionDisplayWidget mDisplayWidget;
    private ImageView mImageAvatar;
    private TextView mTextTagName;
    private TextView mTextPersonName;
    private TextView mTextTime;
    private CircleImageView mImageWriterAvatar;
    private TextView mTextWriterName;
    private LinearLayout mLayoutWriter;
    private View mLayoutTagsAndWriter;
    private ImpressionDisplayWidget.ImpressionListener mImpressionListener;

    public ImpressionHolder(ViewGroup parent, ImpressionDisplayWidget.ImpressionListener impressionListener) {
        super(parent, R.layout.item_impression_content);
        init(impressionListener);
    }

    public ImpressionHolder(View itemView, ImpressionDisplayWidget.ImpressionListener impressionListener) {
        super(itemView);
        init(impressionListener);
    }

    private void init(ImpressionDisplayWidget.ImpressionListener impressionListener) {
        mImpressionListener = impressionListener;
        mDisplayWidget = (ImpressionDisplayWidget) findViewById(R.id.widget_impression);
        mDisplayWidget.setImpressionListener(impressionListener);
        mImageAvatar = (ImageView) findViewById(R.id.image_avatar);
        mTextTagName = (TextView) findViewById(R.id.text_tag_name);
        mTextWriterName = (TextView) findViewById(R.id.text_write_name);
        mLayoutWriter = (LinearLayout) findViewById(R.id.layout_writer);
        mImageWriterAvatar = (CircleImageView) findViewById(R.id.image_writer_avatar);
        mTextPersonName = (TextView) findViewById(R.id.text_person_name);
        mTextTime = (TextView) findViewById(R.id.text_time);
        mLayoutTagsAndWriter = findViewById(R.id.layoutTagsWriter);
        // The tag icon does not depend on the bound data, so it is built once here rather than on
        // every bind.
        IconFontDrawable iconLabel = IconFontDrawableFactory.createIconFontDrawable(mTextTagName.getContext(),
                R.string.icon_label_hl, R.dimen.dp_12, R.color.white_1, R.dimen.dp_12);
        mTextTagName.setCompoundDrawablesWithIntrinsicBounds(iconLabel, null, null, null);
    }

    @Override
    public void onBind(@Nullable Impression data) {
        mDisplayWidget.bindImpression(data);
        mTextTime.setText(DateTimeUtils.formatTime(data.getCreatedAt()));

        String avatar = PicResizeUtils.getAvatar(data.getOwner().getAvatar());
        ImageLoadHelper.bindImageView(mImageAvatar, avatar, R.drawable.default_user_avatar);
        mTextPersonName.setText(data.getOwner().getName());
        mTextTagName.setText(data.getTagName());

        String avatarWriter = PicResizeUtils.getAvatar(data.getWriter().getAvatar());
        ImageLoadHelper.bindImageView(mImageWriterAvatar, avatarWriter, R.drawable.default_user_avatar);
        SpannableStringBuilder label = new SpannableStringBuilder();
        // The writer line reads the Chinese word for "from" followed by the writer's name.
        label.append("来自").append(data.getWriter().getName());
        mTextWriterName.setText(label);

        // Listeners are replaced on every bind so that a recycled holder acts on the impression it
        // now shows.
        mLayoutWriter.setOnClickListener(v -> {
            if (mImpressionListener != null) {
                mImpressionListener.showPersonHome(data.getWriter());
            }
        });

        itemView.setOnClickListener(v -> {
            if (mImpressionListener != null) {
                // The statistics event is recorded only when a listener exists, just before the
                // detail is shown.
                StatisticsHelper.umengTrackWithUserId(StatisticsConstant.UmengEvent.TOUTIAO_YINXIANGAREA);
                mImpressionListener.showImpressionDetail(data);
            }
        });

        mImageAvatar.setOnClickListener(v -> {
            if (mImpressionListener != null) {
                StatisticsHelper.umengTrackWithUserId(StatisticsConstant.UmengEvent.TOUTIAO_YINXIANGPORTRAIT);
                mImpressionListener.showPersonHome(data.getOwner());
            }
        });

        // Unlike the other handlers, the tag tap needs no listener: it records an event and starts
        // the impression list for this tag and owner itself.
        mTextTagName.setOnClickListener(v -> {
            StatisticsHelper.umengTrackWithUserId(StatisticsConstant.UmengEvent.TOUTIAO_YINXIANGLABEL);
            Intent intent = ImpressionPageActivity.createPersonImpressionListIntent(v.getContext(), data.getTag(), data.getOwner());
            v.getContext().startActivity(intent);
        });

    }


    /**
     * Hides the tags-and-writer row; onBind never resets this visibility, so the mode persists
     * across binds.
     */
    public void setDetailMode() {
        mLayoutTagsAndWriter.setVisibility(View.GONE);
    }

    /**
     * Share mode also hides the time, removes the background and switches the widget to its share
     * layout; onBind does not undo any of this.
     */
    public void setShareMode() {
        mLayoutTagsAndWriter.setVisibility(View.GONE);
        mTextTime.setVisibility(View.GONE);
        mDisplayWidget.setShareMode();
        itemView.setBackground(null);
    }
}
