package com.zalrara.mantrasangrah;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
