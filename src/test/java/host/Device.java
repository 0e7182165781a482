/*
 * Static helpers that put the Robolectric device into the state the app expects and then act as
 * the user. prepare() changes global state (a system property, the shadow storage state, the
 * provider registration and denied permissions), so it runs before the activity is built. answer()
 * is called after any app call that starts an activity for a result. It drains those requests and
 * replies to each, using grant() to change permission state the same way prepare() does.
 * runUntil() is for code that runs off the main thread and may post back to the main looper.
 */
package host;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.Looper;

import com.android.externalstorage.ExternalStorageProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The device state the app runs on: storage mounted, the system's documents provider, the app's site. */
public final class Device {
    private Device() {
    }

    /**
     * The tree URI that the picker reply carries. Its tree id is primary:Android/data, which the
     * provider resolves to Android/data under external storage.
     */
    public static final String DATA_TREE = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata";

    /**
     * A fresh install: serves stubs/host/site and points 多线程 at it, mounts storage, registers the
     * documents provider, and leaves the storage permissions to be asked for.
     */
    public static LoopbackSite prepare() throws Exception {
        // The folder path is relative to the working directory of the test run.
        LoopbackSite site = new LoopbackSite(new File("stubs/host/site"));
        // A JVM-wide system property, overwritten by every prepare() call with the current site's
        // base.
        System.setProperty("e4a.site", site.base());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers the mounted storage directory with the shadow environment as an external
        // directory.
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
        Application app = RuntimeEnvironment.getApplication();
        // All-files access follows the MANAGE_EXTERNAL_STORAGE permission, as on a device.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        for (String permission : new String[] {"android.permission.MANAGE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}) {
            // Denies each permission both in the shadow application and in the package manager's
            // runtime grants, so every kind of check reports it as not held.
            grant(app, permission, false);
        }
        Robolectric.setupContentProvider(ExternalStorageProvider.class, "com.android.externalstorage.documents");
        return site;
    }

    /**
     * Answers every activity the app started for a result as a user who allows (or refuses) it: the
     * permission dialog, the all-files settings page (code 65) and the data-folder picker (code 11).
     * Returns a line for each.
     */
    public static List<String> answer(Activity activity, boolean allow) {
        ShadowActivity screen = shadowOf(activity);
        List<String> lines = new ArrayList<>();
        // Each poll removes one request, so every request is answered once. A request started
        // while an earlier reply is delivered is also picked up, because the queue is polled
        // again.
        for (ShadowActivity.IntentForResult started; (started = screen.getNextStartedActivityForResult()) != null; ) {
            Intent request = started.intent;
            // Each line reads "<action> <data> code <n>", with "null" for a missing action or
            // data.
            lines.add(request.getAction() + " " + request.getData() + " code " + started.requestCode);
            Intent reply = new Intent();
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.getAction())) {
                String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                int[] results = new int[names.length];
                for (int i = 0; i < names.length; i++) {
                    // Each requested name is granted or denied, and its result goes into the reply
                    // at the same index.
                    results[i] = grant(activity, names[i], allow);
                }
                reply.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
            } else if (started.requestCode == 65) {
                // The settings-page reply carries no data. Only the permission state changes.
                grant(activity, "android.permission.MANAGE_EXTERNAL_STORAGE", allow);
            } else if (started.requestCode == 11) {
                // The grant flags let the app persist read and write access to the returned tree.
                reply.setData(Uri.parse(DATA_TREE)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // A permission reply is always RESULT_OK with its per-name results, even when refused.
            // Any other refused request gets RESULT_CANCELED with null data.
            boolean answered = allow || reply.hasExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            screen.receiveResult(request, answered ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answered ? reply : null);
        }
        return lines;
    }

    /** Grants or denies a permission that the manifest declares, for the app and its package alike. */
    public static int grant(Context context, String permission, boolean allow) {
        // Uses the application context so that a grant made through an activity applies to the
        // whole app.
        Application app = (Application) context.getApplicationContext();
        if (allow) {
            shadowOf(app).grantPermissions(permission);
            app.getPackageManager().grantRuntimePermission(app.getPackageName(), permission, Process.myUserHandle());
            return PackageManager.PERMISSION_GRANTED;
        }
        shadowOf(app).denyPermissions(permission);
        app.getPackageManager().revokeRuntimePermission(app.getPackageName(), permission, Process.myUserHandle());
        return PackageManager.PERMISSION_DENIED;
    }

    /** Runs the main looper until the condition holds (a worker thread may post to it), at most 10 s. */
    public static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is fixed once, 10 s after the first check.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            // Sleeps before each idle so the worker can progress, then runs anything it posted to
            // the main looper. The condition is checked again before every step.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The runtime's debug log lines (the permission requests among them). */
    public static List<String> debugLog() {
        List<String> lines = new ArrayList<>();
        // Collects the messages logged under the tag "E4A", the tag that the stub runtime Log
        // writes with.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("E4A")) {
            lines.add(item.msg);
        }
        return lines;
    }
}
