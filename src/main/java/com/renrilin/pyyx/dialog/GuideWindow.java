/*
 * A fixed-size popup that shows a guide message with an acknowledge button and an optional pointer
 * arrow. The constructor builds and sizes the content at once, so the setters can be used right
 * after newInstance. The button and the back key both report to the same listener, and nothing
 * here dismisses the popup, so the caller must. The completion flag is only stored here for
 * callers to read and set.
 */
package com.renrilin.pyyx.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrilin.pyyx.R;

public class GuideWindow extends PopupWindow{

    private FrameLayout parentFl;
    private TextView msgTv;
    private ImageView triangleIv;
    private boolean guideComplete = false;
    protected Context mContext;
    private OnGuideIKnowBtnClickListener onGuideIKnowBtnClickListener;

    public interface OnGuideIKnowBtnClickListener{
        void onGuideIKnowBtnClick();
    }

    public GuideWindow(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public static GuideWindow newInstance(Context context) {
        return new GuideWindow(context);
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.window_guide, null);
        setContentView(view);
        //设置Window的宽高
        setWidth(mContext.getResources().getDimensionPixelSize(R.dimen.dp_280));
        // Width and height come from the dp_280 and dp_160 dimension resources, read as pixel
        // sizes for the current screen density.
        setHeight(mContext.getResources().getDimensionPixelSize(R.dimen.dp_160));

        setBackgroundDrawable(new BitmapDrawable());
        //主要为了防止点击消失或返回钮是
        setOutsideTouchable(false);

        parentFl = (FrameLayout) view.findViewById(R.id.fl_parent);
        msgTv = (TextView) view.findViewById(R.id.msg_tv);
        triangleIv = (ImageView) view.findViewById(R.id.triangle_iv);
        // The arrow stays hidden until setTriangleIvMargin positions and shows it.
        triangleIv.setVisibility(View.GONE);
        Button iKnowBtn = (Button) view.findViewById(R.id.i_know_btn);

        iKnowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be set before the user can tap this button.
                onGuideIKnowBtnClickListener.onGuideIKnowBtnClick();
            }
        });

        parentFl.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the press of the back key is consumed and forwarded; its release and all
                // other keys return false and pass through.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        onGuideIKnowBtnClickListener.onGuideIKnowBtnClick();
                        return true;
                    }
                }
                return false;
            }
        });
    }


    public void setContentMessage(String msg){
        msgTv.setText(msg);
    }

    public boolean isGuideComplete() {
        return guideComplete;
    }

    /**
     * Stored only for callers; showing or dismissing the popup does not change it.
     */
    public void setGuideComplete(boolean guideComplete) {
        this.guideComplete = guideComplete;
    }

    public void setTriangleIvMargin(int gravity, int left){
        FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams) triangleIv.getLayoutParams();
        // The left offset replaces all four margins, so any top, right or bottom margin from the
        // layout becomes zero; for example, a call with left 40 leaves margins of 40, 0, 0, 0. The
        // cast expects the arrow's layout params to be FrameLayout ones.
        lp.setMargins(left,0,0,0);
        lp.gravity = gravity;
        triangleIv.setLayoutParams(lp);
        triangleIv.setVisibility(View.VISIBLE);
    }

    public void setOnGuideIKnowBtnClickListener(OnGuideIKnowBtnClickListener onGuideIKnowBtnClickListener) {
        this.onGuideIKnowBtnClickListener = onGuideIKnowBtnClickListener;
    }
}
