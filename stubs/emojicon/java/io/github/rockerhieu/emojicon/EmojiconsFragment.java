// Stand-in for emojicon's EmojiconsFragment: an emoji grid with a backspace key, plus the static edit helpers.
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconsFragment extends Fragment {
    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    private static final String ARG_USE_SYSTEM_DEFAULT = "useSystemDefaults";
    /** The Unicode "Emoticons" block. */
    private static final int FIRST_EMOJI = 0x1F600;
    private static final int LAST_EMOJI = 0x1F64F;

    private int mGridContainerId;

    public static EmojiconsFragment newInstance(boolean useSystemDefault) {
        EmojiconsFragment fragment = new EmojiconsFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_USE_SYSTEM_DEFAULT, useSystemDefault);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout gridContainer = new FrameLayout(context);
        mGridContainerId = View.generateViewId();
        gridContainer.setId(mGridContainerId);
        root.addView(gridContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView backspace = new TextView(context);
        backspace.setText("\u232B");
        backspace.setGravity(Gravity.CENTER);
        int size = EmojiconGridFragment.dp(context, 48);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.gravity = Gravity.END;
        root.addView(backspace, lp);
        // A tap deletes once; the library's backspace key keeps repeating while held.
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnEmojiconBackspaceClickedListener listener = findBackspaceListener();
                if (listener != null) {
                    listener.onEmojiconBackspaceClicked(v);
                }
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            // Builds one grid from the Unicode Emoticons block only, where the library's fragment
            // pages through several emoji categories plus a recents tab.
            String[] emojis = new String[LAST_EMOJI - FIRST_EMOJI + 1];
            for (int cp = FIRST_EMOJI; cp <= LAST_EMOJI; cp++) {
                emojis[cp - FIRST_EMOJI] = new String(Character.toChars(cp));
            }
            boolean useSystemDefault = getArguments() != null && getArguments().getBoolean(ARG_USE_SYSTEM_DEFAULT);
            getChildFragmentManager().beginTransaction()
                    .replace(mGridContainerId, EmojiconGridFragment.newInstance(emojis, useSystemDefault))
                    .commit();
        }
    }

    private OnEmojiconBackspaceClickedListener findBackspaceListener() {
        for (Fragment f = getParentFragment(); f != null; f = f.getParentFragment()) {
            if (f instanceof OnEmojiconBackspaceClickedListener) {
                return (OnEmojiconBackspaceClickedListener) f;
            }
        }
        return getActivity() instanceof OnEmojiconBackspaceClickedListener
                ? (OnEmojiconBackspaceClickedListener) getActivity() : null;
    }

    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(emojicon.getEmoji());
        } else {
            editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
        }
    }

    /**
     * Deletes from the Editable directly, either the selection or the one code point before the
     * cursor; the library instead dispatches a delete key event to the EditText.
     */
    public static void backspace(EditText editText) {
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            start = end = text.length();
        }
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            text.delete(Character.offsetByCodePoints(text, start, -1), start);
        }
    }
}
