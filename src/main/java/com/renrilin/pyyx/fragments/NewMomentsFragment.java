/*
 * Moments feed built on the impression list base. It supplies a moments presenter, puts a search
 * entry at the top of the adapter, and manages an optional bind-WeChat item. The fragment
 * registers on the default EventBus once its view exists, unregisters in onDestroy, and reloads on
 * each RefreshMomentEvent. The WeChat item is added in needBindWechat only when
 * BindWechatHelper.checkBindWechat returns true. It is removed when that check is false on resume
 * or on becoming visible, when the user closes it, and after a successful bind.
 */
package com.renrilin.pyyx.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.brivivan.module.impression.ImpressionModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.GlobalSearchActivity;
import com.renrilin.pyyx.adapters.holder.BindWechatHolder;
import com.renrilin.pyyx.event.RefreshMomentEvent;
import com.renrilin.pyyx.helper.BindWechatHelper;
import com.renrilin.pyyx.models.PyShare;
import com.renrilin.pyyx.presenter.impression.IMomentsView;
import com.renrilin.pyyx.presenter.impression.ImpressionListBasePresenter;
import com.renrilin.pyyx.presenter.impression.MomentsPresenter;
import com.renrilin.pyyx.utils.WechatBinder;

import de.greenrobot.event.EventBus;

public class NewMomentsFragment extends ImpressionListBaseFragment implements IMomentsView {

    @Override
    public ImpressionListBasePresenter getImpressionListBasePresenter() {
        return new MomentsPresenter(new ImpressionModule(), this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated can run again for the same instance, and registering twice with greenrobot
        // EventBus throws, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        mImpressionAdapter.addSearchItem(getString(R.string.search_item_hint));
        mImpressionAdapter.setOnSearchClickListener(mSearchClickListener);
    }

    /**
     * greenrobot EventBus finds this method by its onEventMainThread name and calls it on the main
     * thread.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(RefreshMomentEvent refreshMomentEvent) {
        loadMoments();
        showRefreshing();
    }

    private View.OnClickListener mSearchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GlobalSearchActivity.open(v.getContext(), 0);
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Before attachment there is no fragment manager, and the whole call is skipped, including
        // the base class.
        if (getFragmentManager() == null) {
            return;
        }

        super.setUserVisibleHint(isVisibleToUser);

        // The binding check runs only while the view is actually shown to the user.
        if (isVisible() && isUserVisibleHint()) {
            checkWechatBindItem();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkWechatBindItem();
    }

    /**
     * 处于微信有效期如何 去移除 绑定微信的 Item
     */
    private void checkWechatBindItem() {
        // mImpressionAdapter is null until initAdapter has run.
        if (mImpressionAdapter != null && !BindWechatHelper.checkBindWechat(mContext)) {
            mImpressionAdapter.removeWechatBindItem();
        }
    }

    @Override
    public void needBindWechat() {
        // The same check as in checkWechatBindItem with the opposite result: the item is added
        // only when it returns true.
        if (!BindWechatHelper.checkBindWechat(mContext)) {
            return;
        }
        mImpressionAdapter.addWechatBindItem(getString(R.string.one_key_bind));
        mImpressionAdapter.setBindWechatListener(mBindWechatListener);
    }


    /**
     * 绑定微信 添加具体的微信 Item 的操作
     */
    private BindWechatHolder.Listener mBindWechatListener = new BindWechatHolder.Listener() {
        @Override
        public void closeItem(Context context, int position) {
            // Records the closing through the helper first, then removes the row.
            BindWechatHelper.closeWechatBind(context);
            mImpressionAdapter.removeWechatBindItem();
        }

        @Override
        public void bindWechat(Context context, int position) {
            // Binds through the hosting activity rather than the context passed in.
            BindWechatHelper.bind(getActivity(), new WechatBinder.WechatBindListener() {
                @Override
                public void onBindSuccess(int requestCode, PyShare share, String nickname, String avatar, Object
                        data) {
                    mImpressionAdapter.removeWechatBindItem();
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

}
