/*
 * Declares an empty final class that tracks no session state at all.
 */
package com.moloco.sdk;

public final class OmSdkSession {

}
