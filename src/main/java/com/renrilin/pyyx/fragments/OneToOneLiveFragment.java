/*
 * Hosts a one-to-one live screen in which a camera preview runs behind a child fragment chosen
 * from the current LiveData. LiveData reaches bindLiveView by three routes: the presenter's
 * bindLiveList callback, the cached mLiveData when the view is recreated, and the not-started
 * child's LiveStatusChangeListener. bindLiveView swaps the child in fragment_container. The
 * fragment is subscribed to EventBus from onCreate to onDestroy, and a LIVE_END event triggers a
 * fresh list load. Each time the fragment becomes visible the preview starts, and the intro guide
 * and the camera and audio permission request each run at most once per instance; onPause stops
 * the preview.
 */
package com.renrilin.pyyx.fragments;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.karumi.dexter.listener.multi.EmptyMultiplePermissionsListener;
import com.brivivan.data.model.LiveData;
import com.brivivan.data.model.LiveStartingType;
import com.renrilin.pyyx.user.api.model.Person;
import com.brivivan.module.live_video.LiveVideoModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.dialog.LiveIntroduceDialog;
import com.renrilin.pyyx.event.LiveStateChangedEvent;
import com.renrilin.pyyx.manager.PermissionManager;
import com.renrilin.pyyx.presenter.live_video.ILiveListView;
import com.renrilin.pyyx.presenter.live_video.LiveChannelPresenter;
import com.renrilin.pyyx.utils.UserGuidePreferences;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.views.CameraPreview;

import de.greenrobot.event.EventBus;

public class OneToOneLiveFragment extends BaseFragment implements ILiveListView {
    private CameraPreview mCameraPreview;
    private LiveChannelPresenter mLiveChannelPresenter;
    private LiveData mLiveData;
    private boolean mHasRequestPremission;
    private boolean mIsShowUserGuide;
    private boolean mIsLiveStart;

    private LiveStartFragment mLiveStartFragment;
    /**
     * Handed to the not-started child so it can push updated LiveData back; null updates are
     * ignored, and non-null ones replace the cache and rebuild the child.
     */
    private LiveStatusChangeListener mLiveStatusChangeListener = new LiveStatusChangeListener() {
        @Override
        public void onLiveStatusChange(LiveData liveData) {
            if (liveData != null) {
                mLiveData = liveData;
                bindLiveView(liveData);
            }
        }
    };

    public interface LiveStatusChangeListener {
        void onLiveStatusChange(LiveData liveData);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, paired with unregister in onDestroy, keeps onEventMainThread receiving
        // events for the whole fragment lifetime, including while the view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_one_to_one_live, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCameraPreview = (CameraPreview) view.findViewById(R.id.view_camera);
        initPresenter();
        loadData();
    }

    private void initPresenter() {
        mLiveChannelPresenter = new LiveChannelPresenter(new LiveVideoModule(), this);
    }

    /**
     * mLiveData outlives the view and is cleared only in onDestroy, so a recreated view rebinds
     * the cached data instead of fetching again.
     */
    private void loadData() {
        if (mLiveData == null) {
            mLiveChannelPresenter.loadLiveList();
        } else {
            bindLiveView(mLiveData);
        }
    }

    private void bindLiveView(LiveData liveData) {
        // A channel id of zero or less, or a starting type with no child, places no child, and the
        // container keeps whatever it showed before.
        if (liveData.getChannelId() > 0) {
            BaseFragment fragment = createFragment(liveData);
            if (fragment == null) {
                return;
            }
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            // commitAllowingStateLoss lets a presenter callback that arrives after the state was
            // saved still swap the child, at the cost of that change not being restored.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        // Only the becoming-visible case is handled here; onPause undoes the two preview calls in
        // reverse order.
        if (isVisibleToUser) {
            showLiveIntroduceGuide();
            requstLivePermissions();
            mCameraPreview.setAutoStartPreview(true);
            mCameraPreview.startPreview();
        }
    }

    private void requstLivePermissions() {
        if (!mHasRequestPremission) {
            PermissionManager.requestMultiplePermissions(getActivity(), new PermissionManager.PermissionsListenerAdapter(), Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            // The flag is set right after the request whatever its outcome, so the permissions are
            // asked for at most once per fragment instance.
            mHasRequestPremission = true;
        }
    }

    private void showLiveIntroduceGuide() {
        if (!mIsShowUserGuide) {
            // The flag is set before the step is read, so the guide is considered at most once per
            // instance.
            mIsShowUserGuide = true;
            Person currentUser = UserPreferences.getCurrentUser().getPerson();
            int currentGuideStep = UserGuidePreferences.getCurrentGuideStep("IS_FIRST_OPEN_1V1");
            // Step 0 shows the dialog and stores nothing, while any other stored step is
            // overwritten with 1; for example a stored 3 becomes 1 and no dialog appears.
            if (currentGuideStep == 0) {
                final LiveIntroduceDialog liveIntroduceDialog = new LiveIntroduceDialog(getContext(),
                        R.style.live_introduce_dialog, currentUser.getSex());
                liveIntroduceDialog.show();
            } else {
                UserGuidePreferences.setGuideStep("IS_FIRST_OPEN_1V1", 1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLiveData = null;
        mLiveChannelPresenter.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void bindLiveList(LiveData liveData) {
        mLiveData = liveData;
        bindLiveView(mLiveData);
    }

    /**
     * EventBus delivers this on the main thread because of the method name. Only LIVE_END reloads,
     * so the LIVE_START that createFragment posts also reaches this handler but is ignored, which
     * avoids a reload loop.
     */
    public void onEventMainThread(LiveStateChangedEvent liveStateChangedEvent) {
        if (liveStateChangedEvent.getLiveStartingType() == LiveStartingType.LIVE_END) {
            mLiveChannelPresenter.loadLiveList();
        }
    }

    private BaseFragment createFragment(LiveData liveData) {
        BaseFragment fragment = null;
        // Any other starting value leaves fragment null and mIsLiveStart unchanged, and
        // bindLiveView then returns without touching the container.
        switch (liveData.getStarting()) {
            case LIVE_START:
                mIsLiveStart = true;
                mLiveStartFragment = LiveStartFragment.newInstance(liveData);
                // The event is posted on every bind into a started live, not only on the first
                // transition.
                EventBus.getDefault().post(new LiveStateChangedEvent(LiveStartingType.LIVE_START));
                fragment = mLiveStartFragment;
                break;
            case LIVE_NOT_START:
                mIsLiveStart = false;
                fragment = LiveMatchNotStartFragment.newInstance(liveData);
                // The cast is needed only to attach the listener that lets this child report
                // status changes back.
                LiveMatchNotStartFragment liveMatchNotStartFragment = (LiveMatchNotStartFragment) fragment;
                liveMatchNotStartFragment.setLiveStatusChangeListener(mLiveStatusChangeListener);
                break;
        }
        return fragment;
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        mCameraPreview.stopPreview();
        mCameraPreview.setAutoStartPreview(false);
    }

    /**
     * Reflects the starting type of the last LiveData that produced a child.
     */
    public boolean isLiveStart() {
        return mIsLiveStart;
    }

    public void showChooseSexDialog() {
        // The reference is kept after the child is replaced, so the isAdded check forwards the
        // call only while that fragment is attached.
        if (mLiveStartFragment != null && mLiveStartFragment.isAdded()) {
            mLiveStartFragment.showChooseSexDialog();
        }
    }
}
