/*
 * Hosts a header bar over a child-fragment container that switches between a make-friends mode (1)
 * and a browse mode (0). The starting mode is read from SharedPreferences when the view is built
 * and written back in onDestroy. initView reads that mode, sets the toggle icon, shows the
 * matching child fragment and wires the clicks; the toggle click flips mCurrentModel and repeats
 * the icon and fragment steps. A resonance-count badge is shown or hidden from two sources, a
 * topic message listener and a main-thread EventBus event, both registered in onViewCreated and
 * released in onDestroyView.
 */
package com.renrilin.pyyx.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivan.common.view.IconFontTextView;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.AnsweredByMeQuestionListActivity;
import com.renrilin.pyyx.activities.ResonanceSoulAnswerActivity;
import com.renrilin.pyyx.chat.MessageFilterListener;
import com.renrilin.pyyx.chat.ResonanceMySoulAnswerNumMessageManager;
import com.renrilin.pyyx.event.RefreshResonanceMeNumEvent;
import com.renrilin.pyyx.helper.DisplayHelper;

import de.greenrobot.event.EventBus;

public class SoulCommonFragment extends BaseFragment{

    private static final String MAKE_FRIEND_MODE_TAG = "make_friend_mode";
    private static final String BROWSE_MODE_TAG = "browse_mode";

    private static final int MAKE_FRIENDS_MODEL = 1;
    private static final int BROWSE_MODEL = 0;
    private IconFontTextView mIconFontModel;
    private IconFontTextView mIconFontResonance;
    private IconFontTextView mMyAnswerQuestions;
    /**
     * Holds 1 or 0, but a stored value of any other number also works, because every check here
     * compares against MAKE_FRIENDS_MODEL and treats anything else as browse mode.
     */
    private int mCurrentModel ;
    private static final String KEY_MODEL = "model";
    /**
     * KEY names the preferences file and KEY_MODEL the int entry inside it.
     */
    private static final String KEY = "soul_common_last_show_model";
    private SharedPreferences mSharedPreferences;
    private TextView mTextViewResonanceNum;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.soul_commen_fragment, container , false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        ResonanceMySoulAnswerNumMessageManager.getInstance().registerTopicMessageListener(mMessageFilterListener);
        EventBus.getDefault().register(this);
    }

    private void initView(View view) {
        mCurrentModel = getStartModel();
        // Pushes the content down by the status bar height.
        view.setPadding(0 , DisplayHelper.getStatusBarHeight() , 0 , 0);
        mIconFontResonance = (IconFontTextView) view.findViewById(R.id.icon_font_resonance);
        mTextViewResonanceNum = (TextView) view.findViewById(R.id.text_view_resonance_num);
        mMyAnswerQuestions = (IconFontTextView) view.findViewById(R.id.icon_my_answer);
        mIconFontModel = (IconFontTextView) view.findViewById(R.id.icon_font_model);
        initIconFontModel(mCurrentModel);
        // showCurrentFragment reads mCurrentModel, so the start mode must be loaded on the first
        // step of initView before this call.
        showCurrentFragment();
        mIconFontModel.setOnClickListener(mOnClickListener);
        mMyAnswerQuestions.setOnClickListener(mOnClickListener);
        mIconFontResonance.setOnClickListener(mOnClickListener);
        mTextViewResonanceNum.setOnClickListener(mOnClickListener);
    }

    private void initIconFontModel(int currentModel) {
        setCurrentModel(currentModel);
    }

    /**
     * The icon shows the mode the user would switch to. In make-friends mode it shows the browse
     * icon and the my-answers button is visible; in any other mode it shows the friend icon and
     * the button is gone.
     */
    private void setCurrentModel(int currentModel){
        if(currentModel == MAKE_FRIENDS_MODEL){
            mIconFontModel.setText(mContext.getString(R.string.icon_browse_model));
            mMyAnswerQuestions.setVisibility(View.VISIBLE);
        }else{
            mIconFontModel.setText(mContext.getString(R.string.icon_friend_model));
            mMyAnswerQuestions.setVisibility(View.GONE);
        }
    }

    /**
     * 显示当前model应该显示的fragment
     */
    private void showCurrentFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out);
        // Children are found by tag instead of kept in fields, so fragments the child manager
        // restores, such as after recreation, are reused rather than added a second time.
        SoulCommonMakeFriendModeFragment makeFriendModeFragment = (SoulCommonMakeFriendModeFragment) getChildFragmentManager
            ().findFragmentByTag(MAKE_FRIEND_MODE_TAG);
        ReadingModeQuestionListByTypeFragment browseModeFragment = (ReadingModeQuestionListByTypeFragment) getChildFragmentManager()
            .findFragmentByTag(BROWSE_MODE_TAG);
        // Each branch adds the wanted fragment only if it is absent, hides the other one if it
        // exists, and sets the user-visible hints so only the shown fragment is marked visible.
        // For example, the first toggle from 1 to 0 finds no browse fragment, adds one under
        // BROWSE_MODE_TAG, and hides the make-friends fragment.
        if (mCurrentModel == MAKE_FRIENDS_MODEL) {
            if (makeFriendModeFragment == null) {
                makeFriendModeFragment = new SoulCommonMakeFriendModeFragment();
                transaction.add(R.id.fragment_container, makeFriendModeFragment, MAKE_FRIEND_MODE_TAG);
            }
            if (browseModeFragment != null) {
                transaction.hide(browseModeFragment);
                browseModeFragment.setUserVisibleHint(false);
            }
            makeFriendModeFragment.setUserVisibleHint(true);
            transaction.show(makeFriendModeFragment);
        } else {
            if (browseModeFragment == null) {
                browseModeFragment = new ReadingModeQuestionListByTypeFragment();
                transaction.add(R.id.fragment_container, browseModeFragment, BROWSE_MODE_TAG);
            }
            if (makeFriendModeFragment != null) {
                transaction.hide(makeFriendModeFragment);
                makeFriendModeFragment.setUserVisibleHint(false);
            }
            browseModeFragment.setUserVisibleHint(true);
            transaction.show(browseModeFragment);
        }
        // commit schedules the transaction rather than running it at once.
        transaction.commit();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The view that was clicked is compared by identity with the stored views to choose
            // the action.
            if(v == mIconFontModel){
                if(mCurrentModel == MAKE_FRIENDS_MODEL){
                    mCurrentModel = BROWSE_MODEL;
                }else{
                    mCurrentModel = MAKE_FRIENDS_MODEL;
                }
                setCurrentModel(mCurrentModel);
                showCurrentFragment();

            }else if(v == mIconFontResonance || v == mTextViewResonanceNum){
                // The badge is hidden before the list opens.
                mTextViewResonanceNum.setVisibility(View.GONE);
                startActivity(ResonanceSoulAnswerActivity.createIntent(getContext()));
            }else if(v == mMyAnswerQuestions){
                startActivity(AnsweredByMeQuestionListActivity.createIntent(getContext()));
            }
        }
    };
    private MessageFilterListener mMessageFilterListener = new MessageFilterListener() {
        @Override
        public void handler(Integer type, String result) {
            // The type argument is ignored. The result must be a decimal integer, or parseInt
            // throws NumberFormatException.
            int num = Integer.parseInt(result);
            initResonanceNum(num);
        }
    };


    /**
     * EventBus finds this handler by its onEventMainThread name and runs it on the main thread. It
     * only takes effect while the registration from onViewCreated is active.
     */
    public void onEventMainThread(RefreshResonanceMeNumEvent event){
        initResonanceNum(event.getNum());
    }

    private int getStartModel(){
        mSharedPreferences = mContext.getSharedPreferences(KEY , Context.MODE_PRIVATE);
        // Defaults to 1 when nothing has been saved, so a first launch opens make-friends mode.
        return mSharedPreferences.getInt(KEY_MODEL, MAKE_FRIENDS_MODEL);
    }

    /**
     * Relies on mSharedPreferences, which is assigned only in getStartModel during initView.
     */
    public void saveLastShowMode(){
        mSharedPreferences.edit().putInt(KEY_MODEL, mCurrentModel).apply();
    }

    private void initResonanceNum(int num) {
        // Only zero hides the badge; any other value, including a negative one, shows it. The
        // badge's text is left as it is.
        if(num == 0){
            mTextViewResonanceNum.setVisibility(View.GONE);
        }else{
            mTextViewResonanceNum.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saving here lets the next getStartModel reopen the last mode shown.
        saveLastShowMode();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register calls in onViewCreated, so events and count messages stop once
        // the view is gone and the manager no longer holds this fragment.
        EventBus.getDefault().unregister(this);
        ResonanceMySoulAnswerNumMessageManager.getInstance().unregisterTopicMessageListener();
        super.onDestroyView();
    }
}
