/*
 * Robolectric checks of SDK startup: the manifest's Application starting the SDK with the packaged
 * secrets, rejection of bad secrets, the request DeviceInfo fills, the ApkHash bit rules, and
 * packaged resource ids that match the tables the host reads them through.
 */
package net.melsafen.jhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaltador.cameradict.CameraDictApp;

import io.vsum.finalpurchase.FinalPurchaseResources;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.Arrays;

import net.melsafen.jhub.inappsdk.R;
import net.melsafen.jhub.json.ReqMtn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    @Test
    public void hostCreatesTheManifestsApplicationWhichStartsTheSdk() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CameraDictApp);
        assertSame(app, CharkhoneSdkApp.getMe());
        // The secrets are decimal numbers; element 0 becomes the signing key's modulus and element
        // 1 its private exponent.
        String[] secrets = app.getResources().getStringArray(R.array.secrets);
        assertEquals(new BigInteger(secrets[0]), CharkhoneSdkApp.signKey.getModulus());
        assertEquals(new BigInteger(secrets[1]), CharkhoneSdkApp.signKey.getPrivateExponent());
        // Only granted permissions pass checkPermission; RECEIVE_SMS is never granted here, so it
        // reads false.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        assertTrue(CharkhoneSdkApp.checkPermission(Manifest.permission.INTERNET));
        assertFalse(CharkhoneSdkApp.checkPermission(Manifest.permission.RECEIVE_SMS));
        assertEquals(1000002, CharkhoneSdkApp.getSdkVersion());
    }

    @Test
    public void initSdkRefusesBadSecrets() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            // A single secret fails the length check before any parsing.
            CharkhoneSdkApp.initSdk(app, new String[]{"123"});
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("length 2"));
        }
        try {
            // Two secrets still fail when one is not a decimal number, such as 12a3.
            CharkhoneSdkApp.initSdk(app, new String[]{"12a3", "17"});
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().startsWith("Could not parse secret keys"));
        }
    }

    @Test
    @Config(qualifiers = "large-mdpi")
    public void deviceInfoFillsARequestWithTheDeviceAndItsMasks() {
        ReqMtn req = new ReqMtn();
        DeviceInfo.setDeviceInfo(req);
        // Gson writes fields under their names, so these keys pin the names of the request's
        // fields.
        JsonObject sent = new Gson().toJsonTree(req).getAsJsonObject();
        assertEquals(Build.MODEL, sent.get("model").getAsString());
        assertEquals("LARGE", sent.get("layout").getAsString());
        assertEquals("0000000000", sent.get("imei").getAsString());
        assertEquals(Build.VERSION.SDK_INT, sent.get("apiLevel").getAsInt());
        assertEquals(1L, sent.get("densityMask").getAsLong());
        long features = sent.get("featureMask").getAsLong();
        // Bits 18 and 19 (3L << 18, which is 786432) must both be set whatever the hardware.
        assertEquals(3L << 18, features & (3L << 18));
        assertEquals(-1L, sent.get("gpuMask").getAsLong());
        long abis = ApkHash.nativee(Arrays.asList(Build.SUPPORTED_ABIS));
        // nativeMask must contain the bit of every supported ABI, and there must be at least one
        // such bit.
        assertTrue(abis != 0 && (sent.get("nativeMask").getAsLong() & abis) == abis);
        assertEquals(2, sent.get("marketPort").getAsInt());
    }

    @Test
    public void apkHashRules() {
        assertEquals(3L << 18, ApkHash.feature(Arrays.asList("android.hardware.unknown")));
        // wifi adds bit 33 (8589934592) on top of the same base bits.
        assertEquals((1L << 33) | (3L << 18), ApkHash.feature(Arrays.asList("android.hardware.wifi")));
        assertEquals(0L, ApkHash.density(Arrays.asList("480")));
        // A description that matches two rules gets both bits, 2 | 8 = 10; null gives 0.
        assertEquals(2L | 8L, ApkHash.gpu("NVIDIA Tegra with Adreno-like core"));
        assertEquals(0L, ApkHash.gpu(null));
        // Case and duplicates collapse: "large" given twice in different case still yields the
        // single value 4.
        assertEquals(4L, new ApkHash().sceen(Arrays.asList("large", "LARGE")));
    }

    @Test
    public void packagedResourcesKeepTheTablesIds() throws Exception {
        Class<?>[][] pairs = {
                {R.id.class, FinalPurchaseResources.ViewResources.class},
                {R.string.class, FinalPurchaseResources.StringResources.class},
                {R.layout.class, FinalPurchaseResources.LayoutResources.class},
                {R.array.class, FinalPurchaseResources.SecretResources.class}};
        for (Class<?>[] pair : pairs) {
            // Every public id in the SDK's R class needs a field of the same name and value in the
            // matching table. A missing name throws NoSuchFieldException, and otherwise the name
            // serves as the failure message.
            for (Field packaged : pair[0].getFields()) {
                Field table = pair[1].getField(packaged.getName());
                assertEquals(packaged.getName(), table.getInt(null), packaged.getInt(null));
            }
        }
        // The layout id taken from the table must resolve to a real layout resource.
        assertNotNull(RuntimeEnvironment.getApplication().getResources().getLayout(
                FinalPurchaseResources.LayoutResources.inapp_activity));
    }
}
