// Stand-in for the Maticoo (Vallania) SDK's database result listener.
package com.vallania.sdk.base.common.campaign.db;

import java.io.Serializable;

public interface DbResultListener {
    void onSuccess(Serializable result);

    void onError(Throwable e);
}
