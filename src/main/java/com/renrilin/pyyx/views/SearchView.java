/*
 * A search bar built from an inflated layout with an edit field, a search icon, a clear icon and a
 * cancel label. Tapping the field enters search mode, which shows the cancel label, empties the
 * field, focuses it and opens the keyboard; cancel leaves search mode and hides the keyboard.
 * Typing reports each change to the query listener and toggles the clear icon, while the
 * keyboard's search action or Enter submits non-empty text. mShowSearchInput holds the current
 * mode. The keyboard is opened through a posted runnable that first tries an InputMethodManager
 * method looked up by reflection and then falls back to the public call.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.ResultReceiver;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.util.StringUtils;
import com.brivivan.common.drawable.IconFontDrawable;
import com.brivivan.common.drawable.IconFontDrawableFactory;

import java.lang.reflect.Method;

public class SearchView extends FrameLayout {
    private OnQueryTextListener mOnQueryTextListener;
    private OnSearchInputVisibilityChangedListener mOnSearchInputVisibilityChangedListener;
    private EditText mSearchInput;
    public TextView mTextCancel;
    /**
     * True while in search mode; only updateSearchInputVisibility() changes it.
     */
    private boolean mShowSearchInput;

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setBackgroundResource(R.color.white);
        LayoutInflater inflater = LayoutInflater.from(context);
        View searchView = inflater.inflate(R.layout.layout_search_view, this, true);
        mSearchInput = (EditText) searchView.findViewById(R.id.input_search);
        mTextCancel = (TextView) searchView.findViewById(R.id.text_cancel);
        final View iconClear = searchView.findViewById(R.id.icon_clear);
        // Emptying the text fires the watcher below, which reports "" to the query listener and
        // hides this icon.
        iconClear.setOnClickListener(v -> mSearchInput.setText(""));

        IconFontDrawable icon = IconFontDrawableFactory.createIconFontDrawable(context, R.string.icon_search, R.dimen.textsize_16, R.color.title_2, R.dimen.dp_16);
        mSearchInput.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        // Treats either the IME search action or an Enter key event as a submit.
        mSearchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // Submits only non-empty text and then hides the keyboard; the action is consumed
                // even when nothing is submitted, so the editor skips its default handling.
                if (mOnQueryTextListener != null && mSearchInput.getText().length() > 0) {
                    mOnQueryTextListener.onQueryTextSubmit(mSearchInput.getText().toString());
                    setImeVisibility(false);
                }
                return true;
            }
            return false;

        });
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mOnQueryTextListener != null) {
                    mOnQueryTextListener.onQueryTextChanged(s.toString());
                }
                // The clear icon is shown only while there is text to clear.
                iconClear.setVisibility(StringUtils.isNotEmpty(s) ? VISIBLE : GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSearchInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the showSearchInput() guard, so a tap while already in search
                // mode keeps the current text.
                showSearchInput(true);
            }
        });
        // Calls the update method directly instead of going through showSearchInput(), so cancel
        // always hides the controls and notifies the listener, even when search mode is already
        // off.
        mTextCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSearchInputVisibility(false);
            }
        });
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SearchView);
        // The hint is read from the SearchView styleable by index; an absent attribute gives null,
        // which leaves the field without a hint.
        String queryHint = ta.getString(12);
        mSearchInput.setHint(queryHint);
        ta.recycle();
    }

    /**
     * Does nothing when the requested mode is already current, so repeated calls neither clear the
     * text nor reopen the keyboard.
     */
    public void showSearchInput(boolean isShow) {
        if (mShowSearchInput == isShow) {
            return;
        }
        updateSearchInputVisibility(isShow);
    }

    public boolean isSearchInputVisible() {
        return mShowSearchInput;
    }


    /**
     * The visibility listener is notified before any view changes. Entering search mode clears the
     * text, which also sends an empty query to the query listener, then focuses the field and
     * queues the keyboard. Leaving it drops focus and hides the keyboard at once.
     */
    private void updateSearchInputVisibility(boolean isShow) {
        mShowSearchInput = isShow;
        if (mOnSearchInputVisibilityChangedListener != null) {
            mOnSearchInputVisibilityChangedListener.onVisibilityChanged(isShow);
        }

        if (isShow) {
            mTextCancel.setVisibility(VISIBLE);
            mSearchInput.setText("");
            mSearchInput.requestFocusFromTouch();
            setImeVisibility(true);
        } else {
            mTextCancel.setVisibility(GONE);
            mSearchInput.clearFocus();
            setImeVisibility(false);
        }

    }

    /**
     * Set or clear the pending show soft input state.
     */
    private void setImeVisibility(final boolean visible) {
        // Showing is deferred to the view's message queue, so it runs after the current work, such
        // as the focus request, has finished.
        if (visible) {
            post(mShowImeRunnable);
        } else {
            // Any still-queued show is removed first, so a show followed quickly by a hide does
            // not reopen the keyboard afterwards.
            removeCallbacks(mShowImeRunnable);
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    /**
     * Shared by all instances, so the reflective lookup runs only once, when the class is
     * initialised.
     */
    static final TextViewReflector HIDDEN_METHOD_INVOKER = new TextViewReflector();

    /**
     * Runs from the view's message queue and does nothing if the input method service is
     * unavailable.
     */
    private Runnable mShowImeRunnable = new Runnable() {
        public void run() {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                HIDDEN_METHOD_INVOKER.showSoftInputUnchecked(imm, SearchView.this, 0);
            }
        }

    };

    private static class TextViewReflector {
        private Method showSoftInputUnchecked;

        TextViewReflector() {
            try {
                // getMethod finds only public methods; if no method with this name and signature
                // exists, the field stays null and only the public showSoftInput() call is used.
                showSoftInputUnchecked = InputMethodManager.class.getMethod("showSoftInputUnchecked", int.class, ResultReceiver.class);
                showSoftInputUnchecked.setAccessible(true);
            } catch (NoSuchMethodException e) {
                // Silently fail if the hidden method is not found
            }
        }

        /**
         * The view argument is used only on the fallback path; the reflective call passes just the
         * flags and a null ResultReceiver. Any exception from invoke() falls through to
         * showSoftInput().
         */
        void showSoftInputUnchecked(InputMethodManager imm, View view, int flags) {
            if (showSoftInputUnchecked != null) {
                try {
                    showSoftInputUnchecked.invoke(imm, flags, null);
                    return;
                } catch (Exception e) {
                    // Silently fall back below
                }
            }

            // Hidden method failed, call the documented alternative
            imm.showSoftInput(view, flags);
        }
    }

    /**
     * Both overloads replace any hint set from the XML attribute.
     */
    public void setQueryHint(String hint) {
        mSearchInput.setHint(hint);
    }

    public void setQueryHint(@StringRes int hintResId) {
        mSearchInput.setHint(hintResId);
    }

    /**
     * Only one listener is held, so setting a new one replaces the old one.
     */
    public void setOnQueryTextListener(OnQueryTextListener onQueryTextListener) {
        this.mOnQueryTextListener = onQueryTextListener;
    }

    public void setOnSearchInputVisibilityChangedListener(OnSearchInputVisibilityChangedListener listener) {
        this.mOnSearchInputVisibilityChangedListener = listener;
    }

    /**
     * onQueryTextChanged fires for every edit, including the clearing done on entering search mode
     * or tapping the clear icon; onQueryTextSubmit receives only non-empty text.
     */
    public interface OnQueryTextListener {
        void onQueryTextChanged(String text);

        void onQueryTextSubmit(String text);
    }

    public interface OnSearchInputVisibilityChangedListener {
        void onVisibilityChanged(boolean showing);
    }
}
