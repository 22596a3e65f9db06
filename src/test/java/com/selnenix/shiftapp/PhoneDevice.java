package com.selnenix.shiftapp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.util.SparseArray;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Robolectric device as a phone for the tests: a release build (not rooted, not an emulator),
 * the AndroidKeyStore that the app's encrypted settings (SPManager) open, and, through
 * {@link #installPlayServices}, Google Play services and the Play Store signed as on a phone; its
 * place ({@link #standAt}, which Play services' fused location gives with {@link FusedLocation}) and its
 * camera reading a QR code ({@link #cameraSees}).
 * Robolectric runs {@link #onSetupApplicationState} before it creates each test's application
 * (registered in META-INF/services): the app's static singletons are cleared there too, so that each
 * test starts as a new process does.
 */
public class PhoneDevice implements TestEnvironmentLifecyclePlugin {

    /** The app's lazily made singletons and the state they hold, as "class:field,field". */
    private static final String[] APP_STATICS = {
            "com.selnenix.shiftapp.general.SPManager:spManager,spManagerForLocalHelper,sharedPreferences,context",
            "com.selnenix.shiftapp.modules.connection.EnvironmentsHelper:environmentsHelper",
            "com.selnenix.shiftapp.modules.login.service.IdentityService:instance",
            "com.selnenix.shiftapp.view.ShiftApplication:application",
            "com.selnenix.shiftapp.config.AppContext:instance",
            "com.selnenix.shiftapp.analytics.AnalyticsPortal:mInstance",
            "com.selnenix.shiftapp.modules.chat.ChatService:instance",
            "com.selnenix.shiftapp.modules.screensharing.ScreenSharingService:instance",
            "com.selnenix.shiftapp.planhat.connection.PlanhatConnector:instance",
            "com.selnenix.shiftapp.notify.impl.SignalRService:instance",
            "com.selnenix.shiftapp.notify.impl.SignalRMonitoredService:instance",
            "com.selnenix.shiftapp.notify.impl.LanguageEventService:instance",
            "com.selnenix.shiftapp.notify.impl.SelectedDateEventService:instance",
            "com.selnenix.shiftapp.modules.monitoring.MonitoringService:instance,notificationManager",
            "com.selnenix.shiftapp.location.LocationServiceLastLocation:instance,lastLocation,lastCheckLocationDate",
            "com.selnenix.shiftapp.core.notifications.ShiftNotificationHandlerUpdateDataByPush:instance",
            "com.selnenix.shiftapp.utils.NetworkUtils:networkUtils",
            "com.selnenix.shiftapp.utils.GpsUtils:gpsUtils",
            "com.selnenix.shiftapp.utils.UpdatesManager:updatesManager",
            "com.selnenix.shiftapp.utils.CallHelperUtils:callHelperUtils",
            "com.selnenix.shiftapp.modules.onesignal.OneSignalService:instance",
            "com.selnenix.shiftapp.view.activities.AfterLoginActivityCreator:instance",
            "com.selnenix.shiftapp.core.notifications.ShiftNotificationsHandler:channel,notificationManager",
            "com.selnenix.shiftapp.modules.ride.list.fragment.RideListFragment:ivSearchRide",
            "com.selnenix.shiftapp.adapter.CustomerToSelectViewHolder:selectedItem",
            "com.selnenix.shiftapp.adapter.ShiftViewHolder:selectedItem",
    };

    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    @Override
    public void onSetupApplicationState() {
        clearAppStatics();
        // A new process starts with no timers and an empty main queue: the last test's timers (the
        // ride cards' policy timers, which the app never cancels) stop, and what they posted after
        // it ended is dropped, not run against this test's app.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getClass().getName().equals("java.util.TimerThread")) {
                Object queue = ReflectionHelpers.getField(thread, "queue");
                synchronized (queue) {
                    ReflectionHelpers.setField(thread, "newTasksMayBeScheduled", false);
                    ReflectionHelpers.callInstanceMethod(queue, "clear");
                    queue.notify();
                }
            }
        ShadowPausedLooper.resetLoopers();
        KEYS.clear();
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStore());
        // A phone's spinner tells its listener of a new selection when it lays out, with the item's view.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ShadowBuild.setBrand("google");
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Pixel 6");
        ShadowBuild.setDevice("oriole");
        ShadowBuild.setProduct("oriole");
        ShadowBuild.setHardware("oriole");
        ShadowBuild.setType("user");
        ShadowBuild.setTags("release-keys");
        ShadowBuild.setFingerprint("google/oriole/oriole:15/AP4A.250205.002/12821496:user/release-keys");
    }

    /**
     * Installs Google Play services and the Play Store as a phone has them: enabled system apps at
     * the version this build's play-services-basement asks for, signed with the first certificate
     * that the library's GoogleSignatureVerifier accepts (read from the library itself).
     */
    public static void installPlayServices(Context context) throws Exception {
        Field certificates = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza");
        certificates.setAccessible(true);
        Object first = ((Object[]) certificates.get(null))[0];
        Method bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
        bytes.setAccessible(true);
        Signature signature = new Signature((byte[]) bytes.invoke(first));
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.versionName = String.valueOf(info.versionCode);
            info.signatures = new Signature[]{signature};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_INSTALLED;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
    }

    /** The app as a phone has it installed: signed (its SMS hash needs a signature), on a device with an ANDROID_ID. */
    public static void installApp(Context context) {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature("release key of the test phone's app".getBytes(StandardCharsets.US_ASCII))};
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a11c0ffee42");
    }

    private static void clearAppStatics() {
        ClassLoader loader = PhoneDevice.class.getClassLoader();
        for (String entry : APP_STATICS) {
            String[] classAndFields = entry.split(":");
            try {
                Method loaded = loader.getClass().getMethod("isClassLoaded", String.class);
                if (!(Boolean) loaded.invoke(loader, classAndFields[0]))
                    continue;
                Class<?> type = Class.forName(classAndFields[0], false, loader);
                for (String name : classAndFields[1].split(",")) {
                    Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    field.set(null, null);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot clear " + entry, e);
            }
        }
    }

    /** The phone's hardware-backed key store, as the JCA provider "AndroidKeyStore": AES keys only. */
    public static final class AndroidKeyStore extends Provider {
        public AndroidKeyStore() {
            super("AndroidKeyStore", "1.0", "AndroidKeyStore of the test phone");
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", AesGenerator.class.getName());
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { throw new UnsupportedOperationException(); }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    /** Makes the AES key that a KeyGenParameterSpec asks for and keeps it under the spec's alias. */
    public static final class AesGenerator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;
        private SecureRandom random = new SecureRandom();

        @Override protected void engineInit(SecureRandom random) { throw new UnsupportedOperationException("needs a KeyGenParameterSpec"); }
        @Override protected void engineInit(int keySize, SecureRandom random) { throw new UnsupportedOperationException("needs a KeyGenParameterSpec"); }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            spec = (KeyGenParameterSpec) params;
            if (random != null)
                this.random = random;
        }

        @Override
        protected SecretKey engineGenerateKey() {
            byte[] key = new byte[(spec.getKeySize() > 0 ? spec.getKeySize() : 128) / 8];
            random.nextBytes(key);
            SecretKey secretKey = new SecretKeySpec(key, "AES");
            KEYS.put(spec.getKeystoreAlias(), secretKey);
            return secretKey;
        }
    }

    /** Puts the phone (its GPS fix) at a place. */
    public static void standAt(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(here);
    }

    /** Google Play services' fused location on the test phone: the last fix of the phone's GPS (see standAt). */
    @Implements(LocationServices.class)
    public static class FusedLocation {
        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
            LocationManager gps = context.getSystemService(LocationManager.class);
            return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocation.class.getClassLoader(), new Class<?>[]{FusedLocationProviderClient.class},
                    (client, method, args) -> method.getName().equals("getLastLocation") ? Tasks.forResult(gps.getLastKnownLocation(LocationManager.GPS_PROVIDER))
                            : method.getReturnType() == Task.class ? Tasks.forResult(null) : null);
        }
    }

    /** The camera of the scanner screen (ScanQrActivity) reads a QR code: its barcode detector hands the code to the screen. */
    @SuppressWarnings("unchecked")
    public static void cameraSees(Activity scanner, String code) {
        Detector<Barcode> detector = ReflectionHelpers.getField(scanner, "barcodeDetector");
        Detector.Processor<Barcode> processor = null;
        for (Field field : Detector.class.getDeclaredFields())
            if (Detector.Processor.class.isAssignableFrom(field.getType()))
                processor = ReflectionHelpers.getField(detector, field.getName());
        Barcode barcode = new Barcode();
        barcode.rawValue = code;
        SparseArray<Barcode> seen = new SparseArray<>();
        seen.put(0, barcode);
        processor.receiveDetections(new Detector.Detections<>(seen, new Frame.Metadata(), true));
    }
}
