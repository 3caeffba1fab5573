/*
 * Drives the engine's login calls in order and reads each result from the callback the engine
 * receives. With no account on the shadowed AccountManager, the sign-in reports 0. After a
 * "com.google" account is added, it reports 1 with the nickname, and the server state and user
 * info follow. The Facebook login type then reports 0. Logging off resets the state to 0 and
 * leaves the user info empty.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bridge.GamePage;
import app.game.GameCallbackBridge;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginProviderImplTest {

    /**
     * Waits for the named callback, then clears every received call, so the next await on the same
     * name sees only a new call and not this one.
     */
    private static GameCallbackBridge.Call await(String callback) throws Exception {
        GamePage.idleUntil(() -> GameCallbackBridge.getLast(callback) != null);
        GameCallbackBridge.Call call = GameCallbackBridge.getLast(callback);
        GameCallbackBridge.clearReceived();
        return call;
    }

    @Test
    public void engineLoginSignsInThePlayerAndLogOffForgetsIt() throws Exception {
        GamePage.start();
        // Clears callbacks received while the page started, so the first await below can only
        // match the login that follows.
        GameCallbackBridge.clearReceived();

        // no Google account on the device: the sign-in fails and the engine hears 0
        GameActHelper.loginComStatic(1);
        assertEquals(0, await("loginCallback").args.get(0));
        assertEquals(0, GameActHelper.loginServerStateStatic());

        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("driver@gmail.com", "com.google"));
        GameActHelper.loginComStatic(1);
        GameCallbackBridge.Call login = await("loginCallback");
        assertEquals(1, login.args.get(0));
        assertTrue(String.valueOf(login.args.get(1)).contains("nickName=driver"));
        assertEquals(1, GameActHelper.loginServerStateStatic());
        GameActHelper.loginGetCurrentUserInfo();
        assertTrue(String.valueOf(await("loginGetUserInfoCallback").args.get(0)).contains("nickName=driver"));

        // a login type without a sign-in here fails as "no login implementation"
        GameActHelper.loginFacebookStatic();
        assertEquals(0, await("loginCallback").args.get(0));

        GameActHelper.doAccountLoginOffStatic();
        assertEquals(0, GameActHelper.loginServerStateStatic());
        GameActHelper.loginGetCurrentUserInfo();
        assertEquals("", await("loginGetUserInfoCallback").args.get(0));
    }
}
