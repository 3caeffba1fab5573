package com.common.route.ge;

/**
 * Told when GravityEngine is initialised (no caller in this app reads the result).
 */
public interface InitializeCallBack {
}
