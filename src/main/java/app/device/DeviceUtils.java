package app.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.appsflyer.LogTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;
import crypto.AeadEncryptor;
import crypto.AesCipher;

public class DeviceUtils {
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    private static SharedPreferences sharedPrefs;

    private static synchronized SharedPreferences getSharedPreferences(Context context) {
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences(context.getPackageName() + StringDecoder.decode(new byte[]{}, ""), Context.MODE_PRIVATE);
        }
        return sharedPrefs;
    }

    public static void putAndCommitKey(Context context, String key, int value) {
        if (context != null) {
            getSharedPreferences(context).edit().putInt(key, value).commit();
        }
    }

    public static void putAndCommitKey(Context context, String key, float value) {
        if (context != null) {
            getSharedPreferences(context).edit().putFloat(key, value).commit();
        }
    }

    public static void putAndCommitKey(Context context, String key, long value) {
        if (context != null) {
            getSharedPreferences(context).edit().putLong(key, value).commit();
        }
    }

    public static void putAndCommitKey(Context context, String key, String value) {
        if (context != null) {
            getSharedPreferences(context).edit().putString(key, encryptValue(context, value, context.getPackageName())).commit();
        }
    }

    public static void putAndCommitKey(Context context, String key, boolean value) {
        if (context != null) {
            getSharedPreferences(context).edit().putBoolean(key, value).commit();
        }
    }

    public static int getByKey(Context context, String key, int defaultValue) {
        return context == null ? defaultValue : getSharedPreferences(context).getInt(key, defaultValue);
    }

    public static float getByKey(Context context, String key, float defaultValue) {
        return context == null ? defaultValue : getSharedPreferences(context).getFloat(key, defaultValue);
    }

    public static long getByKey(Context context, String key, long defaultValue) {
        return context == null ? defaultValue : getSharedPreferences(context).getLong(key, defaultValue);
    }

    public static String getByKey(Context context, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        String value = getSharedPreferences(context).getString(key, null);
        return value == null ? defaultValue : decryptValue(context, value, context.getPackageName());
    }

    public static Boolean getByKey(Context context, String key, Boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(context.getResources().getDisplayMetrics().density * dp);
    }

    public static String removeNonAscii(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.replaceAll(StringDecoder.decode(new byte[]{}, ""), " ").trim();
    }

    public static String getNetString(Context context) {
        if (context == null) {
            return "";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (cm == null) {
            return "";
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return StringDecoder.decode(new byte[]{}, "");
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return StringDecoder.decode(new byte[]{}, "");
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return StringDecoder.decode(new byte[]{}, "");
        }
        String extraInfo = info.getExtraInfo();
        if (extraInfo != null) {
            extraInfo = removeNonAscii(extraInfo);
        }
        if (TextUtils.isEmpty(extraInfo)) {
            return StringDecoder.decode(new byte[]{}, "");
        }
        return extraInfo;
    }

    public static boolean isProxy() {
        Properties prop = System.getProperties();
        return !(prop.getProperty(StringDecoder.decode(new byte[]{}, "")) == null && prop.getProperty(StringDecoder.decode(new byte[]{}, "")) == null && prop.getProperty(StringDecoder.decode(new byte[]{}, "")) == null && prop.getProperty(StringDecoder.decode(new byte[]{}, "")) == null);
    }

    public static boolean isVPN() {
        try {
            Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
            while (enNetI.hasMoreElements()) {
                NetworkInterface netI = enNetI.nextElement();
                String name = netI.getName();
                if (name == null) {
                    name = "";
                }
                if (name.contains(StringDecoder.decode(new byte[]{}, "")) || name.equals(StringDecoder.decode(new byte[]{}, "")) || name.contains(StringDecoder.decode(new byte[]{}, ""))) {
                    return true;
                }
            }
            return false;
        } catch (SocketException e) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            return false;
        }
    }

    public static void closeAndroidPDialog() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, "")).getDeclaredConstructor(String.class).setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Reflectively obtains a singleton and sets one of its boolean fields to true.
            Class<?> cls = Class.forName(StringDecoder.decode(new byte[]{}, ""));
            Method declaredMethod = cls.getDeclaredMethod(StringDecoder.decode(new byte[]{}, ""));
            declaredMethod.setAccessible(true);
            Object instance = declaredMethod.invoke(null);
            Field declaredField = cls.getDeclaredField(StringDecoder.decode(new byte[]{}, ""));
            declaredField.setAccessible(true);
            declaredField.setBoolean(instance, true);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public static void openApp(Context context, String packageName) {
        try {
            Intent i = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (i != null) {
                if (packageName.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    i.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")));
                }
                context.startActivity(i);
                return;
            }
            Toast.makeText(context, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(context, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            if (context.getPackageManager().getLaunchIntentForPackage(packageName) != null) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static String getMetaData(Context context, String key) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getCurrentTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static String postHttp(String requestUrl, String postContent) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(requestUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(StringDecoder.decode(new byte[]{}, ""));
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            OutputStream out = conn.getOutputStream();
            out.write(postContent.getBytes());
            out.close();
            int responseCode = conn.getResponseCode();
            LogTools.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                StringBuilder buffer = new StringBuilder();
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        return buffer.toString();
                    }
                    buffer.append(line);
                }
            } else {
                LogTools.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + responseCode + StringDecoder.decode(new byte[]{}, "") + requestUrl);
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    // On API 23+ the suffix is appended before encryption; older versions use the legacy cipher.
    public static String encryptValue(Context context, String s, String value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (!TextUtils.isEmpty(value)) {
                    s = s + StringDecoder.decode(new byte[]{}, "") + value;
                }
                return AeadEncryptor.getInstance(context).encryptText(s, null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        } else {
            return AesCipher.encrypt(s, context.getPackageName());
        }
    }

    // On API 23+ a decrypted value lacking the expected suffix is rejected.
    public static String decryptValue(Context context, String s, String value) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                String decrypted = AeadEncryptor.getInstance(context).decryptText(s, null);
                if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(decrypted)) {
                    String suffix = StringDecoder.decode(new byte[]{}, "") + value;
                    if (decrypted.endsWith(suffix)) {
                        decrypted = decrypted.substring(0, decrypted.lastIndexOf(suffix));
                    } else {
                        decrypted = "";
                    }
                }
                return decrypted;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return AesCipher.decrypt(s, context.getPackageName());
        }
    }

    public static void writeFile(Context context, String filename, String value, boolean isEncode) {
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(context.openFileOutput(filename, Context.MODE_PRIVATE)));
            if (isEncode) {
                value = encryptValue(context, value, context.getPackageName());
            }
            bufferedWriter.write(value);
            try {
                bufferedWriter.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }

    public static String readFile(Context c, String filename, boolean isDecode) {
        StringBuilder fileContent = new StringBuilder();
        BufferedReader bfr = null;
        try {
            bfr = new BufferedReader(new InputStreamReader(c.openFileInput(filename)));
            int ch;
            while ((ch = bfr.read()) != -1) {
                fileContent.append((char) ch);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (bfr != null) {
                try {
                    bfr.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (bfr != null) {
                try {
                    bfr.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
        try {
            bfr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isDecode) {
            return decryptValue(c, fileContent.toString(), c.getPackageName());
        }
        return fileContent.toString();
    }

    public static boolean isHitProbability(double probability) {
        if (probability >= 100.0d) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return true;
        } else if (probability <= 0.0d) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return false;
        } else {
            double random_value = Math.random() * 100.0d;
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + probability + StringDecoder.decode(new byte[]{}, "") + random_value);
            return probability >= random_value;
        }
    }

    public static Map<String, String> parseJsonToMap(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Map<String, String> valueMap = new HashMap<>();
            Iterator<String> keyIter = jsonObject.keys();
            while (keyIter.hasNext()) {
                String key = keyIter.next();
                if (!TextUtils.isEmpty(key)) {
                    valueMap.put(key, jsonObject.has(key) ? jsonObject.getString(key) : "");
                }
            }
            return valueMap;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
