/*
 * Callback for a request: onResponse on success, or one of two error methods, each with a time
 * value.
 */
package app.callback;

import net.Request.Response;

public interface ResponseCallback extends CallbackMarker {
    void onResponse(Response response);

    void onError(String msg, long time);

    void onErrorWithException(Exception e, long time);
}
