/*
 * Tests, under Robolectric's simulated package manager, that the helper lists only non-system
 * installed packages through a one-element cursor array held by the caller, and that it maps one
 * package's metadata into a ComponentInfo. Each test installs fake PackageInfo entries before
 * calling the helper, because the helper reads them from the context's package manager.
 */
package com.renbevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwmcInstallerHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SwmcInstallerHelper helper = new SwmcInstallerHelper(context);

    /**
     * Builds a minimal package record with applicationInfo filled in, since the assertions depend
     * on its flags, label, source path and description; FLAG_SYSTEM in flags marks a package that
     * the walk must skip.
     */
    private PackageInfo packageInfo(String packageName, int flags) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = packageName;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = packageName;
        pi.applicationInfo.flags = flags;
        return pi;
    }

    /**
     * Drains the cursor by calling getNextComponent until it returns null, so the list holds one
     * full pass in order.
     */
    private List<String> walk(int[] iter) {
        List<String> ids = new ArrayList<>();
        for (String id = helper.getNextComponent(iter); id != null; id = helper.getNextComponent(iter)) {
            ids.add(id);
        }
        return ids;
    }

    @Test
    public void walksNonSystemPackagesToNullAndStartsOver() {
        shadowOf(context.getPackageManager()).installPackage(packageInfo("com.example.user", 0));
        shadowOf(context.getPackageManager()).installPackage(
                packageInfo("com.example.system", ApplicationInfo.FLAG_SYSTEM));
        // -1 is the starting position, and the helper updates this cell in place between calls.
        int[] iter = {-1};

        List<String> ids = walk(iter);
        assertTrue(ids.contains("com.example.user"));
        assertFalse(ids.contains("com.example.system"));
        // After returning null, the cursor is back at -1, so a second walk yields the same ids in
        // the same order.
        assertEquals(-1, iter[0]);
        assertEquals(ids, walk(iter));
    }

    @Test
    public void readsAttributesAndGivesNullForUnknownId() {
        PackageInfo pi = packageInfo("com.example.demo", 0);
        pi.versionName = "2.1";
        pi.versionCode = 7;
        pi.applicationInfo.nonLocalizedLabel = "Demo";
        pi.applicationInfo.publicSourceDir = "/data/app/demo.apk";
        // Under the default locale, android.R.string.ok resolves to "OK", so the description is
        // checked as the loaded text, not the resource id.
        pi.applicationInfo.descriptionRes = android.R.string.ok;
        shadowOf(context.getPackageManager()).installPackage(pi);

        ComponentInfo ci = helper.getComponentAttribute("com.example.demo");
        assertEquals("com.example.demo", ci.id);
        assertEquals("Demo", ci.name);
        // The version joins versionName and versionCode with a dot, so "2.1" and 7 give "2.1.7".
        assertEquals("2.1.7", ci.version);
        assertEquals("/data/app/demo.apk", ci.installedPathName);
        assertEquals("OK", ci.description);
        assertEquals("Automotive", ci.partNumber);
        // An id with no installed package gives null instead of throwing.
        assertNull(helper.getComponentAttribute("com.example.missing"));
    }
}
