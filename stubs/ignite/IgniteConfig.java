// Stand-in for the Digital Turbine Ignite SDK's config (under the package the SDK's pieces use): whether the
// GET_PROPERTY feature is on, and the Ignite version.
package ignite;

public final class IgniteConfig {
    public final boolean enable;
    public final String version;

    public IgniteConfig(boolean enable, String version) {
        this.enable = enable;
        this.version = version;
    }
}
