package br.com.quadator.genmobile;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "br.com.quadator.genmobile";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20250002;
  public static final String VERSION_NAME = "20.25.00.02";
}
