/*
 * Popup shown below an anchor with visit statistics in two modes, counts of people and visits or
 * time spent. Both show methods refill the same five TextViews, hiding rows the other mode left
 * visible, wire the moments button, then call show, which picks an arrow background and horizontal
 * offset from where the anchor's center falls among the screen's thirds.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivivan.data.model.ImpressionHomeStatistics;
import com.brivivan.data.model.WechatMoment;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.utils.DimenUtils;

import java.util.Locale;

public class ImpInfoDropDown extends PopupWindow {

    @InjectView(R.id.visit_user_count)
    TextView visitUserCount;
    @InjectView(R.id.visit_count)
    TextView visitCount;
    @InjectView(R.id.wechat_visit_user_count)
    TextView wechatVisitUserCount;
    @InjectView(R.id.wechat_visit_count)
    TextView wechatVisitCount;
    @InjectView(R.id.moments)
    TextView moments;

    /**
     * Backgrounds picked by show for an anchor in the left, middle or right third of the screen.
     */
    Drawable centerDrawable;
    Drawable leftDrawable;
    Drawable rightDrawable;

    /**
     * Popup width in pixels from a dimension resource; show also uses it for offsets.
     */
    int contentWidth;

    public ImpInfoDropDown(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_visit_drop_down, null);
        setContentView(contentView);
        setTouchable(true);
        setOutsideTouchable(true);
        contentWidth = context.getResources().getDimensionPixelOffset(R.dimen.imp_drop_down_content_width);
        setWidth(contentWidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Binds the annotated fields; it must follow inflation and precede any show call.
        ButterKnife.inject(this, contentView);

        centerDrawable = ContextCompat.getDrawable(context, R.drawable.drop_down_center);
        leftDrawable = ContextCompat.getDrawable(context, R.drawable.drop_down_left);
        rightDrawable = ContextCompat.getDrawable(context, R.drawable.drop_down_right);
    }

    public void showVisitAsDropDown(View anchorView, ImpressionHomeStatistics data, int scrollX, final View.OnClickListener onMomentsClickListener) {
        visitUserCount.setText(String.format(Locale.CHINESE, "%d人", data.getAppViewUserNum()));
        visitCount.setText(String.format(Locale.CHINESE, "%d次", data.getAppViewNum()));
        // Made visible again because showStayAsDropDown hides it.
        visitCount.setVisibility(View.VISIBLE);
        // WeChat rows appear only when a WeChat moment exists with bind equal to 1.
        if (showWechatCell(data.getWechatMoment())) {
            wechatVisitUserCount.setVisibility(View.VISIBLE);
            wechatVisitCount.setVisibility(View.VISIBLE);
            wechatVisitUserCount.setText(String.format(Locale.CHINESE, "%d人", data.getWechatViewUserNum()));
            wechatVisitCount.setText(String.format(Locale.CHINESE, "%d次", data.getWechatViewNum()));
        } else {
            wechatVisitUserCount.setVisibility(View.GONE);
            wechatVisitCount.setVisibility(View.GONE);
        }
        moments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes before the caller's listener runs; a null listener only closes.
                dismiss();
                if (onMomentsClickListener != null) {
                    onMomentsClickListener.onClick(v);
                }
            }
        });
        show(anchorView, scrollX);
    }

    private boolean showWechatCell(WechatMoment wx) {
        return wx != null && wx.getBind() == 1;
    }
    public void showStayAsDropDown(View anchorView, ImpressionHomeStatistics data, int scrollX, final View.OnClickListener onMomentsClickListener) {
        visitUserCount.setText(data.getAppDuration());
        visitCount.setVisibility(View.GONE);
        if (showWechatCell(data.getWechatMoment())) {
            wechatVisitUserCount.setVisibility(View.VISIBLE);
            wechatVisitUserCount.setText(data.getWechatDuration());
        } else {
            wechatVisitUserCount.setVisibility(View.GONE);
        }
        wechatVisitCount.setVisibility(View.GONE);
        moments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onMomentsClickListener != null) {
                    onMomentsClickListener.onClick(v);
                }
            }
        });
        show(anchorView, scrollX);
    }

    private void show(View anchorView, int scrollX) {
        int screenWidth = DisplayHelper.getWidthPixels();
        // Anchor center on screen: layout left plus half width, minus the given scroll. With a
        // 1080 pixel screen the thirds are 360 wide; left 400, width 200, scrollX 0 gives center
        // 500, the middle third.
        int anchorCenterX = anchorView.getLeft() + anchorView.getWidth() / 2 - scrollX;
        int unitWidth = screenWidth / 3;
        int offsetX = 0;
        if (anchorCenterX >= 0 && anchorCenterX < unitWidth) {
            setBackgroundDrawable(leftDrawable);
        } else if (anchorCenterX >= unitWidth && anchorCenterX <= unitWidth * 2) {
            int dipToPix = (int) DimenUtils.dipToPix(anchorView.getContext(), 6);
            // Math.abs is applied first, then negated and halved, so anchor width 200 and content
            // width 600 give -400/2 = -200, plus 6dp.
            offsetX = -Math.abs(anchorView.getWidth() - contentWidth) / 2 + dipToPix;
            setBackgroundDrawable(centerDrawable);
        } else if (anchorCenterX > unitWidth * 2 && anchorCenterX <= screenWidth) {
            int dipToPix = (int) DimenUtils.dipToPix(anchorView.getContext(), 16);
            // With the same widths this gives -400 plus 16dp, pulling the popup further left.
            offsetX = -Math.abs(anchorView.getWidth() - contentWidth) + dipToPix;
            setBackgroundDrawable(rightDrawable);
        } else {
            setBackgroundDrawable(centerDrawable);
        }
        // A call while already showing updates texts and background but does not move the popup.
        if (!isShowing()) {
            showAsDropDown(anchorView, offsetX, 0);
        }
    }

}
