package park.car.parking.games.master.mania;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "park.car.parking.games.master.mania";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 3641;
  public static final String VERSION_NAME = "3.641";
}
