/*
 * Callback contract through which a recommendation row reports a tap on its close icon, with the
 * item position, or a tap on the row itself.
 */
package com.renrilin.pyyx.adapters.recommend;

import android.content.Context;

import com.brivivan.data.model.Person;
import com.brivivan.data.model.person.RecommendPerson;

public interface OnRecommendItemListener {
    void onRecommendItemIconCloseClick(Person person, int position);

    void onRecommendItemClick(Context context, RecommendPerson person, boolean checkProposalStatus);
}
