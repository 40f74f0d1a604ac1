/*
 * Tag node with an id, a name and a parent id, where a parent id of 0 marks a root. buildTreeData
 * turns a flat list into a forest by hanging each tag under the tag whose id equals its pid.
 * Equality and hashing use the id alone. Parcel transfer and copy carry only id, name and pid,
 * never the sub-tag list.
 */
package com.brivivan.data.model;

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

    @SerializedName("pid")
    private long mPid;

    @Expose(serialize = false)
    private List<AnswerTag> mSubTags;

    public AnswerTag() {
        // Do nothing
    }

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
        return this.mSubTags != null && this.mSubTags.size() > 0;
    }

    public int getSubTagSize() {
        return this.mSubTags == null ? 0 : this.mSubTags.size();
    }

    public boolean isRootNode() {
        return this.getPid() == 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Tags with the same id are equal even when their names or parents differ.
        return obj != null && obj instanceof AnswerTag && ((AnswerTag) obj).getId() == this.getId();
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does, keeping it consistent
        // with equals.
        return (int) (mId ^ (mId >>> 32));
    }

    public AnswerTag copy() {
        // The copy has no sub-tags; it gets a fresh shell rather than the shared child list.
        AnswerTag answerTag = new AnswerTag();
        answerTag.setId(mId);
        answerTag.setName(mName);
        answerTag.setPid(mPid);
        return answerTag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes must match the order of reads in the Parcel constructor: id, name,
        // pid.
        dest.writeLong(mId);
        dest.writeString(mName);
        dest.writeLong(mPid);
    }

    @Override
    public int compareTo(@NonNull AnswerTag another) {
        // Compares by subtracting ids; buildTreeData's sort depends on this to order siblings.
        return (int) (this.mId - another.mId);
    }

    /**
     * Sorts the caller's list in place. Example: tags 1(pid 0), 3(pid 1), 2(pid 1), 4(pid 3) sort
     * to 1, 2, 3, 4, with root list [1] and a map {1: [2, 3], 3: [4]}. The recursion then gives 1
     * the children [2, 3] and gives 3 the child [4]. A tag whose pid matches no reachable id is
     * left out of the result.
     */
    public static List<AnswerTag> buildTreeData(List<AnswerTag> tags) {
        Collections.sort(tags);

        List<AnswerTag> rootNode = new ArrayList<>();
        LongSparseArray<List<AnswerTag>> hashMap = new LongSparseArray<>();
        for (AnswerTag answerTag : tags) {
            if (answerTag.getPid() == 0) {
                rootNode.add(answerTag);
            } else if (hashMap.get(answerTag.getPid()) != null) {
                hashMap.get(answerTag.getPid()).add(answerTag);
            } else {
                List<AnswerTag> dataForPid = new ArrayList<>();
                dataForPid.add(answerTag);
                // append assumes keys arrive in ascending order and falls back to a normal insert
                // when they don't, so pids in any order are handled.
                hashMap.append(answerTag.getPid(), dataForPid);
            }
        }
        recursivelyUpdateSubTags(rootNode, hashMap);
        return rootNode;
    }

    private static void recursivelyUpdateSubTags(List<AnswerTag> rootNode, LongSparseArray<List<AnswerTag>> hashMap) {
        if (rootNode.isEmpty()) {
            return;
        }
        // The walk starts only from roots, so tags that never lead back to a root are never
        // visited.
        for (AnswerTag each : rootNode) {
            List<AnswerTag> subTags = hashMap.get(each.getId());
            if (subTags != null) {
                each.setSubTags(subTags);
                recursivelyUpdateSubTags(subTags, hashMap);
            }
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
