package vast;

/** A URL of a VAST ad (VastClickTracking). */
public class VastClickTracking {
    private final String value;

    public VastClickTracking(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
