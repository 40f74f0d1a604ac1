/*
 * Callback for clicks on a person item or on an impression's detail, each with a list type.
 */
package com.renrilin.pyyx.fragments.listeners;

import com.renrilin.pyyx.dao.Person;
import com.renrilin.pyyx.models.PyImpression;

public interface OnPersonItemClickListener {

    boolean onPersonItemClick(Person person, int listType);

    void onImpDetailClick(Person user, PyImpression imp, int listType);

}
