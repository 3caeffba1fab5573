package app.pay;

public interface PayCallback<T> {

    /**
     * 请求成功
     *
     * @param result
     */
    void onSuccess(T result);

    /**
     * 请求失败
     *
     * @param msg
     */
    void onFailed(String code, String msg);
}
