/*
 * Shows a search box as a list row whose input cannot take focus, so a tap fires the click
 * listener set through setOnClickListener instead of starting typing. onBind puts a search icon
 * before the text, sets the given text and attaches that listener.
 */
package com.renrilin.pyyx.adapters.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renrilin.pyyx.R;
import com.renrilin.widget.RecyclerViewHolder;
import com.brivivan.common.drawable.IconFontDrawable;
import com.brivivan.common.drawable.IconFontDrawableFactory;

public class SearchHolder extends RecyclerViewHolder<String> {
    private EditText mEditTextInput;
    private View.OnClickListener mOnClickListener;

    public static SearchHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_search, parent, false);
        return new SearchHolder(view);
    }

    public SearchHolder(View itemView) {
        super(itemView);
        mEditTextInput = (EditText) itemView.findViewById(R.id.edit_input);
        // Without focus the field cannot be typed into, which lets the whole box act as a button.
        mEditTextInput.setFocusable(false);
    }

    @Override
    public void onBind(String data) {
        IconFontDrawable drawable = IconFontDrawableFactory.createIconFontDrawable(
                this.itemView.getContext(),
                R.string.icon_search,
                R.dimen.textsize_16,
                R.color.black_4,
                R.dimen.dp_16, R.dimen.dp_15);

        mEditTextInput.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mEditTextInput.setText(data);
        // The listener is applied only at bind time, so setOnClickListener must be called before
        // binding to take effect.
        mEditTextInput.setOnClickListener(mOnClickListener);

    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
