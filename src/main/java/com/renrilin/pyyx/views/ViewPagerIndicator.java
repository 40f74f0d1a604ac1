/*
 * Shows a row of radio-button tabs, each with a red-point badge, above an underline indicator, and
 * keeps the checked tab and a ViewPager's page in step. Checking a tab moves the pager to that
 * tab's index and clicks the tab's badge. Page events passed on by the underline check the
 * matching tab. The tabs and underline are added to the layout only by setItemTextValues, and
 * setViewPager binds both this view and the underline to the pager.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.notification.model.NotificationNode;

public class ViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener, RadioGroupExtend.OnCheckedChangeListener {
    private UnderlinePageIndicator line;

    private RedPointView[] redPointViews;
    private RadioButton[] tabItemBtn;
    private int lineHeight;

    private RadioGroupExtend group;
    private ViewPager viewPager;

    public ViewPagerIndicator(Context context) {
        super(context);
        init();
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Read from a dimension resource and used for the underline's layout params below.
        lineHeight = getResources().getDimensionPixelSize(R.dimen.dp_3);

        group = new RadioGroupExtend(getContext());
        group.setOrientation(LinearLayout.HORIZONTAL);
        group.setGravity(Gravity.CENTER_VERTICAL);
        // Weight 1 lets the tab row take the height left over after the fixed-height underline.
        group.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1));
        group.setOnCheckedChangeListener(this);

        line = new UnderlinePageIndicator(getContext());
        line.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, lineHeight));
        // Page events that the underline passes on arrive in onPageSelected here.
        line.setOnPageChangeListener(this);
        line.setSelectedColor(getResources().getColor(R.color.text_color_green));
    }

    /**
     * A null array leaves the view as it is. A non-null array must not be empty, because its first
     * tab is checked; it replaces the tabs of an earlier call.
     */
    private void initTexts(String[] itemTextValues) {
        if (itemTextValues != null) {
            // Removing the old buttons, row and underline first lets a second call replace the
            // tabs instead of stacking another row.
            group.removeAllViews();
            removeView(group);
            removeView(line);
            tabItemBtn = new RadioButton[itemTextValues.length];
            redPointViews = new RedPointView[itemTextValues.length];
            for (int i = 0; i < itemTextValues.length; i++) {
                // Inflated with this view as parent so it gets suitable layout params, but not
                // attached; it is added to the group below.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_vp_indicator, this, false);
                RadioButton itemBtn = (RadioButton)view.findViewById(R.id.indicator_rb);
                RedPointView redPointView = (RedPointView)view.findViewById(R.id.indicator_red_point);
                // The button id is the tab index, so onCheckedChanged can use checkedId directly
                // as the page and badge index.
                itemBtn.setId(i);
                itemBtn.setText(itemTextValues[i]);
                tabItemBtn[i] = itemBtn;
                redPointViews[i] = redPointView;
                group.addView(view);
            }
            tabItemBtn[0].setChecked(true);
            addView(group);
            addView(line);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes the tab array, so there must be at least as many texts as the pager
        // has pages.
        tabItemBtn[position].setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setLineHeight(int lineHeight) {
        // Only stores the height; init has already given the underline its layout params from the
        // resource value.
        this.lineHeight = lineHeight;
    }

    public void setItemTextValues(String[] itemTextValues) {
        initTexts(itemTextValues);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Until this is called, onCheckedChanged does nothing because the pager is null.
        line.setViewPager(viewPager);
    }

    @Override
    public void onCheckedChanged(RadioGroupExtend group, int checkedId, boolean isCheck) {
        if (viewPager != null) {
            viewPager.setCurrentItem(checkedId);
            // The tab's badge is clicked each time that tab becomes checked while a pager is
            // bound.
            redPointViews[checkedId].actionClick();
        }
    }

    public void setRedPoint(int pos, NotificationNode.RedPointType group, long pid, long sourceId) {
        // pos must be a tab index from the last setItemTextValues call. The badge gets its group
        // and ids before its data is enabled and reloaded.
        redPointViews[pos].setGroup(group);
        redPointViews[pos].setParentId(pid);
        redPointViews[pos].setSourceId(sourceId);
        redPointViews[pos].enableData();
        redPointViews[pos].reload();
    }

}
