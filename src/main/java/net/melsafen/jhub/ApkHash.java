/*
 * Converts lists of device capability names into 64-bit bitmasks, with one bit per known name, so
 * a device's hardware can be summarized as a few long values. Five static lookup tables are filled
 * once in the static initializer. Each conversion method walks its input, looks each string up in
 * one table and ORs the matching bits together. Names that are not in a table add nothing. The
 * tables are public, mutable statics, so any change to them affects every mask computed afterward.
 */
package net.melsafen.jhub;

import java.util.HashMap;
import java.util.List;

public class ApkHash {

    /**
     * Maps feature names to single bits. Bits reach 1L << 36, so the values must be long; no int
     * could hold them.
     */
    public static HashMap<String, Long> featuresMap = new HashMap<>();
    public static HashMap<String, Long> nativeMap = new HashMap<>();
    public static HashMap<String, Long> screenMap = new HashMap<>();
    public static HashMap<String, Long> densityMap = new HashMap<>();
    public static HashMap<String, Long> gpuMap = new HashMap<>();

    static {
        featuresMap.put("android.hardware.audio.low_latency", 1L);
        featuresMap.put("android.hardware.bluetooth", 1L << 2);
        featuresMap.put("android.hardware.camera", 1L << 3);
        featuresMap.put("android.hardware.camera.autofocus", 1L << 4);
        featuresMap.put("android.hardware.camera.flash", 1L << 5);
        featuresMap.put("android.hardware.camera.front", 1L << 6);
        featuresMap.put("android.hardware.location", 1L << 7);
        featuresMap.put("android.hardware.location.network", 1L << 8);
        featuresMap.put("android.hardware.location.gps", 1L << 9);
        featuresMap.put("android.hardware.microphone", 1L << 10);
        featuresMap.put("android.hardware.nfc", 1L << 11);
        featuresMap.put("android.hardware.sensor.accelerometer", 1L << 12);
        featuresMap.put("android.hardware.sensor.barometer", 1L << 13);
        featuresMap.put("android.hardware.sensor.compass", 1L << 14);
        featuresMap.put("android.hardware.sensor.gyroscope", 1L << 15);
        featuresMap.put("android.hardware.sensor.light", 1L << 16);
        featuresMap.put("android.hardware.sensor.proximity", 1L << 17);
        featuresMap.put("android.hardware.screen.landscape", 1L << 18);
        featuresMap.put("android.hardware.screen.portrait", 1L << 19);
        featuresMap.put("android.hardware.telephony", 1L << 20);
        featuresMap.put("android.hardware.telephony.cdma", 1L << 21);
        featuresMap.put("android.hardware.telephony.gsm", 1L << 22);
        featuresMap.put("android.hardware.type.television", 1L << 23);
        featuresMap.put("android.hardware.faketouch", 1L << 24);
        featuresMap.put("android.hardware.faketouch.multitouch.distinct", 1L << 25);
        featuresMap.put("android.hardware.faketouch.multitouch.jazzhand", 1L << 26);
        featuresMap.put("android.hardware.touchscreen", 1L << 27);
        featuresMap.put("android.hardware.touchscreen.multitouch", 1L << 28);
        featuresMap.put("android.hardware.touchscreen.multitouch.distinct", 1L << 29);
        featuresMap.put("android.hardware.touchscreen.multitouch.jazzhand", 1L << 30);
        featuresMap.put("android.hardware.usb.host", 1L << 31);
        // The 1L literal matters from here on: with an int, 1 << 32 masks the shift distance to 0
        // and yields 1, which would collide with the first entry.
        featuresMap.put("android.hardware.usb.accessory", 1L << 32);
        featuresMap.put("android.hardware.wifi", 1L << 33);
        featuresMap.put("android.software.live_wallpaper", 1L << 34);
        featuresMap.put("android.software.sip", 1L << 35);
        featuresMap.put("android.software.sip.voip", 1L << 36);

        // Keys are matched exactly against ABI names, so a name such as "arm64" and "arm64-v8a"
        // get separate bits.
        nativeMap.put("armeabi", 1L);
        nativeMap.put("armeabi-v7a", 1L << 1);
        nativeMap.put("mips", 1L << 2);
        nativeMap.put("x86", 1L << 3);
        nativeMap.put("arm64", 1L << 4);
        nativeMap.put("arm64-v8a", 1L << 5);
        nativeMap.put("mips64", 1L << 6);
        nativeMap.put("x86_64", 1L << 7);

        // Unlike the other tables, these keys are matched as lowercase substrings of a renderer
        // name by gpu().
        gpuMap.put("mali", 1L);
        gpuMap.put("adreno", 1L << 1);
        gpuMap.put("powervr", 1L << 2);
        gpuMap.put("tegra", 1L << 3);

        screenMap.put("small", 1L);
        screenMap.put("normal", 1L << 1);
        screenMap.put("large", 1L << 2);
        screenMap.put("xlarge", 1L << 3);

        // Keys are densityDpi values written as decimal strings; only an exact match counts, so
        // "213" or "480" contributes no bit.
        densityMap.put("160", 1L);
        densityMap.put("240", 1L << 1);
        densityMap.put("320", 1L << 2);

    }

    /**
     * For example, ["240", "480"] gives 2, because "480" has no entry. An empty list gives 0.
     */
    public static long density(List<String> densities) {
        long result = 0;
        for (String f : densities) {
            Long hash = densityMap.get(f);
            if (hash != null)
                result |= hash;
        }
        return result;
    }

    public static long feature(List<String> features) {
        long result = 0;
        for (String f : features) {
            Long hash = featuresMap.get(f);
            if (hash != null)
                result |= hash;
        }
        // Shift binds tighter than |, so both screen-orientation bits are always added whatever
        // the input. An empty list therefore returns (1L << 18) | (1L << 19) = 786432.
        return result | 1L << 18 | 1L << 19;
    }

    /**
     * Instance method, unlike its siblings, so callers need an ApkHash object to use it.
     */
    public long sceen(List<String> screens) {
        long result = 0;
        for (String f : screens) {
            Long hash = screenMap.get(f);
            if (hash != null)
                result |= hash;
        }
        return result;
    }

    /**
     * Matches by substring, ignoring case on the renderer side. For example, "Adreno (TM) 330"
     * contains "adreno" and gives 2. Several keys can match and their bits are ORed. A null
     * renderer gives 0.
     */
    public static long gpu(String renderer) {
        long result = 0;
        if (renderer != null)
            for (String key : gpuMap.keySet()) {
                if (renderer.toLowerCase().contains(key)) {
                    Long hash = gpuMap.get(key);
                    if (hash != null)
                        result |= hash;
                }
            }
        return result;
    }

    /**
     * For example, ["arm64-v8a", "armeabi-v7a", ""] gives 32 | 2 = 34. Empty or repeated names are
     * harmless because unknown names are skipped and OR is idempotent.
     */
    public static long nativee(List<String> libsDirs) {
        long result = 0;
        for (String s : libsDirs) {
            Long hash = nativeMap.get(s);
            if (hash != null)
                result |= hash;
        }
        return result;
    }


}
