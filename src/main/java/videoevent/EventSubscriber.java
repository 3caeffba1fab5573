/*
 * Turns each bus VideoEvent into the matching call on the listener given at construction. Each of
 * the six known types maps to one callback; an unknown type is ignored, and so is every event when
 * the listener is null.
 */
package videoevent;

import app.video.VideoShowListener;

/** Hands the VAST player's bus events to the shown ad's listener. */
public class EventSubscriber {
    private final VideoShowListener listener;

    public EventSubscriber(VideoShowListener listener) {
        this.listener = listener;
    }

    public void onEvent(VideoEvent event) {
        // With no listener, every event is dropped here instead of failing on the calls below.
        if (listener == null) return;
        switch (event.type) {
            case VideoEvent.DISPLAY:
                listener.onDisplay();
                break;
            case VideoEvent.CLICK:
                listener.onClick();
                break;
            case VideoEvent.CLOSE:
                listener.onClose();
                break;
            case VideoEvent.COMPLETE:
                listener.onComplete();
                break;
            case VideoEvent.REWARD:
                listener.onReward();
                break;
            case VideoEvent.SHOW_ERROR:
                listener.onShowError();
                break;
            // Type codes outside 1 to 6 end here silently, so a new event code reaches the
            // listener only once a case is added for it.
            default:
                break;
        }
    }
}
