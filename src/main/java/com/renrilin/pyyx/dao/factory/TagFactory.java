/*
 * Turns server-side tag models into the local database entities: impression tags become Tag rows,
 * tag groups and hot tags become their database counterparts. convertToTagList is the list entry
 * point; it computes a display order for each tag and hands it to toTag, which builds on
 * convertImpressionTag and then stamps the owner and type. Hot-tag and group conversion also copy
 * only the fields the entity needs and attach the caller-given parent id.
 */
package com.renrilin.pyyx.dao.factory;

import com.renrilin.pyyx.api.model.HotTag;
import com.brivivan.data.model.ImpressionTag;
import com.renrilin.pyyx.dao.Impression;
import com.renrilin.pyyx.greendao.Tag;
import com.renrilin.pyyx.greendao.TagGroup;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

public class TagFactory {
    public static Tag convertImpressionTag(ImpressionTag impressionTag){
        Tag tag = new Tag();
        tag.setTagId(impressionTag.getId());
        tag.setName(impressionTag.getName());
        tag.setCreatedAt(impressionTag.getCreatedAt());
        tag.setUpdatedAt(impressionTag.getUpdatedAt());
        // The impression count is narrowed to int here; the impression list itself is kept as a
        // JSON string rather than separate rows.
        tag.setImpCount((int) impressionTag.getImpressionNumber());
        tag.setImpUpdatedAt(impressionTag.getImpressionUpdatedAt());
        tag.setHasMore(impressionTag.hasMoreImpressions());
        tag.setWantSeeNum(impressionTag.getWantSeeNum());
        tag.setIsInvite(impressionTag.getIsInvite());
        List<Impression> impressions = ImpressionFactory.toImpressionList(impressionTag.getImpressions(), 0);
        tag.setImpressions(JSONUtils.toJson(impressions));
        return tag;
    }

    public static TagGroup convertTagGroupToDaoTagGroup(com.brivivan.data.model.TagGroup tagGroup, long personId) {
        TagGroup result = new TagGroup();
        result.setTitle(tagGroup.getTitle());
        result.setPersonId(personId);
        return result;
    }

    public static List<com.renrilin.pyyx.greendao.HotTag> convertHotTagsToDaoHotTags(List<HotTag> hotTags, long groupId) {
        List<com.renrilin.pyyx.greendao.HotTag> result = new ArrayList<>();
        // A null input yields an empty list rather than null.
        if (hotTags != null) {
            for (HotTag hotTag : hotTags) {
                result.add(convertHotTagToDaoHotTag(hotTag, groupId));
            }
        }
        return result;
    }

    public static com.renrilin.pyyx.greendao.HotTag convertHotTagToDaoHotTag(HotTag hotTag, long groupId) {
        com.renrilin.pyyx.greendao.HotTag result = new com.renrilin.pyyx.greendao.HotTag();
        result.setName(hotTag.getName());
        // Both the local flag and the server flag start from the same server value, so a freshly
        // converted hot tag is in sync until one of them changes.
        result.setHas(hotTag.getHas() == 1);
        result.setHasOnServer(hotTag.getHas() == 1);
        result.setGroupId(groupId);
        return result;
    }

    public static List<Tag> convertToTagList(List<ImpressionTag> tags,int type,long personId,int page){
        List<Tag> result = new ArrayList<>();
        // Each page reserves a 10000-wide block and each tag inside it a step of 100, e.g. page 2,
        // index 3 gives 10000 + 300 = 10300. Pages sort after one another as long as a page has
        // fewer than 100 tags.
        int offset = (page - 1) * 10000;
        if (CollectionUtils.isNotEmpty(tags)) {
            for (int i = 0; i < tags.size(); i++) {
                int showOrder = offset + i * 100;
                Tag t=toTag(tags.get(i), type, personId,showOrder);
                result.add(t);
            }
        }
        return result;
    }

    private static Tag toTag(ImpressionTag impressionTag,int type,long personId,int showOrder){
        Tag tag = convertImpressionTag(impressionTag);
        tag.setShowOrder((long) showOrder);
        tag.setPersonId(personId);
        // A type of 0 or less leaves the Tag's type untouched, so callers can pass 0 to mean no
        // type.
        if (type > 0) {
            tag.setType(type);
        }
        return tag;
    }

}
