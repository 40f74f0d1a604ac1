/*
 * Gson-mapped pair of an id and a page number, read from the "id" and "page" JSON keys and exposed
 * through getters only.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class DiscoverData {

	public DiscoverData() {
	}

	@SerializedName("id")
	private long mId;

	@SerializedName("page")
	private int mPage;

	public long getId() {
		return mId;
	}

	public int getPage() {
		return mPage;
	}

}
