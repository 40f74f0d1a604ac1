// Stand-in for MagicIndicator's LinePagerIndicator: a line under the current tab that follows page scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private List<Integer> mColors;
    private List<PositionData> mPositions;
    private PositionData mCurrent;

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCurrent == null) {
            return;
        }
        float left = mMode == MODE_WRAP_CONTENT ? mCurrent.contentLeft : mCurrent.left;
        float right = mMode == MODE_WRAP_CONTENT ? mCurrent.contentRight : mCurrent.right;
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositions == null || mPositions.isEmpty()) {
            return;
        }
        if (mColors != null && !mColors.isEmpty()) {
            // The paint takes the colour of the position's own tab, with no blend toward the next
            // tab's colour as the offset grows, unlike MagicIndicator, which mixes the two colours
            // by positionOffset.
            mPaint.setColor(mColors.get(Math.abs(position) % mColors.size()));
        }
        mCurrent = PositionData.at(mPositions, position, positionOffset);
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositions = dataList;
    }

    public float getLineHeight() {
        return mLineHeight;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        // Only modes 0 and 1 pass here, unlike MagicIndicator's LinePagerIndicator, which also
        // accepts MODE_EXACTLY.
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        mMode = mode;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }
}
