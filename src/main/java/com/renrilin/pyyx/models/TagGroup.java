/*
 * Holds a titled list of SimpleTag values and converts them into the greendao types.
 * toLocalTagGroup builds a greendao TagGroup from the title and a person id, and getHotTags turns
 * each tag into a HotTag under a group id. The two conversions are independent, so the caller
 * supplies the group id when building the HotTags.
 */
package com.renrilin.pyyx.models;

import com.renrilin.pyyx.greendao.HotTag;

import java.util.ArrayList;
import java.util.List;

public class TagGroup {
    private String title;
    private List<SimpleTag> tags;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SimpleTag> getTags() {
        return tags;
    }

    public void setTags(List<SimpleTag> tags) {
        this.tags = tags;
    }

    /**
     * Uses the fully qualified name because this class shares the simple name TagGroup with the
     * greendao type. Only title and personId are copied here; the tags go through getHotTags.
     */
    public com.renrilin.pyyx.greendao.TagGroup toLocalTagGroup(long personId) {
        com.renrilin.pyyx.greendao.TagGroup result = new com.renrilin.pyyx.greendao.TagGroup();
        result.setTitle(title);
        result.setPersonId(personId);
        return result;
    }

    /**
     * Returns a new mutable list every time, never null: empty when tags is null, otherwise one
     * HotTag per tag in list order.
     */
    public List<HotTag> getHotTags(long groupId) {
        List<HotTag> result = null;

        if (tags == null) {
            result = new ArrayList<>();
        } else {
            result = new ArrayList<>();
            for (SimpleTag tag : tags) {
                result.add(tag.toHotTag(groupId));
            }
        }

        return result;
    }
}
