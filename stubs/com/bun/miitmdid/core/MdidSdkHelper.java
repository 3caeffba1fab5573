// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid.core.MdidSdkHelper), the China MIIT
// unified OAID. The phone makers' identifier service is part of the device and is not rebuilt: the
// device's OAID is the system property "msa.oaid"; without it the device does not support OAID.
// InitSdk answers the listener at once and returns 0.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {

    public static final String OAID_PROPERTY = "msa.oaid";

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        final String oaid = System.getProperty(OAID_PROPERTY, "");
        IdSupplier supplier = new IdSupplier() {
            @Override
            public boolean isSupported() {
                return !oaid.isEmpty();
            }

            @Override
            public String getOAID() {
                return oaid;
            }
        };
        listener.OnSupport(supplier.isSupported(), supplier);
        return 0;
    }
}
