/*
 * ListView adapter that shows one placeholder row with an icon and a text when it has no data. It
 * does this only while the placeholder is enabled and no refresh is running. Subclasses build the
 * real rows in getItemView.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.BaseListAdapter;
import com.renrilin.util.CollectionUtils;

import java.util.List;

@Deprecated
public abstract class EmptyListAdapter<T> extends BaseListAdapter<T> {

	private TextView descTv;
	private View emptyView;

	private int emptyIcon = R.drawable.no_friend_apply_icon;
	private String emptyDesc;

	private ListView listView;

	private boolean refreshing = false;

	private boolean emptyViewEnable = true;

	public EmptyListAdapter(Context context, ListView listView) {
		super(context);
		this.listView = listView;
	}

	@Override
	public int getCount() {
		// The single count here is the placeholder row.
		if (emptyViewEnable && CollectionUtils.isEmpty(this.dataList) && !refreshing) {
			return 1;
		}
		return this.dataList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (emptyViewEnable && CollectionUtils.isEmpty(this.dataList) && !refreshing) {
			// Hides the dividers while the placeholder is shown.
			listView.setDivider(null);
			return getEmptyView();
		}
		// The inflated placeholder is never handed on for reuse as a real row.
		return getItemView(position, getEmptyView().equals(convertView) ? null : convertView, parent);
	}

	public abstract View getItemView(int position, View convertView, ViewGroup parent);

	private View getEmptyView() {
		if (emptyView == null) {
			// Inflated once; later icon changes do not reach an existing placeholder.
			emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_lv, null);
			emptyView.setClickable(true);
			descTv = (TextView) emptyView.findViewById(R.id.empty_list_view_desc);
			ImageView icon = (ImageView) emptyView.findViewById(R.id.empty_list_view_icon);
			descTv.setText(getEmptyDesc());
			icon.setImageResource(emptyIcon);
		}

		return emptyView;
	}

	public String getEmptyDesc() {
		if (emptyDesc == null) {
			return "";
		}
		return emptyDesc;
	}

	public void setEmptyDesc(String emptyDesc) {
		// Stored for the first inflation, or applied at once if the text view already exists.
		this.emptyDesc = emptyDesc;
		if (descTv == null) {
			return;
		}
		descTv.setText(emptyDesc);
	}

	public void setEmptyIcon(int emptyIcon) {
		this.emptyIcon = emptyIcon;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		// Ending a refresh with no data redraws the list so the placeholder appears.
		if (!refreshing && this.dataList.size() == 0) {
			notifyDataSetChanged();
		}
	}

	public void addAll(List<T> objs) {
		if (CollectionUtils.isNotEmpty(objs)) {
			this.dataList.addAll(objs);
		}
		// Notifies even for empty input, so an empty list can show the placeholder.
		notifyDataSetChanged();
	}

	public void setEmptyViewEnable(boolean emptyViewEnable) {
		this.emptyViewEnable = emptyViewEnable;
	}
}
