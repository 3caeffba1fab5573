/*
 * Static login, token login, credential login, logout and registration entry points that each take
 * an AccountLoginProvider; every body is empty, so each call returns without touching its
 * arguments.
 */
package app.account;

import com.common.route.account.AccountLoginProvider;

public final class AccountLoginHelper {

    public static void login(AccountLoginProvider loginListener) {

    }

    public static void loginWithToken(AccountLoginProvider loginListener, String token) {

    }

    public static void loginWithCredentials(AccountLoginProvider loginListener,
                                            String username, String password) {

    }

    public static void logout(AccountLoginProvider loginListener){

    }

    public static void register(AccountLoginProvider loginListener) {

    }
}
