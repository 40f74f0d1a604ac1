package com.renrilin.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.renrilin.common.adapters.empty.holder.EmptyPageHolder;
import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.common.adapters.holder.LoadPageHolder;
import com.renrilin.pyyx.common.R;
import com.renrilin.widget.RecyclerViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Refresh layout that can lay a full-size loading or empty page over its content. While a page is
 * shown the content view is hidden, and refresh is off while loading.
 */
public class PageRefreshLayout extends SmartRefreshLayout {

    private boolean mShowLoading = false;
    private boolean mShowEmpty = false;
    /**
     * The caller's last setEnableRefresh value, restored by hideLoading.
     */
    private boolean mLoadingEnableRefresh = true;
    private FrameLayout mViewMaskContainer;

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

    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PageRefreshLayout);
        // Index 0 decides whether the loading page shows on attach.
        mShowLoading = typedArray.getBoolean(0, false);
        typedArray.recycle();

        setEnableLoadmore(false);
        setEnableHeaderTranslationContent(false);
        setEnableLoadmoreWhenContentNotFull(true);

        mViewMaskContainer = new FrameLayout(context);
        mViewMaskContainer.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureMaskAdded();
    }

    private void ensureMaskAdded() {
        // The mask is the last child so it draws above the content.
        if (mViewMaskContainer.getParent() == null) {
            addView(mViewMaskContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureMaskAdded();
        if (mShowLoading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChild(mViewMaskContainer, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LayoutParams lp = (LayoutParams) mViewMaskContainer.getLayoutParams();
        int left = lp.leftMargin;
        int top = lp.topMargin;
        mViewMaskContainer.layout(left, top, left + mViewMaskContainer.getMeasuredWidth(),
                top + mViewMaskContainer.getMeasuredHeight());
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mLoadingEnableRefresh = enabled;
        return super.setEnableRefresh(enabled);
    }

    public void showLoading() {
        super.setEnableRefresh(false);
        mShowLoading = true;
        showPageView(new LoadPageHolder(mViewMaskContainer, R.layout.layout_loading), true);
    }

    public void hideLoading() {
        super.setEnableRefresh(mLoadingEnableRefresh);
        mShowLoading = false;
        // A shown empty page stays until hideEmptyView.
        if (!mShowEmpty) {
            hidePageView();
        }
    }

    public void showEmptyView(EmptyViewData emptyViewData) {
        mShowEmpty = true;
        showPageView(new EmptyPageHolder(mViewMaskContainer), emptyViewData);
    }

    public void showEmptyView(com.renrilin.pyyx.adapters.empty.model.EmptyViewData emptyViewData) {
        mShowEmpty = true;
        showPageView(new com.renrilin.pyyx.adapters.empty.holder.EmptyPageHolder(mViewMaskContainer,
                R.layout.layout_empty), emptyViewData);
    }

    public void hideEmptyView() {
        mShowEmpty = false;
        hidePageView();
    }

    public void hidePageView() {
        setMainContentViewVisibility(true);
        mViewMaskContainer.setVisibility(GONE);
        mViewMaskContainer.removeAllViews();
    }

    private void setMainContentViewVisibility(boolean visible) {
        View contentView = mRefreshContent == null ? null : mRefreshContent.getView();
        if (contentView != null) {
            contentView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @SuppressWarnings("unchecked")
    private void showPageView(RecyclerViewHolder pageHolder, @Nullable Object extra) {
        ensureMaskAdded();
        mViewMaskContainer.removeAllViews();
        mViewMaskContainer.addView(pageHolder.itemView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pageHolder.onBind(extra);
        mViewMaskContainer.setVisibility(VISIBLE);
        setMainContentViewVisibility(false);
    }
}
