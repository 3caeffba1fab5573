/*
 * Immutable three-part version number whose fields are set once in the constructor; toString
 * prints them in the order major, minor, micro.
 */
package app.version;

public class VersionInfo {
    private final int major;
    private final int minor;
    private final int micro;

    /**
     * Arguments are stored without range checks, so negative values are kept as given.
     */
    public VersionInfo(int major, int minor, int micro) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
    }

    public int getMajor() {
        return major;
    }

    public int getMicro() {
        return micro;
    }

    public int getMinor() {
        return minor;
    }

    @Override
    public String toString() {
        return "VersionInfo{" +
                "major=" + major +
                ", minor=" + minor +
                ", micro=" + micro +
                '}';
    }
}
