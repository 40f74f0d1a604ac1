/*
 * Models a tag that can sit in a parent/child hierarchy, linked by id and parent id, and that can
 * be read from JSON through Gson annotations, passed in a Parcel or serialized. buildTreeData
 * turns a flat list into a forest. Roots are tags with parent id 0, and every other tag is grouped
 * by its parent id. recursivelyUpdateSubTags then attaches those groups to their parents level by
 * level. Equality, hashing and ordering all use the id alone.
 */
package com.renrilin.common.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.LongSparseArray;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnswerTag implements Serializable, Parcelable, Comparable<AnswerTag> {

    @SerializedName("id")
    private long mId;

    @Expose(serialize = false)
    @SerializedName("name")
    private String mName;

    /**
     * Parent tag id; 0 marks a root (see isRootNode), and buildTreeData uses this value to group
     * children.
     */
    @SerializedName("pid")
    private long mPid;

    /**
     * Children filled in by buildTreeData; it stays null when no children were found, which
     * hasSubTags and getSubTagSize both treat as empty.
     */
    @Expose(serialize = false)
    private List<AnswerTag> mSubTags;

    public AnswerTag() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them (id, name, pid), so changing one
     * order without the other mixes up values; sub-tags are not carried through the parcel.
     */
    private AnswerTag(Parcel parcel) {
        mId = parcel.readLong();
        mName = parcel.readString();
        mPid = parcel.readLong();
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public long getPid() {
        return mPid;
    }

    public void setPid(long pid) {
        this.mPid = pid;
    }

    public List<AnswerTag> getSubTags() {
        return mSubTags;
    }

    public void setSubTags(List<AnswerTag> subTags) {
        this.mSubTags = subTags;
    }

    public boolean hasSubTags() {
        return mSubTags != null && mSubTags.size() > 0;
    }

    public int getSubTagSize() {
        return mSubTags == null ? 0 : mSubTags.size();
    }

    public boolean isRootNode() {
        return getPid() == 0;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }

        if (!(object instanceof AnswerTag)) {
            return false;
        }

        AnswerTag other = (AnswerTag) object;
        // Only the id is compared, so two tags with different names or parents but the same id are
        // equal; hashCode uses the same single field to stay consistent.
        return other.getId() == getId();
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, the same scheme
        // Long.hashCode uses.
        return (int) (mId ^ (mId >>> 32));
    }

    /**
     * Copies id, name and parent id only; the copy's sub-tag list starts out null.
     */
    public AnswerTag copy() {
        AnswerTag tag = new AnswerTag();
        tag.setId(mId);
        tag.setName(mName);
        tag.setPid(mPid);
        return tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mName);
        dest.writeLong(mPid);
    }

    @Override
    public int compareTo(@NonNull AnswerTag another) {
        // Orders by ascending id; buildTreeData relies on this ordering when it sorts.
        return (int) (this.mId - another.mId);
    }

    public static List<AnswerTag> buildTreeData(List<AnswerTag> tagList) {
        // Sorts the caller's list in place, which also leaves every children group built below in
        // ascending id order.
        Collections.sort(tagList);

        List<AnswerTag> result = new ArrayList<>();
        LongSparseArray<List<AnswerTag>> map = new LongSparseArray<>();
        for (AnswerTag answerTag : tagList) {
            // Example: tags (1, pid 0), (2, pid 1), (3, pid 2) and (4, pid 9) give roots [1] and
            // the groups 1→[2], 2→[3], 9→[4].
            if (answerTag.getPid() == 0) {
                result.add(answerTag);
            } else {
                if (map.get(answerTag.getPid()) != null) {
                    map.get(answerTag.getPid()).add(answerTag);
                } else {
                    List<AnswerTag> subList = new ArrayList<>();
                    subList.add(answerTag);
                    map.append(answerTag.getPid(), subList);
                }
            }
        }

        // Only groups reachable from a root get attached; in the example the group under 9 is
        // never looked up, so tag 4 does not appear anywhere in the returned tree.
        recursivelyUpdateSubTags(result, map);

        return result;
    }

    /**
     * Walks depth-first: for each tag it looks up the group keyed by the tag's id, sets that group
     * as the tag's children, then descends into it. Tags with no group keep whatever sub-tag value
     * they already had.
     */
    private static void recursivelyUpdateSubTags(List<AnswerTag> rootList, LongSparseArray<List<AnswerTag>> subTagsMap) {
        if (rootList.isEmpty()) {
            return;
        }

        for (AnswerTag tag : rootList) {
            List<AnswerTag> subTags = subTagsMap.get(tag.getId());
            if (subTags == null) {
                continue;
            }

            tag.setSubTags(subTags);

            recursivelyUpdateSubTags(subTags, subTagsMap);
        }
    }

    public static final Parcelable.Creator<AnswerTag> CREATOR = new Parcelable.Creator<AnswerTag>() {
        @Override
        public AnswerTag createFromParcel(Parcel source) {
            return new AnswerTag(source);
        }

        @Override
        public AnswerTag[] newArray(int size) {
            return new AnswerTag[size];
        }
    };

}
