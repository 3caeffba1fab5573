// Stand-in for Unity Ads' com.unity3d.ads.core.domain.CommonShouldAllowInitialization: built by its DI provider
// (com/unity3d/services/core/di) from the dependencies below, which it holds; no other member is called there.
package com.unity3d.ads.core.domain;

import com.unity3d.ads.core.configuration.AlternativeFlowReader;

/**
 * Only holds its five dependencies; the Unity Ads class also decides whether initialization may
 * proceed, and this stub makes no such decision.
 */
public class CommonShouldAllowInitialization implements ShouldAllowInitialization {
    private final AlternativeFlowReader alternativeFlowReader;
    private final CheckForGameIdAndTestModeChanges checkForGameIdAndTestModeChanges;
    private final GetInitializationState getInitializationState;
    private final SetInitializationState setInitializationState;
    private final ValidateGameId validateGameId;

    public CommonShouldAllowInitialization(AlternativeFlowReader alternativeFlowReader, CheckForGameIdAndTestModeChanges checkForGameIdAndTestModeChanges, GetInitializationState getInitializationState, SetInitializationState setInitializationState, ValidateGameId validateGameId) {
        this.alternativeFlowReader = alternativeFlowReader;
        this.checkForGameIdAndTestModeChanges = checkForGameIdAndTestModeChanges;
        this.getInitializationState = getInitializationState;
        this.setInitializationState = setInitializationState;
        this.validateGameId = validateGameId;
    }
}
