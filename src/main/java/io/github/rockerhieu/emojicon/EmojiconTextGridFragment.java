/*
 * Variant of EmojiconGridFragment that shows emojicons as text cells, with a fixed column width
 * and an EmojiconTextAdapter in place of the parent's adapter.
 */
package io.github.rockerhieu.emojicon;

import android.os.Bundle;
import android.widget.GridView;

import com.brivivan.emojicon.R;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconTextGridFragment extends EmojiconGridFragment {

    public static EmojiconTextGridFragment instance(int emojiconType, EmojiconRecents mRecents) {
        EmojiconTextGridFragment emojiGridFragment = new EmojiconTextGridFragment();
        // The type is kept in the fragment's arguments so it survives the fragment being
        // recreated.
        Bundle args = new Bundle();
        args.putInt("emojiconType", emojiconType);
        emojiGridFragment.setArguments(args);
        return emojiGridFragment;
    }


    @Override
    protected void bindAdapter(GridView gridView, Emojicon[] emojicons, boolean useSystemDefault) {
        gridView.setColumnWidth(getResources().getDimensionPixelSize(R.dimen.text_icon_width));
        gridView.setAdapter(new EmojiconTextAdapter(getContext(), emojicons));
    }
}
