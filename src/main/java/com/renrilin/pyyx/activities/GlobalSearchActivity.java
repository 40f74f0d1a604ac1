/*
 * Search screen with a query field over a ViewPager of result pages; only a person tab is added.
 * Searches are not run here. handleSearch posts a GlobalSearchEvent with the current tab's type
 * and query on the default EventBus. It fires on the keyboard search action or Enter, on a page
 * change, and 2400 ms after the last edit through AutoSearchHandler. Two incoming events act back
 * on the screen: SuggestTextChangeEvent rewrites the query, and SearchData puts a result count
 * into the suggest hint. The activity is registered on the bus in onCreate and unregistered in
 * onDestroy.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.event.GlobalSearchEvent;
import com.renrilin.pyyx.event.SuggestTextChangeEvent;
import com.renrilin.pyyx.fragments.PersonGlobalSearchFragment;
import com.renrilin.pyyx.user.api.model.SearchData;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GlobalSearchActivity extends ActionBarActivity implements TextWatcher, ViewPager.OnPageChangeListener {

    EditText searchText;
    ImageView btnCross;
    TextView suggestHint;
    View btnCancel;
    ViewPager viewPager;
    SearchViewPagerAdapter mAdapter;

    /**
     * Intent extra key under which open stores the requested tab index.
     */
    private static final String KEY_CURRENT = "current";
    private static final int IMPRESSION_INDEX = 0;
    private static final int PERSON_INDEX = 1;

    /** Suggest-label icons of the impression, person and tag searches, in GlobalSearchHeader's label order. */
    public static final int[] drawableLeftArray = {R.drawable.ic_suggest_label_imp,
            R.drawable.ic_suggest_label_person, R.drawable.ic_suggest_label_tag};

    /**
     * Delays the automatic search; each text change removes the pending message and posts a new
     * one.
     */
    AutoSearchHandler mHandler;

    public static final int MESSAGE_AUTO_SEARCH = 0;
    /**
     * Delay in milliseconds between the last text change and the automatic search.
     */
    public static final long AUTO_SEARCH_DELAY = 2400L;

    /**
     * Passes PERSON_INDEX as the tab index.
     */
    public static void openPersonSearch(Context context){
        open(context, PERSON_INDEX);
    }

    public static void open(Context context, int currentIndex) {
        Intent intent = new Intent(context, GlobalSearchActivity.class);
        intent.putExtra(KEY_CURRENT, currentIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_search);
        // Created before the text watcher is attached because onTextChanged posts to it.
        mHandler = new AutoSearchHandler(this);
        searchText = (EditText) findViewById(R.id.search_text);
        btnCross = (ImageView) findViewById(R.id.btn_cross);
        suggestHint = (TextView) findViewById(R.id.suggest_hint);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(v -> finish());
        // Clearing triggers onTextChanged, which hides the hint and cross and still schedules an
        // automatic search with the empty query.
        btnCross.setOnClickListener(v -> {
            searchText.setText(null);
        });
        searchText.addTextChangedListener(this);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter is checked too, for keyboards that send a key event instead of the search
                // action. The event is null for plain IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    handleSearch();
                    return true;
                }
                return false;
            }
        });
        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the keyboard when the field loses focus. Combined with dispatchTouchEvent,
                // a tap outside the field closes it.
                if (!hasFocus) {
                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        // Tab order in the adapter is the page index, and a single tab makes getCount 1.
        mAdapter = new SearchViewPagerAdapter(getSupportFragmentManager());
        mAdapter.addTab(SearchType.PERSON);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(this);
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press outside the field's visible rectangle clears its focus. The event still goes to
        // super, so the tapped view handles it normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Rect outRect = new Rect();
            searchText.getGlobalVisibleRect(outRect);
            if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                searchText.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void onEventMainThread(SuggestTextChangeEvent event) {
        // The text is replaced only when it differs, so echoing the current query changes nothing.
        // Clearing and then appending leaves the cursor after the new text, and both edits restart
        // the auto-search delay.
        if (!event.text.equals(searchText.getText().toString())) {
            searchText.setText("");
            searchText.append(event.text);
        }
    }

    /**
     * The raw field text is posted untrimmed, so an empty query is posted too.
     */
    private void handleSearch() {
        SearchType searchType = mAdapter.getCurrentTab(viewPager.getCurrentItem());

        String query = searchText.getText().toString();

        EventBus.getDefault().post(new GlobalSearchEvent(searchType, query));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The hint is shown with count 0, so no count suffix appears until a SearchData event
        // arrives.
        if(TextUtils.isEmpty(s)){
            suggestHint.setVisibility(View.GONE);
            btnCross.setVisibility(View.GONE);
        }else {
            suggestHint.setVisibility(View.VISIBLE);
            setSuggestHintText(0L);
            btnCross.setVisibility(View.VISIBLE);
        }

        // Removing the pending message first means only the last edit's timer fires. Typing "a"
        // and then "ab" one second later gives one search about 2.4 s after "ab". Message 0 is the
        // one the handler checks.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, AUTO_SEARCH_DELAY);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The query is HTML-encoded before being placed in the markup, so characters like "<" show
     * literally. A positive count is appended, for example 12 gives "(12)". The icon on the left
     * comes from the tab's SearchType.
     */
    private void setSuggestHintText(long count){
        SearchType searchType = mAdapter.getCurrentTab(viewPager.getCurrentItem());
        String s = searchText.getText().toString();
        if(TextUtils.isEmpty(s)){
            suggestHint.setVisibility(View.GONE);
        }else {
            suggestHint.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder(String.format("搜索关于「<font color=\"#0acf4e\">%s</font>」的%s", TextUtils.htmlEncode(s), getString(searchType.getTitle())));
            if(count > 0L){
                sb.append("(" + count + ")");
            }
            suggestHint.setText(Html.fromHtml(sb.toString()));
            suggestHint.setCompoundDrawablesWithIntrinsicBounds(searchType.getDrawable(), 0, 0, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        SearchType searchType = mAdapter.getCurrentTab(position);
        searchText.setHint(searchType.getHint());
        handleSearch();
        setSuggestHintText(0L);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Puts a result count into the hint for the current query and tab.
     */
    public void onEventMainThread(SearchData data){
        setSuggestHintText(data.getCount());
    }

    /**
     * Resource ids for each search tab: title, field hint, hint icon, suggest label and a second
     * label.
     */
    public enum SearchType {
        PERSON(R.string.person, R.string.hint_search_person, R.drawable.ic_suggest_label_person,
                R.string.label_person_suggest, R.string.label_person_also);

        private int mTitle;
        private int mHint;
        private int mDrawable;
        private int mSuggest;
        private int mAlso;

        SearchType(int title, int hint, int drawable, int suggest, int also) {
            mTitle = title;
            mHint = hint;
            mDrawable = drawable;
            mSuggest = suggest;
            mAlso = also;
        }

        public int getTitle() {
            return mTitle;
        }

        public int getHint() {
            return mHint;
        }

        public int getDrawable() {
            return mDrawable;
        }

        public int getSuggest() {
            return mSuggest;
        }

        public int getAlso() {
            return mAlso;
        }
    }

    /**
     * FragmentStatePagerAdapter builds a new fragment for a position through getItem. Tab order in
     * mTabs maps pages to search types.
     */
    private class SearchViewPagerAdapter extends FragmentStatePagerAdapter {
        private List<SearchType> mTabs = new ArrayList<>();

        public SearchViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (mTabs.get(position)) {
                case PERSON:
                    return getString(R.string.search_person);
                default:
                    return null;
            }
        }

        @Override
        public Fragment getItem(int position) {
            switch (mTabs.get(position)) {
                case PERSON:
                    return new PersonGlobalSearchFragment();
            }
            return null;
        }

        public void addTab(SearchType searchType) {
            mTabs.add(searchType);
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        public SearchType getCurrentTab(int index) {
            return mTabs.get(index);
        }
    }

    /**
     * Static with a weak reference, so a queued delayed message does not hold the activity
     * strongly. If the activity has been collected, the message does nothing.
     */
    private static class AutoSearchHandler extends Handler{

        WeakReference<GlobalSearchActivity> weakReference;

        public AutoSearchHandler(GlobalSearchActivity activity){
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                // 自动搜索
                if(weakReference.get() != null){
                    weakReference.get().handleSearch();
                }
            }
        }
    }
}
