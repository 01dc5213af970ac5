package com.android.community;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
