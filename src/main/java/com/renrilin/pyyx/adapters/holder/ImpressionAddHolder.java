/*
 * Drives the add button of an impression preview: setTag and setIsAddButtonBlink are chained
 * before onBind, which starts or stops a repeating fade on the overlay text. Tapping the overlay
 * while it blinks stops the fade, records the click in GlobalSetting and posts
 * ImpAddBtnBlinkChangeEvent on the default EventBus. Every tap then asks the listener to publish
 * an impression for the stored tag.
 */
package com.renrilin.pyyx.adapters.holder;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.ImpressionPreviewAdapter;
import com.renrilin.pyyx.greendao.Tag;
import com.renrilin.pyyx.event.ImpAddBtnBlinkChangeEvent;
import com.renrilin.pyyx.utils.GlobalSetting;

import de.greenrobot.event.EventBus;

public class ImpressionAddHolder extends RecyclerViewHolder {

    @InjectView(R.id.text_overlay) TextView mTextOverlay;
    private ImpressionPreviewAdapter.ImpressionPreviewListener mListener;
    /**
     * One animator per holder, loaded from an animator resource that must define an objectAnimator
     * for the cast to hold.
     */
    private ObjectAnimator mAlphaAnimator;

    private boolean mIsAddButtonBlink;

    private Tag mTag;

    public ImpressionAddHolder(View itemView, ImpressionPreviewAdapter.ImpressionPreviewListener listener) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        mListener = listener;
        mAlphaAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(itemView.getContext(),
                R.animator.fade_in_out_repeatly);
    }

    public ImpressionAddHolder setTag(Tag tag) {
        mTag = tag;
        return this;
    }

    public ImpressionAddHolder setIsAddButtonBlink(boolean isAddButtonBlink) {
        mIsAddButtonBlink = isAddButtonBlink;
        return this;
    }

    @Override
    public void onBind(Object data) {
        if (mIsAddButtonBlink) {
            mAlphaAnimator.setTarget(mTextOverlay);
            mAlphaAnimator.start();
        } else if (mAlphaAnimator.isStarted()) {
            mAlphaAnimator.cancel();
            // Cancelling leaves the overlay at whatever alpha the fade reached, so full opacity is
            // restored by hand.
            mTextOverlay.setAlpha(1f);
        }

        mTextOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whether the animator is running serves as the blink test, so the setting and
                // event fire only on the first tap after blinking began.
                if (mAlphaAnimator.isStarted()) {
                    mAlphaAnimator.cancel();
                    mTextOverlay.setAlpha(1f);

                    GlobalSetting.setImpHomeBtnClicked(v.getContext());
                    EventBus.getDefault().post(new ImpAddBtnBlinkChangeEvent());
                }

                // Runs on every tap, blinking or not, with the tag last passed to setTag.
                mListener.onPublishImpClick(mTag);
            }
        });
    }
}
