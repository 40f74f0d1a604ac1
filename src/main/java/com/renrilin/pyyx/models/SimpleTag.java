/*
 * Holds a tag name and an int has flag; toHotTag copies both into a new HotTag for a given group.
 */
package com.renrilin.pyyx.models;

import com.renrilin.pyyx.greendao.HotTag;

public class SimpleTag {
    private int has;
    private String name;

    public int getHas() {
        return has;
    }

    public void setHas(int has) {
        this.has = has;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * has becomes true only when it equals 1; values such as 0, 2 or -1 all give false.
     */
    public HotTag toHotTag(long groupId) {
        HotTag hotTag = new HotTag();
        hotTag.setName(name);
        hotTag.setHas(has == 1);
        hotTag.setGroupId(groupId);
        return hotTag;
    }
}
