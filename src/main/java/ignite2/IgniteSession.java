/*
 * Groups an IIgniteServiceAPI, an IgniteConfig and a b_2 instance, which the constructor builds
 * with a reference back to this session.
 */
package ignite2;

import com.digitalturbine.ignite.authenticator.callbacks.b_2;
import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI;

import ignite.IgniteConfig;

public final class IgniteSession {
    public IIgniteServiceAPI service;
    public b_2 authCallback;
    public IgniteConfig config;

    public IgniteSession(IIgniteServiceAPI service, IgniteConfig config) {
        this.config = config;
        this.authCallback = new b_2(this);
        this.service = service;
    }
}
