/*
 * Shows a countdown until a live session starts, then tells a listener that the session has begun.
 * newInstance puts the LiveData into the argument bundle. onViewCreated binds the views and then
 * initData reads the data back, fills the reminder text and starts the CountDownLabel with the
 * seconds that remain. When the countdown ends, onFinished marks that same data object as started
 * and passes it to the listener, if one was set.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivivan.data.model.LiveData;
import com.brivivan.data.model.LiveStartingType;
import com.brivivan.data.request.RequestParamsProvider;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.widgets.CountDownLabel;

/**
 * 直播未开始的时候显示的Fragment
 */
public class LiveMatchNotStartFragment extends BaseFragment implements CountDownLabel.CountDownFinishedListener {

    private static final String KEY_LIVE_DATA = "key_live_data";

    @InjectView(R.id.label_count_down)
    CountDownLabel mCountDownLabel;

    @InjectView(R.id.text_view_live_not_start_remind)
    TextView mTextViewLiveNotStartRemind;

    private OneToOneLiveFragment.LiveStatusChangeListener mLiveStatusChangeListener;

    private LiveData mLiveData;

    /**
     * The data travels as a Serializable in the arguments, so initData gets a deserialized copy
     * rather than the caller's object.
     */
    public static LiveMatchNotStartFragment newInstance(LiveData liveData) {
        LiveMatchNotStartFragment fragment = new LiveMatchNotStartFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_LIVE_DATA, liveData);
        fragment.setArguments(args);
        return fragment;
    }

    public void setLiveStatusChangeListener(OneToOneLiveFragment.LiveStatusChangeListener liveStatusChangeListener) {
        mLiveStatusChangeListener = liveStatusChangeListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_match_waiting, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection must come before initData, because initData writes to both injected fields.
        ButterKnife.inject(this, view);

        initData();
    }

    private void initData() {
        mLiveData = (LiveData) getArguments().getSerializable(KEY_LIVE_DATA);

        // With no data the label gets no text, no listener and no start call.
        if (mLiveData == null) {
            return;
        }

        mTextViewLiveNotStartRemind.setText(mLiveData.getDesc());

        // Remaining seconds are the start time minus the server timestamp; for example, a start of
        // 1000 against a server time of 940 gives 60.
        mCountDownLabel.setStartTimeInSeconds(mLiveData.getStartTime() - RequestParamsProvider.getRequestServerTimeStamp());

        mCountDownLabel.setCountDownFinishedListener(this);

        mCountDownLabel.startCountDown();
    }

    @Override
    public void onFinished() {
        // The fragment's own LiveData instance is changed and handed on, so the listener receives
        // it already in the LIVE_START state.
        mLiveData.setStarting(LiveStartingType.LIVE_START);

        if (mLiveStatusChangeListener != null) {
            mLiveStatusChangeListener.onLiveStatusChange(mLiveData);
        }
    }
}
