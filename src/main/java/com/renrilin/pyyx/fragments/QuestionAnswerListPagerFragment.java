/*
 * Shows a swipeable pager of question lists, one page per question type, plus an icon for the
 * current user's answers and a filter icon for choosing a sex. onCreate builds the presenter and
 * starts listening for resonance-count messages, and initData subscribes to EventBus and asks the
 * presenter for the types. bindQuestionTypeList, the view callback, builds the pager adapter, the
 * filter layout helper and the page listener from that list. Each page switch ends the previous
 * type's time watcher, starts one for the new type and saves the choice, and the lifecycle methods
 * pause, resume and finally submit that watcher.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivan.data.model.QuestionType;
import com.brivivan.data.model.SexType;
import com.brivivan.module.soul_question.SoulQuestionModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.AnswersRelatedToMeActivity;
import com.renrilin.pyyx.chat.MessageFilterListener;
import com.renrilin.pyyx.chat.ResonanceMyAnswerNumberMessageManager;
import com.renrilin.pyyx.config.QuestionTypePreference;
import com.renrilin.pyyx.event.EnterForegroundEvent;
import com.renrilin.pyyx.event.QuestionListSexTypeChangedEvent;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.FilterQuestionTypeLayoutHelper;
import com.renrilin.pyyx.user.helper.SexHelper;
import com.renrilin.pyyx.helper.TimeCostWatcherHelper;
import com.renrilin.pyyx.presenter.soul_question.IBindQuestionTypeView;
import com.renrilin.pyyx.presenter.soul_question.QuestionTypePresenter;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.utils.TimeCostWatcher;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class QuestionAnswerListPagerFragment extends LazyBaseFragment implements IBindQuestionTypeView,View.OnClickListener{
    /**
     * Starts as an empty, non-null list so refreshWhenLoadFailed can tell that no types have
     * arrived yet; bindQuestionTypeList swaps in the loaded list.
     */
    private List<QuestionType> mQuestionTypeList = new ArrayList<>();
    private QuestionTypePresenter mQuestionTypePresenter;
    private ViewPager mViewPager;
    private FilterQuestionTypeLayoutHelper mFilterQuestionTypeLayoutHelper;
    private View mLayoutRoot;
    private TextView mTextViewRedPoint;
    private MaterialDialog mChooseSexDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQuestionTypePresenter = new QuestionTypePresenter(new SoulQuestionModule(), this);
        // Paired with the unregister call in onDestroy, so count messages reach this fragment only
        // while it exists.
        ResonanceMyAnswerNumberMessageManager.getInstance().registerResonanceMyAnswerNumberMessageListener(mMessageFilterListener);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_question_list_pager, container, false);
        initView(inflate);
        return inflate;
    }

    @Override
    protected void initData() {
        // Registers this fragment so EventBus delivers EnterForegroundEvent to onEventMainThread;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mQuestionTypePresenter.loadQuestionTypeDataList();
    }

    private void initView(View view) {
        // Top padding equal to the status bar height keeps the content below the status bar.
        view.setPadding(0, DisplayHelper.getStatusBarHeight(), 0, 0);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mLayoutRoot = view.findViewById(R.id.layout_root);
        mTextViewRedPoint = (TextView) view.findViewById(R.id.text_view_new_resonance);
        view.findViewById(R.id.icon_me).setOnClickListener(this);
        view.findViewById(R.id.icon_filter).setOnClickListener(this);
    }

    @Override
    public void bindQuestionTypeList(List<QuestionType> questionTypeList) {
        mQuestionTypeList = questionTypeList;
        // The adapter and the page listener both index the same list, so page i always maps to
        // mQuestionTypeList.get(i).
        mViewPager.setAdapter(new QuestionListPagerAdapter(getChildFragmentManager(), questionTypeList));
        mFilterQuestionTypeLayoutHelper = FilterQuestionTypeLayoutHelper.newInstance(getActivity(),mLayoutRoot,mQuestionTypeList, mViewPager);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        // An offscreen limit equal to the type count keeps every page's fragment alive; with 6
        // types, all 6 child fragments stay in memory after being created.
        mViewPager.setOffscreenPageLimit(questionTypeList.size());
    }


    private MessageFilterListener mMessageFilterListener = new MessageFilterListener() {
        @Override
        public void handler(Integer type, String result) {
            // The message text must be a decimal integer; anything else makes parseInt throw.
            int num = Integer.parseInt(result);
            updateResonanceNum(num);
        }
    };

    /**
     * Only a positive count shows the badge; zero or a negative count hides it.
     */
    private void updateResonanceNum(int num) {
        if(num > 0){
            mTextViewRedPoint.setVisibility(View.VISIBLE);
        }else{
            mTextViewRedPoint.setVisibility(View.GONE);
        }
    }


    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Converts the page index into the id of the matching question type.
            onQuestionTypeSelected(mQuestionTypeList.get(position).getId());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * The old watcher must be submitted before it is replaced, because
     * changeTypeAndStartTimerWatcher overwrites mWatcher and the previous type's time would
     * otherwise be lost.
     */
    private void onQuestionTypeSelected(long typeId) {
        submitTimeWatcher();
        changeTypeAndStartTimerWatcher(typeId);
        QuestionTypePreference.saveSelectedQuestionTypeId(typeId);
    }

    private void submitTimeWatcher() {
        if(mWatcher != null){
            mWatcher.submit();
        }
    }
    /**
     * Stays null until the first page selection, which is why onResume, onPause and
     * submitTimeWatcher check it first.
     */
    private TimeCostWatcher mWatcher;
    private void changeTypeAndStartTimerWatcher(long typeId) {
        mWatcher = TimeCostWatcherHelper.questionTypeWatcher(typeId);
        mWatcher.start();
    }




    @Override
    public void onResume() {
        super.onResume();
        // Resumes timing the current type after the pause in onPause, so time spent in the
        // background is not counted.
        if(mWatcher != null){
            mWatcher.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mWatcher != null){
            mWatcher.stop();
        }
    }

    public void onEventMainThread(EnterForegroundEvent event){
        refreshWhenLoadFailed();
    }

    private void refreshWhenLoadFailed() {
        // Refetches only while no types are loaded, for example after a failed or empty load; a
        // list that is already filled is not requested again.
        if(CollectionUtils.isEmpty(mQuestionTypeList)){
            mQuestionTypePresenter.loadQuestionTypeDataList();
        }
    }





    @Override
    public void onDestroy() {
        super.onDestroy();

        if(mFilterQuestionTypeLayoutHelper != null){
            mFilterQuestionTypeLayoutHelper.onDestroy();
        }

        EventBus.getDefault().unregister(this);
        mQuestionTypePresenter.onDestroy();
        // Submits the time still running for the last selected type before the fragment goes away.
        submitTimeWatcher();
        ResonanceMyAnswerNumberMessageManager.getInstance().unregisterResonanceMyAnswerNumberMessageListener();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.icon_me){
            startActivity(AnswersRelatedToMeActivity.createIntent(mContext));
            // Opening the related answers hides the badge whatever the last count was.
            mTextViewRedPoint.setVisibility(View.GONE);
        }else if(v.getId() == R.id.icon_filter){
            showChooseSexDialog();
        }
    }

    public void showChooseSexDialog() {
        // The dialog is built once on first use and reused on later clicks.
        if(mChooseSexDialog == null){
            initChooseSexDialog();
        }
        mChooseSexDialog.show();
    }

    private void initChooseSexDialog() {
        mChooseSexDialog = new MaterialDialog.Builder(mContext).title(R.string.choose_sex).customView(R.layout.layout_choose_sex, false).build();
        final RadioGroup sexRadioGroup = (RadioGroup) mChooseSexDialog.getCustomView();
        // The preset check is applied before the listener is attached, so it does not post an
        // event by itself.
        sexRadioGroup.check(getCheckedId());
        sexRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Posts the chosen sex for other subscribers and closes the dialog once a choice
                // is made.
                EventBus.getDefault().post(new QuestionListSexTypeChangedEvent(getSexType(checkedId)));
                mChooseSexDialog.dismiss();
            }
        });
    }

    private int getCheckedId() {
        int checkedId = 0;
        // Maps the current user's opposite sex to a radio button: FEMALE to rb_female, MALE to
        // rb_male, and ALL or any other value to rb_all through the default case that falls into
        // ALL.
        switch (SexType.toSexType(SexHelper.getCurrentUserOppositeSex())){
            case FEMALE:
                checkedId = R.id.rb_female;
                break;
            case MALE:
                checkedId = R.id.rb_male;
                break;
            default:
            case ALL:
                checkedId = R.id.rb_all;
                break;
        }
        return checkedId;
    }

    /**
     * The reverse of getCheckedId: rb_female gives FEMALE, rb_male gives MALE, and any other id
     * gives ALL.
     */
    private SexType getSexType(int checkedId) {
        return checkedId == R.id.rb_female?SexType.FEMALE
                :checkedId == R.id.rb_male ? SexType.MALE
                :SexType.ALL;
    }


    /**
     * FragmentPagerAdapter keeps the page fragments in the given child manager and asks getItem
     * only for positions it has not created yet.
     */
    private static class QuestionListPagerAdapter extends FragmentPagerAdapter{
        private List<QuestionType> mQuestionTypeList;

        QuestionListPagerAdapter(FragmentManager fragmentManager, List<QuestionType> questionTypeList) {
            super(fragmentManager);
            this.mQuestionTypeList = questionTypeList;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a separate list fragment filtered by that position's question type id.
            return QuestionAnswerListByTypeFragment.createInstance(mQuestionTypeList.get(position).getId());
        }

        @Override
        public int getCount() {
            return mQuestionTypeList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The page title is the type's name, taken from the same position as the page.
            return mQuestionTypeList.get(position).getName();
        }
    }
}
