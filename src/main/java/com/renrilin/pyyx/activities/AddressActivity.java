/*
 * Country picker. It shows every country in a sticky-header list with a letter side bar, and the
 * top-bar action switches it to a flat search list that filters as the user types. Both adapters
 * and onItemClick read the shared allCountriesList field, and each mode reloads it from
 * CountryHelper: getAllCountriesList in browse mode, and a sorted
 * getCountryListNotIncludeHotCountry list in search mode, narrowed by getCountriesListByStartWord
 * once text is entered. Picking a row returns the Country under "USER_COUNTRY" with RESULT_OK.
 * Back leaves search mode first and finishes the activity only from browse mode.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.BaseListAdapter;
import com.renrilin.pyyx.user.api.model.Country;
import com.renrilin.pyyx.user.helper.CountryHelper;
import com.renrilin.pyyx.user.helper.StatisticsHelper;
import com.renrilin.pyyx.views.LetterSideBar;
import com.renrilin.util.KeyboardUtils;
import com.renrilin.widget.IconFontTextView;

import java.util.Collections;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AddressActivity extends BaseAddressActivity implements AdapterView.OnItemClickListener, TextWatcher {

    private StickyListHeadersListView countriesListView;

    private LetterSideBar mLetterSideBar;
    private TextView mTextViewFirstLetter;
    private View countrySearchBar;
    private ListView searchListView;
    private EditText searchContextText;
    private IconFontTextView cancelSearchBtn;
    /**
     * True while the search list is shown. It decides what topBarAction and topBarBack do.
     */
    private boolean isSearchCountry = false;
    /**
     * Shared by MyAdapter, SearchAdapter and onItemClick. The visible list must render from this
     * same field, or a tap returns a different country from the one shown.
     */
    private List<Country> allCountriesList;
    private SearchAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countries);
        setTopBarTitle(R.string.choose_country);
        countrySearchBar = findViewById(R.id.country_search_bar);
        cancelSearchBtn = (IconFontTextView) findViewById(R.id.cancel_search_btn_icon);
        searchContextText = (EditText) findViewById(R.id.search_context_tv);
        countriesListView = (StickyListHeadersListView) findViewById(R.id.countries_listview);
        mLetterSideBar = (LetterSideBar) findViewById(R.id.country_index_sidebar);
        mTextViewFirstLetter = (TextView) findViewById(R.id.country_first_letter);
        mLetterSideBar.setTextView(mTextViewFirstLetter);
        // The adapter's constructor loads the full list into allCountriesList, so the list has
        // data from the first draw.
        MyAdapter adapter = new MyAdapter(this);
        countriesListView.setAdapter(adapter);
        countriesListView.setOnItemClickListener(this);
        countriesListView.setDividerHeight(0);
        countriesListView.setDivider(null);

        // Touching a letter scrolls to the first row whose header id equals that letter's char
        // code, as found by getPositionBySection.
        mLetterSideBar.setOnTouchingLetterChangedListener(sectionLetter ->
                countriesListView.smoothScrollToPosition(adapter.getPositionBySection(sectionLetter))
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsHelper.pageStart(this, "Register-PhoneRegion");
    }


    @Override
    public void onPause() {
        super.onPause();
        StatisticsHelper.pageEnd(this, "Register-PhoneRegion");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores clicks while no list is loaded or the list is empty.
        if (allCountriesList == null || allCountriesList.isEmpty()) {
            return;
        }
        // The position indexes allCountriesList in both modes. This works because both adapters
        // render their rows from that field.
        Country country = allCountriesList.get(position);
        if (country != null) {
            Intent intent = new Intent();
            intent.putExtra("USER_COUNTRY", country);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void topBarAction(View view) {
        // Search mode is entered once. Pressing the action again while searching does nothing.
        if (!isSearchCountry) {
            isSearchCountry = true;
            searchAdapter = new SearchAdapter(getSelf());
            // The stub is only found before its first inflate, because inflating replaces it in
            // the hierarchy. Later entries reuse the already inflated search_list_view.
            if (findViewById(R.id.country_stub) != null) {
                ((ViewStub) findViewById(R.id.country_stub)).inflate();
            }
            searchListView = (ListView) findViewById(R.id.search_list_view);
            searchListView.setAdapter(searchAdapter);
            allCountriesList = CountryHelper.getCountryListNotIncludeHotCountry(getSelf());
            // The sort follows Country's own Comparable order.
            Collections.sort(allCountriesList);
            searchAdapter.setDataList(allCountriesList);
            searchListView.setOnItemClickListener(this);

            mLetterSideBar.setVisibility(View.GONE);
            countriesListView.setVisibility(View.GONE);
            countrySearchBar.setVisibility(View.VISIBLE);
            searchListView.setVisibility(View.VISIBLE);
            findViewById(R.id.top_bar_action_layout).setVisibility(View.GONE);
            findViewById(R.id.top_bar_title).setVisibility(View.GONE);

            // Each entry into search mode starts with empty text, and checkSearchBtnStatus("")
            // below hides the cancel icon.
            searchContextText.setText("");
            searchContextText.setFocusable(true);
            searchContextText.addTextChangedListener(this);
            KeyboardUtils.showSoftInput(searchContextText);
            checkSearchBtnStatus("");
        }
    }

    @Override
    public void topBarBack(View view) {
        if (!isSearchCountry) {
            finish();
        } else {
            KeyboardUtils.collapseSoftInput(searchContextText);
            isSearchCountry = false;
            // Search mode replaced the shared field with a filtered list. The full list is
            // reloaded and the sticky list refreshed, so its rows and click positions match again.
            allCountriesList = CountryHelper.getAllCountriesList(this);
            ((BaseAdapter) countriesListView.getAdapter()).notifyDataSetChanged();
            mLetterSideBar.setVisibility(View.VISIBLE);
            countriesListView.setVisibility(View.VISIBLE);
            countrySearchBar.setVisibility(View.GONE);
            searchListView.setVisibility(View.GONE);
            findViewById(R.id.top_bar_action_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.top_bar_title).setVisibility(View.VISIBLE);
        }
    }

    public void cancelSearch(View view) {
        // Clearing the text fires onTextChanged, which restores the unfiltered search list and
        // hides the cancel icon.
        searchContextText.setText("");
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The query is read from the EditText itself rather than from s, so it is the field's
        // whole current content.
        String serachText = getString(searchContextText);
        checkSearchBtnStatus(serachText);
        if (TextUtils.isEmpty(serachText)) {
            allCountriesList = CountryHelper.getCountryListNotIncludeHotCountry(getSelf());
            Collections.sort(allCountriesList);
            searchAdapter.setDataList(allCountriesList);
        } else {
            // Each keystroke rebuilds and sorts the base list before filtering, so the results
            // never start from an earlier filter. For example, deleting a character widens the
            // matches again.
            List<Country> baseList = CountryHelper.getCountryListNotIncludeHotCountry(getSelf());
            Collections.sort(baseList);
            allCountriesList = CountryHelper.getCountriesListByStartWord(baseList, serachText);
            searchAdapter.setDataList(allCountriesList);
        }
    }

    private void checkSearchBtnStatus(String text) {
        // The cancel icon is visible only while there is text to clear.
        if (!TextUtils.isEmpty(text)) {
            cancelSearchBtn.setVisibility(View.VISIBLE);
        } else {
            cancelSearchBtn.setVisibility(View.GONE);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    public class MyAdapter extends BaseAdapter implements StickyListHeadersAdapter {
        private LayoutInflater inflater;

        public MyAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            // Fills the activity's shared field rather than a list owned by the adapter.
            allCountriesList = CountryHelper.getAllCountriesList(context);
        }

        @Override
        public int getCount() {
            // Null-safe, so the list draws as empty before any data is loaded.
            return allCountriesList == null ? 0 : allCountriesList.size();
        }

        @Override
        public Object getItem(int position) {
            return allCountriesList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_countries, parent, false);
                holder.countryName = (TextView) convertView.findViewById(R.id.country_name);
                holder.countryCode = (TextView) convertView.findViewById(R.id.country_code);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Country country = allCountriesList.get(position);
            holder.countryName.setText(country.getName());
            holder.countryCode.setText(country.getCode());
            return convertView;
        }

        class ViewHolder {
            TextView countryName;
            TextView countryCode;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            HeaderViewHolder holder;
            if (convertView == null) {
                holder = new HeaderViewHolder();
                convertView = inflater.inflate(R.layout.item_countries_header, parent, false);
                holder.countryIdentifier = (TextView) convertView.findViewById(R.id.country_letter);
                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }
            Country country = allCountriesList.get(position);
            // Rows whose group type equals this constant share one header showing that same text.
            // Every other row's header shows the first character of its identifier, which must
            // therefore be non-empty.
            if ("\u70ed\u95e8\u5730\u533a".equals(country.getGroupType())) {
                holder.countryIdentifier.setText("\u70ed\u95e8\u5730\u533a");
            } else {
                String identifierString = country.getIdentifier().subSequence(0, 1).charAt(0) + "";
                holder.countryIdentifier.setText(identifierString);
            }
            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            // Returns -1 for every row in the constant group, so they form one section. Other rows
            // use the uppercased first char's code, e.g. identifier "abc" gives 'A', which is 65.
            // The header text is not uppercased, but the id is.
            Country country = allCountriesList.get(position);
            if ("\u70ed\u95e8\u5730\u533a".equals(country.getGroupType())) {
                return -1;
            } else {
                return country.getIdentifier().toUpperCase().subSequence(0, 1).charAt(0);
            }
        }

        class HeaderViewHolder {
            TextView countryIdentifier;
        }

        /**
         * Scans rows in order and compares the first char of str with each header id, returning
         * the first match or -1 if no row matches. For example, "B" gives 66, which matches rows
         * whose identifier starts with b or B. Because ids are uppercased, only uppercase letters
         * can match.
         */
        public int getPositionBySection(String str) {
            int count = getCount();
            long index = str.charAt(0);
            for (int i = 0; i < count; i++) {
                if (getHeaderId(i) == index) {
                    return i;
                }
            }
            return -1;
        }

    }


    /**
     * getView reads the activity's allCountriesList. topBarAction and onTextChanged pass that same
     * list to setDataList, so positions line up with the rows shown.
     */
    public class SearchAdapter extends BaseListAdapter<Country> {
        private Context mContext;

        public SearchAdapter(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = AddressActivity.this.getLayoutInflater().inflate(R.layout.item_countries, parent, false);
                holder.countryName = (TextView) convertView.findViewById(R.id.country_name);
                holder.countryCode = (TextView) convertView.findViewById(R.id.country_code);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Country country = allCountriesList.get(position);
            holder.countryName.setText(country.getName());
            holder.countryCode.setText(country.getCode());
            return convertView;
        }

        class ViewHolder {
            TextView countryName;
            TextView countryCode;
        }
    }
}
