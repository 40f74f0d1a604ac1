/*
 * Shows recommended people as rows with a circular avatar, a name, an optional common-friends line
 * and a recommend button, filling each row through EmptyListAdapter's getItemView hook. A row's
 * views are found once and cached in the view tag. Each bind reloads the avatar through the shared
 * image loader and rewires the button, so a click reports that row's current ComplexPerson to the
 * optional listener.
 */
package com.renrilin.pyyx.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.models.ComplexPerson;
import com.renrilin.pyyx.utils.DisplayImageOptionsFactory;
import com.renrilin.pyyx.utils.PicResizeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class RecommendAdapter extends EmptyListAdapter<ComplexPerson> {
    /**
     * This listener is optional; while it is null, button clicks do nothing.
     */
    private OnItemClickBtnListener onItemClickBtnListener;

    public RecommendAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    @Override
    public View getItemView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // findViewById runs only for a newly inflated row; reused rows read the holder back from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_recommend, parent, false);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        loadItemViews(pos, holder);
        return convertView;
    }

    private ViewHolder getViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
        holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
        holder.commonFriendTv = (TextView) convertView.findViewById(R.id.common_friend_tv);
        holder.recommendBtn = (Button) convertView.findViewById(R.id.recommend_btn);
        return holder;
    }

    private void loadItemViews(int pos, ViewHolder holder) {

        final ComplexPerson person = dataList.get(pos);

        // Avatar
        String avatar = PicResizeUtils.getAvatar(person.getAvatar());
        // The avatar value is first mapped through PicResizeUtils.getAvatar, then loaded with the
        // shared avatar cache options.
        ImageLoader.getInstance().displayImage(avatar, holder.avatar, DisplayImageOptionsFactory.createAvatarCacheOptions());

        // Name
        holder.nameTv.setText(person.getName());

        // Common friends
        String commonFriends = person.getCommon_friends();
        // Visibility is set in both branches because a reused row may have been hidden for an
        // earlier person with no common friends.
        if (TextUtils.isEmpty(commonFriends)) {
            holder.commonFriendTv.setVisibility(View.GONE);
        } else {
            holder.commonFriendTv.setVisibility(View.VISIBLE);
            holder.commonFriendTv.setText(commonFriends);
        }

        // The listener is replaced on every bind so the click reports this position's person, not
        // the one the view last showed.
        holder.recommendBtn.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickBtnListener != null) {
                    onItemClickBtnListener.onItemClickBtn(person);
                }
            }
        });
    }

    public OnItemClickBtnListener getOnItemClickBtnListener() {
        return onItemClickBtnListener;
    }

    public void setOnItemClickBtnListener(OnItemClickBtnListener onItemClickBtnListener) {
        this.onItemClickBtnListener = onItemClickBtnListener;
    }

    /**
     * Built by getViewHolder for each new row and stored as that row's tag.
     */
    private class ViewHolder {
        CircleImageView avatar;
        TextView nameTv;
        TextView commonFriendTv;
        Button recommendBtn;
    }

    public interface OnItemClickBtnListener {
        void onItemClickBtn(ComplexPerson person);
    }
}
