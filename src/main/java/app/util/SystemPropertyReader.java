/*
 * Reads Android system properties by reflection on the hidden android.os.SystemProperties class.
 * Its get and getInt methods are looked up once and cached in static fields. Any reflection
 * failure is printed and turned into null for strings, or into the caller's default for ints.
 */
package app.util;

import java.lang.reflect.Method;

public class SystemPropertyReader {
	private static Class<?> systemPropertiesClass;
	private static Method getMethod;
	private static Method getIntMethod;

	/**
	 * The class object is passed as the receiver, which a static method ignores. If the lookup
	 * failed, getMethod is null, the resulting exception is caught, and the result is null.
	 */
	public static String get(String key) {
		initReflection();
		try {
			return (String) getMethod.invoke(systemPropertiesClass, key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getCpuID() {
		// null, "0" and a value of sixteen zeros are all treated as no id and returned as "".
		String cpuId = get("ro.hardware.cpuid");
		if (cpuId == null || "0000000000000000".equals(cpuId)
				|| "0".equals(cpuId))
			return "";
		return cpuId;
	}


	public static int getInt(String key, int def) {
		initReflection();
		try {
			return (Integer) getIntMethod.invoke(systemPropertiesClass, key, def);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return def;
	}


	/**
	 * Returns -1 when the property cannot be read.
	 */
	public static int getSdkVersion() {
		return getInt("ro.build.version.sdk", -1);
	}

	private static void initReflection() {
		try {
			// Only a null class triggers a lookup. If Class.forName fails, it is retried on the
			// next call. If it succeeds but a method lookup fails, that method stays null and is
			// never looked up again.
			if (systemPropertiesClass == null) {
				// SystemProperties.class
				systemPropertiesClass = Class.forName("android.os.SystemProperties");

				// get(...)
				getMethod = systemPropertiesClass.getDeclaredMethod("get", new Class[]{ String.class});

				// getInt(...)
				getIntMethod = systemPropertiesClass.getDeclaredMethod("getInt", new Class[]{ String.class, int.class});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
