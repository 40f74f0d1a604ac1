/*
 * Drives the live-match screen: it loads pages of online persons from the live-video module and
 * sends swipes. Every load passes through the private two-argument overload. That overload hides
 * the like buttons and shows progress before the request, and shows the buttons again only when
 * the returned person list is non-empty. A null list restarts at page 0 with no data type;
 * otherwise the list's own page and type select the next request. A right swipe reports a match
 * only when the response carries a room id above zero.
 */
package com.renrilin.pyyx.presenter.live_video;

import com.brivivan.data.model.LiveOnlineList;
import com.brivivan.data.model.LiveResponse;
import com.brivivan.data.model.Person;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.live_video.ILiveVideoModule;
import com.renrilin.pyyx.presenter.BasePresenter;
import com.renrilin.pyyx.utils.CollectionUtils;

public class LiveMatchStartPresenter extends BasePresenter {

    private ILiveMatchStartView mLiveMatchStartView;

    private ILiveVideoModule mLiveVideoModule;

    public LiveMatchStartPresenter(ILiveVideoModule liveVideoModule, ILiveMatchStartView liveMatchStartView) {
        super(liveVideoModule);
        mLiveVideoModule = liveVideoModule;
        mLiveMatchStartView = liveMatchStartView;
    }

    private void getOnlineListInLive() {
        getOnlineListInLive(0, null);
    }

    public void getOnlineListInLive(LiveOnlineList data) {

        // A null list means a first load, so the no-argument overload supplies page 0 and a null
        // type.
        if (data == null) {
            getOnlineListInLive();
        } else {
            getOnlineListInLive(data.getDataPage(), data.getDataType());
        }
    }

    private void getOnlineListInLive(int page, String dataType) {

        // Because the buttons are hidden first, they stay hidden through loading and after a
        // failure, and reappear only on a success that has persons.
        mLiveMatchStartView.hideLikeButtons();
        mLiveMatchStartView.showProgressBar();

        // The second argument is fixed at 0 for every page request.
        mLiveVideoModule.getOnlineListInLive(page, 0, dataType, new ModuleListener<LiveOnlineList>() {
            @Override
            public void onSuccess(LiveOnlineList data) {
                mLiveMatchStartView.bindLiveOnlineList(data);
                mLiveMatchStartView.hideProgressBar();
                // For example, a reply with an empty or absent person list still binds to the view
                // but leaves the like buttons hidden.
                boolean hasData = CollectionUtils.isNotEmpty(data.getPersonList());

                if (hasData) {
                    mLiveMatchStartView.showLikeButtons();
                } else {
                    mLiveMatchStartView.hideLikeButtons();
                }

            }

            @Override
            public void onFailure(int status, String message) {
                mLiveMatchStartView.showToast(message);
                mLiveMatchStartView.hideProgressBar();
                mLiveMatchStartView.hideLikeButtons();
            }
        });
    }

    /**
     * A null person sends nothing. The id is passed through unchanged as the second argument, and
     * a successful left swipe updates nothing in the view.
     */
    public void slideLeft(final Person person, long id) {
        if (person != null) {
            mLiveVideoModule.slideLeft(person.getId(), id, new ModuleListener<LiveResponse>() {
                @Override
                public void onSuccess(LiveResponse data) {

                }

                @Override
                public void onFailure(int status, String message) {
                    mLiveMatchStartView.showToast(message);
                }
            });
        }
    }


    public void slideRight(final Person person, long id) {
        if (person != null) {
            mLiveVideoModule.slideRight(person.getId(), id, new ModuleListener<LiveResponse>() {
                @Override
                public void onSuccess(LiveResponse data) {
                    // A room id of 0 or below means no match, and nothing is shown.
                    if (data.getRoomId() > 0) {
                        mLiveMatchStartView.onBingo(person, LiveVideoData.newInstance(data));
                    }
                }

                @Override
                public void onFailure(int status, String message) {
                    mLiveMatchStartView.showToast(message);
                }
            });
        }
    }

}
