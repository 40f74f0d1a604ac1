/*
 * Shows WeChat tools as fixed-width cells in a RecyclerView and, once the tool with id 5 has been
 * laid out, may point a one-time guide popup at it. Each bind of that tool stores its view in
 * mAnonymouView and registers a single-use layout listener that calls showUserGuide. That method
 * checks the stored guided flag and the cell's on-screen spot, then sets the flag and shows the
 * popup.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.brivivan.data.model.WechatTool;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.WechatToolHolder;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.GuideHelper;
import com.renrilin.pyyx.utils.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

public class WechatToolAdapter extends RecyclerView.Adapter<WechatToolHolder> {

    private List<WechatTool> mWechatTools = new ArrayList<>();
    private WechatToolHolder.OnWechatToolClickListener mOnWechatToolClickListener;

    private View mAnonymouView;

    @Override
    public WechatToolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wx_tool, parent, false);
        int widthPixels = DisplayHelper.getWidthPixels();
        // Cells take the screen width divided by 4.5, so four and a half fit across: a 1080 px
        // screen gives 240 px cells.
        int width = (int) (widthPixels / 4.5f);
        itemView.getLayoutParams().width = width;
        WechatToolHolder holder = new WechatToolHolder(itemView);
        holder.setOnWechatToolClickListener(mOnWechatToolClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(WechatToolHolder holder, int position) {
        holder.bind(mWechatTools.get(position));

        if (mWechatTools.get(position).getId() == 5) {
            // Only the most recently bound id-5 cell is remembered; showUserGuide uses it even
            // when called from outside.
            mAnonymouView = holder.itemView;
            mAnonymouView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    showUserGuide(mAnonymouView.getContext());

                    // Removed after the first callback so the guide check runs once per bind, not
                    // on every later layout pass.
                    mAnonymouView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                }
            });
        }
    }

    public void showUserGuide(Context context) {

        if (!GlobalSetting.isDiscoveryGuided(context) && mAnonymouView != null) {
            int[] location = new int[2];
            mAnonymouView.getLocationOnScreen(location);
            int width = mAnonymouView.getWidth();

            // Shows only if the cell's left edge is not at 0 and not more than half a cell off
            // either side; with 240 px cells on a 1080 px screen, x must lie between -120 and 960,
            // excluding 0.
            if (location[0] > -width / 2 && location[0] != 0 && location[0] < DisplayHelper.getWidthPixels() - width / 2) {
                //最佳位置在屏幕内
                GlobalSetting.setDiscoveryGuided(context);
                GuideHelper.showPopupWindow(mAnonymouView, R.string.hint_anonymous_guide, location, true);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mWechatTools.size();
    }

    public void setWechatTools(List<WechatTool> wechatTools) {
        // Null is ignored; the list is kept by reference, and no notify is issued here.
        if (wechatTools != null) {
            mWechatTools = wechatTools;
        }
    }

    public void setOnWechatToolClickListener(WechatToolHolder.OnWechatToolClickListener l) {
        mOnWechatToolClickListener = l;
    }
}
