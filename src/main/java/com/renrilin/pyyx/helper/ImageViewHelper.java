/*
 * Resizes an ImageView to span the screen width and sets its height to that width times radio,
 * truncated; a 1080-pixel screen with radio 0.75 gives 810.
 */
package com.renrilin.pyyx.helper;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.renrilin.common.helper.DisplayHelper;

public class ImageViewHelper {

  public static void setImageViewMatchScreenWidth(ImageView imageView, float radio) {
    int screenWidth = DisplayHelper.getWidthPixels();
    int height = (int) ((float) screenWidth * radio);
    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
    layoutParams.height = height;
    layoutParams.width = screenWidth;
    imageView.setLayoutParams(layoutParams);
  }
}
