/*
 * Shows rows of item_more_friend from a database cursor, reading each row back as a MoreItem
 * entity through the DAO of the app-wide dao session. bindView reuses a ViewHolder stored in the
 * row tag, fills the title, names, count, icon and a RedPointView badge, then installs a click
 * handler. Clicks go to the listener given to setOnItemClickListener, and when that listener
 * returns true the badge's click action runs.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.androidquery.AQuery;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.dao.MoreItem;
import com.renrilin.pyyx.dao.MoreItemDao;
import com.renrilin.pyyx.views.RedPointView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MoreItemCursorAdapter extends ResourceCursorAdapter {

    private OnItemClickListener onItemClickListener;
    private MoreItemDao moreItemDao;
    private AQuery aq;

    public static MoreItemCursorAdapter newInstance(Context context) {
        // The adapter starts with a null cursor and autoRequery true, so rows appear only after a
        // cursor is supplied.
        return new MoreItemCursorAdapter(context, R.layout.item_more_friend, null, true);
    }

    public MoreItemCursorAdapter(Context context, int layout, Cursor c, boolean autoRequery) {
        super(context, layout, c, autoRequery);
        // PyApplication.daoSession must already be set when the adapter is built, or this line
        // throws.
        moreItemDao = PyApplication.daoSession.getMoreItemDao();
        aq = new AQuery(context);
    }

    public class ViewHolder {
        @InjectView(R.id.more_friend_name)
        TextView moreItemTitle;
        @InjectView(R.id.more_friend_count)
        TextView moreItemNumber;
        @InjectView(R.id.more_friend_info)
        TextView moreItemNames;
        @InjectView(R.id.more_friend_avatar)
        CircleImageView moreItemIcon;

        @InjectView(R.id.more_update_count)
        RedPointView redPointView;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // ResourceCursorAdapter inflates rows without a holder, so the holder is created on the
        // first bind of each row view and then reused.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        // The position is captured now because the cursor moves on to other rows before any click
        // happens.
        final int position = cursor.getPosition();
        // With offset 0, readEntity expects the entity's columns at the start of the cursor, in
        // the DAO's column order.
        final MoreItem mi = moreItemDao.readEntity(cursor, 0);
        // If no entity comes back, the row keeps the values and click listener left by a previous
        // bind.
        if (mi != null) {
            aq.id(holder.moreItemTitle).text(mi.getTitle(), true);
            aq.id(holder.moreItemNames).text(mi.getNames(), true);
            // A number of 3 shows "(3)". Zero or a negative number hides the view.
            if (mi.getNumber() > 0) {
                aq.id(holder.moreItemNumber).text(String.format("(%d)", mi.getNumber())).visible();
            } else {
                aq.id(holder.moreItemNumber).gone();
            }
            aq.id(holder.moreItemIcon).image(mi.getIcon(), true, true);
            // The badge is keyed to this item's id with parent id -2 and reloaded on every bind,
            // so a recycled row shows the badge for its new item.
            holder.redPointView.setSourceId(mi.getId());
            holder.redPointView.setParentId(-2l);
            holder.redPointView.reload();

            // A final local copy lets the anonymous listener reach this row's badge.
            final RedPointView rpv = holder.redPointView;

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, clicks do nothing. With one, its boolean result decides
                    // whether actionClick runs on the badge.
                    if (onItemClickListener != null) {
                        if (onItemClickListener.onItemClick(mi, position)) {
                            rpv.actionClick();
                        }
                    }
                }
            });

        }

    }

    public MoreItemCursorAdapter.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(MoreItemCursorAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returning true tells the adapter to run the row badge's click action. The position is the
     * cursor position at bind time.
     */
    public interface OnItemClickListener {
        boolean onItemClick(MoreItem coreItem, int position);
    }
}
