/*
 * A Builder collects size, font size, text colour and typeface, and build(text, color) copies them
 * into a drawable whose background is the color argument. draw recomputes the text size and
 * baseline from the current bounds on every call, so the glyph follows any resize. setAlpha scales
 * the background's own alpha rather than replacing it, while the glyph's alpha is replaced
 * outright.
 */
package com.brivivan.common.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Draws one icon-font glyph centred on a background colour. A width or height of -1 means the
 * drawable has no intrinsic size in that direction.
 */
public class IconFontDrawable extends Drawable {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String mText;
    private final int mWidth;
    private final int mHeight;
    private final int mFontSize;
    private final int mBackgroundColor;

    /**
     * The builder's values are copied here, so changing the same Builder later does not alter
     * drawables already built.
     */
    private IconFontDrawable(Builder builder, String text, int color) {
        mText = text;
        mWidth = builder.width;
        mHeight = builder.height;
        mFontSize = builder.fontSize;
        mBackgroundColor = color;
        mBackgroundPaint.setColor(color);
        mTextPaint.setColor(builder.textColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Without useFont the text paint keeps its default typeface.
        if (builder.font != null) {
            mTextPaint.setTypeface(builder.font);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        // This reads the paint's current colour, so a transparent background, or one brought to
        // alpha 0 by setAlpha(0), skips the rect entirely.
        if (Color.alpha(mBackgroundPaint.getColor()) != 0) {
            canvas.drawRect(r, mBackgroundPaint);
        }
        // Without a font size the glyph fills half of the smaller side.
        mTextPaint.setTextSize(mFontSize > 0 ? mFontSize : Math.min(r.width(), r.height()) / 2f);
        // Ascent is negative and descent positive, so subtracting half their sum from the centre
        // puts the glyph's middle there; for centre 50, ascent -40 and descent 10 the baseline is
        // 50 - (-30)/2 = 65.
        float baseline = r.exactCenterY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        // With Paint.Align.CENTER the x argument is the glyph's horizontal centre, not its left
        // edge.
        canvas.drawText(mText, r.exactCenterX(), baseline, mTextPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // The text alpha is replaced outright, so a partly transparent text colour loses its own
        // alpha.
        mTextPaint.setAlpha(alpha);
        // A background alpha of 128 stays 128 at alpha 255, and at alpha 127 becomes 128*127/255 =
        // 63 by integer division.
        mBackgroundPaint.setAlpha(Color.alpha(mBackgroundColor) * alpha / 255);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the glyph is filtered; the background keeps its colour.
        mTextPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reports TRANSLUCENT, whatever the colours or alpha.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    /**
     * The narrowed view that endConfig returns, which offers nothing but build.
     */
    public interface IBuilder {
        IconFontDrawable build(String text, int color);
    }

    public static class Builder implements IBuilder {
        private int width = -1;
        private int height = -1;
        /**
         * Any value of zero or below lets draw derive the size from the bounds; a positive value
         * is used as a pixel size.
         */
        private int fontSize = -1;
        private int textColor = Color.WHITE;
        private Typeface font;

        /**
         * beginConfig and endConfig both return this unchanged; endConfig only narrows the static
         * type to IBuilder.
         */
        public Builder beginConfig() {
            return this;
        }

        public IBuilder endConfig() {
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

        public Builder fontSize(int fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder useFont(Typeface font) {
            this.font = font;
            return this;
        }

        @Override
        public IconFontDrawable build(String text, int color) {
            // Each call makes a new drawable from the current settings, so one Builder can produce
            // icons with different text and background colours.
            return new IconFontDrawable(this, text, color);
        }
    }
}
