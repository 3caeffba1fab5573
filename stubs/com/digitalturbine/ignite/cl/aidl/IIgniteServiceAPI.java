// Stand-in for the Digital Turbine Ignite service's AIDL interface; only the type is referenced.
package com.digitalturbine.ignite.cl.aidl;

import android.os.IInterface;

public interface IIgniteServiceAPI extends IInterface {
}
