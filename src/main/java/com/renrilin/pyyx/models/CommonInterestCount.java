/*
 * Read-only pair that Gson fills from the "left" and "desc" JSON keys; there are no setters.
 */
package com.renrilin.pyyx.models;

import com.google.gson.annotations.SerializedName;

public class CommonInterestCount {
	@SerializedName("left")
	private int mCount;
	@SerializedName("desc")
	private String mDesc;

	public int getCount() {
		return mCount;
	}

	public String getDesc() {
		return mDesc;
	}
}
