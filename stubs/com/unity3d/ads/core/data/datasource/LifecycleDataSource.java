// Stand-in for Unity Ads' com.unity3d.ads.core.data.datasource.LifecycleDataSource: tells whether the app is in the
// foreground; the ad player's RequestShowBlock forwards each change to the web view.
package com.unity3d.ads.core.data.datasource;

import kotlinx.coroutines.flow.Flow;

public interface LifecycleDataSource {
    /** true while the app is active (in the foreground), false otherwise. */
    Flow<Boolean> getAppActive();
}
