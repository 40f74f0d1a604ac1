package com.renrilin.pyyx;

public enum ApiType {

    DEVELOP("develop", "api-dev.example"),
    TEST("debug", "api-test.example"),
    PREVIEW("preview", "api-pre.example"),
    RELEASE("release", "api.example");

    private String mBuildType;
    private String mApiDomain;

    ApiType(String buildType, String domain) {
        mBuildType = buildType;
        mApiDomain = domain;
    }

    public String getBuildType() {
        return mBuildType;
    }

    public String getApiDomain() {
        return mApiDomain;
    }

    /**
     * Matching is exact and case-sensitive. An unknown or null build type falls back to RELEASE,
     * never null.
     */
    public static ApiType getApiType(String buildType) {
        for (ApiType type : ApiType.values()) {
            if (type.getBuildType().equals(buildType)) {
                return type;
            }
        }
        return RELEASE;
    }
}
