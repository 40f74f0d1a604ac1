/*
 * Lets the user choose between posting under their real profile or anonymously, using two inflated
 * CheckedAvatar views filled from the current person and the configured anonymous person. Clicking
 * an avatar calls setAnonymous and then tells the anonymous listener. setAnonymous stores the
 * choice, checks that avatar, unchecks the other and rebinds a weakly held PersonAvatarNameLayout.
 * Once linked through setupWithAvatarNameLayout, clicking that layout hides this switcher if it is
 * visible, or only notifies the visibility listener if it is gone.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.model.AnonymousPerson;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.utils.UserConfigSetting;
import com.renrilin.pyyx.user.UserPreferences;

import java.lang.ref.WeakReference;

public class PersonIdentifySwitcher extends LinearLayout {

    private CheckedAvatar mAvatarUser;
    private CheckedAvatar mAvatarAnonymous;
    private VisibilityChangedListener mVisibilityChangedListener;
    private AnonymousChangedListener mAnonymousChangedListener;
    private boolean mAnonymous;
    /**
     * Weak so the switcher does not keep the linked layout alive; it is checked for a cleared
     * reference before use.
     */
    private WeakReference<PersonAvatarNameLayout> mAvatarNameLayoutRef;


    public interface VisibilityChangedListener {
        void onVisibilityChanged(int visibility);
    }

    public interface AnonymousChangedListener {
        void onAnonymousChanged(boolean anonymous);
    }

    public PersonIdentifySwitcher(Context context) {
        this(context, null);
    }

    public PersonIdentifySwitcher(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        // attachToRoot is true, so the returned view is this layout and the lookups below search
        // its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_person_identify_switcher, this, true);

        mAvatarUser = (CheckedAvatar) view.findViewById(R.id.avatar_user);
        mAvatarAnonymous = (CheckedAvatar) view.findViewById(R.id.avatar_anonymous);

        // Skipped in the layout editor preview, so the preview does not read user data.
        if (!isInEditMode()) {
            setupCheckedAvatar();
        }

    }

    public void setupWithAvatarNameLayout(PersonAvatarNameLayout avatarNameLayout) {
        // A null layout is still wrapped; setAnonymous then simply skips the rebinding.
        mAvatarNameLayoutRef = new WeakReference<>(avatarNameLayout);
        if (avatarNameLayout != null) {
            avatarNameLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Visible: notify GONE first, then hide. Gone: only notify VISIBLE, leaving it
                    // to the listener to show the switcher again. INVISIBLE matches neither
                    // branch.
                    if (getVisibility() == VISIBLE) {
                        if (mVisibilityChangedListener != null) {
                            mVisibilityChangedListener.onVisibilityChanged(GONE);
                        }
                        setVisibility(GONE);
                    } else if (getVisibility() == GONE) {
                        if (mVisibilityChangedListener != null) {
                            mVisibilityChangedListener.onVisibilityChanged(VISIBLE);
                        }
                    }
                }
            });
        }
    }

    private void setupCheckedAvatar() {
        // Precondition: a current person must exist, since its avatar and name are read directly.
        Person currentPerson = UserPreferences.currentPerson();

        mAvatarUser.setAvatar(PicResizeUtils.getP4Url(currentPerson.getAvatar()));
        mAvatarUser.setUserName(currentPerson.getName());
        mAvatarUser.setUserNameDesc(R.string.text_real_name);

        mAvatarUser.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setAnonymous(false);
                if (mAnonymousChangedListener != null) {
                    mAnonymousChangedListener.onAnonymousChanged(false);
                }
            }
        });

        // 匿名账号
        AnonymousPerson anonymousPerson = UserConfigSetting.getAnonymousPerson();
        // With no configured anonymous person, fall back to an icon and the generic anonymous
        // label.
        if (anonymousPerson == null) {
            mAvatarAnonymous.setAvatarWithIconRes(R.string.icon_person_hl);
            mAvatarAnonymous.setUserName(R.string.text_anonymous);
        } else {
            mAvatarAnonymous.setAvatar(PicResizeUtils.getP4Url(anonymousPerson.getAvatar()));
            mAvatarAnonymous.setUserName(anonymousPerson.getName());
        }

        mAvatarAnonymous.setUserNameDesc(R.string.text_anonymous);

        mAvatarAnonymous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setAnonymous(true);

                if (mAnonymousChangedListener != null) {
                    mAnonymousChangedListener.onAnonymousChanged(true);
                }
            }
        });
    }

    public void setAnonymous(boolean anonymous) {
        // Does not call the anonymous listener; only the avatar clicks do, after calling this
        // method.
        mAnonymous = anonymous;
        mAvatarAnonymous.setChecked(anonymous);
        mAvatarUser.setChecked(!anonymous);

        if (mAvatarNameLayoutRef != null && mAvatarNameLayoutRef.get() != null) {
            mAvatarNameLayoutRef.get().bindForCurrentPerson(anonymous);
        }
    }

    public void setVisibilityChangedListener(VisibilityChangedListener visibilityChangedListener) {
        mVisibilityChangedListener = visibilityChangedListener;
    }

    public void setAnonymousChangedListener(AnonymousChangedListener anonymousChangedListener) {
        mAnonymousChangedListener = anonymousChangedListener;
    }

    /**
     * False until setAnonymous runs, whether from code or a click.
     */
    public boolean isAnonymous() {
        return mAnonymous;
    }

}
