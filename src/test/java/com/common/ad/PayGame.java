package com.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.TestPlayStore;
import com.common.common.OnlineConfig;
import com.common.game.GameActHelper;

import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.AdsConfig;
import app.analytics3.StatsRun;
import app.game.GameCallbackBridge;
import miteVio.GameActManager;
import park.car.parking.games.master.mania.StartAct;
import server.ConfigServer;
import server.PayServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The pay tests' start: the store's products and the test's signing keys, the pay server, the
 * test's store key among the constants AdsConfig keeps (application meta-data; the manifest holds
 * the pay switches), a validated network, Play
 * installed, and the game page up (launcher, privacy agreed) with the products loaded.
 * One game per test JVM: each test class starts it once.
 */
final class PayGame {

    static final KeyPair STORE_KEYS = newKeys();

    private PayGame() {
    }

    static KeyPair newKeys() {
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024);
            return gen.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    static PayServer start() throws Exception {
        TestPlayStore.reset();
        TestPlayStore.putProduct("gems", BillingClient.ProductType.INAPP, "Gems", "100 gems", 990000L, "$0.99", "USD", null);
        TestPlayStore.putProduct("vip", BillingClient.ProductType.SUBS, "VIP", "No ads", 4990000L, "$4.99", "USD", "P1M");
        PayServer server = PayServer.start(Paths.get("target/tls/server.p12"), "changeit");

        Application app = RuntimeEnvironment.getApplication();
        AdsConfig.getAdsContantValueInt("verifyStatus", 0); // AdsConfig reads the meta-data once and keeps it
        java.lang.reflect.Field kept = AdsConfig.class.getDeclaredField("constants");
        kept.setAccessible(true);
        Bundle meta = (Bundle) kept.get(null);
        meta.putString("Base64EncodedPublicKey", Base64.getEncoder().encodeToString(STORE_KEYS.getPublic().getEncoded()));
        PackageInfo play = new PackageInfo();
        play.packageName = "com.android.vending";
        play.applicationInfo = new ApplicationInfo();
        play.applicationInfo.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(play);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

        Robolectric.buildActivity(StartAct.class).setup().windowFocusChanged(true);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(com.common.common.R.id.privacy_btn_agree).performClick();
        idleUntil(() -> GameActManager.getInstance().getGameTemplate() != null);
        assertNotNull(GameActManager.getInstance().getGameTemplate());
        GameActHelper.loadProductInfoStatic("gems,vip");
        idleUntil(() -> !GameActHelper.getProductNameStatic("vip").isEmpty());
        Thread.sleep(1100); // NetworkUtils keeps its last answer for a second
        GameCallbackBridge.clearReceived();
        return server;
    }

    /**
     * The online pending-order switch on. PayManagerCom reads it once, when the application loads it: a device has it
     * from the last run's stored online config. This JVM's application was made before the config arrived, so it is
     * set as stored.
     */
    static ConfigServer pendingOrdersOn() throws Exception {
        ConfigServer config = ConfigServer.start(StatsRun.configFile("{\"pay_pending_order\":\"1\"}"), Paths.get("target/tls/server.p12"), "changeit");
        RuntimeEnvironment.getApplication();
        idleUntil(() -> "1".equals(OnlineConfig.getOnlineConfigParams("pay_pending_order")));
        java.lang.reflect.Field stored = com.common.pay.PayManagerCom.class.getDeclaredField("havePendingOrder");
        stored.setAccessible(true);
        stored.set(null, "1".equals(OnlineConfig.getOnlineConfigParams("pay_pending_order")));
        return config;
    }

    /** The engine asks for an order: created on the pay server, the store's purchase sheet opened. */
    static String order(PayServer server, String sku) throws InterruptedException {
        Thread.sleep(1000); // PayManagerCom refuses a second order within 900 ms
        GameCallbackBridge.clearReceived();
        GameActHelper.newOrderInfoByGameStatic(sku, "{}");
        idleUntil(() -> TestPlayStore.getOpenFlow() != null || GameCallbackBridge.getLast("payFailedCallback") != null);
        assertNull(String.valueOf(GameCallbackBridge.getReceived()), GameCallbackBridge.getLast("payFailedCallback"));
        String orderNo = (String) GameCallbackBridge.getLast("startNewOrderCallback").args.get(0);
        assertNotNull(server.getOrder(orderNo));
        assertEquals(sku, TestPlayStore.getOpenFlow().productId);
        return orderNo;
    }

    /** Waits for the order's result to reach the engine. */
    static void awaitResult() throws InterruptedException {
        idleUntil(() -> GameCallbackBridge.getLast("platSucceedCallback") != null || GameCallbackBridge.getLast("payFailedCallback") != null);
    }

    /** Runs the main looper a second of its clock at a time until the order's result reaches the engine (retries). */
    static void awaitResultWithRetries() throws InterruptedException {
        for (int i = 0; i < 60 && GameCallbackBridge.getLast("platSucceedCallback") == null
                && GameCallbackBridge.getLast("payFailedCallback") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
    }

    /** Buys a product and confirms its delivery as the game does; the server marks the order shipped. */
    static String buyAndDeliver(PayServer server) throws Exception {
        String orderNo = order(server, "gems");
        TestPlayStore.pay(STORE_KEYS.getPrivate());
        awaitResult();
        GameActHelper.buySuccessCallBackFormUserStatic(orderNo);
        idleUntil(() -> server.getOrder(orderNo).shipStatus == 10);
        assertEquals(10, server.getOrder(orderNo).shipStatus);
        return orderNo;
    }

    /**
     * Two delivered orders, one the server asks to fix and one refunded: the game gets each from its query, once a
     * run, and its fix and refund results go back to the server.
     */
    @SuppressWarnings("unchecked")
    static void fixAndRefundRoundTrip(PayServer server) throws Exception {
        String fixed = buyAndDeliver(server);
        String refunded = buyAndDeliver(server);
        server.requestFix(fixed, "resend");
        server.refund(refunded);

        GameCallbackBridge.clearReceived();
        GameActHelper.getFixOrdersByPlatStatic();
        idleUntil(() -> GameCallbackBridge.getLast("getFixOrdersByPlatCallback") != null);
        List<Map<String, String>> fix = (List<Map<String, String>>) GameCallbackBridge.getLast("getFixOrdersByPlatCallback").args.get(0);
        assertEquals(1, fix.size());
        assertEquals(fixed, fix.get(0).get("orderNo"));
        assertEquals("gems", fix.get(0).get("prodId"));
        GameActHelper.getRefundProductStatic();
        idleUntil(() -> GameCallbackBridge.getLast("onRefundProductCallback") != null);
        List<Map<String, String>> refund = (List<Map<String, String>>) GameCallbackBridge.getLast("onRefundProductCallback").args.get(0);
        assertEquals(1, refund.size());
        assertEquals(refunded, refund.get(0).get("orderNo"));
        int asked = server.getRequests().size();
        GameActHelper.getFixOrdersByPlatStatic();
        assertTrue("one fix query a run", ((List<?>) GameCallbackBridge.getLast("getFixOrdersByPlatCallback").args.get(0)).isEmpty());
        assertEquals(asked, server.getRequests().size());

        GameActHelper.fixOrderResultByPlatStatic(fixed, "1", "");
        GameActHelper.refundProductFinishStatic(refunded);
        idleUntil(() -> server.getOrder(fixed).fixAction == null && server.getOrder(refunded).shipStatus == 12);
        assertNull(server.getOrder(fixed).fixAction);
        assertEquals(12, server.getOrder(refunded).shipStatus);
    }

    /** After three verified retries: an order whose verify the server can't answer fails unverified after three more. */
    static void failsUnverified(PayServer server, String verifyPath) throws Exception {
        String failed = order(server, "gems");
        server.setUnavailable(verifyPath, 10);
        TestPlayStore.pay(STORE_KEYS.getPrivate());
        awaitResultWithRetries();
        assertNull(GameCallbackBridge.getLast("platSucceedCallback"));
        assertEquals(failed, GameCallbackBridge.getLast("payFailedCallback").args.get(0));
        assertEquals(3 + 4, Collections.frequency(server.getRequests(), verifyPath));
        assertEquals(0, server.getOrder(failed).payStatus);
    }
}
