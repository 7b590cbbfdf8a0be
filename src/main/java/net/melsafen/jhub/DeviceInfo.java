/*
 * Collects device details and copies them into a ReqClientData object: build identifiers, a
 * screen-size label, telephony identifiers and capability bitmasks from ApkHash. initStatics must
 * run first, as CharkhoneSdkApp.initSdk does, to fill the identifier fields. getHeaderParams
 * builds a cached map from those fields and from live system queries, storing each mask as a
 * decimal string. setDeviceInfo then reads that map and parses the masks back to longs. All state
 * is static and shared process-wide.
 */
package net.melsafen.jhub;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.melsafen.jhub.json.ReqClientData;
import net.melsafen.util.SystemUtils;

public class DeviceInfo {

	private static DeviceInfo info;
	private static HashMap<String, Object> deviceInfoHash;

	private static String deviceId;
	private static String subscriberId;
	private static String operatorName;

	private static Map<String, Object> getHeaderParams() {
		// The map is rebuilt when it is missing or when its gpuMask entry is "0". getGpuMask
		// yields -1, which is stored as "-1", so after the first build the cached map is reused.
		if (deviceInfoHash == null || deviceInfoHash.get("gpuMask").equals("0")) {
			deviceInfoHash = new HashMap<String, Object>();

			deviceInfoHash.put("brand", Build.BRAND);
			deviceInfoHash.put("model", Build.MODEL);
			deviceInfoHash.put("fingerprint", Build.FINGERPRINT);
			deviceInfoHash.put("layout", getScreenLayout());
			// These three values come from initStatics, which replaces null with placeholder
			// strings.
			deviceInfoHash.put("imei", deviceId);
			deviceInfoHash.put("imsi", subscriberId);
			deviceInfoHash.put("netIdent", operatorName);
			// Build.VERSION.SDK is the API level held as a string.
			deviceInfoHash.put("apiLevel", Build.VERSION.SDK);

			deviceInfoHash.put("nativeMask", String.valueOf(getNativeMask()));
			deviceInfoHash.put("densityMask", String.valueOf(getDensityMask()));
			deviceInfoHash.put("featureMask", String.valueOf(getFeatureMask()));
			deviceInfoHash.put("gpuMask", String.valueOf(getGpuMask()));
		}

		return deviceInfoHash;
	}

	/**
	 * Lazily created and not synchronized. All fields and most methods are static, so the instance
	 * itself carries no data.
	 */
	public static DeviceInfo getInstance() {
		if (info == null)
			info = new DeviceInfo();
		return info;
	}

	private static long getNativeMask() {
		List<String> nativeBuffer = new ArrayList<String>();
		// Entries may be empty strings; ApkHash ignores names it does not know, so they add no
		// bits.
		nativeBuffer.add(Build.CPU_ABI);
		nativeBuffer.add(Build.CPU_ABI2);
		nativeBuffer.add(SystemUtils.getSystemProperty("ro.product.cpu.abi3", ""));
		nativeBuffer.add(SystemUtils.getSystemProperty("ro.product.cpu.abi4", ""));
		// Build.SUPPORTED_ABIS exists only from API 21, hence the version check. Repeating ABIs
		// already added above just sets the same bits again.
		if (Build.VERSION.SDK_INT >= 21 && Build.SUPPORTED_ABIS != null)
			for (String currNative : Build.SUPPORTED_ABIS)
				nativeBuffer.add(currNative);
		return ApkHash.nativee(nativeBuffer);
	}

	private static long getDensityMask() {
		List<String> densBuffer = new ArrayList<String>();
		densBuffer.add(getDpi());
		return ApkHash.density(densBuffer);
	}

	private static long getFeatureMask() {
		// Lists every feature the system reports; ApkHash keeps only the names it has bits for.
		FeatureInfo[] fi = CharkhoneSdkApp.getMe().getPackageManager().getSystemAvailableFeatures();
		List<String> featBuffer = new ArrayList<String>();
		if (fi != null)
			for (FeatureInfo f : fi)
				featBuffer.add(f.name);
		return ApkHash.feature(featBuffer);
	}

	private static long getGpuMask() {
		return -1;
	}

	private static String getScreenLayout() {
		int sl = CharkhoneSdkApp.getMe().getResources().getConfiguration().screenLayout;
		String layout;
		// Masking keeps only the size bits. For example, screenLayout 0x22 (LONG_YES | NORMAL) &
		// 0x0F = 2 gives "NORMAL".
		switch (sl & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_UNDEFINED:
			layout = "UNDEFINED";
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			layout = "SMALL";
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			layout = "NORMAL";
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			layout = "LARGE";
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			layout = "XLARGE";
			break;
		case Configuration.SCREENLAYOUT_LONG_NO:
			layout = "LONG_NO";
			break;
		case Configuration.SCREENLAYOUT_LONG_YES:
			layout = "LONG_YES";
			break;
		case Configuration.SCREENLAYOUT_LONG_MASK:
			layout = "LONG_MASK";
			break;
		default:
			layout = "UNDEFINED";
		}
		return layout;
	}

	public static void initStatics() {
		try {
			// Get device and user identifiers
			deviceId = SystemUtils.getDeviceId(CharkhoneSdkApp.getMe());
			TelephonyManager tm = (TelephonyManager) CharkhoneSdkApp.getMe()
					.getSystemService(Context.TELEPHONY_SERVICE);
			// The TelephonyManager reads can throw without phone-state permission. The catch keeps
			// startup going and leaves the fields unset for the defaults below.
			subscriberId = tm.getSubscriberId();
			operatorName = tm.getNetworkOperatorName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Placeholders ensure the map and the setters never receive null identifiers.
		deviceId = deviceId == null ? "0000000000" : deviceId;
		subscriberId = subscriberId == null ? "0000000000" : subscriberId;
		operatorName = operatorName == null ? "Unknown" : operatorName;
	}

	private static String getDpi() {
		DisplayMetrics metrics = CharkhoneSdkApp.getMe().getResources().getDisplayMetrics();
		// For example, a densityDpi of 320 becomes "320", which ApkHash.density maps to 4.
		return metrics.densityDpi + "";
	}

	public static void setDeviceInfo(ReqClientData clientData) {
		// Called for its side effect of building or reusing the cached map; the lines below read
		// deviceInfoHash directly.
		getHeaderParams();
		clientData.setBrand((String) deviceInfoHash.get("brand"));
		clientData.setModel((String) deviceInfoHash.get("model"));
		clientData.setFingerprint((String) deviceInfoHash.get("fingerprint"));
		clientData.setLayout((String) deviceInfoHash.get("layout"));
		clientData.setImei((String) deviceInfoHash.get("imei"));
		clientData.setImsi((String) deviceInfoHash.get("imsi"));
		clientData.setNetIdent((String) deviceInfoHash.get("netIdent"));
		// The API level is parsed again from Build rather than taken from the map.
		clientData.setApiLevel(Integer.parseInt(Build.VERSION.SDK));

		// Long.parseLong reverses the String.valueOf used when the map was built, so the values
		// round-trip unchanged.
		clientData.setNativeMask(Long.parseLong((String) deviceInfoHash.get("nativeMask")));
		clientData.setDensityMask(Long.parseLong((String) deviceInfoHash.get("densityMask")));
		clientData.setFeatureMask(Long.parseLong((String) deviceInfoHash.get("featureMask")));
		clientData.setGpuMask(Long.parseLong((String) deviceInfoHash.get("gpuMask")));
	}

}
