package vast;

/** A URL of a VAST ad (VastImpression). */
public class VastImpression {
    private final String value;

    public VastImpression(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
