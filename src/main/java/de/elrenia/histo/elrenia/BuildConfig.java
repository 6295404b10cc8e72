package de.elrenia.histo.elrenia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "de.elrenia.histo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "histo";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "1.4.1";
}
