// Stand-in for TextDrawable: a round or rounded-rect shape filled with a colour and a centred letter.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

public class TextDrawable extends ShapeDrawable {
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String mText;
    private final int mWidth;
    private final int mHeight;
    private final int mBorderThickness;
    private final Builder mBuilder;

    private TextDrawable(Builder builder, String text, int color) {
        super(builder.shape);
        mBuilder = builder;
        mText = text;
        mWidth = builder.width;
        mHeight = builder.height;
        mBorderThickness = builder.borderThickness;
        getPaint().setColor(color);
        mTextPaint.setColor(builder.textColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderThickness);
        mBorderPaint.setColor(darker(color));
    }

    public static Builder builder() {
        return new Builder();
    }

    private static int darker(int color) {
        return Color.rgb((int) (0.9f * Color.red(color)), (int) (0.9f * Color.green(color)), (int) (0.9f * Color.blue(color)));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        if (mBorderThickness > 0) {
            RectF rect = new RectF(r);
            rect.inset(mBorderThickness / 2f, mBorderThickness / 2f);
            if (mBuilder.shape instanceof OvalShape) {
                canvas.drawOval(rect, mBorderPaint);
            } else if (mBuilder.radius > 0) {
                canvas.drawRoundRect(rect, mBuilder.radius, mBuilder.radius, mBorderPaint);
            } else {
                canvas.drawRect(rect, mBorderPaint);
            }
        }
        // Text size here is always half the smaller side of the bounds, and the text is centred in
        // the bounds; the library uses a font size from the builder when one is set and measures
        // from the builder's width and height when they are not -1.
        mTextPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        float baseline = r.exactCenterY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mText, r.exactCenterX(), baseline, mTextPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    public interface IBuilder {
        TextDrawable build(String text, int color);
    }

    public static class Builder implements IBuilder {
        private int width = -1;
        private int height = -1;
        private int textColor = Color.WHITE;
        private int borderThickness;
        private float radius;
        private RectShape shape = new RectShape();

        public Builder beginConfig() {
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder withBorder(int thickness) {
            this.borderThickness = thickness;
            return this;
        }

        public Builder round() {
            this.shape = new OvalShape();
            return this;
        }

        public Builder roundRect(int radius) {
            this.radius = radius;
            float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
            this.shape = new RoundRectShape(radii, null, null);
            return this;
        }

        public TextDrawable build(String text, int color) {
            return new TextDrawable(this, text, color);
        }
    }
}
