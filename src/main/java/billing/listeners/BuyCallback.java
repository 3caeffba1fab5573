package billing.listeners;

import com.common.ad.PayGoogleBean;

/**
 * Outcome of a pre-purchase check: allowBuy, an already owned product, a failure, or a retry.
 */
public interface BuyCallback {
    /**
     * 可以开始购买
     */
    void allowBuy();

    /**
     * 是否已付费
     *
     * @param payBean 商品详情
     */
    void isAlreadyBuy(PayGoogleBean payBean);

    /**
     * 购买失败
     *
     * @param errorCode    对应 PayManager 对应常量
     * @param errorMessage 错误信息，仅用作日志打印使用
     */
    void onFail(int errorCode, String errorMessage);

    /**
     * 重新校验付款状态
     */
    void onRetryPay();
}
