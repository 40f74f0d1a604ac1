/*
 * A text view that shows an unread badge for a notification node: it loads the node matching its
 * group, source id and parent id, then either hides itself or shows the count. A count below one
 * hides it, the dot style shows a blank badge, and the number style shows the count capped at
 * "99+". Settings come from XML attributes in init() and can be changed through setters, but the
 * setters only store values, so reload() must run afterwards before the badge reflects them. While
 * attached, the view is registered on the default EventBus and reloads when an event for its own
 * group arrives. actionClick() hands the clear strategy to the loaded node.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;

import com.renrilin.common.PyyxLog;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.notification.model.NotificationNode;

import de.greenrobot.event.EventBus;

public class RedPointView extends AppCompatTextView {

    private static final String TAG = RedPointView.class.getSimpleName();

    /**
     * A single space rather than empty text, so a DOT badge still has content while visible and
     * its background drawable shows at the minimum size.
     */
    private static final String EMPTY_TEXT = " ";


    /**
     * Together with sourceId and pid, this selects which node reload() loads; it also filters
     * incoming EventBus events.
     */
    private NotificationNode.RedPointType group;

    private long sourceId;

    /**
     * Parent id passed to the node lookup; it defaults to -1 when the XML attribute is absent.
     */
    private long pid;

    private DisplayStyle displayStyle = DisplayStyle.NUMBER;
    private ClearStrategy clearStrategy = ClearStrategy.NONE;
    private DisplayMetrics mDisplayMetrics;

    /**
     * When false, reload() does nothing and the view keeps its current state; init() hides the
     * view in that case.
     */
    private boolean enableData;

    /**
     * Gates only event-driven reloads; direct calls to reload() still run.
     */
    private boolean isAutoRefreshRedPoint = true;

    /**
     * Null until the first reload(); actionClick() and refreshNodeView() do nothing while it is
     * null.
     */
    private NotificationNode mNode;

    private OnVisibilityChangedListener onVisibilityChangedListener;

    public RedPointView(Context context) {
        super(context);
        init(context, null);
    }

    public RedPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RedPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        TypedArray obtain = context.obtainStyledAttributes(attrs, R.styleable.RedPointView);
        try {
            // Styleable values are read by index and mapped through enum ordinals, so each stored
            // integer must be a valid ordinal of its enum, otherwise the array lookup throws.
            displayStyle = DisplayStyle.values()[obtain.getInt(3, DisplayStyle.NUMBER.ordinal())];
            clearStrategy = ClearStrategy.values()[obtain.getInt(2, ClearStrategy.NONE.ordinal())];
            group = NotificationNode.RedPointType.values()[obtain.getInt(5, 0)];
            // Missing attributes give a sourceId of 0 and a pid of -1.
            sourceId = obtain.getInteger(1, 0);
            pid = obtain.getInteger(0, -1);
            enableData = obtain.getBoolean(4, true);
            mDisplayMetrics = context.getResources().getDisplayMetrics();
            setBackgroundResource(R.drawable.red_point_bg);
            setTextColor(ContextCompat.getColor(context, R.color.white_1));
            setTextSize(12);
            setGravity(Gravity.CENTER);
            showDisplayStyle(displayStyle);
            // Layout previews skip loading, so no notification data is touched in edit mode.
            if (!isInEditMode()) {
                if (enableData) {
                    reload();
                } else {
                    setVisibility(GONE);
                }
            }
        } finally {
            // The TypedArray is recycled even if one of the lookups above throws.
            obtain.recycle();
        }
    }

    /**
     * Only the minimum size changes with the style: DOT gets 10dp and every other style gets 13dp,
     * converted with the screen density; at a density of 2.0 that is 20 px or 26 px.
     */
    private void showDisplayStyle(DisplayStyle style) {
        if (style == DisplayStyle.DOT) {
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mDisplayMetrics);
            setMinWidth(height);
            setMinHeight(height);
        } else {
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, mDisplayMetrics);
            setMinWidth(height);
            setMinHeight(height);
        }
    }

    /**
     * Turning this off stops EventBus-triggered reloads but leaves reload() callable directly.
     */
    public void setAutoRefreshRedPoint(boolean isAutoRefreshRedPoint) {
        this.isAutoRefreshRedPoint = isAutoRefreshRedPoint;
    }

    /**
     * Looks up or creates the node for the current group, sourceId and pid, so it must be called
     * again after any of those setters before the change shows.
     */
    public void reload() {
        if (!enableData) {
            return;
        }
        mNode = NotificationNode.loadOrCreateNode(group, sourceId, pid);
        refreshNodeView();
    }

    private void refreshNodeView() {
        if (mNode == null) {
            return;
        }

        showRedNumber(mNode.getCount());
    }

    /**
     * Public, so callers can show a count without a node. Counts below one, such as 0 or -3, clear
     * the text and make the view GONE.
     */
    public void showRedNumber(long count) {
        PyyxLog.d(TAG, "RED_POINT", "showRedNumber=" + count);
        if (count < 1) {
            setText(null);
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        switch (displayStyle) {
            case DOT:
                setText(EMPTY_TEXT);
                break;
            case NUMBER:
                // Caps the number at two digits: a count of 42 shows "42", while 150 becomes "99"
                // plus '+', giving "99+".
                String text = String.valueOf(Math.min(count, 99));
                setText(count > 99 ? text + '+' : text);
                break;
        }
    }

    /**
     * Forwards every visibility change, including those made by showRedNumber() and init(), to the
     * optional listener; the null check covers calls made before a listener is set.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (onVisibilityChangedListener != null) {
            onVisibilityChangedListener.onVisibilityChanged(visibility);
        }
    }

    /**
     * Registers on the default EventBus only while attached; the isRegistered check avoids
     * registering the same view twice. checkParams() throws first if group has been cleared.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        checkParams();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Fails fast when group was set to null through setGroup(), because event handling calls
     * equals() on it.
     */
    private void checkParams() {
        if (group == null) {
            throw new IllegalStateException("group is required.");
        }
    }

    /**
     * Unregistering on detach stops the default EventBus from keeping and notifying a view that is
     * off screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Only flips the flag; it neither reloads nor changes visibility, and disableData() behaves
     * the same way in reverse.
     */
    public void enableData() {
        enableData = true;
    }

    public void disableData() {
        enableData = false;
    }

    /**
     * EventBus calls this on the main thread for each posted RedPointType; the view reloads only
     * when auto refresh is on and the event names this view's group.
     */
    public final void onEventMainThread(NotificationNode.RedPointType point) {
        if (isAutoRefreshRedPoint && group.equals(point)) {
            reload();
        }
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public DisplayStyle getDisplayStyle() {
        return displayStyle;
    }

    public void setDisplayStyle(DisplayStyle displayStyle) {
        this.displayStyle = displayStyle;
        showDisplayStyle(displayStyle);
    }

    public ClearStrategy getClearStrategy() {
        return clearStrategy;
    }

    public void setClearStrategy(ClearStrategy clearStrategy) {
        this.clearStrategy = clearStrategy;
    }

    public long getPid() {
        return pid;
    }

    /**
     * Stores the id that getPid() returns; like the other setters, it takes effect on the next
     * reload().
     */
    public void setParentId(long pid) {
        this.pid = pid;
    }

    /**
     * Does nothing until a node has been loaded; otherwise it asks the node to clear itself with
     * the configured strategy, which defaults to NONE.
     */
    public void actionClick() {
        if (mNode == null) {
            return;
        }
        mNode.clearAndNotify(clearStrategy);
    }

    public NotificationNode.RedPointType getGroup() {
        return group;
    }

    public void setGroup(NotificationNode.RedPointType group) {
        this.group = group;
    }

    public OnVisibilityChangedListener getOnVisibilityChangedListener() {
        return onVisibilityChangedListener;
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener onVisibilityChangedListener) {
        this.onVisibilityChangedListener = onVisibilityChangedListener;
    }

    public enum DisplayStyle {
        DOT, NUMBER, COMPLEX
    }

    /**
     * Passed unchanged to the node's clearAndNotify(); this view gives the values no meaning of
     * its own.
     */
    public enum ClearStrategy {
        NONE, CASCADE_PARENT, CASCADE_ALL, ONLY_SELF
    }

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(int visibility);
    }
}
