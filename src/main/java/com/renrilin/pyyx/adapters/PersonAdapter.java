/*
 * Lists Person rows on top of the inherited adapter, storing them under one private view type so
 * they can be added and cleared as a group. addPersonList stamps each person with a recommend flag
 * before adding. onCreateViewTypeHolder builds a PersonHolder for that type and gives it the
 * listener set at that moment; every other type goes to the parent.
 */
package com.renrilin.pyyx.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brivivan.data.model.Person;
import com.renrilin.pyyx.adapters.holder.PersonHolder;
import com.renrilin.pyyx.utils.CollectionUtils;

import java.util.List;

public class PersonAdapter extends EmptyViewAdapter {
    private static final int TYPE_PERSON = 111;

    private PersonHolder.ItemListener mPersonItemListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
        return TYPE_PERSON == viewType
                ? createHolder(parent)
                : super.onCreateViewTypeHolder(parent, viewType);
    }

    @NonNull
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        PersonHolder holder = PersonHolder.createPersonHolder(parent);
        // The holder keeps the listener passed now, so set it before rows are created.
        holder.setPersonItemListener(mPersonItemListener);
        return holder;
    }

    public void addPersonList(List<Person> personList) {
        addPersonList(personList, false);
    }

    public void addPersonList(List<Person> personList, boolean recommend) {
        // Sets the flag on the caller's Person objects themselves before they are added.
        attachRecommendData(personList, recommend);
        addDataList(personList, TYPE_PERSON);
    }

    private void attachRecommendData(List<Person> personList, boolean recommend) {
        // A null or empty list is skipped here.
        if (!CollectionUtils.isEmpty(personList)) {
            for (Person person : personList) {
                person.setRecommend(recommend);
            }
        }
    }

    public void setPersonItemListener(PersonHolder.ItemListener itemListener) {
        mPersonItemListener = itemListener;
    }

    public PersonHolder.ItemListener getPersonItemListener() {
        return mPersonItemListener;
    }

    public void clearPersonList() {
        // Removes only person rows; other view types held by the parent stay.
        removeByType(TYPE_PERSON);
    }
}
