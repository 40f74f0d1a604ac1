/*
 * Loads the country list from a raw JSON resource bundled with the app and offers a name-prefix
 * filter over any list. Both loaders read the whole resource into a String with the private
 * toString/copyLarge pair, parse it through JSONUtils into a CountriesGroup, and close the stream
 * in finally whether or not reading failed. The combined list puts the hot countries first, each
 * tagged with a group label, and then the full list in sorted order, so a country listed in both
 * groups appears twice.
 */
package com.renrilin.pyyx.user.helper;

import android.content.Context;

import com.renrilin.common.util.FileUtil;
import com.renrilin.pyyx.user.R;
import com.renrilin.pyyx.user.api.model.Country;
import com.renrilin.pyyx.utils.JSONUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountryHelper {

    private static final int DEFAULT_BUFFER_SIZE = 4096;

    /**
     * If an IOException occurs, the error is printed and whatever was already added is returned,
     * so callers get a possibly empty list rather than an exception.
     */
    public static List<Country> getAllCountriesList(Context context) {
        List<Country> countries = new ArrayList<>();
        InputStream is = null;
        try {
            is = context.getResources()
                    .openRawResource(R.raw.countries);
            Country.CountriesGroup countriesGroup = JSONUtils.parseJSONObject(toString(is, "UTF-8"),
                    Country.CountriesGroup.class);
            // 加入所有热门地区
            List<Country> hotCountries = countriesGroup.getHotCountries();
            for (Country country : hotCountries) {
                // Marks each hot entry with the hot-region group label; the entries of the full
                // list are added without touching their group type.
                country.setGroupType("热门地区");
            }
            countries.addAll(hotCountries);
            // 加入所有地区, 排序后追加
            List<Country> allCountries = countriesGroup.getAllCountries();
            // Sorts in place by Country's natural ordering, so the list held by countriesGroup is
            // reordered as well.
            Collections.sort(allCountries);
            countries.addAll(allCountries);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                FileUtil.closeStream(is);
            }
        }
        return countries;
    }

    /**
     * Returns the full list in file order, unsorted and without the hot entries; on an IOException
     * it returns null rather than an empty list, so callers must check for null.
     */
    public static List<Country> getCountryListNotIncludeHotCountry(Context context) {
        InputStream is = null;
        try {
            is = context.getResources()
                    .openRawResource(R.raw.countries);
            Country.CountriesGroup countriesGroup = JSONUtils.parseJSONObject(toString(is, "UTF-8"),
                    Country.CountriesGroup.class);
            return countriesGroup.getAllCountries();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                FileUtil.closeStream(is);
            }
        }
        return null;
    }

    public static List<Country> getCountriesListByStartWord(List<Country> countries,
                                                            String prefix) {
        List<Country> newCountries = new ArrayList<>();
        for (Country country : countries) {
            // Case-sensitive match on the start of the name; an empty prefix matches every
            // country, and the input list is left unchanged.
            if (country.getName().startsWith(prefix)) {
                newCountries.add(country);
            }
        }
        return newCountries;
    }

    /**
     * Decodes the whole stream with the given charset; the InputStreamReader is not closed here,
     * because the caller closes the underlying stream.
     */
    private static String toString(final InputStream input, final String encoding)  throws IOException {
        StringWriter sw = new StringWriter();
        copyLarge(new InputStreamReader(input, encoding), sw);
        return sw.toString();
    }

    private static long copyLarge(final Reader input, final Writer output)
            throws IOException {
        final char[] buffer = new char[DEFAULT_BUFFER_SIZE];
        long count = 0;
        int n;
        // read returns -1 only at end of stream, and each pass writes exactly the n chars read;
        // for example, a 10000-char file goes through as 4096, 4096 and 1808.
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

}
