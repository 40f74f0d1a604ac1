/*
 * Shows each ImpressionTag as one row of text with its name, reusing recycled rows, and lets more
 * tags be appended after the list is shown.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.api.model.ImpressionTag;

import java.util.List;

/**
 * The tags an impression can be moved to, one row per tag with its name.
 */
public class MoveImpressionListAdapter extends BaseListAdapter<ImpressionTag> {

    public MoveImpressionListAdapter(Context context) {
        super(context);
    }

    public void add(List<ImpressionTag> tags) {
        // Appends to the current list, which may be the very list handed to setDataList; tags must
        // not be null.
        dataList.addAll(tags);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when none is recycled, but its text is set every time.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_move_impression_tag, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text_tag_item)).setText(getItem(position).getName());
        return convertView;
    }
}
