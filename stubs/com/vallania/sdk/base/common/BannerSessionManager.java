// Stand-in for the Maticoo (Vallania) SDK's banner session manager.
package com.vallania.sdk.base.common;

import com.vallania.sdk.base.network.AdResponse;

public class BannerSessionManager {
    public final SessionFactory sessionFactory = new SessionFactory();

    public static class SessionFactory {
        public BannerSession create(AdResponse response, String source) {
            return new BannerSession(response, source);
        }
    }
}
