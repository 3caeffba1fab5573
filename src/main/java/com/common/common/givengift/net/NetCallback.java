package com.common.common.givengift.net;

/**
 * Answer of a given-gift request: the parsed body, or an error code and message.
 */
public interface NetCallback<T> {
    void onSuccess(T result);

    void onFailed(String code, String msg);
}
