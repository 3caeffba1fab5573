// Stand-in for Yandex Mobile Ads' NativeAdException: thrown when a native ad can't be bound to its views.
package com.yandex.mobile.ads.nativeads;

public class NativeAdException extends Exception {
    public NativeAdException(String message) {
        super(message);
    }
}
