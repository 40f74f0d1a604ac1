/*
 * Fills the header of the impression publish screen: the owner's name and avatar, an optional
 * writer row, and a clickable tag label. The constructor injects the views from the activity and
 * attaches the caller's tag click listener. The bind methods then write text and images, and
 * bindTag also records, through the tag view's selected flag, whether a tag is chosen.
 * isTagSelected reads that flag back.
 */
package com.renrilin.pyyx.activities.helper;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brivivan.common.view.IconFontTextView;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ImageLoadHelper;

public class ImpressionPublishHeaderHelper {
    Activity mActivity;
    @InjectView(R.id.image_owner_avatar)
    RoundedImageView mImageOwnerAvatar;
    @InjectView(R.id.text_owner_name)
    TextView mTextOwnerName;
    @InjectView(R.id.text_tag)
    IconFontTextView mTextTag;
    @InjectView(R.id.image_writer_avatar)
    ImageView mImageWriterAvatar;
    @InjectView(R.id.layout_writer)
    RelativeLayout mLayoutWriter;
    @InjectView(R.id.text_writer_name)
    TextView mTextWriterName;

    /**
     * ButterKnife.inject must run first, because mTextTag is null until it does. The activity's
     * content view must already contain all six ids.
     */
    public ImpressionPublishHeaderHelper(Activity activity, View.OnClickListener onTagClick) {
        ButterKnife.inject(this, activity);
        mActivity = activity;
        mTextTag.setOnClickListener(onTagClick);
    }

    public void bindOwner(String name, String avatar) {
        mTextOwnerName.setText(name);
        ImageLoadHelper.bindImageView(mImageOwnerAvatar, avatar, 0);
    }

    public void bindWriter(String name, String avatar) {
        mTextWriterName.setText(name);
        ImageLoadHelper.bindImageView(mImageWriterAvatar, avatar, 0);
    }

    /**
     * Resource variant of bindWriter: passes a null URL and the drawable id to ImageLoadHelper in
     * place of the remote avatar.
     */
    public void bindWriter(@StringRes int nameRes, @DrawableRes int avatarRes) {
        mTextWriterName.setText(nameRes);
        ImageLoadHelper.bindImageView(mImageWriterAvatar, null, avatarRes);
    }

    public void bindTag(String tagName) {
        updateTagText(tagName);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden writer row takes no space in the layout.
     */
    public void setWriterLayoutVisibility(boolean visible) {
        mLayoutWriter.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The selected flag doubles as state. It is false when StringUtils.isEmpty reports subject
     * empty, and the label then falls back to the default search text. A non-empty subject sets it
     * true and is cut to its first 8 characters plus an ellipsis, so "ABCDEFGHIJ" (10 chars) shows
     * as "ABCDEFGH...", while an 8-character subject is kept whole.
     */
    private void updateTagText(String subject) {
        if (StringUtils.isEmpty(subject)) {
            mTextTag.setSelected(false);
            String defaultText = mActivity.getString(R.string.activity_tag_search);
            mTextTag.setText(mActivity.getString(R.string.label_choose_tag, defaultText));
        } else {
            mTextTag.setSelected(true);
            String text = subject;
            if (subject.length() > 8) {
                text = subject.substring(0, 8);
                text += "...";
            }
            mTextTag.setText(mActivity.getString(R.string.label_choose_tag, text));
        }
    }

    /**
     * Reflects the last bindTag call: true only if it was given a non-empty tag.
     */
    public boolean isTagSelected() {
        return mTextTag.isSelected();
    }
}
