package callador.ch.poliziaeterritorio;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "ch.ti.csi.vostrapolizia";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 41;
  public static final String VERSION_NAME = "3.4.11";
  public static final long TIMESTAMP = 1726496971852L;
}
