/*
 * Maps a build type name to an API domain taken from build configuration.
 */
package com.renrilin.pyyx.user;

public enum ApiType {
	DEVELOP("develop", BuildConfig.URL_API_DOMAIN_DEVELOP),
	TEST("debug", BuildConfig.URL_API_DOMAIN_TEST),
	PREVIEW("preview", BuildConfig.URL_API_DOMAIN_PREVIEW),
	RELEASE("release", BuildConfig.URL_API_DOMAIN);

	private String mBuildType;

	private String mApiDomain;

	ApiType(String buildType, String apiDomain) {
		mBuildType = buildType;
		mApiDomain = apiDomain;
	}

	public String getBuildType() {
		return mBuildType;
	}

	public String getApiDomain() {
		return mApiDomain;
	}

	/**
	 * Linear search by build type. Any name matching no constant, null included, falls back to
	 * RELEASE, so "debug" gives TEST but "staging" gives RELEASE.
	 */
	public static ApiType getApiType(String buildType) {
		ApiType[] apiTypes = ApiType.values();
		for (ApiType apiType : apiTypes) {
			if (apiType.getBuildType().equals(buildType)) {
				return apiType;
			}
		}
		return ApiType.RELEASE;
	}
}
