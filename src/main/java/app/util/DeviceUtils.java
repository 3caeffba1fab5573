/*
 * Exposes the device MAC address by handing off to DeviceInfoFacade, without using the passed
 * context.
 */
package app.util;

import android.content.Context;

import app.bridge.DeviceInfoFacade;

public class DeviceUtils {

	public static String getMac(Context context) {
        return DeviceInfoFacade.getMac();
	}

}
