/*
 * A TabLayout whose tabs each use a custom view holding an icon and a red-dot badge, with a
 * different icon pair for each tab position. showRedView and clearRedView only record badge
 * indexes and draw nothing. The recorded indexes take effect in changeTab, which repaints every
 * tab, gives the selected one its checked icon and shows the dot on each recorded index.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.renrilin.pyyx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 各Tab选中样式不同的TabLayout
 */
public class FriendTabLayout  extends TabLayout{

    /**
     * The icon arrays are indexed by tab position and hold three entries, so changeTab expects no
     * more than three tabs.
     */
    private int[] mDefaultIcons={R.drawable.icon_impression_friend_normal,R.drawable.icon_wechat_friend_normal,R.drawable.icon_contact_friend_normal};
    private int[] mCheckedIcons={R.drawable.icon_impression_friend_checked,R.drawable.icon_wechat_friend_checked,R.drawable.icon_contact_friend_checked};

    /**
     * Tab positions that should show the red dot. Duplicates do no harm, since only contains is
     * checked.
     */
    private List<Integer> mTabIndexs=new ArrayList<>();

    public FriendTabLayout(Context context) {
        super(context);
    }

    public FriendTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FriendTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every tab created through this layout gets the red-point custom view, whose icon and dot
     * showTabView later finds by id.
     */
    @NonNull
    @Override
    public Tab newTab() {
        Tab tab = super.newTab();
        tab.setCustomView(R.layout.layout_red_point_tab);
        return tab;
    }

    public void clearRedView(){
        mTabIndexs.clear();
    }
    public void showRedView(int... tabIndex){
        for (int index : tabIndex) {
            mTabIndexs.add(index);
        }
    }

    /**
     * Call this after any change to the selection or the badge set, since the other methods don't
     * repaint.
     */
    public void changeTab(int position){
        for (int i = 0; i < getTabCount(); i++) {
            showTabView(i,position== i ?mCheckedIcons[i]:mDefaultIcons[i],mTabIndexs.contains(i));
        }
    }

    private void showTabView(int itemPosition, @DrawableRes int drawableRes, boolean showRedView) {
        View view = validTabView(itemPosition);
        if (view == null) {
            return;
        }
        ((ImageView) view.findViewById(R.id.image_icon)).setImageResource(drawableRes);
        bindRedPointView(view,showRedView);
    }

    private void bindRedPointView(View view,boolean showRedView){
        view.findViewById(R.id.view_red_point).setVisibility(showRedView ? View.VISIBLE : View.GONE);
    }
    /**
     * Returns null for a position outside the tab range, a missing tab or a tab without a custom
     * view, so showTabView skips it.
     */
    @Nullable
    private View validTabView(int itemPosition) {
        if (itemPosition < 0 || itemPosition >= getTabCount()) {
            return null;
        }

        Tab tab = getTabAt(itemPosition);
        if (tab == null) {
            return null;
        }

        View view = tab.getCustomView();
        if (view == null) {
            return null;
        }
        return view;
    }
}
