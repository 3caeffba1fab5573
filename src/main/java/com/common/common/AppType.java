package com.common.common;

/**
 * Kind of app the common layer runs in. Callers compare a constant with the type name held in
 * AppConfig (AppType.X.equals(UserAppHelper.getAppType())), so equals also accepts that name.
 */
public class AppType {

    public static final AppType SDK = new AppType("sdk");
    public static final AppType APP = new AppType("app");
    public static final AppType C_GAME_APP = new AppType("cgameapp");
    public static final AppType U3D_GAME_APP = new AppType("u3dgameapp");
    public static final AppType JS_GAME_APP = new AppType("jsgameapp");

    public final String name;

    private AppType(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof AppType) {
            return name.equals(((AppType) o).name);
        }
        return o instanceof String && name.equals(o);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
