/*
 * Supplies list rows for impression tags, one per entry of the inherited dataList, each drawn by a
 * TagGlobalSearchHolder that forwards taps to the listener given at construction.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brivivan.data.model.ImpressionTag;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.TagGlobalSearchHolder;

public class TagGlobalSearchAdapter extends BaseListAdapter<ImpressionTag> {

    private ImpressionPreviewAdapter.ImpressionPreviewListener mListener;

    public TagGlobalSearchAdapter(Context context, ImpressionPreviewAdapter.ImpressionPreviewListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagGlobalSearchHolder holder;
        // A recycled row already carries its holder in the view tag, set below on first inflation,
        // so only new rows are inflated and wired to the listener.
        if (convertView != null) {
            holder = (TagGlobalSearchHolder) convertView.getTag();
        } else {
            convertView = this.getInflater().inflate(R.layout.item_imp_home, parent, false);
            holder = new TagGlobalSearchHolder(convertView, mListener);
            convertView.setTag(holder);
        }

        ImpressionTag tag = dataList.get(position);
        holder.bind(tag, position);
        return convertView;
    }
}
