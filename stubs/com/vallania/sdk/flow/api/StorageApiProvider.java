// Stand-in for the Maticoo (Vallania) SDK's storage API provider: only its type is referenced.
package com.vallania.sdk.flow.api;

public class StorageApiProvider {
}
