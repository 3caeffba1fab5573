// Stand-in for the Digital Turbine Ignite SDK's authentication callback (obfuscated name b_2), bound to one session.
package com.digitalturbine.ignite.authenticator.callbacks;

import ignite2.IgniteSession;

public final class b_2 {
    public final IgniteSession session;

    public b_2(IgniteSession session) {
        this.session = session;
    }
}
