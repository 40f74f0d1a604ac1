// Stand-in for emojicon's EmojiconGridFragment (fork with bindAdapter): a grid of emoji that reports clicks.
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconGridFragment extends Fragment {
    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    static final String ARG_EMOJIS = "emojis";
    static final String ARG_USE_SYSTEM_DEFAULT = "useSystemDefault";

    static EmojiconGridFragment newInstance(String[] emojis, boolean useSystemDefault) {
        EmojiconGridFragment fragment = new EmojiconGridFragment();
        Bundle args = new Bundle();
        args.putStringArray(ARG_EMOJIS, emojis);
        args.putBoolean(ARG_USE_SYSTEM_DEFAULT, useSystemDefault);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView gridView = new GridView(inflater.getContext());
        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setColumnWidth(dp(inflater.getContext(), 40));
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        return gridView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridView gridView = (GridView) view;
        Bundle args = getArguments();
        String[] emojis = args == null ? null : args.getStringArray(ARG_EMOJIS);
        Emojicon[] emojicons = new Emojicon[emojis == null ? 0 : emojis.length];
        for (int i = 0; i < emojicons.length; i++) {
            emojicons[i] = new Emojicon(emojis[i]);
        }
        bindAdapter(gridView, emojicons, args != null && args.getBoolean(ARG_USE_SYSTEM_DEFAULT));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                OnEmojiconClickedListener listener = findListener();
                if (listener != null) {
                    listener.onEmojiconClicked((Emojicon) parent.getItemAtPosition(position));
                }
            }
        });
    }

    /**
     * useSystemDefault is ignored here, so every cell is a plain TextView; the library's adapter
     * uses this flag to choose how emoji are drawn.
     */
    protected void bindAdapter(GridView gridView, Emojicon[] emojicons, boolean useSystemDefault) {
        gridView.setAdapter(new ArrayAdapter<Emojicon>(getContext(), 0, emojicons) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                view.setGravity(Gravity.CENTER);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                view.setText(getItem(position).getEmoji());
                return view;
            }
        });
    }

    /**
     * This stub looks for the listener at click time and checks parent fragments before the
     * activity. With no listener it drops the click, while the library resolves the listener on
     * attach and throws if neither the activity nor the parent fragment implements it.
     */
    private OnEmojiconClickedListener findListener() {
        for (Fragment f = getParentFragment(); f != null; f = f.getParentFragment()) {
            if (f instanceof OnEmojiconClickedListener) {
                return (OnEmojiconClickedListener) f;
            }
        }
        return getActivity() instanceof OnEmojiconClickedListener ? (OnEmojiconClickedListener) getActivity() : null;
    }

    static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
