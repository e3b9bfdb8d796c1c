/*
 * Lists installed non-system Android packages and reports attributes for each. A caller walks the
 * list through getNextComponent, keeping the cursor in a one-element int array that starts at -1.
 * The first call snapshots the package names into the shared installedPackages field. Reaching the
 * end clears that snapshot and resets the cursor to -1. getComponentAttribute turns one package
 * name into a ComponentInfo through PackageManager.
 */
package com.renbevex;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SwmcInstallerHelper {

    public static final String LOG_TAG = "SwmcInstallerHelper";

    private ArrayList<String> installedPackages = null;
    private final Context context;


    public SwmcInstallerHelper(Context context) {
        Log.d(LOG_TAG, ">>>>>>>>>>>>>>>>>>>>>> ctor of SwmcInstallerHelper <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
        this.context = context;
    }

    /**
     * With three packages, successive calls return indices 0, 1 and 2, and the fourth call returns
     * null and restores iter[0] to -1. An empty list ends on the first call.
     */
    public String getNextComponent(int[] iter) {
        if (iter[0] == -1) {
            installedPackages = getInstalledPackages();
            iter[0] = 0;
        }
        if (installedPackages.size() == 0 || installedPackages.size() == iter[0]) {
            // End of the list: reset the iterator and release the cached list
            iter[0] = -1;
            installedPackages = null;
            return null;
        }
        return installedPackages.get(iter[0]++);
    }

    public ComponentInfo getComponentAttribute(String componentID) {
        ComponentInfo ci = new ComponentInfo();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(componentID, 0);
            ApplicationInfo ai = pm.getApplicationInfo(componentID, 0);

            ci.id = pi.packageName;
            ci.name = pm.getApplicationLabel(ai).toString();
            // For example, versionName "1.2" and versionCode 5 give "1.2.5".
            ci.version = pi.versionName + "." + pi.versionCode;
            ci.installedPathName = ai.publicSourceDir;
            CharSequence desc = ai.loadDescription(pm);
            ci.description = (desc == null) ? null : desc.toString();
            ci.partNumber = "Automotive";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.d(LOG_TAG, componentID + " was not found: " + e.getLocalizedMessage());
            // An unknown package name yields null instead of a partly filled ComponentInfo.
            return null;
        }
        return ci;
    }

    protected ArrayList<String> getInstalledPackages() {
        installedPackages = new ArrayList<String>(10);
        final PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> installedApplications = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo app_info : installedApplications) {
            // Keeps only packages whose FLAG_SYSTEM bit is clear.
            if ((app_info.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
                installedPackages.add(app_info.packageName);
            }
        }
        return installedPackages;
    }
}
