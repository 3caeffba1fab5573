package vast;

/** A VAST TrackingEvents/Tracking URL with its event (start, firstQuartile, midpoint, thirdQuartile, complete ...). */
public class VastTracking {
    private final String event;
    private final String value;

    public VastTracking(String event, String value) {
        this.event = event == null ? "" : event;
        this.value = value;
    }

    public String getEvent() {
        return event;
    }

    public String getValue() {
        return value;
    }
}
