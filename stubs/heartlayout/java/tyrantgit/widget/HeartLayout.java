// Stand-in for HeartLayout: floats a coloured heart up from the bottom centre and fades it out.
package tyrantgit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Random;

public class HeartLayout extends RelativeLayout {
    private final Random mRandom = new Random();

    public HeartLayout(Context context) {
        super(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart(int color) {
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        final HeartView heart = new HeartView(getContext(), color);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);
        float rise = Math.max(getHeight() - size, size);
        // Moves in a straight line to a random sideways offset; the library's hearts follow a
        // curved, randomly generated path.
        heart.animate()
                .translationY(-rise)
                .translationX((mRandom.nextFloat() - 0.5f) * size * 2)
                .alpha(0f)
                .setDuration(3000)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(heart);
                    }
                });
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof HeartView) {
                child.animate().cancel();
                removeViewAt(i);
            }
        }
    }

    private static class HeartView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        HeartView(Context context, int color) {
            super(context);
            mPaint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            mPath.reset();
            mPath.moveTo(w / 2, h * 0.9f);
            mPath.cubicTo(-w * 0.2f, h * 0.45f, w * 0.2f, -h * 0.1f, w / 2, h * 0.25f);
            mPath.cubicTo(w * 0.8f, -h * 0.1f, w * 1.2f, h * 0.45f, w / 2, h * 0.9f);
            canvas.drawPath(mPath, mPaint);
        }
    }
}
