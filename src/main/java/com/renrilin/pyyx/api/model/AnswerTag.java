/*
 * Represents a tag node with an id, a name and a parent id, where a parent id of 0 marks a root.
 * Instances compare and hash by id only, and sort by ascending id. buildTreeData sorts a flat
 * list, groups children by parent id, then links each root's children recursively into the sub-tag
 * lists. Parcelling and copy carry only the id, name and parent id, never the child list.
 */
package com.renrilin.pyyx.api.model;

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

    /**
     * When Gson honours Expose annotations, the name is read but not written.
     */
    @Expose(serialize = false)
    @SerializedName("name")
    private String mName;

    @SerializedName("pid")
    private long mPid;

    /**
     * Filled by buildTreeData with the very list object built there.
     */
    @Expose(serialize = false)
    private List<AnswerTag> mSubTags;

    public AnswerTag() {
    }

    public long getId() {
        return mId;
    }

    public void setId(long mId) {
        this.mId = mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public long getPid() {
        return mPid;
    }

    public void setPid(long mPid) {
        this.mPid = mPid;
    }

    public List<AnswerTag> getSubTags() {
        return mSubTags;
    }

    public void setSubTags(List<AnswerTag> subTags) {
        mSubTags = subTags;
    }

    /**
     * 是否有子节点
     *
     * @return true:已经有子节点 false: 没有子节点
     */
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
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (!(o instanceof AnswerTag)) {
            return false;
        }
        // Only ids count, so tags with different names but equal ids are equal.
        return ((AnswerTag)o).getId() == getId();
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id the same way Long.hashCode does, which keeps it consistent with
        // equals.
        return (int) (mId ^ (mId >>> 32));
    }

    /**
     * The copy leaves its sub-tags null.
     */
    public AnswerTag copy() {
        AnswerTag result = new AnswerTag();
        result.setId(mId);
        result.setName(mName);
        result.setPid(mPid);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor below.
        dest.writeLong(this.mId);
        dest.writeString(this.mName);
        dest.writeLong(this.mPid);
    }

    private AnswerTag(Parcel in) {
        this.mId = in.readLong();
        this.mName = in.readString();
        this.mPid = in.readLong();
    }

    public static final Creator<AnswerTag> CREATOR = new Creator<AnswerTag>() {
        @Override
        public AnswerTag createFromParcel(Parcel source) {
            return new AnswerTag(source);
        }

        @Override
        public AnswerTag[] newArray(int size) {
            return new AnswerTag[size];
        }
    };

    @Override
    public int compareTo(@NonNull AnswerTag o) {
        return (int) (this.mId - o.mId);
    }

    // 根据原始数据构建树形数据
    public static List<AnswerTag> buildTreeData(List<AnswerTag> dataList) {
        // Sorts the caller's list in place by id, so roots and every child list come out in
        // ascending id order.
        Collections.sort(dataList);

        List<AnswerTag> tagTree = new ArrayList<>();
        LongSparseArray<List<AnswerTag>> id2TagSubTagMap = new LongSparseArray<>();

        // Example: (1, pid 0), (3, pid 1), (2, pid 1) sort to 1, 2, 3. Tag 1 becomes a root, and
        // the map holds 1 -> [2, 3].
        for (AnswerTag tag : dataList) {
            if (tag.getPid() == 0) {
                tagTree.add(tag);
            } else if (id2TagSubTagMap.get(tag.getPid()) != null) {
                id2TagSubTagMap.get(tag.getPid()).add(tag);
            } else {
                final List<AnswerTag> subTags = new ArrayList<>();
                subTags.add(tag);
                id2TagSubTagMap.append(tag.getPid(), subTags);
            }
        }

        // Tags whose parent chain never reaches a root stay in the map and are left out of the
        // result.
        recursivelyUpdateSubTags(tagTree, id2TagSubTagMap);

        return tagTree;
    }

    // 递归更新树形结构中的每一级的子节点
    private static void recursivelyUpdateSubTags(List<AnswerTag> tagTree,
            LongSparseArray<List<AnswerTag>> id2TagSubTagMap) {
        if (tagTree.isEmpty()) {
            return;
        }

        for (AnswerTag tagNode : tagTree) {
            // A node with no map entry keeps whatever sub-tags it already had.
            List<AnswerTag> subTags = id2TagSubTagMap.get(tagNode.getId());
            if (subTags == null) {
                continue;
            }
            tagNode.setSubTags(subTags);
            recursivelyUpdateSubTags(subTags, id2TagSubTagMap);
        }
    }
}
