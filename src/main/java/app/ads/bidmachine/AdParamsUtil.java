/*
 * Declares an empty final class that has no fields, no methods and no behaviour.
 */
package app.ads.bidmachine;

public final class AdParamsUtil {

}
