/*
 * Gives list adapters one item list and the platform members that read it. getCount, getItem and
 * getItemId all go through dataList, so a subclass only inflates and fills rows in getView, using
 * context, getInflater or aq.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of items; subclasses build the rows in getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * Never null: it starts empty, and setDataList turns null into a new empty list.
     */
    protected List<T> dataList = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
        this.aq = new AQuery(context);
    }

    public Context getContext() {
        return context;
    }

    protected LayoutInflater getInflater() {
        return LayoutInflater.from(context);
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Replaces the items (null clears them) and redraws the list.
     */
    public void setDataList(List<T> dataList) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show after the
        // next redraw.
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * AQuery over the adapter's context, for the rows subclasses fill in getView.
     */
    protected AQuery aq;
}
