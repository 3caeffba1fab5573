/*
 * Declares an empty final class in the ads package with no members.
 */
package app.ads;

public final class AdsUtils {
}
