/*
 * Extends the pull-to-refresh layout with a full-size overlay that can cover the content with a
 * loading page or an empty page. showPageView puts a holder's view into the overlay, binds it,
 * shows the overlay and hides the content, and hidePageView reverses this. Flags record which page
 * is wanted, so ending loading keeps an empty page up. The caller's refresh setting is remembered
 * so that loading can turn pull-to-refresh off and restore it afterwards.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.empty.holder.EmptyPageHolder;
import com.renrilin.pyyx.adapters.empty.model.EmptyViewData;
import com.renrilin.pyyx.adapters.holder.LoadPageHolder;
import com.renrilin.widget.RecyclerViewHolder;

public class PageRefreshLayout extends SmartRefreshLayout {

    /**
     * Wanted loading state: read from XML, set by showLoading and hideLoading, and reapplied on
     * every attach.
     */
    private boolean                     mShowLoading            = false;
    /**
     * Lets hideLoading leave an empty page in place.
     */
    private boolean                     mShowEmpty              = false;
    /**
     * Last value passed to setEnableRefresh, restored when loading ends.
     */
    private boolean                     mLoadingEnableRefresh   = true;
    /**
     * Null until inflation finishes or the view is first attached.
     */
    private FrameLayout                 mViewMaskContainer;

    public PageRefreshLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public PageRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PageRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PageRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Index 0 is the first attribute of the PageRefreshLayout styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PageRefreshLayout);

        mShowLoading = typedArray.getBoolean(0, false);

        setEnableLoadmore(false);               // 禁用加载更多
        setEnableHeaderTranslationContent(false);   // 下拉时内容不随头部移动
        setEnableLoadmoreWhenContentNotFull(true);  // 内容不满一页时也可以上拉加载
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mViewMaskContainer = new FrameLayout(getContext());
        addView(mViewMaskContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A layout created from code is never inflated, so its mask container is added here.
        if (mViewMaskContainer == null) {
            mViewMaskContainer = new FrameLayout(getContext());
            addView(mViewMaskContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // Reapplied here so a reattached view returns to the wanted state.
        if (mShowLoading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The overlay is measured with the same specs this layout received.
        measureChild(mViewMaskContainer, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Placed after the superclass layout, at its margins from the top-left and with its
        // measured size; zero margins and a 1080x600 measure give bounds (0,0)-(1080,600).
        LayoutParams lp = (LayoutParams) mViewMaskContainer.getLayoutParams();
        int maskViewLeft = lp.leftMargin;
        int maskViewTop = lp.topMargin;
        int maskViewRight = maskViewLeft + mViewMaskContainer.getMeasuredWidth();
        int maskViewBottom = maskViewTop + mViewMaskContainer.getMeasuredHeight();
        mViewMaskContainer.layout(maskViewLeft, maskViewTop, maskViewRight, maskViewBottom);

    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        // Recording the value here lets showLoading call the superclass directly without losing
        // the caller's choice.
        mLoadingEnableRefresh = enabled;
        return super.setEnableRefresh(enabled);
    }

    public void showLoading() {
        // Goes through super so mLoadingEnableRefresh keeps the caller's value.
        super.setEnableRefresh(false);
        mShowLoading = true;
        // A new holder is inflated on each call, and true is passed as the bind extra.
        showPageView(new LoadPageHolder(mViewMaskContainer, R.layout.layout_loading), true);
    }

    public void hideLoading() {
        super.setEnableRefresh(mLoadingEnableRefresh);
        mShowLoading = false;
        if (!mShowEmpty) {
            hidePageView();
        }

    }

    public void showEmptyView(EmptyViewData emptyViewData) {
        mShowEmpty = true;
        showPageView(new EmptyPageHolder(mViewMaskContainer, R.layout.layout_empty), emptyViewData);
    }

    public void hideEmptyView() {
        mShowEmpty = false;
        hidePageView();
    }

    public void hidePageView() {
        setMainContentViewVisibility(true);
        setMaskViewVisibility(false);
        // Removing the page views leaves an empty overlay for the next page.
        mViewMaskContainer.removeAllViews();
    }

    public void setMainContentViewVisibility(boolean visibility) {
        // If no content has been resolved yet, nothing changes.
        View contentView = mRefreshContent == null ? null : mRefreshContent.getView();
        if (contentView != null) {
            contentView.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    public void setMaskViewVisibility(boolean visibility) {
        // Does nothing until the superclass has a content view.
        if (mRefreshContent != null) {
            mViewMaskContainer.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    public void showPageView(RecyclerViewHolder pageHolder, @Nullable Object extra) {
        // Any previous page is removed first, so one page at a time sits in the overlay.
        mViewMaskContainer.removeAllViews();
        mViewMaskContainer.addView(pageHolder.itemView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Bound after joining the overlay and before the overlay is shown; extra may be null.
        pageHolder.onBind(extra);

        setMaskViewVisibility(true);
        setMainContentViewVisibility(false);
    }
}
