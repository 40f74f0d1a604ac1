// Stand-in for SmartRefreshLayout 1.0.4: lays out header, content and footer, and runs refresh/load-more state.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshContent;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * This stub has no touch or drag handling, so refresh and load-more start only through autoRefresh
 * and autoLoadmore, while SmartRefreshLayout also starts them when the user pulls the content past
 * its edges.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    protected RefreshContent mRefreshContent;
    protected RefreshHeader mRefreshHeader;
    protected RefreshFooter mRefreshFooter;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mEnableHeaderTranslationContent = true;
    private boolean mEnableOverScrollBounce = true;
    private boolean mEnableLoadmoreWhenContentNotFull = false;
    /** Set only by a "no more data" call, which no caller makes. */
    private boolean mLoadmoreFinished = false;
    private boolean mRefreshing;
    private boolean mLoading;
    private int[] mPrimaryColors;

    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findParts();
        if (mRefreshHeader == null) {
            // Without a creator this stub falls back to MaterialHeader and ClassicsFooter, whereas
            // SmartRefreshLayout's own defaults are BezierRadarHeader and BallPulseFooter.
            mRefreshHeader = sHeaderCreater != null
                    ? sHeaderCreater.createRefreshHeader(getContext(), this) : new MaterialHeader(getContext());
            addView(mRefreshHeader.getView(), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        if (mRefreshFooter == null) {
            mRefreshFooter = sFooterCreater != null
                    ? sFooterCreater.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext());
            addView(mRefreshFooter.getView(), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        applyPrimaryColors();
    }

    private void findParts() {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                mRefreshFooter = (RefreshFooter) child;
            } else if (mRefreshContent == null) {
                mRefreshContent = new RefreshContent() {
                    @Override
                    public View getView() {
                        return child;
                    }
                };
            }
        }
    }

    private View view(Object part) {
        if (part instanceof RefreshHeader) return ((RefreshHeader) part).getView();
        if (part instanceof RefreshFooter) return ((RefreshFooter) part).getView();
        if (part instanceof RefreshContent) return ((RefreshContent) part).getView();
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (Object part : new Object[]{mRefreshHeader, mRefreshContent, mRefreshFooter}) {
            View child = view(part);
            if (child != null && child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int height = b - t;
        View header = view(mRefreshHeader);
        View footer = view(mRefreshFooter);
        int headerHeight = header == null ? 0 : header.getMeasuredHeight();
        int footerHeight = footer == null ? 0 : footer.getMeasuredHeight();
        int offset = 0;
        if (mRefreshing && mEnableHeaderTranslationContent) {
            offset = headerHeight;
        } else if (mLoading) {
            offset = -footerHeight;
        }
        View content = view(mRefreshContent);
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin + offset;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        if (header != null) {
            int ht = mRefreshing ? 0 : -headerHeight;
            header.layout(left, ht, left + header.getMeasuredWidth(), ht + headerHeight);
        }
        if (footer != null) {
            int ft = mLoading ? height - footerHeight : height;
            footer.layout(left, ft, left + footer.getMeasuredWidth(), ft + footerHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        mPrimaryColors = colors;
        applyPrimaryColors();
        return this;
    }

    private void applyPrimaryColors() {
        if (mPrimaryColors == null) {
            return;
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.setPrimaryColors(mPrimaryColors);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.setPrimaryColors(mPrimaryColors);
        }
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mRefreshListener = listener;
        mLoadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enabled) {
        mEnableLoadmore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        mEnableHeaderTranslationContent = enabled;
        return this;
    }

    /**
     * Stored but never read in this stub, so the content never bounces, while the library bounces
     * it after a fling past an edge.
     */
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        mEnableOverScrollBounce = enabled;
        return this;
    }

    /**
     * Stored but never read here, while the library reads it to allow load-more when the content
     * does not fill the view.
     */
    public SmartRefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enabled) {
        mEnableLoadmoreWhenContentNotFull = enabled;
        return this;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoadmoreFinished() {
        return mLoadmoreFinished;
    }

    public boolean autoRefresh() {
        return autoRefresh(400);
    }

    public boolean autoRefresh(int delayed) {
        if (mRefreshing || mLoading || !mEnableRefresh) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshing || mLoading || !mEnableRefresh) {
                    return;
                }
                mRefreshing = true;
                requestLayout();
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        }, delayed);
        return true;
    }

    public boolean autoLoadmore(int delayed) {
        if (mRefreshing || mLoading || !mEnableLoadmore || mLoadmoreFinished) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshing || mLoading || !mEnableLoadmore) {
                    return;
                }
                mLoading = true;
                requestLayout();
                if (mLoadmoreListener != null) {
                    mLoadmoreListener.onLoadmore(SmartRefreshLayout.this);
                }
            }
        }, delayed);
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    /**
     * success is ignored in this stub, while SmartRefreshLayout passes it to the header to show a
     * finished or failed state.
     */
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0);
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshing) {
                    mRefreshing = false;
                    requestLayout();
                }
            }
        }, delayed);
        return this;
    }

    /**
     * success is ignored here, while the library passes it on to the footer.
     */
    public SmartRefreshLayout finishLoadmore(boolean success) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mLoading) {
                    mLoading = false;
                    requestLayout();
                }
            }
        });
        return this;
    }
}
