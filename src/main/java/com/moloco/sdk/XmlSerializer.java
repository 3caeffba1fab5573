/*
 * Declares a memberless final class that serializes nothing and stores nothing.
 */
package com.moloco.sdk;

public final class XmlSerializer {

}
