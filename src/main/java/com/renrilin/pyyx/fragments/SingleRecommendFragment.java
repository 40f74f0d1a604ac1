/*
 * Shows recommended people as a stack of cards, one at a time, and records how the user reacts to
 * each. newInstance stores a RecommendPageData in the arguments, and onViewCreated loads its list
 * into the adapter, wires the card slider and buttons, and starts a TimeWatcher for the front
 * person. A dislike tap reports the person through the presenter, submits the watched time and
 * animates the card off to the left. A like takes effect only when a NewFriendRecommendSwitchEvent
 * for the front person arrives, which slides the card right. Each finished slide removes the card,
 * relabels the interest button and replaces the watcher, and onSlideFinished posts a request for
 * more cards.
 */
package com.renrilin.pyyx.fragments;

import activity.PersonHomePageActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.recommend.RecommendAdatper;
import com.renrilin.pyyx.api.model.FriendRequestFromType;
import com.renrilin.pyyx.api.model.Person;
import com.renrilin.pyyx.api.model.RecommendPageData;
import com.renrilin.pyyx.api.model.person.RecommendPerson;
import com.renrilin.pyyx.user.statistics.StatisticsConstant;
import com.renrilin.pyyx.dialog.AddNewFriendDialogFragment;
import com.renrilin.pyyx.event.LoadMoreRecommendEvent;
import com.renrilin.pyyx.event.NewFriendRecommendSwitchEvent;
import com.renrilin.pyyx.event.ToPersonHomePageEvent;
import com.renrilin.pyyx.helper.PersonHelper;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.module.person.PersonModule;
import com.renrilin.pyyx.presenter.person.RecommendDislikePresenter;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.widget.CardSlider;
import com.renrilin.widget.callback.SlideListener;

import datacollect.DataCollectManager;
import datacollect.event.RecommendPersonEvent;
import datacollect.key.EventKey;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleRecommendFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the page data and onViewCreated reads it back.
     */
    private static final String PERSON_LIST_KEY = "PERSON_LIST_KEY";

    private RecommendAdatper mRecommendAdatper;
    /**
     * Times how long the current front card has been visible. A new one is created each time a
     * person reaches the front, and it is submitted when the user decides on that person.
     */
    private TimeWatcher mTimeWatcher;

    private CardSlider mCardSlider;
    private View mIconLike;
    private View mIconDislike;
    private TextView mButtonInterest;
    private View mButtonNotInterest;
    private RecommendDislikePresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recommend_single, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Undone in onDestroyView; while registered, onEventMainThread receives friend-switch
        // events.
        EventBus.getDefault().register(this);

        mPresenter = new RecommendDislikePresenter(new PersonModule());

        Bundle arguments = getArguments();
        // Arguments are expected to come from newInstance; if they are missing, or hold no data
        // under this key, the following lines throw a NullPointerException.
        RecommendPageData extraData = (RecommendPageData) arguments.getSerializable(PERSON_LIST_KEY);
        mRecommendAdatper = new RecommendAdatper(mRecommendListener);
        List<RecommendPerson> dataList = extraData.getDataList();
        mRecommendAdatper.addItemDataList(dataList);

        initView(view);

        // The watcher starts at once only if isVisibleFragment() reports true; otherwise
        // onVisibleToUserChanged starts it later.
        initTimeWatcher(mRecommendAdatper.getFirstPerson());
    }

    public static Fragment newInstance(RecommendPageData data) {
        SingleRecommendFragment fragment = new SingleRecommendFragment();
        fragment.setUserVisibleHint(true);
        Bundle args = new Bundle();
        args.putSerializable(PERSON_LIST_KEY, data);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the views are torn down keeps event handlers, which animate
        // mCardSlider, from running against a destroyed view.
        EventBus.getDefault().unregister(this);
        mPresenter.onDestroy();
        super.onDestroyView();
    }

    private void initView(View view) {
        mCardSlider = view.findViewById(R.id.card_slider);
        // With dragging off, cards move only through the fakeLeftSlide and fakeRightSlide calls in
        // transition.
        mCardSlider.enableDrag(false);
        mCardSlider.setSlideListener(mSlideListener);
        mCardSlider.setAdapter(mRecommendAdatper);

        mIconLike = view.findViewById(R.id.text_like);
        mIconDislike = view.findViewById(R.id.text_dislike);

        mButtonInterest = view.findViewById(R.id.button_interest);
        mButtonNotInterest = view.findViewById(R.id.button_not_interest);

        // Shared by the interest button and the hi image. It only opens the add-friend dialog for
        // the front person; the card moves later, when a matching NewFriendRecommendSwitchEvent
        // arrives.
        View.OnClickListener clickListenerInterest = v -> {
            RecommendPerson person = mRecommendAdatper.getFirstPerson();
            showAddFriendDialog(person);

            StatisticsHelper.umengTrackWithUserId(StatisticsConstant.UmengEvent.NEWFRIEND_YES);
        };

        mButtonInterest.setOnClickListener(clickListenerInterest);
        view.findViewById(R.id.image_hi).setOnClickListener(clickListenerInterest);

        mButtonNotInterest.setOnClickListener(v -> {
            // Stays disabled until onCardSlided re-enables it, so repeated taps cannot report and
            // slide again before the current card has left.
            v.setEnabled(false);

            ignorePerson();

            StatisticsHelper.umengTrackWithUserId(StatisticsConstant.UmengEvent.NEWFRIEND_NO);
        });

        bindSexButton(mRecommendAdatper.getFirstPerson());
    }

    private void ignorePerson() {
        RecommendPerson person = mRecommendAdatper.getFirstPerson();
        if (person == null) {
            return;
        }

        // The watcher submitted here still belongs to this person, because a new one is created
        // only in onCardSlided after the slide completes.
        mPresenter.setNotLike(person);
        submitWatcher(false);
        transition(true);
    }

    @Override
    protected void onVisibleToUserChanged(boolean visible, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(visible, invokeInResumeOrPause);


        // mTimeWatcher is null until a first person exists. Stopping when hidden and starting when
        // shown means a watcher counts only visible time.
        if (mTimeWatcher != null) {
            if (visible) {
                mTimeWatcher.start();
            } else {
                mTimeWatcher.stop();
            }
        }
    }

    private void submitWatcher(boolean isLike) {
        if (mTimeWatcher != null) {
            mTimeWatcher.submit(isLike);
        }
    }

    private SlideListener mSlideListener = new SlideListener() {
        @Override
        public void onCardDrag(int clazz, int distance, int i2, View view) {
        }

        @Override
        public void onCardSlided(int clazz, int position) {
            mButtonNotInterest.setEnabled(true);
            // Removes the card named by the callback's first argument. The adapter's first person
            // is then the next card, which is used to relabel the button and start a fresh
            // watcher.
            mRecommendAdatper.remove(clazz);
            bindSexButton(mRecommendAdatper.getFirstPerson());

            initTimeWatcher(mRecommendAdatper.getFirstPerson());
        }

        @Override
        public void onCardSlideBack(int clazz, int distance) {
        }

        @Override
        public void onSlideFinished() {
            loadNext();
        }
    };

    private void transition(final boolean toLeft) {
        // toLeft shows the dislike icon and slides left; false shows the like icon and slides
        // right.
        final View icon = toLeft ? mIconDislike : mIconLike;

        icon.animate().alpha(1f).setDuration(300).
                setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener must be cleared. ViewPropertyAnimator keeps its listener
                        // across animations, so without this the fade-out's end would run this
                        // callback again and fake-slide a second card.
                        icon.animate().alpha(0f).setListener(null).start();

                        if (toLeft) {
                            mCardSlider.fakeLeftSlide();
                        } else {
                            mCardSlider.fakeRightSlide();
                        }
                    }
                }).start();
    }

    private void bindSexButton(Person currentFirstPerson) {
        if (currentFirstPerson == null) {
            return;
        }

        // A sex value of 1 selects the first label; any other value selects the second.
        String text = 1 == currentFirstPerson.getSex() ? "想认识他" : "想认识她";
        mButtonInterest.setText(text);
    }

    private RecommendAdatper.OnRecommendItemListener mRecommendListener = (context, person, isFakePerson) -> {
        // Opens the profile with source RECOMMEND_SINGLE when isFakePerson is true and
        // RECOMMEND_MUTIL otherwise. It then posts a sticky event carrying "newfriend", so a
        // subscriber that registers later can still read it.
        PersonHomePageActivity.Companion.open(context, person, person.getRequestTip(),
                isFakePerson ? PersonHomePageActivity.Companion.FromType.RECOMMEND_SINGLE
                        : PersonHomePageActivity.Companion.FromType.RECOMMEND_MUTIL);

        EventBus.getDefault().postSticky(new ToPersonHomePageEvent("newfriend"));
    };

    /**
     * Builds a two-entry map: the current person id from UserPreferences under USER_1_ID, and the
     * given userId under USER_2_ID.
     */
    private Map<String, String> createUmengParams(String userId) {
        Map<String, String> params = new HashMap<>();
        long personId = UserPreferences.getCurrentPersonId();
        params.put(StatisticsConstant.Field.USER_1_ID.toString(), String.valueOf(personId));
        params.put(StatisticsConstant.Field.USER_2_ID.toString(), userId);
        return params;
    }

    private void loadNext() {
        EventBus.getDefault().post(new LoadMoreRecommendEvent());
    }

    /**
     * Dwell-time counter for one person; mDurationTime sums the visible intervals across
     * start/stop pairs.
     */
    private static class TimeWatcher {
        private long mDurationTime;
        private long mStartTime;
        private boolean mHasStart;
        private long mPersonId;
        private String mPersonKey;

        public TimeWatcher(long personId, String personKey) {
            mPersonId = personId;
            mPersonKey = personKey;
        }

        public void start() {
            mHasStart = true;
            mStartTime = System.currentTimeMillis();
        }

        public void stop() {
            mHasStart = false;
            // Adds the interval since the last start; for example, a start at 10000 ms and a stop
            // at 12500 ms add 2500.
            mDurationTime += System.currentTimeMillis() - mStartTime;
        }

        public void submit(boolean isLike) {
            // Closes an open interval first so time up to the decision is counted, then records
            // one RECOMMEND event.
            if (mHasStart) {
                stop();
            }

            DataCollectManager.INSTANCE.addEvent(EventKey.RECOMMEND,
                    new RecommendPersonEvent(mPersonId, mPersonKey, isLike, getDurationForSeconds()));
        }

        private long getDurationForSeconds() {
            // Rounds up to whole seconds: 2500 ms gives 3, 1000 ms gives 1 and 0 gives 0.
            return (long) Math.ceil(mDurationTime / 1000.0);
        }
    }

    private void initTimeWatcher(Person person) {
        if (person != null) {
            mTimeWatcher = new TimeWatcher(person.getId(), person.getPersonKey());

            if (isVisibleFragment()) {
                mTimeWatcher.start();
            }
        }
    }

    /**
     * The onEventMainThread name makes EventBus deliver this on the main thread. Anonymous persons
     * are matched by person key and others by id, and only a match for the current front card
     * slides it right and submits a like.
     */
    public void onEventMainThread(NewFriendRecommendSwitchEvent event) {
        Person person = mRecommendAdatper.getFirstPerson();
        if (person == null) {
            return;
        }

        boolean isInterest;
        if (PersonHelper.isAnonymousUser(person)) {
            isInterest = person.getPersonKey().equals(event.getPersonKey());
        } else {
            isInterest = person.getId() == event.getPersonId();
        }

        if (isInterest) {
            transition(false);
            submitWatcher(true);
        }
    }

    /**
     * Does nothing without a front person. The dialog is shown through the child fragment manager,
     * so it belongs to this fragment.
     */
    private void showAddFriendDialog(RecommendPerson person) {
        if (person == null) {
            return;
        }

        AddNewFriendDialogFragment fragment = new AddNewFriendDialogFragment();
        boolean isAnonymous = PersonHelper.isAnonymousUser(person);
        fragment.init(person, person.getRequestTip(), isAnonymous, FriendRequestFromType.NEW_FIREND);

        fragment.show(getChildFragmentManager(), null);
    }
}
