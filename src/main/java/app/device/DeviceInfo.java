/*
 * Static helpers that collect device identifiers, network state, root signals, screen size and a
 * digest of the app's signing certificate. Settings keys, service names, file paths, commands and
 * algorithm names all come from StringDecoder at call time. Some methods take a Context, while
 * others fetch one from com.appsflyer.AppContext.get(), so those work only once that holder has a
 * context. Failures are mostly caught and turned into a decoded fallback, -1, false, null or an
 * empty string rather than thrown.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import strings.StringDecoder;

import com.adjust.sdk.Adjust;
import com.ut.device.UTDevice;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {

    public static String getAndroidId(Context context){
        String androidId;
        try {
             // A null or empty result and any exception from the lookup both end in the same
             // decoded fallback, so callers always receive a non-null value.
             androidId = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
            if (TextUtils.isEmpty(androidId)) {
                androidId = StringDecoder.decode(new byte[]{}, "");
            }
        } catch (Exception e) {
            androidId = StringDecoder.decode(new byte[]{}, "");
        }
        return androidId;
    }

    public static String getManufacturer() {
        return DeviceUtils.removeNonAscii(Build.MANUFACTURER);
    }

    public static String getModel() {
        return DeviceUtils.removeNonAscii(Build.MODEL);
    }

    public static String getNetworkString(Context context) {
        return DeviceUtils.getNetString(context);
    }

    /**
     * Returns -1 when there is no ConnectivityManager or no active network; otherwise the
     * ConnectivityManager type constant, for example TYPE_MOBILE (0) or TYPE_WIFI (1).
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (connectivityManager == null) {
            return -1;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            return -1;
        }
        return info.getType();
    }

    /**
     * Three checks run in order and stop at the first hit: a marker in Build.TAGS, any of ten
     * decoded file paths existing, then a command that prints any output.
     */
    public static boolean isRooted() {
        if (Build.TAGS != null && Build.TAGS.contains(StringDecoder.decode(new byte[]{}, ""))) {
            return true;
        }
        String[] paths = {StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "")};
        try {
            for (String path : paths) {
                File file = new File(path);
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<String> arrayList = execCommand(new String[]{StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")});
        // execCommand returns null when the process cannot be started, and that case counts as not
        // rooted, the same as empty output.
        if (arrayList != null && arrayList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Collects the standard output of the command line by line until end of stream; standard error
     * is not read.
     */
    private static ArrayList<String> execCommand(String[] command) {
        ArrayList<String> result = new ArrayList<>();
        Process process;
        try {
            process = Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            return null;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                result.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The process is destroyed after its output ends, without waiting for its exit code.
        process.destroy();
        return result;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        // An active network that is not available fails at once, before the per-network scan.
        if (!info.isAvailable()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = connectivityManager.getAllNetworks();
            for (Network network : networks) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                if (networkInfo != null) {
                    // VPN networks are skipped, so a connected VPN alone does not make this true;
                    // a connected non-VPN network is needed.
                    if (networkInfo.getType() == ConnectivityManager.TYPE_VPN) {
                        continue;
                    }
                    if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            }
        } else {
            // Before API 21 any NetworkInfo reporting connected is enough, with no VPN filter.
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos == null) {
                return false;
            }
            for (NetworkInfo networkInfo : networkInfos) {
                if (networkInfo.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        // getRealMetrics gives the full display size, including areas covered by system bars, so a
        // 1080 by 2340 panel reports those numbers even with a navigation bar.
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        // Width comes first, joined to height by a decoded separator.
        return widthPixels + StringDecoder.decode(new byte[]{}, "") + heightPixels;

    }

    public static String getSettingsAndroidId() {
        String androidId;
        try {
            // Same lookup and fallbacks as getAndroidId, but it uses the global application
            // context instead of a caller-supplied one.
            androidId = Settings.Secure.getString(com.appsflyer.AppContext.get().getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
            if (TextUtils.isEmpty(androidId)) {
                androidId = StringDecoder.decode(new byte[]{}, "");
            }
        } catch (Exception e) {
            androidId = StringDecoder.decode(new byte[]{}, "");
        }

        return androidId;
    }

    public static String getStoredId() {
        // Reads the value DeviceUtils stored under a decoded key in the global context.
        return DeviceUtils.getByKey(com.appsflyer.AppContext.get(), StringDecoder.decode(new byte[]{}, ""), "");
    }

    public static Map<String, String> getAdvertisingIds() {

        try {
            String advertisingId = Adjust.getAdid();
            String androidId = getSettingsAndroidId();

            // HashMap accepts null values, so a missing ad id is stored as null rather than
            // dropped; any exception makes the method return null instead of a map.
            Map<String, String> ids = new HashMap<>();
            ids.put(StringDecoder.decode(new byte[]{}, ""), advertisingId);
            ids.put(StringDecoder.decode(new byte[]{}, ""), androidId);
            return ids;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getUtdid() {
        return UTDevice.getUtdid(com.appsflyer.AppContext.get());
    }

    public static String getAppSignatureHash() {
        // Debuggable builds return an empty string without computing a digest.
        if (AppInfo.isDebug(com.appsflyer.AppContext.get())) {
            return "";
        }
        String signature;
        try {
            Context context = com.appsflyer.AppContext.get();
            if (context == null) {
                return "";
            }
            // Unchecked failures inside getSignatureDigest, such as a null PackageInfo or an empty
            // signature array, land in this catch and also give an empty string.
            signature = getSignatureDigest(context);
        } catch (Exception e) {
            return "";
        }

        return signature;
    }

    // Base64 of the digest of the app's first signing certificate
    private static String getSignatureDigest(Context context) {

        // The digest covers the whole encoded first certificate, not only its public key, and
        // Base64 NO_WRAP keeps the result on one line.
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        String signature = null;
        PackageInfo packageInfo = null;
        try {
            // GET_SIGNATURES fills packageInfo.signatures; a failed lookup leaves packageInfo
            // null, and the next dereference then throws.
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature[] signatures = packageInfo.signatures;
        Signature signatures0 = signatures[0];
        byte[] signaturesByte = signatures0.toByteArray();
        ByteArrayInputStream is = new ByteArrayInputStream(signaturesByte);
        CertificateFactory certificateFactory = null;
        try {
            // If the factory type is unknown, certificateFactory stays null and the later
            // generateCertificate call throws NullPointerException.
            certificateFactory = CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, ""));
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate x509Cert = null;
        try {
            x509Cert = (X509Certificate) certificateFactory.generateCertificate(is);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
            byte[] publicKey = md.digest(x509Cert.getEncoded());
            signature = Base64.encodeToString(publicKey, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }

        return signature;
    }




}
