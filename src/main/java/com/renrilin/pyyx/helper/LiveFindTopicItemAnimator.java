/*
 * Replaces only the add animation of DefaultItemAnimator: each new item starts transparent, one
 * item height above its place, and slides down while fading in over the add duration.
 */
package com.renrilin.pyyx.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * Item animator whose added items drop in from above while fading in.
 */
public class LiveFindTopicItemAnimator extends DefaultItemAnimator {

    private TimeInterpolator mInterpolator;

    public void setInterpolator(TimeInterpolator interpolator) {
        mInterpolator = interpolator;
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        holder.itemView.setAlpha(0f);
        // getHeight is 0 before the first layout, so such an item only fades in, without sliding.
        holder.itemView.setTranslationY(-holder.itemView.getHeight());
        holder.itemView.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(getAddDuration())
                .setInterpolator(mInterpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clears the listener so that later animations of the same view do not
                        // call it again. The alpha and translation are reset in case the animation
                        // ended early.
                        holder.itemView.animate().setListener(null);
                        holder.itemView.setAlpha(1f);
                        holder.itemView.setTranslationY(0f);
                        // Tells RecyclerView the add is done; without this call, the item animator
                        // would treat the item as still animating.
                        dispatchAddFinished(holder);
                    }
                })
                .start();
        // False means no later runPendingAnimations call is needed, because the animation has
        // already started.
        return false;
    }
}
