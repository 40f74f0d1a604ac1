/*
 * Shows a stack of swipeable cards that the user likes or dislikes, with a waiting screen when
 * there are none. onViewCreated builds a CommonInterestPresenter, injects the views, wires the
 * click listener and starts a load. A loaded list arrives through bindSlideCardList, which either
 * binds the cards or shows the wait prompt with the ripple animations running. Each vanished card
 * is sent to the presenter through slideVote, along with any text typed in the input dialog, and
 * slideVoteSuccess loads again. A guide popup, stepped through UserGuidePreferences under TAG, is
 * offered once cards are bound and is dismissed when the fragment is hidden.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivivan.common.view.GuidePopupWindow;
import com.brivivan.data.model.SexType;
import com.brivivan.data.model.SlideCard;
import com.brivivan.data.model.SlideCardList;
import com.brivivan.data.model.SlideCardType;
import com.brivivan.module.common_interest.CommonInterestModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.dialog.MatchDialog;
import com.renrilin.pyyx.dialog.PersonFilterDialog;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.presenter.common_interest.CommonInterestPresenter;
import com.renrilin.pyyx.presenter.common_interest.ICommonInterestView;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.utils.DisplayImageOptionsFactory;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.utils.UserGuidePreferences;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.views.MyToast;
import com.renrilin.pyyx.views.RippleBackground;
import com.renrilin.pyyx.widgets.layer.BaseViewLayer;
import com.renrilin.pyyx.widgets.layer.ViewLayer;
import com.renrilin.pyyx.widgets.layer.ZoomAnim;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

@Deprecated
public class ImpCommonInterestFragment extends BaseFragment implements BaseViewLayer.CardListener, ICommonInterestView {

    /**
     * Key under which the guide step is stored, and the tag set on the filter dialog; its value is
     * the class's full name.
     */
    private final String TAG = ImpCommonInterestFragment.class.getName();

    @InjectView(R.id.viewlayer)
    ViewLayer mViewLayer;

    @InjectView(R.id.layout_action)
    RelativeLayout mRelativeLayout;

    @InjectView(R.id.button_dislike)
    View mButtonDislike;

    @InjectView(R.id.button_like)
    View mButtonLike;

    @InjectView(R.id.text_input)
    TextView mTextViewInput;

    @InjectView(R.id.image_ripple_avatar)
    RippleBackground mAvatarRipple;

    @InjectView(R.id.text_message)
    TextView mTextViewRest;

    @InjectView(R.id.text_description)
    TextView mTextViewRestTime;

    @InjectView(R.id.text_filter)
    TextView mTextViewFilter;

    @InjectView(R.id.image_owner_avatar)
    CircleImageView mOwnerAvatar;

    @InjectView(R.id.ripple_top_star)
    RippleBackground mTopStar;

    @InjectView(R.id.ripple_bottom_left_star)
    RippleBackground mBottomLeftStar;

    @InjectView(R.id.ripple_bottom_right_star)
    RippleBackground mBottomRightStar;

    @InjectView(R.id.image_loading)
    ImageView mImageViewLoading;

    ZoomAnim mZoomAnim;

    PersonFilterDialog mPersonFilterDialog;

    /**
     * Text from the input dialog, sent with the next vote and then reset to an empty string. It is
     * null until the dialog is first confirmed, so a first vote made without input passes null.
     */
    String mInputContent;

    /**
     * The last list given to bindSlideCardList. onVisibleToUserChanged loads again whenever
     * CollectionUtils reports it empty.
     */
    private List<SlideCard> mSlideCardList;

    DisplayImageOptions mImageOptions;

    GuidePopupWindow mGuidePopupWindow;

    MatchDialog mMatchDialog;

    CommonInterestPresenter mCommonInterestPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created here so it exists before later calls to showGuideWindow; the hide branch of
        // onVisibleToUserChanged still checks it for null.
        mGuidePopupWindow = GuidePopupWindow.createGuideWindow(getActivity());
        return inflater.inflate(R.layout.fragment_common_interest, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCommonInterestPresenter = new CommonInterestPresenter(new CommonInterestModule(), this);
        // The order matters. initView needs the injected fields and sets mImageOptions, which
        // bindUserImage passes to the image loader. startLoadingSlides needs both the presenter
        // and the views.
        ButterKnife.inject(this, view);
        initView();
        bindUserImage();
        startLoadingSlides();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwards the destroy to the presenter built in onViewCreated.
        mCommonInterestPresenter.onDestroy();
    }

    private void bindUserImage() {
        // Loads the current user's avatar through PicResizeUtils.getP3Url into the owner avatar,
        // using the cache options set in initView.
        String url = PicResizeUtils.getP3Url(UserPreferences.getCurrentUser().getPerson().getAvatar());
        ImageLoader.getInstance().displayImage(url, mOwnerAvatar, mImageOptions);
        mOwnerAvatar.setOnClickListener(mOnClickListener);
    }

    private void initView() {
        mZoomAnim = new ZoomAnim();
        mViewLayer.setCardListener(this);
        mImageOptions = DisplayImageOptionsFactory.createAvatarCacheOptions();
        mButtonLike.setOnClickListener(mOnClickListener);
        mButtonDislike.setOnClickListener(mOnClickListener);
        mTextViewInput.setOnClickListener(mOnClickListener);
        mTextViewFilter.setOnClickListener(mOnClickListener);
    }

    /**
     * One listener shared by all the clickable views, told apart by identity. It is a field
     * initializer, so it is already set when initView and bindUserImage attach it.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mButtonLike) {
                mViewLayer.vanishOnRight();
            } else if (v == mButtonDislike) {
                mViewLayer.vanishOnLeft();
            } else if (v == mTextViewInput) {
                showInputDialog();
            } else if (v == mTextViewFilter) {
                showPersonFilterDialog();
            } else if(v == mOwnerAvatar) {
                // Stopping first makes the ripples restart from the beginning. Unlike
                // startLoadingSlides, this path leaves the prompt texts as they are and goes
                // straight to loadSlides.
                stopRippleAnimation();
                startRippleAnimation();
                hideViewLayer();
                loadSlides();
            }
        }
    };

    /**
     * 对话语对话框
     */
    public void showInputDialog() {
        StatisticsHelper.zhugeTrack(getContext(), "GongmingTextInput");
        new MaterialDialog.Builder(getContext())
            .title(R.string.discovery_dlg_title)
            .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_MULTI_LINE)
            .positiveText(R.string.confirm)
            .negativeText(R.string.cancel)
            .negativeColorRes(R.color.text_color_gray)
            .input(R.string.friend_apply_hint, 0, true, new MaterialDialog.InputCallback() {
                @Override
                public void onInput(MaterialDialog materialDialog, CharSequence charSequence) {

                }
            })
            .inputMaxLengthRes(150, R.color.red)
            .callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    mInputContent = dialog.getInputEditText().getText().toString();
                    // The typed text waits in mInputContent for the next onCardVanish, which sends
                    // it with the vote and clears it. Half a second later the top card is flung to
                    // the right.
                    mViewLayer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mViewLayer.vanishOnRight();
                        }
                    }, 500L);
                }
            })
            .show();
    }

    /**
     * 筛选条件对话框
     */
    public void showPersonFilterDialog() {
        StatisticsHelper.zhugeTrack(getContext(), "GongmingFilter");
        // Built once and reused. Confirming dismisses it, hides the cards, starts the ripples and
        // reloads with the filter applied; cancelling leaves the cards as they are.
        if (mPersonFilterDialog == null) {
            mPersonFilterDialog = new PersonFilterDialog(getContext(), new PersonFilterDialog.ButtonListener() {
                @Override
                public void onConfirm(SexType sex, int near) {
                    mPersonFilterDialog.dismiss();
                    startLoadingSlides();
                }
            });
            mPersonFilterDialog.setTag(TAG);
        }
        mPersonFilterDialog.show();
    }

    /**
     * 显示新用户引导
     */
    private void showGuideWindow() {
        // Only a visible fragment shows the guide. The step stored under TAG picks the popup:
        // first the swipe guide over the card stack, then the input guide above the input text.
        // Any other stored step, including USER_GUIDE_COMPLETE, shows nothing.
        if (getUserVisibleHint()) {
            switch (UserGuidePreferences.getCurrentGuideStep(getContext(), TAG)) {
                case USER_GUIDE_SWIPE: // 滑动引导
                    mGuidePopupWindow.setContentTextRes(R.string.hint_content_swipe);
                    mGuidePopupWindow.setOnDismissButtonClickListener(new GuidePopupWindow.OnDismissButtonClickListener() {
                        @Override
                        public void onDismissButtonClick(View v) {
                            // Advancing to the input step and calling showGuideWindow again chains
                            // the second popup right after the first is dismissed.
                            UserGuidePreferences.setGuideStep(v.getContext(), TAG, USER_GUIDE_INPUT);
                            showGuideWindow();
                        }
                    });
                    mGuidePopupWindow.setTriangleGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    mGuidePopupWindow.showAtLocation(mViewLayer, Gravity.CENTER, 0, 0);
                    break;
                case USER_GUIDE_INPUT: // 输入引导
                    mGuidePopupWindow.setContentTextRes(R.string.hint_content_input);
                    mGuidePopupWindow.setOnDismissButtonClickListener(new GuidePopupWindow.OnDismissButtonClickListener() {
                        @Override
                        public void onDismissButtonClick(View v) {
                            // Storing USER_GUIDE_COMPLETE ends the guide, because -1 matches no
                            // case of the switch.
                            UserGuidePreferences.setGuideStep(v.getContext(), TAG, USER_GUIDE_COMPLETE);
                        }
                    });
                    mGuidePopupWindow.setTriangleGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    // Anchored at the bottom and raised by the pixel size of R.dimen.dp_140.
                    mGuidePopupWindow.showAtLocation(mTextViewInput, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                        getResources().getDimensionPixelOffset(R.dimen.dp_140));
                    break;
            }
        }
    }

    @Override
    protected void onVisibleToUserChanged(boolean isVisibleToUser) {
        super.onVisibleToUserChanged(isVisibleToUser);
        // On becoming visible, an empty or unloaded list triggers a full load; otherwise cards are
        // already present and only the guide may need showing. On hiding, the popup is dismissed
        // and the ripples stop.
        if (isVisibleToUser) {
            if (CollectionUtils.isEmpty(mSlideCardList)) {
                startLoadingSlides();
            } else {
                showGuideWindow();
            }
        } else {
            if (mGuidePopupWindow != null && mGuidePopupWindow.isShowing()) {
                mGuidePopupWindow.dismiss();
            }
            stopRippleAnimation();
        }
    }

    public void startRippleAnimation() {
        mTopStar.startRippleAnimation();
        mBottomLeftStar.startRippleAnimation();
        mBottomRightStar.startRippleAnimation();
        mAvatarRipple.startRippleAnimation();
    }

    public void stopRippleAnimation() {
        mAvatarRipple.stopRippleAnimation();
        mTopStar.stopRippleAnimation();
        mBottomLeftStar.stopRippleAnimation();
        mBottomRightStar.stopRippleAnimation();
    }

    /**
     * Puts the screen into its waiting state: ripples running, prompt texts and cards hidden. It
     * makes no request itself.
     */
    private void startLoadingPreparation() {
        startRippleAnimation();
        hidePromptMessageView();
        hideViewLayer();
    }

    /**
     * Shows the loading image and spins it with R.anim.widget_rotate. The linear interpolator
     * keeps the rotation speed even instead of easing.
     */
    @Override
    public void startLoadingAnimation() {
        mImageViewLoading.setVisibility(View.VISIBLE);
        Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.widget_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        mImageViewLoading.startAnimation(rotate);
    }

    @Override
    public void stopLoadingAnimation() {
        // The animation is cleared before hiding; INVISIBLE keeps the image's space in the layout.
        mImageViewLoading.clearAnimation();
        mImageViewLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * Used for the first load, after the filter is confirmed, and when the fragment becomes
     * visible with no cards.
     */
    private void startLoadingSlides() {
        startLoadingPreparation();
        loadSlides();
    }

    private void loadSlides() {
        mCommonInterestPresenter.loadSlideCardList();
    }

    private void hideViewLayer() {
        mRelativeLayout.setVisibility(View.GONE);
        mViewLayer.setVisibility(View.GONE);
    }

    private void showViewLayer() {
        mRelativeLayout.setVisibility(View.VISIBLE);
        mViewLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShow(int dir) {
        // The action bar can be hidden by hideViewLayer or bindPromptMessageView; this brings it
        // back when a card is shown.
        if (!mRelativeLayout.isShown()) {
            mRelativeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCardVanish(int pos, int dir) {
        // The action button for the swipe direction is released from its drag zoom before the vote
        // is sent.
        mZoomAnim.startReleaseAnim(getActionView(dir));
        // The card is read from the layer by position. The vote carries its id, the direction, its
        // type, any typed text, and whether the layer's stack is now empty.
        SlideCard pySlide = mViewLayer.getItem(pos);
        mCommonInterestPresenter.slideVote(pySlide.getId(), dir, pySlide.getType(), mInputContent, mViewLayer.isSlideCardEmpty());

        // A match is read from the person or the impression, whichever the card's type names, as
        // long as that object is non-null. Any other case counts as no match.
        boolean isBingo = false;
        if (SlideCardType.PERSON == pySlide.getType() && pySlide.getPerson() != null) {
            isBingo = pySlide.getPerson().isBingo();
        } else if (SlideCardType.IMPRESSION == pySlide.getType() && pySlide.getImpression() != null) {
            isBingo = pySlide.getImpression().isBingo();
        }

        // The match dialog opens only for direction 1, the like side in getActionView, on a
        // matching card.
        if (0x01 == dir && isBingo) {
            showMatchDlg(pySlide);
        }

        // Cleared so the typed text is attached to one vote only.
        mInputContent = "";

        String str = 0x01 == dir ? "GongmingSwipeRight":"GongmingSwipeLeft";
        StatisticsHelper.zhugeTrack(getContext(), str);
    }

    @Override
    public void onScrollProgress(int dir, float progress) {
        // The button grows by a quarter of the drag progress: progress 0 gives scale 1.0, 0.5
        // gives 1.125, and 1.0 gives 1.25.
        float scale = 1.0f + progress / 4.0f;
        mZoomAnim.setScale(getActionView(dir), scale);
    }

    @Override
    public void onTouchRelease(int dir) {
        mZoomAnim.startReleaseAnim(getActionView(dir));
    }

    @Override
    public void onEmpty() {
        // An emptied stack only switches to the waiting state and makes no request here;
        // loadSlides is reached through slideVoteSuccess or the other load paths.
        startLoadingPreparation();
    }

    @Override
    public void onCardReset() {
    }

    private void hidePromptMessageView() {
        mTextViewRest.setVisibility(View.GONE);
        mTextViewRestTime.setVisibility(View.GONE);
    }

    /**
     * Waiting screen for an empty list: the action bar is hidden, and the title and description
     * from the response fill the two prompt texts.
     */
    private void bindPromptMessageView(SlideCardList responseData) {
        mRelativeLayout.setVisibility(View.GONE);
        mTextViewRest.setVisibility(View.VISIBLE);
        mTextViewRestTime.setVisibility(View.VISIBLE);

        mTextViewRest.setText(responseData.getWaitTitle());
        mTextViewRestTime.setText(responseData.getWaitDescription());
    }

    /**
     * Maps a direction to its button: 0 to dislike and 1 to like; any other value gives null.
     */
    private View getActionView(int dir) {
        View view = null;
        if (dir == 0) {
            view = mButtonDislike;
        } else if (dir == 1) {
            view = mButtonLike;
        }
        return view;
    }

    private void showMatchDlg(SlideCard slideCard) {
        // Built once and reused, then shown with the card's person id and its owner's avatar.
        if (mMatchDialog == null) {
            mMatchDialog = new MatchDialog(getContext());
        }
        mMatchDialog.show(slideCard.getPersonId(), slideCard.getOwnerPerson().getAvatar());
    }

    @Override
    public void bindSlideCardList(SlideCardList data) {
        // The filter entry is shown only when the response enables filtering.
        mTextViewFilter.setVisibility(data.isFilterEnable() ? View.VISIBLE : View.GONE);
        mSlideCardList = data.getDataList();
        // An empty list keeps the ripples going behind the wait prompt. A non-empty list is handed
        // to the layer, and then the guide is tried, which showGuideWindow limits to a visible
        // fragment.
        if (CollectionUtils.isEmpty(mSlideCardList)) {
            startRippleAnimation();
            hideViewLayer();
            bindPromptMessageView(data);
        } else {
            showViewLayer();
            hidePromptMessageView();
            mViewLayer.bindDataList(mSlideCardList);
            showGuideWindow();
        }
    }

    @Override
    public void slideVoteSuccess() {
        // Loads again through loadSlides, skipping startLoadingPreparation, so ripples and
        // visibility stay as they are until bindSlideCardList runs.
        loadSlides();
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }

    /**
     * Guide steps read and written through UserGuidePreferences under TAG: 0 is swipe, 1 is input,
     * and -1 is done.
     */
    private static final int USER_GUIDE_SWIPE = 0;
    private static final int USER_GUIDE_INPUT = 1;
    private static final int USER_GUIDE_COMPLETE = -1;
}
