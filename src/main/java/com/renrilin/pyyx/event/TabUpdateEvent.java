/*
 * Pairs a page of people with a tab type in public mutable fields, with no getters or checks.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.models.ComplexPerson;
import com.renrilin.pyyx.models.TabPage;

public class TabUpdateEvent {
    public TabPage<ComplexPerson> tabPage;
    public int tabType;

    public TabUpdateEvent(TabPage<ComplexPerson> tabPage, int tabType) {
        this.tabPage = tabPage;
        this.tabType = tabType;
    }
}
