/*
 * Application base class that bootstraps the SDK. Its onCreate stores the application context in a
 * static field and builds an RSA private key from two decimal strings supplied by the subclass. It
 * then has DeviceInfo read the telephony identifiers. Other code reaches the context through
 * getMe() and the key through signKey, so both are usable only after initSdk has run.
 */
package net.melsafen.jhub;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.RSAPrivateKeySpec;

public abstract class CharkhoneSdkApp extends Application {

    private static final int SDK_VERSION = 1000002;

    public static String TAG = "CharkhoneSdkApp";
    private static Context me;
    public static RSAPrivateKey signKey;

    @Override
    public void onCreate() {
        super.onCreate();
        // getSecrets() must return the RSA modulus first and the private exponent second.
        initSdk(this, getSecrets());
    }

    public abstract String[] getSecrets();

    public static boolean checkPermission(String permission) {
        return PackageManager.PERMISSION_GRANTED == getMe().checkCallingOrSelfPermission(permission);
    }

    /**
     * When initialization has not happened, this only logs and still returns null, so the caller
     * receives null.
     */
    public static Context getMe() {
        if (me == null)
            Log.e(TAG,
                    "You must initialize CharkhoneSdkApp first. " +
                            "Make sure your Application class extends CharkhoneSdkApp or call initSdk directly.");
        return me;
    }

    public static int getSdkVersion() {
        return SDK_VERSION;
    }

    public static void initSdk(final Context context, final String[] secrets) {
        // The context is stored before the secrets are validated, so it stays set even if the
        // method then throws.
        setMe(context);
        if (secrets == null || secrets.length != 2)
            throw new IllegalArgumentException("secrets parameter must be an numeric array of length 2.");
        // The key is built before initStatics, so a bad secret aborts startup before any device
        // data is gathered.
        CharkhoneSdkApp.signKey = makePrivateKeyFromString(secrets[0], secrets[1]);
        DeviceInfo.initStatics();
    }

    private static RSAPrivateKey makePrivateKeyFromString(String modulusText, String exponentText) {
        try {
            // BigInteger(String) accepts an optional sign and decimal digits only; trim() first
            // removes surrounding whitespace such as a trailing newline.
            BigInteger modulus = new BigInteger(modulusText.trim());
            BigInteger exponent = new BigInteger(exponentText.trim());
            RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(modulus, exponent);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
        } catch (Exception e) {
            // Any parse or key-factory failure is rethrown unchecked, with the cause attached.
            throw new RuntimeException("Could not parse secret keys. " +
                    "Secret key items should contain numeric characters only.", e);
        }
    }

    private static void setMe(final Context me) {
        CharkhoneSdkApp.me = me;
    }

}
