package billing.listeners;

/**
 * Result of a paid-state check. onSkip reports a reason code instead of success or failure.
 */
public interface PayResultCallback {
    /**
     * 获取商品成功
     *
     * @param success success 是否已付费
     */
    void onSuccess(boolean success);

    /**
     * 获取商品失败
     *
     * @param errorCode    对应 PayManager 对应常量
     * @param errorMessage 错误信息，仅用作日志打印使用
     */
    void onFailed(int errorCode, String errorMessage);

    void onSkip(int reason);

}
