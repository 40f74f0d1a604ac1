/*
 * Drives the compose toolbar of an activity: an emoji panel, photo buttons, movie and book
 * pickers, a public-info check and an anonymous checkbox. Callers configure it through Builder,
 * whose build() passes each optional listener to the constructor. Each section is shown and wired
 * only when its listener is non-null; otherwise its controls are set GONE. The emoji button's
 * selected flag records whether the panel is open; toggling it hides the soft keyboard, shows the
 * container after a delay and reports each visibility change to the emoji listener.
 */
package com.renrilin.pyyx.activities.helper;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivivan.common.view.IconFontTextView;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.BaseActivity;
import com.renrilin.pyyx.utils.Utils;

import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

public class ImpressionToolbarHelper implements EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener {

    @InjectView(R.id.button_emoji)
    IconFontTextView mButtonEmoji;
    @InjectView(R.id.emoji_container)
    FrameLayout mEmojiContainer;
    @InjectView(R.id.button_take_photo)
    IconFontTextView mButtonTakePhoto;
    @InjectView(R.id.button_pick_photo)
    IconFontTextView mButtonPickPhoto;
    @InjectView(R.id.button_pick_movie)
    IconFontTextView mButtonPickMovie;
    @InjectView(R.id.button_pick_book)
    IconFontTextView mButtonPickBook;
    @InjectView(R.id.checkbox_anonymous)
    CheckBox mCheckBoxAnonymous;
    @InjectView(R.id.check_public_info)
    public CheckedTextView mCheckPublicInfo;

    /**
     * Set only when an emoji visibility listener was supplied, so it stays null without emoji
     * support.
     */
    private EditText mEditText;
    private EmojiVisibilityChangedListener mEmojiVisibilityChangedListener;

    /**
     * Private, so instances come only from Builder.build(). The views are injected from the
     * activity first, since every section below uses them.
     */
    private ImpressionToolbarHelper(BaseActivity activity,
                                    final ToolbarPhotoListener toolbarPhotoListener,
                                    final ToolbarSubjectListener toolbarSubjectListener,
                                    final ToolbarAnonymousListener anonymousListener,
                                    final ToolbarPublicInfoListener publicInfoListener,
                                    EditText editText, EmojiVisibilityChangedListener emojiVisibilityChangedListener) {
        ButterKnife.inject(this, activity);
        // emoji
        boolean emojiVisible = emojiVisibilityChangedListener != null;
        mEmojiVisibilityChangedListener = emojiVisibilityChangedListener;
        if (emojiVisible) {
            mEditText = editText;
            mButtonEmoji.setVisibility(View.VISIBLE);
            mButtonEmoji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleButtonEmoji();
                }
            });
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Places an EmojiconsFragment into the container. commitAllowingStateLoss lets the
            // transaction commit even after the activity has saved its state.
            fragmentManager.beginTransaction().add(R.id.emoji_container, EmojiconsFragment.newInstance(false)).commitAllowingStateLoss();
        } else {
            mButtonEmoji.setVisibility(View.GONE);
        }
        // photo
        if (toolbarPhotoListener != null) {
            mButtonTakePhoto.setVisibility(View.VISIBLE);
            mButtonPickPhoto.setVisibility(View.VISIBLE);
            mButtonTakePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toolbarPhotoListener.takePhoto();
                }
            });
            mButtonPickPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toolbarPhotoListener.pickPhoto();
                }
            });
        } else {
            mButtonTakePhoto.setVisibility(View.GONE);
            mButtonPickPhoto.setVisibility(View.GONE);
        }
        // subject
        if (toolbarSubjectListener != null) {
            mButtonPickMovie.setVisibility(View.VISIBLE);
            mButtonPickBook.setVisibility(View.VISIBLE);
            mButtonPickMovie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toolbarSubjectListener.pickMovie();
                }
            });
            mButtonPickBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toolbarSubjectListener.pickBook();
                }
            });
        } else {
            mButtonPickMovie.setVisibility(View.GONE);
            mButtonPickBook.setVisibility(View.GONE);
        }
        // public info
        if (publicInfoListener != null) {
            mCheckPublicInfo.setVisibility(View.VISIBLE);
            mCheckPublicInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CheckedTextView does not toggle itself on click, so the state is flipped
                    // here before the listener receives the new value.
                    mCheckPublicInfo.setChecked(!mCheckPublicInfo.isChecked());
                    publicInfoListener.onPublicInfo(mCheckPublicInfo, mCheckPublicInfo.isChecked());
                }
            });
        } else {
            mCheckPublicInfo.setVisibility(View.GONE);
        }
        // anonymous
        if (anonymousListener != null) {
            mCheckBoxAnonymous.setVisibility(View.VISIBLE);
            // Fires on every checked change, including those made through setAnonymous.
            mCheckBoxAnonymous.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    anonymousListener.onAnonymousChanged(isChecked);
                }
            });
        } else {
            mCheckBoxAnonymous.setVisibility(View.GONE);
        }
    }

    /**
     * CompoundButton calls the anonymous listener only when this actually changes the state.
     */
    public void setAnonymous(boolean anonymous) {
        mCheckBoxAnonymous.setChecked(anonymous);
    }

    private void toggleButtonEmoji() {
        selectButtonEmoji(!isEmojiSelected());
    }

    /**
     * Selecting hides the keyboard at once and shows the panel 200 ms later. Deselecting hides the
     * panel with no delay and leaves the keyboard alone.
     */
    private void selectButtonEmoji(boolean select) {
        mButtonEmoji.setSelected(select);
        if (select) {
            hideSoftInput();
        }
        showEmojiContainer(select, select ? 200 : 0);
    }

    /**
     * A positive delay posts the update to the container's message queue; zero or less applies it
     * synchronously.
     */
    private void showEmojiContainer(final boolean show, long delayMillis) {
        if (delayMillis > 0) {
            mEmojiContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateEmojiContainerVisibility(show);
                }
            }, delayMillis);
        } else {
            updateEmojiContainerVisibility(show);
        }
    }

    /**
     * The listener is told on every call, even when the visibility is already the requested one.
     */
    private void updateEmojiContainerVisibility(boolean show) {
        mEmojiContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        if (mEmojiVisibilityChangedListener != null) {
            mEmojiVisibilityChangedListener.onEmojiVisibilityChanged(show);
        }
    }

    public void showEmoji() {
        selectButtonEmoji(true);
    }

    public void hideEmoji() {
        selectButtonEmoji(false);
    }

    /**
     * Swaps only the listener; whether the emoji button is shown was fixed at construction.
     */
    public void setEmojiVisibilityChangedListener(EmojiVisibilityChangedListener emojiVisibilityChangedListener) {
        mEmojiVisibilityChangedListener = emojiVisibilityChangedListener;
    }

    private boolean isEmojiSelected() {
        return mButtonEmoji.isSelected();
    }

    /**
     * Does nothing when no emoji target was set.
     */
    public void hideSoftInput() {
        if (mEditText != null) {
            Utils.collapseSoftInput(mEditText);
        }
    }

    /**
     * Writes straight into the existing LayoutParams, so the new height applies at the container's
     * next layout pass.
     */
    public void setEmojiContainerHeight(int height) {
        int originHeight = mEmojiContainer.getLayoutParams().height;
        if (originHeight != height) {
            mEmojiContainer.getLayoutParams().height = height;
        }
    }

    /**
     * Deletes from the EditText given to setEmojiTarget.
     */
    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(mEditText);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Inserts the emoji into the same EditText.
        EmojiconsFragment.input(mEditText, emojicon);
    }

    public interface ToolbarPhotoListener {
        void takePhoto();

        void pickPhoto();
    }

    public interface ToolbarSubjectListener {
        void pickMovie();

        void pickBook();
    }

    public interface ToolbarAnonymousListener {
        void onAnonymousChanged(boolean isAnonymous);
    }

    public interface ToolbarPublicInfoListener {
        public void onPublicInfo(View v, boolean checked);
    }

    public interface EmojiVisibilityChangedListener {
        void onEmojiVisibilityChanged(boolean visible);
    }

    /**
     * Every setter is optional, and any listener left unset hides its section.
     */
    public static class Builder {
        private BaseActivity mActivity;
        private EditText mEditText;
        private EmojiVisibilityChangedListener mVisibilityChangedListener;
        private ToolbarPhotoListener mToolbarPhotoListener;
        private ToolbarSubjectListener mToolbarSubjectListener;
        private ToolbarAnonymousListener mToolbarAnonymousListener;
        private ToolbarPublicInfoListener mToolbarPublicInfoListener;

        private Builder(BaseActivity activity) {
            this.mActivity = activity;
        }

        public static Builder with(BaseActivity activity) {
            return new Builder(activity);
        }

        public Builder setPhotoListener(ToolbarPhotoListener photoListener) {
            this.mToolbarPhotoListener = photoListener;
            return this;
        }

        public Builder setSubjectListener(ToolbarSubjectListener subjectListener) {
            this.mToolbarSubjectListener = subjectListener;
            return this;
        }

        public Builder setAnonymousListener(ToolbarAnonymousListener anonymousListener) {
            this.mToolbarAnonymousListener = anonymousListener;
            return this;
        }

        public Builder setPublicInfoListener(ToolbarPublicInfoListener publicInfoListener) {
            this.mToolbarPublicInfoListener = publicInfoListener;
            return this;
        }

        /**
         * The EditText receives emoji input; the listener decides whether the emoji button is
         * shown at all.
         */
        public Builder setEmojiTarget(@NonNull EditText editText, EmojiVisibilityChangedListener visibilityChangedListener) {
            this.mEditText = editText;
            this.mVisibilityChangedListener = visibilityChangedListener;
            return this;
        }

        /**
         * Each call builds a new helper, which injects the views again and adds another emoji
         * fragment when emoji support is configured.
         */
        public ImpressionToolbarHelper build() {
            return new ImpressionToolbarHelper(mActivity, mToolbarPhotoListener, mToolbarSubjectListener, mToolbarAnonymousListener, mToolbarPublicInfoListener, mEditText, mVisibilityChangedListener);
        }
    }
}
