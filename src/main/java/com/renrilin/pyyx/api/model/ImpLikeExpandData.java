/*
 * Holds the extra fields of a like notification: the like count and a list of likers, each with an
 * id and an avatar.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * What a like notification adds: how many liked the impression and who.
 */
public class ImpLikeExpandData {
    @SerializedName("like_num")
    private int mLikeNum;

    @SerializedName("persons")
    private List<LikePerson> mPersons = new ArrayList<>();

    public int getLikeNum() {
        return mLikeNum;
    }

    public List<LikePerson> getPersons() {
        return mPersons;
    }

    public static class LikePerson {
        @SerializedName("id")
        private long mId;

        @SerializedName("avatar")
        private String mAvatar;

        public long getId() {
            return mId;
        }

        public String getAvatar() {
            return mAvatar;
        }
    }
}
