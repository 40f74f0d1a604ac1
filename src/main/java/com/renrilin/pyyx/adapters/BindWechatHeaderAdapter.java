/*
 * Extends a search header adapter with its own row type, a prompt to bind a WeChat account, and
 * builds that row's holder while passing every other view type to the parent adapter. One shared
 * listener handles both actions on the row. Closing calls the helper to turn the prompt off and
 * removes the row at the holder's position. Binding starts the helper's bind flow from the stored
 * activity and removes the row only in the success callback.
 */
package com.renrilin.pyyx.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renrilin.pyyx.adapters.holder.BindWechatHolder;
import com.renrilin.pyyx.helper.BindWechatHelper;
import com.renrilin.pyyx.utils.WechatBinder;

public class BindWechatHeaderAdapter extends SearchHeaderAdapter {
    /**
     * View type code for the bind row; onCreateViewTypeHolder tests it before delegating, so it
     * must not equal any type code the parent adapter builds holders for.
     */
    private static final int TYPE_BIND_WECHAT = 222;

    private BindWechatHolder.Listener mBindWechatListener = new BindWechatHolder.Listener() {
        @Override
        public void closeItem(final Context context, int position) {
            BindWechatHelper.closeWechatBind(context);
            BindWechatHeaderAdapter.this.removeWechatBindItem(position);
        }

        @Override
        public void bindWechat(final Context context, final int position) {
            // The bind flow gets the stored activity rather than the passed context, and
            // onBindSuccess is the only callback given here that removes the row.
            BindWechatHelper.bind(mActivity, new WechatBinder.WechatBindListener() {
                @Override
                public void onBindSuccess(int requestCode, String nickName, String avatar, Object object) {
                    BindWechatHeaderAdapter.this.removeWechatBindItem(position);
                }
            });
        }
    };

    private Activity mActivity;

    public BindWechatHeaderAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_BIND_WECHAT:
                viewHolder = BindWechatHolder.createHolder(inflater, parent, mBindWechatListener);
                break;
            default:
                viewHolder = super.onCreateViewTypeHolder(parent, viewType);
                break;
        }
        return viewHolder;
    }

    public void addWechatBindItem(String weChatId) {
        // The type check keeps this method from adding a second bind row when one is already
        // present.
        if (!isExistType(TYPE_BIND_WECHAT)) {
            addData(weChatId, TYPE_BIND_WECHAT);
        }
    }

    /**
     * Removes by the position the holder reported and notifies that index, unlike the public
     * overload, which looks the row up by its type.
     */
    private void removeWechatBindItem(int position) {
        remove(position);
        notifyItemRemoved(position);
    }

    public void removeWechatBindItem() {
        if (isExistType(TYPE_BIND_WECHAT)) {
            // The index is taken before removeByType, because after the data is gone it can no
            // longer be found for notifyItemRemoved; nothing happens when no bind row exists.
            int position = getFirstPositionByType(TYPE_BIND_WECHAT);
            removeByType(TYPE_BIND_WECHAT);
            notifyItemRemoved(position);
        }
    }
}
