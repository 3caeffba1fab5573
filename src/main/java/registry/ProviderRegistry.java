/*
 * Maps provider interface names to implementation class names and builds their instances on
 * demand. init() fills the table through register(). getSingleProvider and getMultiplyProviders
 * look an interface up by its Class name, build each listed implementation by reflection the first
 * time it is needed, and keep it in created, keyed by implementation class name. Because the cache
 * uses the class name as key, one class listed under several interfaces is built once and the
 * object is shared. Both maps are read and changed only under the lock of the single instance.
 */
package registry;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the implementation of a provider interface (com.common.route.*). init() fills the table
 * interface -> implementation classes; an implementation is created on first use (no-arg
 * constructor) and kept. Implementations are named, not linked, so a module that is left out of
 * the build only makes its lookup answer null.
 */
public class ProviderRegistry {

    private static final String TAG = "COM-ProviderRegistry";
    /**
     * The only instance. The static register() and the synchronized instance methods all lock this
     * object, so one monitor guards both maps.
     */
    private static final ProviderRegistry instance = new ProviderRegistry();

    /**
     * Keys are interface class names; each value lists implementation class names in the order
     * they were registered, and getSingleProvider returns the first of these that can be built.
     */
    private final Map<String, List<String>> table = new LinkedHashMap<>();
    /**
     * Keys are implementation class names, values the built objects. getMultiplyProviders fills it
     * lazily and registerProvider fills it directly. A class that fails to build is never stored,
     * so it is tried again on every lookup.
     */
    private final Map<String, Object> created = new HashMap<>();

    public static ProviderRegistry getInstance() {
        return instance;
    }

    /**
     * Registers every provider implementation of the app.
     */
    public static void init() {
        register("com.common.route.task.TaskProvider", "com.common.tasks.TaskProviderImpl");
        register("com.common.route.pay.PayProvider", "app.pay2.PayProviderImpl");
        // One class can serve several interfaces, as AccountLoginProviderImpl does here and on the
        // next line, and ForceUpdateManager does below. Since the cache key is the class name,
        // each of those interfaces gets the same object.
        register("com.common.route.account.AccountLoginProvider", "app.account.AccountLoginProviderImpl");
        register("com.common.route.account.ThirdLoginOffProvider", "app.account.AccountLoginProviderImpl");
        register("com.common.route.permission.PermissionRequestProvider", "com.common.common.permission.PermissionRequestProviderImp");
        register("com.common.route.privacy.GDPRProvider", "privacy.gdpr.GdprProviderImpl");
        register("com.common.route.sensitiveword.SensitiveWordProvider", "app.share.SensitiveWordChecker");
        register("com.common.route.share.ShareProvider", "app.share.AppShareProvider");
        register("com.common.route.age.AgeProvider", "app.update.AgeDialogProvider");
        register("com.common.route.upgrade.ForceUpdateProvider", "app.update.ForceUpdateManager");
        register("com.common.route.upgrade.UpgradeProvider", "app.update.ForceUpdateManager");
        register("com.common.route.upgrade.ForeignUpgradeProvider", "app.update.ForceUpdateManager");
        register("com.common.route.feedback.FeedBackProvider", "com.common.activity.FeedbackProviderImpl");
        register("com.common.route.eligibleage.EligibleAgeProvider", "app.update.EligibleAgeAlert");
        register("com.common.route.announcement.AnnouncementProvider", "app.update.AnnouncementManager");
        register("com.common.route.banhao.BanhaoProvider", "privacy.BanhaoProviderImpl");
        register("com.common.route.certification.CertificationProvider", "app.update.CertificationManager");
        register("com.common.route.privacy.PrivacyRecallProvider", "privacy.PrivacyRecallProviderImpl");
        register("com.common.route.other.GoogleGameServiceProvider", "app.gameservice.GoogleGameServiceFacade");
        register("com.common.route.installreferrer.InstallReferrerProvider", "app.installreferrer.InstallReferrerManager");
        register("com.common.route.deviceinfo.DeviceInfoProvider", "app.bridge.provider.DeviceInfoProviderImpl");
        register("com.common.route.notification.NotificationProvider", "app.bridge.provider.NotificationProviderImpl");
        register("com.common.route.qrcode.QRCodeProvider", "app.bridge.provider.QRCodeProviderImpl");
        register("com.common.route.voicecontrol.VoiceControlProvider", "app.bridge.provider.VoiceControlProviderImpl");
        register("com.common.route.bluetooth.BlueToothProvider", "app.bridge.provider.BlueToothProviderImpl");
        register("com.common.route.appwidget.AppWidgetProvider", "app.bridge.provider.AppWidgetProviderImpl");
        register("com.common.route.other.GoogleAssetDeliveryProvider", "app.bridge.provider.GoogleAssetDeliveryProviderImpl");
        register("com.common.route.watch.WatchProvider", "app.bridge.provider.WatchProviderImpl");
        register("com.common.route.photopick.PhotoPickProvider", "app.bridge.provider.PhotoPickProviderImpl");
        register("com.common.route.shortcut.ShortcutProvider", "app.analytics2.ShortcutProviderImpl");
        register("com.common.route.oss.OSSProvider", "app.analytics2.OSSProviderImpl");
        register("app.oss.OssUploader", "app.oss.S3Uploader");
        register("com.common.route.ranklist.RankListProvider", "ranklist.RankListProviderImpl");
        register("com.common.route.redeem.RedeemProvider", "app.redeem.RedeemProviderImpl");
        // BuglyProvider has two implementations. getMultiplyProviders returns both, ApmReporter
        // first. getSingleProvider returns ApmReporter when it builds and is a BuglyProvider, else
        // BuglyReporter.
        register("com.common.route.statistic.bugly.BuglyProvider", "app.analytics2.ApmReporter");
        register("com.common.route.statistic.bugly.BuglyProvider", "app.analytics2.BuglyReporter");
        register("com.common.route.log.LogRecordProvider", "app.analytics2.LogRecordProviderImpl");
        register("com.common.route.logcat.LogcatProvider", "app.analytics2.LogcatProviderImpl");
        register("com.common.route.givengift.GivenGiftProvider", "app.analytics2.GivenGiftProviderImpl");
        register("com.common.route.gaid.GaidProvider", "app.analytics2.GaidManager");
        register("com.common.route.miit.MiitProvider", "app.bridge.provider.MiitProviderImpl");
        register("com.common.route.statistic.firebase.FirebaseProvider", "app.analytics2.FirebaseAnalyticsProvider");
        register("com.common.route.statistic.af.AppsFlyerProvider", "app.analytics2.AppsFlyerDelegate");
        register("com.common.route.applog.ApplogProvider", "app.analytics2.ApplogProviderImpl");
        register("com.common.route.ge.GravityEngineProvider", "app.analytics2.GravityEngineProviderImpl");
        register("com.common.route.log.GameLogCollectProvider", "app.analytics2.GameLogCollectProviderImpl");
        register("com.common.route.report.ReportAppPurchaseProvider", "app.analytics2.ReportAppPurchaseProviderImpl");
        register("com.common.route.feednative.FeedNativeProvider", "app.bridge.provider.FeedNativeProviderImpl");
    }

    /**
     * Adds an implementation class (by name) for an interface (by name).
     */
    public static void register(String interfaceName, String implClassName) {
        // Although the method is static, it locks the same object as the synchronized instance
        // methods, so a registration waits for any lookup in progress.
        synchronized (instance) {
            List<String> impls = instance.table.get(interfaceName);
            if (impls == null) {
                impls = new ArrayList<>();
                instance.table.put(interfaceName, impls);
            }
            // The same pair registered twice keeps one entry, so calling init() again adds
            // nothing.
            if (!impls.contains(implClassName)) {
                impls.add(implClassName);
            }
        }
    }

    /**
     * Adds a ready implementation object.
     */
    public synchronized <T> void registerProvider(Class<T> type, T impl) {
        // The object is cached under its runtime class name, not under the interface. Every
        // interface registered to that class will get this object, and it replaces any object of
        // that class built earlier.
        String implName = impl.getClass().getName();
        created.put(implName, impl);
        register(type.getName(), implName);
    }

    public synchronized <T> T getSingleProvider(Class<T> type) {
        // Null when nothing is registered for the type or no listed implementation could be built
        // as that type.
        List<T> list = getMultiplyProviders(type);
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized <T> List<T> getMultiplyProviders(Class<T> type) {
        List<T> result = new ArrayList<>();
        // The table is searched by the exact Class name, so an implementation registered only
        // under a superinterface is not found through a subinterface.
        List<String> impls = table.get(type.getName());
        if (impls == null) {
            return result;
        }
        for (String implName : impls) {
            Object impl = created.get(implName);
            if (impl == null) {
                // Construction runs while the lock is held, so a slow constructor blocks every
                // other lookup and registration.
                impl = create(implName);
                if (impl != null) {
                    created.put(implName, impl);
                }
            }
            // Drops null results from failed builds and objects that do not implement the
            // requested type, such as a class listed under the wrong interface. Either case is
            // skipped without a message.
            if (type.isInstance(impl)) {
                result.add(type.cast(impl));
            }
        }
        return result;
    }

    private static Object create(String implName) {
        try {
            // Needs a no-argument constructor; setAccessible lets that constructor be private.
            Constructor<?> ctor = Class.forName(implName).getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (Throwable e) {
            Log.e(TAG, "cannot create provider " + implName + ": " + e);
            return null;
        }
    }
}
