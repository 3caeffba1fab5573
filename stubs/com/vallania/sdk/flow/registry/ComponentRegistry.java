// Stand-in for the Maticoo (Vallania) SDK's component registry (registers the built-in components of a flow).
package com.vallania.sdk.flow.registry;

import android.content.Context;

import com.vallania.sdk.flow.AdFlowManager;

public final class ComponentRegistry {
    public final Context context;

    public ComponentRegistry(Context context) {
        this.context = context;
    }

    /** The built-in components are not part of this copy; nothing is added. */
    public void register(AdFlowManager manager) {
    }
}
