/*
 * Single callback fired after a like request succeeds.
 */
package com.renrilin.pyyx.presenter.impression;

public interface IImpressionLikeView {

    void onImpressionLiked();
}
