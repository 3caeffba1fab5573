package com.common.route.account;

/**
 * Route contract of the account-login module (looked up in the provider registry by
 * app.bridge.AccountLoginBridge; app.account.AccountLoginHelper takes it as a parameter type).
 */
public interface AccountLoginProvider {
}
