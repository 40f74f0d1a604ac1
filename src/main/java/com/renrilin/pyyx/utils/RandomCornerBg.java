/*
 * Styles one TextView at a time through chained setters: visibility and text, a rounded background
 * color picked from a palette by position, text color and shadow, and line count, gravity and
 * padding. Colors and sizes are read from resources once, in the constructor. setTextView must
 * come before any setter that touches the view. setParentPos and setRadius must come before
 * setRandomCornerBg. setRandomCornerBg(boolean, int) must come before setShadowLayer and
 * setTextGravity, because those read the hasImage flag it stores.
 */
package com.renrilin.pyyx.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.renrilin.pyyx.R;

public class RandomCornerBg {
    private TextView mTextView;
    private int[] colors;
    /**
     * Added to the item position before the palette index is taken.
     */
    private int parentPos;
    private int colorWhite;
    private int colorBlack;
    private int colorShadow;
    private int paddingLeft;
    private int paddingBottom;
    private int commentCountViewHeight;
    private float radius;
    /**
     * hasImage is set only by setRandomCornerBg(boolean, int); isWhiteText records the text color
     * chosen last and is exposed through isWhiteText().
     */
    private boolean hasImage = false;
    private boolean isWhiteText = true;

    public RandomCornerBg(Context context){
        colors = context.getResources().getIntArray(com.renrilin.pyyx.R.array.imp_home_color_palette);
        colorWhite = context.getResources().getColor(com.renrilin.pyyx.R.color.white);
        colorBlack = context.getResources().getColor(com.renrilin.pyyx.R.color.black);
        colorShadow = context.getResources().getColor(com.renrilin.pyyx.R.color.black_45);
        paddingLeft = context.getResources().getDimensionPixelSize(com.renrilin.pyyx.R.dimen.dp_8);
        paddingBottom = context.getResources().getDimensionPixelSize(com.renrilin.pyyx.R.dimen.dp_6);
        commentCountViewHeight = context.getResources().getDimensionPixelSize(com.renrilin.pyyx.R.dimen.dp_12);
        // Held in pixels; setRadius can replace it before the next background is built.
        radius = context.getResources().getDimensionPixelSize(R.dimen.dp_5);
    }
    public RandomCornerBg setTextView(TextView textView){
        this.mTextView = textView;
        return this;
    }
    public RandomCornerBg setText(String text){
        if(TextUtils.isEmpty(text)){
            // Empty or null text hides the view entirely, and nonempty text makes it visible
            // again.
            mTextView.setVisibility(View.GONE);
        }else{
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(text);
        }
        return this;
    }

    public RandomCornerBg setParentPos(int pos){
        this.parentPos = pos;
        return this;
    }

    public RandomCornerBg setRandomCornerBg(int pos){
        // The color is not random: the index is (parentPos + pos) modulo the palette length, so
        // the sum must be non-negative. Example: with 5 colors, parentPos 3 and pos 4 give index
        // 2, the color that switches the text to black.
        int color = colors[(parentPos+pos) % colors.length];
        // The match is by value, so any palette entry equal to the third color also gets black
        // text; a palette shorter than three entries throws here.
        if(color == colors[2]){
            isWhiteText = false;
            mTextView.setTextColor(colorBlack);
        }else{
            isWhiteText = true;
            mTextView.setTextColor(colorWhite);
        }
        GradientDrawable impTextDrawable = new GradientDrawable();
        impTextDrawable.setCornerRadius(radius);
        impTextDrawable.setColor(color);
        // Each call builds a new GradientDrawable, so views never share one background instance.
        mTextView.setBackgroundDrawable(impTextDrawable);
        return this;
    }

    public RandomCornerBg setRandomCornerBg(boolean isPicture, int pos){
        if(isPicture){
            isWhiteText = true;
            mTextView.setTextColor(colorWhite);
            // Over a picture the background becomes the transparent color and the text is forced
            // white.
            mTextView.setBackgroundResource(R.color.transparent);
        }else{
            setRandomCornerBg(pos);
        }
       // The flag is stored after the styling above, which does not read it; setShadowLayer and
       // setTextGravity do.
       this.hasImage = isPicture;
        return this;
    }

    public RandomCornerBg setShadowLayer(int norRadius, int bigRadius){
        if(hasImage){
            // Text over an image gets a black shadow at bigRadius, and a plain tile gets the
            // black_45 color at norRadius; both use zero offset.
            mTextView.setShadowLayer(bigRadius, 0F, 0F, colorBlack);
        }else{
            mTextView.setShadowLayer(norRadius, 0F, 0F, colorShadow);
        }
        return this;
    }



    public RandomCornerBg setTextGravity(long like, long comment){
        if(hasImage){
            mTextView.setMaxLines(like >0 || comment> 0? 1 :2);
            mTextView.setGravity(Gravity.CENTER_HORIZONTAL |Gravity.BOTTOM);
        }else{
            mTextView.setMaxLines(4);
            mTextView.setGravity(Gravity.CENTER);
        }

        // Example: over an image with 3 likes, the text gets one line and bottom padding of dp_12
        // plus dp_6. With no likes or comments it gets two lines and only dp_6. A plain tile with
        // no counts gets no bottom padding.
        int paddingBottom = like > 0 || comment > 0? commentCountViewHeight + this.paddingBottom : hasImage ? this.paddingBottom :0;

        mTextView.setPadding(paddingLeft, 0, paddingLeft, paddingBottom);
        return  this;
    }

    /**
     * Produces the same layout as the two-argument form when there are no like or comment counts.
     */
    public RandomCornerBg setTextGravity(){
        if(hasImage){
            mTextView.setMaxLines(2);
            mTextView.setPadding(paddingLeft, 0, paddingLeft, paddingBottom);
            mTextView.setGravity(Gravity.CENTER_HORIZONTAL |Gravity.BOTTOM);
        }else{
            mTextView.setMaxLines(4);
            mTextView.setPadding(paddingLeft, 0, paddingLeft, 0);
            mTextView.setGravity(Gravity.CENTER);
        }
        return  this;
    }

    /**
     * Only backgrounds built after this call use the new radius.
     */
    public RandomCornerBg setRadius(float radius){
        this.radius = radius;
        return this;
    }

    public boolean isWhiteText() {
        return isWhiteText;
    }
}
