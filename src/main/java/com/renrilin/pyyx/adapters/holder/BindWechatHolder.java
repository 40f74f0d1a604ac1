/*
 * Holds a list item with a bind button and a close text, and forwards taps on them to a Listener
 * together with the holder's current adapter position. createHolder inflates the item layout and
 * attaches the listener, and onBind only sets the button's label.
 */
package com.renrilin.pyyx.adapters.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.renrilin.pyyx.R;

public class BindWechatHolder extends RecyclerViewHolder<String> {
    private final Button mButtonBind;
    private final TextView mTextViewClose;
    private Listener mListener;

    public interface Listener {
        void bindWechat(Context context, int position);
        void closeItem(Context context, int position);
    }

    public static BindWechatHolder createHolder(LayoutInflater inflater, ViewGroup viewGroup, Listener listener) {
        View view = inflater.inflate(R.layout.item_bind_wechat, viewGroup, false);
        BindWechatHolder holder = new BindWechatHolder(view);
        holder.setListener(listener);

        return holder;
    }

    public BindWechatHolder(View itemView) {
        super(itemView);
        mButtonBind = (Button) itemView.findViewById(R.id.button_bind);
        mTextViewClose = (TextView) itemView.findViewById(R.id.text_close);

        mButtonBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set are ignored; the position is read at tap time, so
                // it reflects moves made since binding.
                if (mListener != null) {
                    mListener.bindWechat(v.getContext(), getAdapterPosition());
                }
            }
        });

        mTextViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.closeItem(v.getContext(), getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void onBind(String data) {
        mButtonBind.setText(data);
    }

    /**
     * Replaces any earlier listener; passing null turns both taps into no-ops.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }
}
