// Stand-in for Unity Ads' com.unity3d.ads.core.domain.CommonValidateGameId: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.domain;

public class CommonValidateGameId implements ValidateGameId {
    private final GetGameId getGameId;
    private final SetGameId setGameId;

    public CommonValidateGameId(GetGameId getGameId, SetGameId setGameId) {
        this.getGameId = getGameId;
        this.setGameId = setGameId;
    }
}
