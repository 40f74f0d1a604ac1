/*
 * A list of Word entries from ListData plus a version string read from JSON.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

public class WordListData extends ListData<Word> {
  @SerializedName("version")
  private String mVersion;

  public String getVersion() {
    return mVersion;
  }
}
