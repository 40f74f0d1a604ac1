package com.renrilin.pyyx.api;

import com.renrilin.pyyx.models.BasePage;

/**
 * A page of the explore list.
 */
public class ExplorePage<T> extends BasePage<T> {
}
