package com.daldalia.supermarket;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
