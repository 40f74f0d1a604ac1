/*
 * Shows the impressions of one person under one tag: createInstance stores both ids in the
 * arguments, onCreate reads them back, and the presenter factory hands them to a
 * PersonImpressionListPresenter.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renrilin.pyyx.adapters.holder.ImpressionHolder;

import com.renrilin.pyyx.module.impression.ImpressionModule;
import com.renrilin.pyyx.presenter.impression.ImpressionListBasePresenter;
import com.renrilin.pyyx.presenter.impression.PersonImpressionListPresenter;

/**
 * Impression list of one person under one tag.
 */
public class PersonImpressionListFragment extends ImpressionListFragment {

    private static final String KEY_PERSON_ID = "personId";

    private long mTagId;
    private long mPersonId;

    public static PersonImpressionListFragment createInstance(long tagId, long personId) {
        PersonImpressionListFragment fragment = new PersonImpressionListFragment();
        Bundle args = new Bundle();
        // KEY_TAG_ID is inherited, so both ids share the base fragment's arguments bundle.
        args.putLong(KEY_TAG_ID, tagId);
        args.putLong(KEY_PERSON_ID, personId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until this runs both ids are 0, so the presenter gets the real ids only if the base
        // class asks for it after onCreate.
        mTagId = getArguments().getLong(KEY_TAG_ID);
        mPersonId = getArguments().getLong(KEY_PERSON_ID);
    }

    @Override
    protected ImpressionListBasePresenter getImpressionListBasePresenter() {
        // Each call builds a fresh ImpressionModule and presenter.
        return new PersonImpressionListPresenter(new ImpressionModule(), this, mTagId, mPersonId);
    }

    /** Its detail pages through this person's impressions under the tag (the base listener). */
    @Override
    protected RecyclerView.ViewHolder createImpressionHolder(ViewGroup parent) {
        return new ImpressionHolder(parent, new ImpressionListener());
    }
}
