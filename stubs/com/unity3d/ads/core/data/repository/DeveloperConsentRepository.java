// Stand-in for Unity Ads' com.unity3d.ads.core.data.repository.DeveloperConsentRepository: a type that the SDK's DI providers
// (com/unity3d/services/core/di) resolve and pass on; no member of it is called there.
package com.unity3d.ads.core.data.repository;

public interface DeveloperConsentRepository {
}
