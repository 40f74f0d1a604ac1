/*
 * Loads the country list from the bundled countries raw JSON resource and filters it by name
 * prefix. Both loaders read the whole resource as UTF-8 text through the private toString and
 * copyLarge pair, parse it into a CountriesGroup and close the stream in finally. They differ in
 * whether hot countries are put first and in what they return when reading fails.
 */
package com.renrilin.pyyx.helper;

import android.content.Context;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.model.Country;
import com.renrilin.pyyx.utils.JSONUtils;
import com.renrilin.util.FileUtils;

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
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;

    /**
     * Hot countries come first, each tagged with the hot-region group label, then all countries
     * sorted by Country's natural ordering. A hot country that the JSON also lists among all
     * countries therefore appears twice. On IOException the method returns the list built so far,
     * which may be empty.
     */
    public static List<Country> getAllCountriesList(Context context) {
        List<Country> countryList = new ArrayList<>();
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource(R.raw.countries);
            String jsonString = toString(inputStream, "UTF-8");
            Country.CountriesGroup countriesGroup = JSONUtils.parseJSONObject(jsonString, Country.CountriesGroup.class);
            List<Country> hotCountries = countriesGroup.getHotCountries();
            for (Country hotCountry : hotCountries) {
                hotCountry.setGroupType("热门地区");
            }
            countryList.addAll(hotCountries);
            List<Country> allCountries = countriesGroup.getAllCountries();
            Collections.sort(allCountries);
            countryList.addAll(allCountries);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                FileUtils.closeStream(inputStream);
            }
        }
        return countryList;
    }

    /**
     * Returns the parsed list in file order, unsorted. When reading fails it returns null, not an
     * empty list.
     */
    public static List<Country> getCountryListNotIncludeHotCountry(Context context) {
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource(R.raw.countries);
            String jsonString = toString(inputStream, "UTF-8");
            Country.CountriesGroup countriesGroup = JSONUtils.parseJSONObject(jsonString, Country.CountriesGroup.class);
            return countriesGroup.getAllCountries();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                FileUtils.closeStream(inputStream);
            }
        }
        return null;
    }

    /**
     * Case-sensitive prefix match on the name that keeps the input order. An empty word matches
     * every country.
     */
    public static List<Country> getCountriesListByStartWord(List<Country> countriesList, String word) {
        List<Country> startWordCountriesList = new ArrayList<>();
        for (Country country : countriesList) {
            if (country.getName().startsWith(word)) {
                startWordCountriesList.add(country);
            }
        }
        return startWordCountriesList;
    }

    private static String toString(final InputStream input, final String charsetName)
            throws IOException {
        final StringWriter stringWriter = new StringWriter();
        copyLarge(new InputStreamReader(input, charsetName), stringWriter);
        return stringWriter.toString();
    }


    /**
     * Reads in 4096-char chunks until read() returns -1 and returns the total number of chars
     * copied. The reader is not closed here; the callers close the underlying stream.
     */
    private static long copyLarge(final Reader reader, final Writer writer)
            throws IOException {
        final char[] buffer = new char[DEFAULT_BUFFER_SIZE];
        long count = 0;
        int n;
        while (-1 != (n = reader.read(buffer))) {
            writer.write(buffer, 0, n);
            count += n;
        }
        return count;
    }
}
