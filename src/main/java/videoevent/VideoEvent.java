package videoevent;

/** A playback event of the VAST player (VideoAct), posted on the event bus. */
public class VideoEvent {
    public static final int DISPLAY = 1;
    public static final int CLICK = 2;
    public static final int CLOSE = 3;
    public static final int COMPLETE = 4;
    public static final int REWARD = 5;
    public static final int SHOW_ERROR = 6;

    public final int type;

    public VideoEvent(int type) {
        this.type = type;
    }
}
