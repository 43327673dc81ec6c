/*
 * Robolectric tests for UtilsApk, which reads package details from an APK file on disk or from the
 * package manager. File reads are checked on a sample APK built from a test manifest, and on a
 * text file given an .apk name. The text file yields the fallbacks: an empty list, null, 0, or a
 * NullPointerException from getVersionCode. Reads of this app's manifest and signature, and checks
 * of installed packages, run against Robolectric's package manager, whose package info the tests
 * edit directly.
 */
package top.drararen.livewallpaper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UtilsApkTest {
    /** Made by aapt from src/test/apk/AndroidManifest.xml. */
    private static final String SAMPLE_APK = new File("target/sample.apk").getAbsolutePath();

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsWhatAnApkFileDeclares() {
        assertEquals(Arrays.asList("top.drararen.sample.MainActivity", "top.drararen.sample.SecondActivity"),
                UtilsApk.getActivitiesName(context, SAMPLE_APK));
        assertEquals("top.drararen.sample", UtilsApk.getPackageName(context, SAMPLE_APK));
        // This overload takes a File; the String overload looks the name up among installed
        // packages instead.
        assertEquals(7, UtilsApk.getVersionCode(context, new File(SAMPLE_APK)));
        assertNotNull(UtilsApk.getApkIcon(context, SAMPLE_APK));
        // Unsigned, so no signature to hash.
        assertEquals(0, UtilsApk.getPathApkHashCode(context, SAMPLE_APK));
    }

    @Test
    public void fileThatIsNoApkGivesTheFallbacks() throws Exception {
        File text = temp.newFile("notes.apk");
        Files.write(text.toPath(), "not an archive".getBytes());
        String path = text.getAbsolutePath();

        assertEquals(Collections.emptyList(), UtilsApk.getActivitiesName(context, path));
        assertNull(UtilsApk.getPackageName(context, path));
        assertNull(UtilsApk.getApkIcon(context, path));
        assertEquals(0, UtilsApk.getPathApkHashCode(context, path));
        // In this test, getVersionCode(File) is the only reader that throws on an unparseable file
        // rather than returning a fallback.
        try {
            UtilsApk.getVersionCode(context, text);
            throw new AssertionError("expected NullPointerException");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void readsThisAppsManifestAndSignature() {
        // A known signature is set on this app's package info so getApkHashCode's result can be
        // compared with its hashCode.
        Signature signature = new Signature("0a0b0c");
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[]{signature};

        assertEquals(Collections.singletonList("android.permission.READ_MEDIA_VIDEO"), UtilsApk.getPermissionName(context));
        assertNotNull(UtilsApk.getApkIcon(context));
        assertEquals("Live Wallpaper", UtilsApk.getPackageTableName(context));
        assertEquals("1.0", UtilsApk.getApkVersionName(context));
        assertEquals(1, UtilsApk.getVersionCode(context));
        // getApkVersion joins versionName and versionCode as "name (code)".
        assertEquals("1.0 (1)", UtilsApk.getApkVersion(context));
        assertEquals(signature.hashCode(), UtilsApk.getApkHashCode(context, context.getPackageName()));
    }

    @Test
    public void tellsInstalledPackagesFromOthers() {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.player";
        other.versionCode = 12;
        // Only packages added through installPackage are known to the package manager here.
        shadowOf(context.getPackageManager()).installPackage(other);

        assertTrue(UtilsApk.isApkInstalled(context, "com.example.player"));
        assertEquals(12, UtilsApk.getVersionCode(context, "com.example.player"));

        assertFalse(UtilsApk.isApkInstalled(context, "com.example.missing"));
        // An unknown package gives version code 0 rather than an exception.
        assertEquals(0, UtilsApk.getVersionCode(context, "com.example.missing"));
        // An empty name is reported as not installed rather than throwing.
        assertFalse(UtilsApk.isApkInstalled(context, ""));
    }
}
