/*
 * Callbacks a list of impressions uses to preview images, open details, share, or open a person's
 * impression page.
 */
package com.renrilin.pyyx.adapters;

import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.api.model.Person;

public interface ImpressionActionListener {

    void startPreviewActivity(int selectedIndex, String[] urls);

    void showDetail(int impressionType, Impression impression);

    void share(Impression impression);

    void startImpHome(Person person);
}
