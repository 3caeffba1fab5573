package com.common.route.ranklist;

/**
 * Answer of a rank-list request: the response text, or an error code and message.
 */
public interface IRanklistCallback {
    void onSuccess(String response);

    void onFail(String code, String msg);
}
