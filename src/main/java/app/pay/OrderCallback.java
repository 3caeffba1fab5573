package app.pay;

public interface OrderCallback<T> {

    /**
     * 获取订单成功
     *
     * @param result 成功对象
     */
    void onOrderSuccess(T result);

    /**
     * 获取失败
     *
     * @param msg
     */
    void onOrderFailed(String code, String msg);
}
