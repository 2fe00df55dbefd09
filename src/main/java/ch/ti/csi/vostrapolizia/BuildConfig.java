package ch.ti.csi.vostrapolizia;

public final class BuildConfig {
    public static final String APPLICATION_ID = "ch.ti.csi.vostrapolizia";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 47;
    public static final String VERSION_NAME = "3.4.15";
    public static final long TIMESTAMP = 1762769863912L;
}
