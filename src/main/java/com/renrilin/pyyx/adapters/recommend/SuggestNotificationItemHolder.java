/*
 * Shows a suggestion row with its text and a close icon. createHolder inflates the row layout, the
 * constructor binds both views, and onBind copies the item's text and close listener into them.
 */
package com.renrilin.pyyx.adapters.recommend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrilin.pyyx.R;
import com.renrilin.widget.IconFontTextView;
import com.renrilin.widget.RecyclerViewHolder;

public class SuggestNotificationItemHolder extends RecyclerViewHolder<SuggestNotificationItem> {

    @BindView(R.id.text_content)
    TextView mTextContent;
    @BindView(R.id.icon_close)
    IconFontTextView mIconClose;

    /**
     * The row is inflated without attaching it to parent; the RecyclerView adds it.
     */
    public static SuggestNotificationItemHolder createHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_suggest_item, parent, false);
        return new SuggestNotificationItemHolder(view);
    }

    public SuggestNotificationItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(SuggestNotificationItem data) {
        mTextContent.setText(data.getContent());
        // Set on every bind, so a recycled row uses the close action of its current item; a null
        // listener leaves the icon with no click action.
        mIconClose.setOnClickListener(data.getIconCloseClickListener());
    }
}
