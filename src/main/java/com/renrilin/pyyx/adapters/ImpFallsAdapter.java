/*
 * RecyclerView adapter that shows impressions in one of three layouts (waterfall, grid or time
 * line) chosen by setViewType, plus a single empty-state row. getItemViewType turns the chosen
 * layout into a holder type. onCreateViewHolder builds the matching holder and hands it the remote
 * tag and listeners held at that moment, and onBindViewHolder fills it from impList. The add,
 * update, remove and replace methods change impList and notify. clear, loadImpFromDB, setViewType
 * and setEmptyVisible only change state and take effect on a later notify.
 */
package com.renrilin.pyyx.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.ImpGirdViewHolder;
import com.renrilin.pyyx.adapters.holder.ImpTimeLineHolder;
import com.renrilin.pyyx.adapters.holder.ImpWaterFallHolder;
import com.renrilin.pyyx.dao.Impression;
import com.renrilin.pyyx.dao.ImpressionDao;
import com.renrilin.pyyx.dao.factory.ImpressionFactory;
import com.renrilin.pyyx.models.PyImpression;
import com.renrilin.pyyx.models.PyPerson;
import com.renrilin.pyyx.utils.Utils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ImpFallsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holder types; VIEW_TYPE_EMPTY comes only from getItemViewType when the list is empty.
     */
    public static final int VIEW_TYPE_FALLS = 0;
    public static final int VIEW_TYPE_GRID = 1;
    public static final int VIEW_TYPE_LINE = 2;
    public static final int VIEW_TYPE_EMPTY = 3;

    /**
     * Layout chosen by setViewType; any value other than GRID or LINE, including the default 0,
     * renders as waterfall.
     */
    private int viewType;

    private Activity mContext;
    private String emptyText;

    private onActionListener onActionListener;
    private ImpTimeLineHolder.OnTimeLineListener onTimeLineListener;

    private String remoteTag;

    /**
     * Backing data; replaceImpList swaps in the caller's list and getImpList hands this list out,
     * so outside changes show up after the next notify.
     */
    private List<PyImpression> impList = new ArrayList<>();

    /**
     * Whether an empty list shows the empty row; without it, an empty list shows nothing.
     */
    private boolean emptyVisible = false;

    public ImpFallsAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // Example: with emptyVisible true and no items, the count is 1 and position 0 becomes the
        // empty row; with 5 items, the count is 5 whatever the flag.
        return (emptyVisible && Utils.isEmpty(impList)) ? 1 : impList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list forces the empty type regardless of viewType, so the single extra row from
        // getItemCount binds as EmptyView and never reaches getItem.
        if(Utils.isEmpty(impList)) {
            return VIEW_TYPE_EMPTY;
        }
        switch (viewType) {
            case VIEW_TYPE_GRID:
                return VIEW_TYPE_GRID;
            case VIEW_TYPE_LINE:
                return VIEW_TYPE_LINE;
            case VIEW_TYPE_FALLS:
            default:
                return VIEW_TYPE_FALLS;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // In a StaggeredGridLayoutManager the empty row is made full span, so the hint stretches
        // across all columns instead of filling one.
        if(null != lp
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && holder.getItemViewType() == VIEW_TYPE_EMPTY) {
            StaggeredGridLayoutManager.LayoutParams sp = (StaggeredGridLayoutManager.LayoutParams) lp;
            sp.setFullSpan(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // remoteTag and the listeners are copied into each holder only here, at creation, so later
        // changes reach only holders created afterwards; the grid holder's action listener is
        // instead set on each bind.
        switch (viewType) {
            case VIEW_TYPE_FALLS:
                View view = layoutInflater.inflate(R.layout.item_imp_waterfall, parent, false);
                ImpWaterFallHolder waterFallHolder = new ImpWaterFallHolder(view);
                holder = waterFallHolder;
                waterFallHolder.setRemoteTag(remoteTag);
                waterFallHolder.setListener(onActionListener);
                break;
            case VIEW_TYPE_GRID:
                View gView = layoutInflater.inflate(R.layout.item_imp_grid, parent, false);
                ImpGirdViewHolder gHolder = new ImpGirdViewHolder(gView);
                holder = gHolder;
                gHolder.setRemoteTag(remoteTag);
                break;
            case VIEW_TYPE_LINE:
                View lineView = layoutInflater.inflate(R.layout.item_imp_time_line, parent, false);
                ImpTimeLineHolder impHolder = new ImpTimeLineHolder(lineView);
                impHolder.setRemoteTag(remoteTag);
                impHolder.setListener(onActionListener);
                impHolder.setOnTimeLineListener(onTimeLineListener);
                holder = impHolder;
                break;
            case VIEW_TYPE_EMPTY:
                View emptyView = layoutInflater.inflate(R.layout.layout_empty_lv, parent, false);
                holder = new EmptyView(emptyView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's own type picks the branch, so each cast matches the class built for that
        // type in onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_FALLS:
                ImpWaterFallHolder pholder = (ImpWaterFallHolder) holder;
                pholder.bind(getItem(position));
                break;
            case VIEW_TYPE_GRID:
                ImpGirdViewHolder gHolder = (ImpGirdViewHolder) holder;
                gHolder.bind(getItem(position),position);
                gHolder.setOnActionListener(onActionListener);
                break;
            case VIEW_TYPE_LINE:
                ImpTimeLineHolder impHolder = (ImpTimeLineHolder) holder;
                impHolder.bind(getItem(position));
                break;
            case VIEW_TYPE_EMPTY:
                EmptyView emptyView = (EmptyView) holder;
                // The empty text is read again on each bind, so setEmptyText takes effect on the
                // next notify.
                emptyView.emptyHintTv.setText(getEmptyText());
                break;
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside impList, so only non-empty row types
     * call it.
     */
    public PyImpression getItem(int pos) {
        return impList.get(pos);
    }

    /**
     * Appends to the end; a null or empty list changes nothing and skips the notify.
     */
    public void addAll(List<PyImpression> list) {
        if(!Utils.isEmpty(list)) {
            impList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * The new item goes to position 0, shifting every other item down by one.
     */
    public void addItemToFirst(PyImpression item) {
        if(null != item) {
            impList.add(0, item);
            notifyDataSetChanged();
        }
    }

    public void updateItem(PyImpression imp) {
        if(null == imp) return;
        // Only the first item with a matching id is updated, and only its image, text, like count
        // and comment count are copied; the notify below runs even when no id matched.
        for (PyImpression impression : impList) {
            if(impression.getId() == imp.getId()) {
                impression.setImage(imp.getImage());
                impression.setText(imp.getText());
                impression.setLike_num(imp.getLike_num());
                impression.setComment_num(imp.getComment_num());
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void removeItem(PyImpression item) {
        if(null != item) {
            // Removes the equal object first, then every remaining entry with the same id, so
            // duplicates by id are all dropped.
            impList.remove(item);
            // iterate backwards so removals don't shift the unvisited indices
            for(int i = impList.size() - 1; i >= 0; --i) {
                if(item.getId() == impList.get(i).getId()) {
                    impList.remove(i);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list in place without notifying, so the displayed rows are not refreshed here.
     */
    public void clear() {
        if(null != impList) {
            impList.clear();
        }
    }

    /**
     * Loads at most 20 stored impressions for the user and tag, lowest ShowOrder first from offset
     * 0, converts them and appends them to impList without notifying.
     */
    public void loadImpFromDB(long userId, long tagId) {
        ImpressionDao impDao = PyApplication.daoSession.getImpressionDao();
        QueryBuilder<Impression> builder = impDao.queryBuilder();
        builder.where(ImpressionDao.Properties.UserId.eq(userId)
                ,ImpressionDao.Properties.TagId.eq(tagId));
        builder.orderAsc(ImpressionDao.Properties.ShowOrder);
        builder.limit(20);
        builder.offset(0);
        List<Impression> imps = builder.list();
        List<PyImpression> pyImpList = ImpressionFactory.toPyImpList(imps);
        if(!Utils.isEmpty(pyImpList)) {
            impList.addAll(pyImpList);
        }
    }

    public String getEmptyText() {
        // A null text falls back to the R.string.empty resource.
        return emptyText == null ? mContext.getString(R.string.empty) : emptyText;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public List<PyImpression> getImpList() {
        return impList;
    }

    public void replaceImpList(List<PyImpression> impList, boolean emptyVisible) {
        // A null list becomes a new empty list, so the other methods can use impList without null
        // checks; a non-null list is kept as the same object, not copied.
        this.impList = impList == null ? new ArrayList<PyImpression>() : impList;
        this.emptyVisible = emptyVisible;
        notifyDataSetChanged();
    }

    public void setRemoteTag(String remoteTag) {
        this.remoteTag = remoteTag;
    }

    /**
     * Unlike replaceImpList, this does not notify, so the empty row appears or disappears only on
     * the next notify.
     */
    public void setEmptyVisible(boolean emptyVisible) {
        this.emptyVisible = emptyVisible;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Does not notify; after a notify, getItemViewType reports the new type and holders of that
     * type are created.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setOnActionListener(ImpFallsAdapter.onActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public void setOnTimeLineListener(ImpTimeLineHolder.OnTimeLineListener onTimeLineListener) {
        this.onTimeLineListener = onTimeLineListener;
    }

    /**
     * Holder for the single empty-state row; its hint text is set in onBindViewHolder.
     */
    public static class EmptyView extends RecyclerView.ViewHolder {

        @InjectView(R.id.empty_list_view_desc)
        TextView emptyHintTv;

        public EmptyView(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Callbacks from the item holders; waterfall and time-line holders receive them at creation,
     * grid holders on each bind.
     */
    public interface onActionListener {
        void share(PyImpression imp);
        void showDetail(int pos, PyImpression imp);
        void startImpHome(PyPerson person);
        void startPreviewActivity(int pos, String[] urls);
        void startPraiseActivity(long accountId);
    }

}
