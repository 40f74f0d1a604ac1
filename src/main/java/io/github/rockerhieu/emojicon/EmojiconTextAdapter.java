/*
 * Lists Emojicon items as plain text, one emojicon_text_item row per entry, using a view holder. A
 * newly inflated row gets a TextViewHolder as its tag, and recycled rows reuse that holder instead
 * of looking the TextView up again.
 */
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brivivan.emojicon.R;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.util.List;

class EmojiconTextAdapter extends ArrayAdapter<Emojicon> {
    public EmojiconTextAdapter(Context context, List<Emojicon> data) {
        super(context, R.layout.emojicon_text_item, data);
    }

    public EmojiconTextAdapter(Context context, Emojicon[] data) {
        super(context, R.layout.emojicon_text_item, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Only fresh rows need a holder; a recycled convertView already carries one from an
        // earlier call.
        if (v == null) {
            v = createView(parent);
            v.setTag(createHolder(v));
        }

        Emojicon emoji = getItem(position);
        TextViewHolder holder = (TextViewHolder) v.getTag();
        holder.textViewContent.setText(emoji.getEmoji());
        return v;
    }

    protected TextViewHolder createHolder(View v) {
        TextViewHolder holder = new TextViewHolder();
        holder.textViewContent = (TextView) v.findViewById(R.id.text_content);
        return holder;
    }

    /**
     * attachToRoot is false because the AdapterView adds the returned row itself.
     */
    protected View createView(ViewGroup parent) {
        LayoutInflater factory = LayoutInflater.from(getContext());
        return factory.inflate(R.layout.emojicon_text_item, parent, false);
    }

    static class TextViewHolder {
        TextView textViewContent;
    }
}
