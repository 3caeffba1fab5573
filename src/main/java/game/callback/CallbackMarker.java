package game.callback;

/**
 * Declares no methods; types implement it only as a marker.
 */
public interface CallbackMarker {
}
