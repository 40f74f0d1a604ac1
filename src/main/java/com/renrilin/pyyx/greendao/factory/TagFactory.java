/*
 * Converts tag data between API models and local database entities. A single ImpressionTag maps to
 * a Tag with its impression list stored as a JSON string, and maps back by parsing that string.
 * The list helpers apply these conversions per element and add the person id and display order.
 * Hot tags and tag groups map one way only, from the API model to the database entity.
 */
package com.renrilin.pyyx.greendao.factory;

import com.google.gson.reflect.TypeToken;
import com.renrilin.pyyx.greendao.HotTag;
import com.renrilin.pyyx.greendao.Tag;
import com.renrilin.pyyx.greendao.TagGroup;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.pyyx.utils.JSONUtils;
import com.renrilin.util.CollectionUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TagFactory {

    public static Tag convertToTag(ImpressionTag impressionTag) {
        Tag tag = new Tag();
        tag.setTagId(impressionTag.getId());
        tag.setName(impressionTag.getName());
        // Narrowed to int by a cast, so the stored count only matches the source while it fits in
        // an int.
        tag.setImpCount((int) impressionTag.getImpressionNumber());
        tag.setHasMore(impressionTag.hasMoreImpressions());
        tag.setWantSeeNum(impressionTag.getWantSeeNum());
        tag.setIsInvite(impressionTag.getIsInvite());
        // The impression list is kept as serialized JSON text; convertToImpressionTag parses it
        // back.
        tag.setImpressions(JSONUtils.toJson(impressionTag.getImpressions()));
        return tag;
    }


    public static ImpressionTag convertToImpressionTag(Tag tag) {
        ImpressionTag impressionTag = new ImpressionTag();
        impressionTag.setId(tag.getTagId());
        impressionTag.setName(tag.getName());
        impressionTag.setImpressionNumber(tag.getImpCount());
        impressionTag.setHasMoreImpressions(tag.getHasMore());
        impressionTag.setWantSeeNum(tag.getWantSeeNum());
        impressionTag.setIsInvite(tag.getIsInvite());
        // The anonymous TypeToken subclass keeps the List<Impression> generic type, which a plain
        // class literal would lose to erasure.
        Type type = new TypeToken<List<Impression>>() {
        }.getType();
        impressionTag.setImpressions(JSONUtils.<List<Impression>>parseJSONObject(tag.getImpressions(), type));
        return impressionTag;
    }

    /**
     * Only the title and the given person id are copied; other fields of the API group are not.
     */
    public static TagGroup convertTagGroupToDaoTagGroup(com.renrilin.pyyx.api.model.TagGroup tagGroup, long personId) {
        TagGroup daoTagGroup = new TagGroup();
        daoTagGroup.setTitle(tagGroup.getTitle());
        daoTagGroup.setPersonId(personId);
        return daoTagGroup;
    }

    public static List<HotTag> convertHotTagsToDaoHotTags(List<com.renrilin.pyyx.api.model.HotTag> hotTagList, long groupId) {
        List<HotTag> groupTags = new ArrayList<>();
        // A null list gives an empty list, never null.
        if (hotTagList == null) {
            return groupTags;
        }
        for (com.renrilin.pyyx.api.model.HotTag hotTag : hotTagList) {
            groupTags.add(convertHotTagToDaoHotTag(hotTag, groupId));
        }
        return groupTags;
    }

    public static HotTag convertHotTagToDaoHotTag(com.renrilin.pyyx.api.model.HotTag hotTag, long groupId) {
        HotTag groupTag = new HotTag();
        groupTag.setName(hotTag.getName());
        // has equal to 1 becomes true; any other value becomes false.
        groupTag.setHas(hotTag.getHas() == 1);
        groupTag.setGroupId(groupId);
        return groupTag;
    }

    public static List<Tag> convertToTagList(List<ImpressionTag> impressionTags, long personId) {
        List<Tag> tags = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(impressionTags)) {
            for (int i = 0; i < impressionTags.size(); i++) {
                Tag tag = TagFactory.convertToTag(impressionTags.get(i));
                // Order grows in steps of 100 by position: the third tag (i = 2) gets 200.
                tag.setShowOrder((long) (0 + i * 100));
                tag.setPersonId(personId);
                tags.add(tag);
            }
        }
        return tags;
    }

    public static List<ImpressionTag> convertToImpressionTagList(List<Tag> tags) {
        List<ImpressionTag> impressionTags = new ArrayList<>();
        // Null or empty input returns an empty list; each element converts on its own, with no
        // person id or order added.
        if (CollectionUtils.isNotEmpty(tags)) {
            for (int i = 0; i < tags.size(); i++) {
                ImpressionTag impressionTag = TagFactory.convertToImpressionTag(tags.get(i));
                impressionTags.add(impressionTag);
            }
        }
        return impressionTags;
    }
}
