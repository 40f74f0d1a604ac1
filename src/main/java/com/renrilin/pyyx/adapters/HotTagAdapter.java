/*
 * Binds hot-tag rows. Each PyTag shows its name, an optional description, and a horizontal
 * HListView of impressions ending in a "show more" footer. The constructor sets impViewWidth to
 * one third of the width left beside the tag column. That value becomes the row content height,
 * the footer cell size and the item width given to HotTagImpAdapter. A row view gets its inner
 * adapter and footer on its first bind, and later binds only swap the data. The current PyTag is
 * kept as the HListView's tag so the footer and its click follow whichever tag the recycled row
 * now shows.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ImpListActivity;
import com.renrilin.pyyx.activities.ImpPersonDetailActivity;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.models.PyFriend;
import com.renrilin.pyyx.models.PyFriendImpression;
import com.renrilin.pyyx.models.PyImpression;
import com.renrilin.pyyx.models.PyTag;

import it.sephiroth.android.library.widget.AbsHListView;
import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;
import it.sephiroth.android.library.widget.HeaderViewListAdapter;

import java.util.List;

/**
 * 热门标签 数据
 */
public class HotTagAdapter extends EmptyListAdapter<PyTag> {
    //标签印象list宽度
    private int impViewWidth;

    /**
     * Pixel values of 13 and 15 dip, used only to place the footer text.
     */
    private int dp_13;
    private int dp_15;

    public HotTagAdapter(Context context, ListView listView) {
        super(context, listView);

        int tagViewWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dp_69);
        int paddingRight = getContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
        // Example: a screen width of 1080 px with a 69 dip column of 207 px and a 10 dip padding
        // of 30 px gives (1080 - 207 - 30) / 3 = 281 px per impression cell.
        impViewWidth = (DisplayHelper.getWidthPixels() - tagViewWidth - paddingRight) / 3;

        dp_13 = getContext().getResources().getDimensionPixelSize(R.dimen.dp_13);
        dp_15 = getContext().getResources().getDimensionPixelSize(R.dimen.dp_15);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Any exception while binding is printed, and the row is still returned with whatever had
        // been set before the failure.
        try {
            loadItemViews(position, viewHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * 加载数据
     *
     * @param pos
     * @param viewHolder
     */
    private void loadItemViews(int pos, final ViewHolder viewHolder) {
        final PyTag pyTag = dataList.get(pos);

        // A null entry returns early, leaving a recycled row showing its previous tag.
        if (pyTag == null) {
            return;
        }

        //tag text
        viewHolder.tagTv.setText(pyTag.getName());

        //tag desc
        if (TextUtils.isEmpty(pyTag.getDesc())) {
            viewHolder.tagDesc.setVisibility(View.GONE);
        } else {
            viewHolder.tagDesc.setVisibility(View.VISIBLE);
            viewHolder.tagDesc.setText(pyTag.getDesc());
        }

        //tag list
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, impViewWidth);
        // The content layout height is forced to one impression cell so the horizontal list rows
        // are square cells.
        viewHolder.contentLayout.setLayoutParams(layoutParams);

        List<PyImpression> impressions = pyTag.getImpressions();

        //设置adapter
        if (viewHolder.impHlv.getAdapter() == null) {
            // First bind of this row view. The inner adapter records the outer position and cell
            // width before receiving data.
            HotTagImpAdapter adapter = new HotTagImpAdapter(getContext());
            //保留自己的位置，在adapter里面设置layout宽度时候使用
            adapter.setParentPos(pos);
            adapter.setLayoutWidth(impViewWidth);
            adapter.setDataList(impressions);
            
            // The tag must be set before getFooterView, which reads it to fill in the impression
            // count.
            viewHolder.impHlv.setTag(pyTag);
            viewHolder.moreTv = (TextView) getFooterView(viewHolder.impHlv);
            // The footer is added before setAdapter, so getAdapter can later return a
            // HeaderViewListAdapter wrapping HotTagImpAdapter. The rebind branch below unwraps it.
            viewHolder.impHlv.addFooterView(viewHolder.moreTv);
            viewHolder.impHlv.setAdapter(adapter);
        } else {
            // The footer view is built once per row view, so on rebinding only its count text is
            // refreshed for the new tag.
            viewHolder.impHlv.setTag(pyTag);
            viewHolder.moreTv.setText(getContext().getString(R.string.show_more_impression, pyTag.getImp_num()));
            ListAdapter listAdapter = viewHolder.impHlv.getAdapter();
            if (listAdapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) listAdapter;
                HotTagImpAdapter adapter = (HotTagImpAdapter) headerViewListAdapter.getWrappedAdapter();
                adapter.setParentPos(pos);
                adapter.setDataList(impressions);
            } else if (listAdapter instanceof HotTagImpAdapter) {
                HotTagImpAdapter adapter = (HotTagImpAdapter) listAdapter;
                adapter.setParentPos(pos);
                adapter.setDataList(impressions);
            }
        }

        //设置印象点击事件
        viewHolder.impHlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked impression is turned into a temporary PyFriendImpression that
                // carries only the tag id and a friend holding the owner's name. It is passed with
                // the impression id to the detail screen.
                PyImpression pyImpression = (PyImpression) parent.getItemAtPosition(position);
                PyFriendImpression tmpPyFriendImpression = new PyFriendImpression();
                tmpPyFriendImpression.setTagId(pyTag.getId());
                PyFriend pyFriend = new PyFriend();
                pyFriend.setName(pyImpression.getOwnerName());
                tmpPyFriendImpression.setFriend(pyFriend);
                ImpPersonDetailActivity.startMulti(getContext(), pyImpression.getId(), tmpPyFriendImpression, false);
            }
        });

        //设置标签tvclick事件
        viewHolder.tagTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转至tag相关印象列表
                ImpListActivity.start(getContext(), pyTag);
            }
        });
    }

    /**
     * 获取footerView
     *
     * @return
     */
    private View getFooterView(final HListView impHlv) {
        //获取标签
        final PyTag pyTag = (PyTag) impHlv.getTag();
        // The footer is inflated without a parent and given square cell-sized layout params from
        // the horizontal list's own LayoutParams type.
        TextView moreTv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag_imp_show_more, null);
        moreTv.setText(getContext().getString(R.string.show_more_impression, pyTag.getImp_num()));
        AbsHListView.LayoutParams layoutParams = new AbsHListView.LayoutParams(impViewWidth, impViewWidth);
        moreTv.setLayoutParams(layoutParams);
        // The text is pushed to about the vertical middle of the cell. For example, 281 / 2 - 39 =
        // 101 px, and the value is clamped to 0 for very narrow cells.
        int paddingTop = impViewWidth / 2 - dp_13;
        paddingTop = paddingTop < 0 ? 0 : paddingTop;
        moreTv.setPadding(dp_15, paddingTop, dp_15, 0);
        //查看更多点击事件
        moreTv.setOnClickListener(new View.OnClickListener() {
            // The tag is read from the list at click time, not captured at creation, so a recycled
            // row opens its current tag.
            @Override
            public void onClick(View v) {
                //tag List
                ImpListActivity.start(getContext(), (PyTag) impHlv.getTag());

            }
        });

        return moreTv;
    }

    /**
     * holder
     */
    static class ViewHolder {
        @InjectView(R.id.content_layout)
        RelativeLayout contentLayout;
        @InjectView(R.id.tag_tv)
        TextView tagTv;//标签
        @InjectView(R.id.tag_desc)
        TextView tagDesc;//标签描述
        @InjectView(R.id.tag_list)
        HListView impHlv;//相关印象列表
        TextView moreTv;//查看更多

        /**
         * ButterKnife.inject fills the four annotated fields through the generated injector.
         * moreTv stays null until the adapter creates the footer.
         */
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
