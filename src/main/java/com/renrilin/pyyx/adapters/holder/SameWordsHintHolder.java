/*
 * Fills a hint view that pairs the current user's avatar with a friend's avatar and a hint text.
 * The user's avatar is loaded once in the constructor, while the friend avatar and the hint are
 * set by separate calls that can be repeated.
 */
package com.renrilin.pyyx.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrilin.common.util.PicResizeUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.UserPreferences;

public class SameWordsHintHolder {
    private ImageView mFriendAvatar;
    private TextView mTextHint;


    public SameWordsHintHolder(View view) {
        mFriendAvatar = (ImageView) view.findViewById(R.id.image_friend_avatar);
        mTextHint = (TextView) view.findViewById(R.id.text_hint);
        ImageView myAvatarImage = (ImageView) view.findViewById(R.id.my_avatar);
        // The current person's avatar is loaded only here; neither bind method touches it again.
        String url = PicResizeUtils.getAvatar(UserPreferences.currentPerson().getAvatar());
        ImageLoadHelper.bindImageView(myAvatarImage, url, R.drawable.default_user_avatar);
    }

    public void bindFriendAvatar(String url){
        ImageLoadHelper.bindImageView(mFriendAvatar, PicResizeUtils.getAvatar(url), R.drawable.default_user_avatar);
    }

    public void bindHint(String hint){
        mTextHint.setText(hint);
    }
}
