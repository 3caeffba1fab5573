// Stand-in for the Maticoo (Vallania) SDK's countdown direction.
package com.vallania.sdk.base.common.mraid;

public enum ProgressType { COUNT, COUNT_BACK }
