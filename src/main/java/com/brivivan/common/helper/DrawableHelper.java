/*
 * Builds StateListDrawables from icon-font glyphs for pressed, checked and selected states. Each
 * public factory renders two glyph drawables through IconFontDrawableFactory. It pairs each one
 * with a DrawableStateType in a DrawableState and passes the pair to createStateListDrawable,
 * active state first. Order matters because StateListDrawable shows the first entry whose state
 * spec matches the view's current state.
 */
package com.brivivan.common.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;

import com.brivivan.common.drawable.IconFontDrawableFactory;

public class DrawableHelper {
    /**
     * Entries are added in array order, and the first one that matches wins. A broader entry
     * placed earlier would hide later ones. An empty array gives a drawable with no states.
     */
    public static StateListDrawable createStateListDrawable(DrawableState[] iconFontDrawables) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        for (DrawableState iconFontDrawable : iconFontDrawables) {
            stateListDrawable.addState(iconFontDrawable.getTypeIntArray(), iconFontDrawable.getDrawable());
        }
        return stateListDrawable;
    }

    /**
     * Maps each enum to its signed attribute value; for example, {STATE_PRESSED, STATE_UNCHECKED}
     * becomes {state_pressed, -state_checked}.
     */
    private static int[] getTypeArray(DrawableStateType types[]) {
        int[] typeArray = new int[types.length];
        for (int i = 0; i < typeArray.length; i++) {
            typeArray[i] = types[i].getValue();
        }

        return typeArray;
    }

    /**
     * The normal and pressed states may use different glyphs as well as different colors. The
     * single textSize dimension sets both the font size and the edge of the square drawable.
     */
    public static StateListDrawable createIconFontPressedStateListDrawable(Context context,
                                                                           @StringRes int normalIconRes,
                                                                           @StringRes int pressIconRes,
                                                                           @ColorRes int normalIconColor,
                                                                           @ColorRes int pressIconColor,
                                                                           @DimenRes int textSize) {
        Drawable normalDrawable = createIconDrawable(context, normalIconRes, normalIconColor, textSize, textSize);
        Drawable pressedDrawable = createIconDrawable(context, pressIconRes, pressIconColor, textSize, textSize);
        DrawableState normalDrawableState = new DrawableState(DrawableStateType.STATE_UNPRESSED, normalDrawable);
        DrawableState pressedDrawableState = new DrawableState(DrawableStateType.STATE_PRESSED, pressedDrawable);
        // While the view is pressed, the first entry {state_pressed} matches. After release it no
        // longer matches, so the second entry {-state_pressed} is used.
        return createStateListDrawable(new DrawableState[]{pressedDrawableState, normalDrawableState});
    }

    /**
     * Uses the same glyph for both states, so only the color changes between unchecked and
     * checked. The size dimension serves as the text size and as both sides.
     */
    public static StateListDrawable createIconFontCheckStateListDrawable(Context context, @StringRes int iconRes,
                                                                         @ColorRes int normalIconColor,
                                                                         @ColorRes int checkedIconColor,
                                                                         @DimenRes int size) {
        Drawable normalDrawable = createIconDrawable(context, iconRes, normalIconColor, size, size);
        Drawable checkedDrawable = createIconDrawable(context, iconRes, checkedIconColor, size, size);
        DrawableState checkedDrawableState = new DrawableState(DrawableStateType.STATE_CHECKED, checkedDrawable);
        DrawableState normalDrawableState = new DrawableState(DrawableStateType.STATE_UNCHECKED, normalDrawable);
        return createStateListDrawable(new DrawableState[]{checkedDrawableState, normalDrawableState});
    }

    public static StateListDrawable createIconFontSelectStateListDrawable(Context context, @StringRes int normalIconRes,
                                                                          @StringRes int checkedIconRes,
                                                                          @ColorRes int normalIconColor,
                                                                         @ColorRes int checkedIconColor,
                                                                         @DimenRes int width, @DimenRes int height) {
        // The width resource is passed as both the text size and the width, so the glyph's font
        // size equals the drawable width and height only stretches the bounds. For example, width
        // 24dp and height 32dp give 24dp text in a 24x32dp drawable.
        Drawable normalDrawable = createIconDrawable(context, normalIconRes, normalIconColor, width, width, height);
        Drawable checkedDrawable = createIconDrawable(context, checkedIconRes, checkedIconColor, width, width, height);
        DrawableState checkedDrawableState = new DrawableState(DrawableStateType.STATE_SELECTED, checkedDrawable);
        DrawableState normalDrawableState = new DrawableState(DrawableStateType.STATE_UNSELECTED, normalDrawable);
        return createStateListDrawable(new DrawableState[]{checkedDrawableState, normalDrawableState});
    }

    /**
     * This overload differs from the four-resource checked variant by taking separate glyphs and
     * separate width and height. Like the select variant, it uses width as the font size.
     */
    public static StateListDrawable createIconFontCheckStateListDrawable(Context context, @StringRes int normalIconRes,
                                                                         @StringRes int checkedIconRes,
                                                                         @ColorRes int normalIconColor,
                                                                         @ColorRes int checkedIconColor,
                                                                         @DimenRes int width, @DimenRes int height) {
        Drawable normalDrawable = createIconDrawable(context, normalIconRes, normalIconColor, width, width, height);
        Drawable checkedDrawable = createIconDrawable(context, checkedIconRes, checkedIconColor, width, width, height);
        DrawableState checkedDrawableState = new DrawableState(DrawableStateType.STATE_CHECKED, checkedDrawable);
        DrawableState normalDrawableState = new DrawableState(DrawableStateType.STATE_UNCHECKED, normalDrawable);
        return createStateListDrawable(new DrawableState[]{checkedDrawableState, normalDrawableState});
    }

    /**
     * The factory takes the text size before the color, while these helpers take the color first
     * and reorder the arguments; keep that order when editing either side.
     */
    private static Drawable createIconDrawable(Context context, @StringRes int iconRes, @ColorRes int iconColor,
                                               @DimenRes int textSize, @DimenRes int width, @DimenRes int height) {
        return IconFontDrawableFactory.createIconFontDrawable(context, iconRes, textSize, iconColor, width, height);
    }

    private static Drawable createIconDrawable(Context context, @StringRes int iconRes, @ColorRes int iconColor,
                                               @DimenRes int textSize, @DimenRes int size) {
        return IconFontDrawableFactory.createIconFontDrawable(context, iconRes, textSize, iconColor, size);
    }
}
