/*
 * Static helpers that read package metadata through PackageManager, either for an installed
 * package looked up by name (usually the calling app's own) or for an archive file at a given
 * path. Archive lookups go through getPackageArchiveInfo, and the installed-package lookups go
 * through getPackageInfo. Most methods catch lookup failures and return a fallback instead of
 * throwing: an empty list, null, "" or 0. No state is kept between calls; each one queries
 * PackageManager afresh.
 */
package top.drararen.livewallpaper.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UtilsApk {
    
    /**
     * A null PackageInfo or null activities array throws inside the try and is caught by the
     * Throwable handler, so an unreadable archive or one with no activities yields an empty list
     * instead of an exception.
     */
    public static List<String> getActivitiesName(final Context context, final String pFilePath) {
        List<String> results = new ArrayList<>();
        try {
            final PackageInfo pInfo = context.getPackageManager().getPackageArchiveInfo(pFilePath, PackageManager.GET_ACTIVITIES);
            ActivityInfo[] activities = pInfo.activities;
            for (ActivityInfo info : activities) {
                results.add(info.name);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Lists the permissions the calling app requests; if requestedPermissions is null,
     * Arrays.asList throws inside the try and the result is an empty list.
     */
    public static List<String> getPermissionName(final Context context) {
        List<String> results = new ArrayList<>();
        try {
            final PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = pInfo.requestedPermissions;
            results.addAll(Arrays.asList(permissions));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return results;
    }

    public static Drawable getApkIcon(Context context, final String pFilePath) {
        Drawable icon = null;
        PackageManager pm = context.getPackageManager();

        PackageInfo pInfo = pm.getPackageArchiveInfo(pFilePath, PackageManager.GET_ACTIVITIES);
        if (pInfo != null) {
            final ApplicationInfo appInfo = pInfo.applicationInfo;
            // Archive info carries no install location, so both source paths are pointed at the
            // file before loadIcon reads the icon resource.
            appInfo.sourceDir = pFilePath;
            appInfo.publicSourceDir = pFilePath;
            // An OutOfMemoryError while loading the icon is logged and the method returns null, as
            // it does when the archive cannot be parsed.
            try {
                icon = appInfo.loadIcon(pm);
            } catch (OutOfMemoryError e) {
                Log.e("ApkIconLoader", e.toString());
            }
        }

        return icon;
    }
    
    /**
     * Same icon lookup for the calling app itself; a NameNotFoundException or OutOfMemoryError
     * leaves the result null.
     */
    public static Drawable getApkIcon(Context context) {
        Drawable icon = null;
        PackageManager pm = context.getPackageManager();
        
        try {
            PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pInfo != null) {
                final ApplicationInfo appInfo = pInfo.applicationInfo;

                try {
                    icon = appInfo.loadIcon(pm);
                } catch (OutOfMemoryError e) {
                    Log.e("ApkIconLoader", e.toString());
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return icon;
    }

    /**
     * Returns the calling app's display label as a String, or null if the lookup or label loading
     * fails.
     */
    public static String getPackageTableName(Context context) {
        String tableName = null;
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pInfo != null) {
                final ApplicationInfo appInfo = pInfo.applicationInfo;

                try {
                    tableName = appInfo.loadLabel(pm).toString();
                } catch (OutOfMemoryError e) {
                    Log.e("ApkIconLoader", e.toString());
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return tableName;
    }

    /**
     * Returns "" only when the lookup fails; a manifest without versionName gives null instead.
     */
    public static String getApkVersionName(Context context) {
        String versionName = "";
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Returns 0 when the package is not installed, which callers cannot tell apart from a real
     * versionCode of 0.
     */
    public static int getVersionCode(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo pInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return 0;
    }
    
    /**
     * No handler here: if the archive cannot be parsed, getPackageArchiveInfo returns null and the
     * NullPointerException reaches the caller.
     */
    public static int getVersionCode( Context context,  File file){
       return context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES).versionCode;
    }

    public static int getVersionCode(Context context) {
        return getVersionCode(context, context.getPackageName());
    }

    /**
     * 判断apk是否已安装
     */
    public static boolean isApkInstalled(Context context, String pPackageName) {

        // Null context or a null or empty name returns false without querying PackageManager.
        if (context == null || TextUtils.isEmpty(pPackageName)) {
            return false;
        }

        PackageInfo info = null;
        try {
            // Only whether a PackageInfo comes back matters; NameNotFoundException leaves info
            // null, which gives false.
            info = context.getPackageManager().getPackageInfo(pPackageName,
                    PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
        }

        return (info != null);
    }

    /**
     * Hashes the first signing certificate of an installed package; only NameNotFoundException is
     * caught, giving 0, while other exceptions propagate.
     */
    public static int getApkHashCode(Context context, String pPackageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pPackageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            return signatures[0].hashCode();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static String getPackageName(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        // The package name comes from the archive manifest; null is returned when the file cannot
        // be parsed.
        PackageInfo pInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (pInfo != null) {
            final ApplicationInfo appInfo = pInfo.applicationInfo;
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            return appInfo.packageName;
        }

        return null;
    }

    /**
     * Same signature hash as getApkHashCode but for an archive file; catching Exception also
     * covers a null PackageInfo or empty signatures, both giving 0.
     */
    public static int getPathApkHashCode(Context context, String apkPath) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            return signatures[0].hashCode();

        } catch (Exception e) {
        }

        return 0;
    }


    /**
     * For versionName "1.2" and versionCode 12 this returns "1.2 (12)"; a failed lookup gives "".
     */
    public static String getApkVersion(Context context) {
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            return pInfo.versionName + " (" + pInfo.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }
    
}
