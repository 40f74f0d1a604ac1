/*
 * A horizontal row, inflated from layout_person_avatar_name, that shows an avatar for the current
 * user. bindForCurrentPerson chooses between the anonymous identity and the real profile. When
 * checked, it shows the configured anonymous avatar, or a placeholder icon if none is set. When
 * unchecked, it loads the signed-in user's avatar.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.renrilin.common.util.PicResizeUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.AnonymousPerson;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.widget.IconFontTextView;
import com.brivivan.common.drawable.IconFontDrawable;
import com.brivivan.common.drawable.IconFontDrawableFactory;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 内容:头像和昵称
 */
public class PersonAvatarNameLayout extends LinearLayout{

    private CircleImageView mImageAvatar;
    private IconFontTextView mIconRight;


    public PersonAvatarNameLayout(Context context) {
        this(context,null);
    }

    public PersonAvatarNameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Orientation is fixed in code, so the inflated children always lay out side by side.
        setOrientation(LinearLayout.HORIZONTAL);
        init(context);
    }

    private void init(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_person_avatar_name, this, true);
        mImageAvatar = (CircleImageView) inflate.findViewById(R.id.image_avatar);
        mIconRight = (IconFontTextView) inflate.findViewById(R.id.icon_right);
    }

    /**
     * isChecked selects the anonymous identity. Each call replaces whatever image the avatar held
     * before.
     */
    public void bindForCurrentPerson(boolean isChecked){
        if (isChecked) {
            AnonymousPerson anonymousPerson= UserConfigSetting.getAnonymousPerson();
            if(anonymousPerson==null) {
                // Without an anonymous person, a 28dp icon-font glyph in R.color.black_4 stands in
                // for a photo.
                IconFontDrawable iconFontDrawable = IconFontDrawableFactory.createIconFontDrawable(getContext(), R.string.icon_person_hl, R.dimen.dp_28, R.color.black_4, R.dimen.dp_28);
                mImageAvatar.setImageDrawable(iconFontDrawable);
            }else{
                // Avatar URLs pass through PicResizeUtils.getAvatar before loading.
                ImageLoadHelper.bindImageView(mImageAvatar, PicResizeUtils.getAvatar(anonymousPerson.getAvatar()));
            }
        } else {
            // The user is read from UserPreferences on every call, so the avatar follows whoever
            // is currently logged in.
            Person person=UserPreferences.getCurrentUser().getPerson();
            ImageLoadHelper.bindImageView(mImageAvatar, PicResizeUtils.getAvatar(person.getAvatar()));
        }
    }
}
