/*
 * Binds one nearby-person row. createHolder inflates the item layout, the constructor lets
 * ButterKnife fill the annotated fields, and onBind writes sex and age, avatar, name, presence and
 * content from a NearbyData. bindPersonDetail chooses among three presence layouts: the current
 * user, a stealth user, or anyone else, who is shown with distance and online status. The click
 * listener passed to createHolder is stored and called with the bound item when the row is tapped.
 */
package com.renrilin.pyyx.adapters.nearby;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.model.NearbyData;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.helper.SexHelper;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.RecyclerViewHolder;

public class NearbyItemHolder extends RecyclerViewHolder<NearbyData> {

    /**
     * The view fields are package-private and non-final because NearbyItemHolder_ViewBinding, in
     * the same package, assigns them.
     */
    @BindView(R.id.image_view_avatar)
    ImageView mImageViewAvatar;
    @BindView(R.id.text_view_title)
    TextView mTextViewTitle;

    @BindView(R.id.icon_text_sex_age)
    TextView mIconTextSexAge;

    @BindView(R.id.text_online)
    TextView mTextOnline;

    @BindView(R.id.text_distance)
    TextView mTextDistance;

    @BindView(R.id.text_online_time)
    TextView mTextOnlineTime;

    @BindView(R.id.text_content)
    TextView mTextContent;

    /**
     * The row click handler calls this without a null check, so it must be set before any row is
     * tapped.
     */
    private NearbyPersonAdapter.OnItemViewClickListener mOnItemViewClickListener;

    public static NearbyItemHolder createHolder(ViewGroup parent, NearbyPersonAdapter.OnItemViewClickListener itemViewClickListener) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_nearby, parent, false);
        NearbyItemHolder holder =  new NearbyItemHolder(view);
        holder.setItemViewClickListener(itemViewClickListener);
        return holder;
    }

    public NearbyItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(final NearbyData person) {
        // A null item returns early, so a recycled holder keeps the previous row's content.
        if (person == null) {
            return;
        }

        SexHelper.bindTextViewSexAndAge(person.getSex(), person.getAge(), mIconTextSexAge);

        // The avatar address goes through PicResizeUtils first, and default_user_avatar is the
        // fallback drawable.
        ImageLoadHelper.bindImageView(mImageViewAvatar, PicResizeUtils.getAvatar(person.getAvatar()),
                R.drawable.default_user_avatar);

        mTextViewTitle.setText(person.getName());

        // NearbyData is passed where a Person is expected.
        bindPersonDetail(person);
        mTextContent.setText(person.getTitle());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemViewClickListener.onItemClick(person);
            }
        });
    }

    /**
     * Every branch sets the visibility of all three presence views, so a recycled row never keeps
     * a stale label. Only the offline branch leaves mTextOnline's enabled state alone, and that
     * view is hidden there anyway.
     */
    private void bindPersonDetail(Person person) {
        // The user's own row is checked first, so distance is never shown for self. For example,
        // if isStealth is true, the label reads stealth and is disabled; otherwise it reads online
        // and is enabled.
        if (UserPreferences.isMe(person.getUserId())) {
            mTextDistance.setVisibility(View.GONE);
            mTextOnlineTime.setVisibility(View.GONE);
            mTextOnline.setVisibility(View.VISIBLE);
            mTextOnline.setText(person.isStealth()?R.string.stealth: R.string.online);
            mTextOnline.setEnabled(!person.isStealth());
        } else if (person.isStealth()) {
            mTextOnline.setEnabled(false);
            mTextOnline.setText(R.string.stealth);
            mTextOnline.setVisibility(View.VISIBLE);
            mTextDistance.setVisibility(View.GONE);
            mTextOnlineTime.setVisibility(View.GONE);
        } else {
            // The distance text is always set, and the view is hidden when that text is empty.
            mTextDistance.setText(person.getDistance());
            mTextDistance.setVisibility(StringUtils.isNotEmpty(person.getDistance()) ? View.VISIBLE : View.GONE);
            // Online and last-activity are shown in turn: online shows the enabled label, while
            // offline shows getLastActivity in its place.
            if (person.isOnline()) {
                mTextOnline.setEnabled(true);
                mTextOnline.setText(R.string.online);
                mTextOnline.setVisibility(View.VISIBLE);
                mTextOnlineTime.setVisibility(View.GONE);
            } else{
                mTextOnline.setVisibility(View.GONE);
                mTextOnlineTime.setVisibility(View.VISIBLE);
                mTextOnlineTime.setText(person.getLastActivity());
            }
        }
    }

    public void setItemViewClickListener(NearbyPersonAdapter.OnItemViewClickListener onItemViewClickListener) {
        mOnItemViewClickListener = onItemViewClickListener;
    }
}
