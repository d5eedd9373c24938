/*
 * Static helpers that report facts about the installed app and its platform: the APK's zip
 * comment, the OS release, the default language, the version name and code, the package name, and
 * whether the build is debuggable. Each call queries the Context, PackageManager or Build afresh,
 * so no state is kept between calls. getVersionName and getVersionCode both go through
 * getPackageInfo, which yields null when the package lookup fails.
 */
package app.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import strings.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipFile;

public class AppInfo {

    public static String getApkComment(Context context) {
        // getPackageCodePath points at the APK on disk, which is a zip archive whose trailing
        // comment can be read without unpacking it.
        File file = new File(context.getPackageCodePath());
        try {
            // ZipFile.getComment exists only from API 19, so older devices fall through to the
            // decoded fallback, as does an IOException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // try-with-resources closes the archive even on early return; getComment itself
                // may return null when the archive has no comment.
                try (ZipFile zipFile = new ZipFile(file)) {
                    return zipFile.getComment();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return StringDecoder.decode(new byte[] {}, "");
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLocaleLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo.versionName;
    }

    public static int getVersionCode(Context context) {
        // From API 28 the long version code is read, turned into decimal text and parsed back into
        // an int, so the int return type is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            return Integer.parseInt(String.valueOf(getPackageInfo(context).getLongVersionCode()));
        }
        return getPackageInfo(context).versionCode;
    }


    public static String getPackageName(Context context) {
        // When the repackaging check reports true, the decoded fallback is returned in place of
        // the real package name.
        if (com.appsflyer.PackageCheck.isRepackaged(context)) {
            return StringDecoder.decode(new byte[] {}, "");
        }
        return context.getPackageName();
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flags of 0 request only the basic fields, which is enough for versionName and the
            // version codes.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    public static boolean isDebug(Context context) {
        // Tests the FLAG_DEBUGGABLE bit of the application flags, set for builds marked debuggable
        // in the manifest.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
