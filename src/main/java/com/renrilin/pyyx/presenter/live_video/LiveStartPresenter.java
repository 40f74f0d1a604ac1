/*
 * Drives the room-start screen: the category list, a paged room list filtered by sex, category and
 * channel, the user's own room, room destruction, joining a room, and statistics calls. Paging
 * goes through the PagePresenter base. loadRoomList stores the filters in fields, the base's
 * first-page or next-page loading then calls loadData with a page number, and loadData reads those
 * fields. Pages come back to the view through bindData. A successful destroy reloads the first
 * page.
 */
package com.renrilin.pyyx.presenter.live_video;

import com.brivivan.data.model.LiveResponse;
import com.brivivan.data.model.LiveRoom;
import com.brivivan.data.model.LiveStatisticsType;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.RoomCategory;
import com.brivivan.data.model.SexType;
import com.brivivan.data.result.Result;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.live_room.ILiveRoomModule;
import com.renrilin.pyyx.presenter.PagePresenter;

import java.util.List;

public class LiveStartPresenter extends PagePresenter<PageData<LiveRoom>> {

    private ILiveStartView mLiveStartView;
    private ILiveRoomModule mLiveRoomModule;
    /**
     * Filter values are kept between page requests: loadRoomList overwrites them, and loadData
     * reads them for every page.
     */
    private SexType mSex;
    private long mCategoryId;

    public LiveStartPresenter(ILiveRoomModule module, ILiveStartView listView) {
        super(module, listView);
        mLiveRoomModule = module;
        mLiveStartView = listView;
    }

    /**
     * Channel filter, set together with the sex and category filters by loadRoomList.
     */
    private long mChannelId;

    public void getCategoryList() {
        mLiveRoomModule.getCategoryList(new ModuleListener<List<RoomCategory>>() {
            @Override
            public void onSuccess(List<RoomCategory> data) {
                mLiveStartView.bindCategoryList(data);
            }

            @Override
            public void onFailure(int code, String message) {
                mLiveStartView.showToast(message);
            }
        });
    }

    /**
     * 加载直播间列表
     */

    @Override
    public void loadData(int page) {
        // The stored filters are reused for the requested page, and the listener comes from the
        // PagePresenter base.
        mLiveRoomModule.getRoomList(mSex, mCategoryId, mChannelId, page, getPageModuleListener());
    }


    public void loadRoomList(SexType sex, long categoryId, long channelId, boolean isFirstPage) {
        mSex = sex;
        mCategoryId = categoryId;
        mChannelId = channelId;

        // isFirstPage chooses between reloading from the first page and loading the next one. The
        // filters are stored first, so either path reads the new values.
        if (isFirstPage) {
            loadFirstData();
        } else {
            loadNextData();
        }
    }

    @Override
    public void bindData(PageData<LiveRoom> data) {
        mLiveStartView.bindRoomList(data);
    }

    public void loadMyRoomInfo(long channelId) {
        mLiveRoomModule.getMyRoom(channelId, new ModuleListener<LiveRoom>() {
            @Override
            public void onSuccess(LiveRoom data) {
                mLiveStartView.bindMyRoom(data);
            }

            // A failure is ignored: the view gets neither a toast nor a bindMyRoom call.
            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    public void destroyRoom(long roomId) {
        mLiveRoomModule.destroyMyRoom(roomId, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result data) {
                // After a successful destroy, the list restarts from the first page using the
                // filters stored last.
                loadFirstData();
            }

            @Override
            public void onFailure(int code, String message) {
                mLiveStartView.showToast(message);
            }
        });
    }

    public void joinRoom(final LiveRoom roomData, long channelId) {
        // A null room is ignored, and no progress bar is shown.
        if (roomData != null) {
            mLiveStartView.showProgressBar();
            mLiveRoomModule.joinRoom(roomData.getId(), channelId, new ModuleListener<LiveResponse>() {
                @Override
                public void onSuccess(LiveResponse data) {
                    // The progress bar is hidden on both outcomes, so it does not stay visible
                    // once the join answers.
                    mLiveStartView.hideProgressBar();
                    // The response is converted into session data with LiveVideoData.newInstance,
                    // and the room object originally passed in is handed back with it.
                    mLiveStartView.onJoinRoomSuccess(LiveVideoData.newInstance(data), roomData);
                }

                @Override
                public void onFailure(int code, String message) {
                    mLiveStartView.hideProgressBar();
                    mLiveStartView.showToast(message);
                }
            });
        }
    }

    /**
     * Delegates straight to the module with no callback.
     */
    public void clearRoomJoined() {
        mLiveRoomModule.clearRoomJoined();
    }

    /**
     * Fire-and-forget: the module receives no listener, so the presenter sees no result.
     */
    public void doStatistics(long channelId, LiveStatisticsType type) {
        mLiveRoomModule.doStatistics(channelId, type);
    }
}
