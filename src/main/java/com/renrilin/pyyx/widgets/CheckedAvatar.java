/*
 * A horizontal block that shows a circular avatar with a user name and a description line inflated
 * from a layout. A checked flag is shown as the avatar's border colour. Avatars can be set from a
 * drawable, a URL loaded through ImageLoadHelper, or an icon-font string resource turned into a
 * drawable. Both constructors run init, which inflates the layout, caches the child views and
 * applies the unchecked state.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.brivivan.common.drawable.IconFontDrawableFactory;

import de.hdodenhof.circleimageview.CircleImageView;

public class CheckedAvatar extends LinearLayout {
    private CircleImageView mImageAvatar;
    private TextView mTextUserName;
    private TextView mTextUserNameDesc;
    /**
     * False until setChecked is called; init applies this default so the border starts
     * transparent.
     */
    private boolean mIsChecked;

    public CheckedAvatar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot true, the returned view is this layout, so the lookups below search
        // its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_checked_avatar, this, true);
        mImageAvatar = (CircleImageView) view.findViewById(R.id.avatar);
        mTextUserName = (TextView) view.findViewById(R.id.text_user_name);
        mTextUserNameDesc = (TextView) view.findViewById(R.id.text_user_name_desc);
        setChecked(mIsChecked);
    }

    public CheckedAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setChecked(boolean isChecked) {
        mIsChecked = isChecked;
        // Only the border colour changes: g3 when checked and transparent when not, so the border
        // width from the layout stays the same.
        if (isChecked) {
            mImageAvatar.setBorderColor(ContextCompat.getColor(getContext(), R.color.g3));
        } else {
            mImageAvatar.setBorderColor(ContextCompat.getColor(getContext(), R.color.transparent));
        }
    }

    public void setUserName(String userName) {
        mTextUserName.setText(userName);
    }

    public void setUserName(@StringRes int resId) {
        mTextUserName.setText(resId);
    }

    public void setUserNameDesc(String desc) {
        mTextUserNameDesc.setText(desc);
    }

    public void setUserNameDesc(@StringRes int resId) {
        mTextUserNameDesc.setText(resId);
    }

    public void setAvatar(Drawable drawable) {
        mImageAvatar.setImageDrawable(drawable);
    }

    /**
     * The URL is loaded into the image view asynchronously by ImageLoadHelper.
     */
    public void setAvatar(String url) {
        ImageLoadHelper.bindImageView(mImageAvatar, url);
    }

    public void setAvatarWithIconRes(@StringRes int resId) {
        Context context = getContext();
        // The string resource holds the icon glyph; the two dimensions and the colour resource
        // style the drawable, which then goes through setAvatar like any other drawable.
        Drawable drawable = IconFontDrawableFactory.createIconFontDrawable(context,
                resId, R.dimen.dp_36, R.color.black_4, R.dimen.dp_64);
        setAvatar(drawable);
    }
}
