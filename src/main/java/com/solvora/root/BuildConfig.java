package com.solvora.root;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.hldmxaz.youxin";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "yxApk";
    public static final int VERSION_CODE = 8;
    public static final String VERSION_NAME = "0.8.0";
    public static final String FLAVOR_brand = "yx";
    public static final String FLAVOR_type = "apk";
}
