/*
 * Runs a full-screen, non-cancelable guide dialog that steps through three images, one per button
 * press. show adds the dialog only while a static flag is clear, and onDismiss clears that flag.
 * show also passes a top margin that shifts both the image and the button down. Each press
 * advances position, fades the old image out and the next one in, and moves the button. A press on
 * the last image records the guide as done and dismisses the dialog.
 */
package com.renrilin.pyyx.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.utils.GlobalSetting;

public class ImpHomeUserGuide extends DialogFragment{

    @InjectView(R.id.guide_image)
    ImageView guideImage;
    @InjectView(R.id.btn_sure)
    Button btnSure;

    private static final String IMAGE_MARGIN_TOP = "MARGIN_TOP";
    /**
     * Static, so it is shared by all instances and outlives any single fragment. It is true from
     * show until onDismiss.
     */
    private static boolean mIsShown;

    static final int[] guideImageSources = new int[]{
            R.drawable.imp_home_user_guide1,
            R.drawable.imp_home_user_guide2,
            R.drawable.imp_home_user_guide3
    };

    int marginTop;
    int position;
    int tagWidth;
    int offset;
    int sureBtnMarginRight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, marginTop stays 0.
        if (getArguments() != null) {
            marginTop = getArguments().getInt(IMAGE_MARGIN_TOP, 0);
        }
        setStyle(STYLE_NORMAL, android.R.style.Theme_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_imp_home_user_guide, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        // Back presses and outside taps cannot close the dialog, so only nextFrame on the last
        // image dismisses it.
        setCancelable(false);
        position = 0;
        tagWidth = getResources().getDimensionPixelOffset(R.dimen.person_imp_hlist_chapter_width);
        offset = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        int btnWidth = getResources().getDimensionPixelOffset(R.dimen.guide_btn_width);
        // The right margin is half the width not taken by the tag column, less half the button
        // width. For example, a 1080px screen with a 300px tag and a 200px button gives 780/2 -
        // 100 = 290px.
        sureBtnMarginRight = (DisplayHelper.getWidthPixels() - tagWidth) / 2 - btnWidth / 2;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) guideImage.getLayoutParams();
        lp.setMargins(0, marginTop, 0, 0);
        guideImage.setLayoutParams(lp);

        setGuideImageDrawable(position, false);
        updateBtnMargin(position);
    }

    private void setGuideImageDrawable(final int position, boolean animate) {
        // The fade-in reuses the fade-out's duration, and the drawable is swapped only when the
        // fade-out ends, so the new image appears only after the old one has faded.
        if (animate) {
            final Animation fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
            final Animation fadeInAnimation  = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            fadeInAnimation.setDuration(fadeOutAnimation.getDuration());
            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setGuideImageDrawable(position);
                    guideImage.startAnimation(fadeInAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            guideImage.startAnimation(fadeOutAnimation);
        } else {
            setGuideImageDrawable(position);
        }
    }

    /**
     * This is skipped when no activity is attached, which can happen when it runs from an
     * animation callback. The index wraps modulo 3, the array's length, so 3 maps back to 0.
     */
    private void setGuideImageDrawable(int position) {
        if (getActivity() != null) {
            ImageLoadHelper.bindImageView(guideImage,guideImageSources[position % 3]);
        }
    }

    private void updateBtnMargin(int position) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) btnSure.getLayoutParams();
        int marginTop;
        // The first image puts the button 120dp below the passed top margin, and later images put
        // it 200dp below.
        if (position == 0) {
            marginTop = DisplayHelper.dp2px(120) + this.marginTop;
        } else {
            marginTop = DisplayHelper.dp2px(200) + this.marginTop;
        }
        lp.setMargins(0, marginTop, sureBtnMarginRight, 0);
        btnSure.setLayoutParams(lp);
    }

    @OnClick(R.id.btn_sure)
    public void nextFrame() {
        // position runs from 0 to 2. At 2 the guide is saved as seen, if still attached, and
        // closed; otherwise the next image is shown. dismissAllowingStateLoss does not throw if
        // the host's state was already saved.
        if (position == guideImageSources.length - 1) {
            if (getActivity() != null) {
                GlobalSetting.setImpHomeGuided(getActivity());
            }
            dismissAllowingStateLoss();
        } else {
            ++position;
            setGuideImageDrawable(position, true);
            updateBtnMargin(position);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Removes the title, uses transparent_dark_60 as the window background and
        // ImpHomeUserGuideStyle as the window animations.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent_dark_60);
        dialog.getWindow().getAttributes().windowAnimations = R.style.ImpHomeUserGuideStyle;
        return dialog;
    }

    public static void show(FragmentManager fm, int marginTop) {
        // An earlier instance under the same tag that is not visible is removed in the same
        // transaction that adds the new one. Committing with state loss lets show run even after
        // the host has saved its state.
        if (!mIsShown) {
            mIsShown = true;
            FragmentTransaction ft = fm.beginTransaction();
            String tag = "IMP_HOME_USER_GUIDE";
            Fragment prev = fm.findFragmentByTag(tag);
            if (prev != null) {
                if(prev.isVisible()) {
                    return;
                }
                ft.remove(prev);
            }

            ImpHomeUserGuide fragment = new ImpHomeUserGuide();
            Bundle args = new Bundle();
            args.putInt(IMAGE_MARGIN_TOP, marginTop);
            fragment.setArguments(args);
            ft.add(fragment, tag);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the flag lets a later show display the guide again.
        mIsShown = false;
    }

    public static boolean isShown() {
        return mIsShown;
    }
}
