/*
 * Grid adapter that shows each Platform's icon and label text. It reuses the recycled view when
 * one is passed in and inflates a new item view otherwise.
 */
package com.renrilin.pyyx.socialshare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.BaseListAdapter;

/**
 * 分享Adapter
 */
public class ShareAdapter extends BaseListAdapter<Platform> {

    public ShareAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so no layout params from the grid are applied at
            // inflation time.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_share, null);
        }

        Platform platform = (Platform) getItem(position);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.share_pic);
        // The platform icon is set as the ImageView background rather than its image source, and
        // the label is resolved from the platform's string resource.
        imageView.setBackgroundResource(platform.getIconRes());

        TextView textView = (TextView) convertView.findViewById(R.id.share_text);
        textView.setText(getContext().getResources().getString(platform.getTextRes()));

        return convertView;
    }
}
