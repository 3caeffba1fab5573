/*
 * Exposes a version string through a mutable public static field.
 */
package version;

public class AppVersion {
    public static String VERSION = "3.1.1";
}
