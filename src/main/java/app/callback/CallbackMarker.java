/*
 * Empty marker interface that callback types such as ResponseCallback extend.
 */
package app.callback;

public interface CallbackMarker {
}
