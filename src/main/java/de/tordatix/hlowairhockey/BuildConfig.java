package de.tordatix.hlowairhockey;

public final class BuildConfig {

    public final static boolean DEBUG = false;

}
