/*
 * Lists WexinIntercut entries, each row showing the entry's description next to a remove button.
 * Rows are inflated from item_wx_intercut_list and reused through a ButterKnife-filled holder kept
 * in the view tag. Two optional listeners receive clicks: the remove button reports the entry and
 * its position, while a tap on the row itself carries no row information.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.models.WexinIntercut;

import java.util.ArrayList;
import java.util.List;

public class WexinIntercutListAdapter extends BaseListAdapter<WexinIntercut> {

    /**
     * Both listeners are package-visible and may be null; a null listener makes the matching click
     * do nothing.
     */
    OnRemoveButtonClickListener onRemoveButtonClickListener;
    OnWxItemClickListner onWxItemClickListner;

    public WexinIntercutListAdapter(Context context, List<WexinIntercut> data) {
        super(context);
        this.dataList = data;
    }

    /**
     * A null or empty json string gives an empty list; otherwise the string is parsed as a JSON
     * array of WexinIntercut, and that parsed list becomes the data.
     */
    public static WexinIntercutListAdapter newInstance(Context context, String json) {
        List<WexinIntercut> dataList = new ArrayList<WexinIntercut>();
        if (!TextUtils.isEmpty(json)) {
            dataList = JSON.parseArray(json, WexinIntercut.class);
        }
        return new WexinIntercutListAdapter(context, dataList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder vh = null;
        if (convertView == null) {

            convertView = getInflater().inflate(R.layout.item_wx_intercut_list, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // There is no bounds check here, so position must be below the size of dataList.
        final WexinIntercut wx = dataList.get(position);
        aq.id(vh.title).text(wx.getDesc());

        // Both listeners are replaced on every bind so a reused row reports its current entry and
        // position.
        vh.removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRemoveButtonClickListener != null) {
                    onRemoveButtonClickListener.onRemoveButtonClick(wx, position);
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onWxItemClickListner != null) {
                    onWxItemClickListner.onWxItemClick();
                }
            }
        });

        return convertView;
    }

    /**
     * The fields stay package-visible so ButterKnife.inject can assign them through the matching
     * $$ViewInjector class.
     */
    public static class ViewHolder {

        @InjectView(R.id.title)
        TextView title;

        @InjectView(R.id.btn_remove)
        ImageButton removeBtn;


        public ViewHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }
    }

    public interface OnRemoveButtonClickListener {
        public void onRemoveButtonClick(WexinIntercut item, int position);
    }

    public interface OnWxItemClickListner {
        public void onWxItemClick();
    }

    public void setOnRemoveButtonClickListener(OnRemoveButtonClickListener onRemoveButtonClickListener) {
        this.onRemoveButtonClickListener = onRemoveButtonClickListener;
    }

    public void setOnWxItemClickListner(OnWxItemClickListner onWxItemClickListner) {
        this.onWxItemClickListner = onWxItemClickListner;
    }
}
