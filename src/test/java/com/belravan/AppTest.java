/*
 * Tests the app's start: which storage permissions it requests, its authorisation hint, the
 * settings screens it opens once allowed, that window 2 ends up shown, and that the shared module
 * parses the share text from a loopback site. It also checks that the start timer switches windows
 * only once and that going back to 主窗口 shows the saved window 2. Each test prepares a fresh
 * loopback site and empties the module's static text fields, which outlive single tests.
 */
package com.belravan;

import android.app.AlertDialog;

import com.e4a.runtime.android.mainActivity;
import com.e4a.runtime.u5e94u7528u64cdu4f5c;

import host.Device;
import host.LoopbackSite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start, the share text, the timer and the way back to 主窗口. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private LoopbackSite site;

    @Before
    public void prepare() throws Exception {
        site = Device.prepare();
        // Reflection sets each public static field to empty, so a later runUntil on QQ群 waits for
        // this test's fetch and not an earlier one's.
        for (String field : Arrays.asList("QQ群", "QQ号", "分享内容", "公告内容", "弹出公告")) {
            u516cu7528u6a21u5757.class.getField(field).set(null, "");
        }
    }

    @After
    public void close() {
        site.close();
    }

    private static mainActivity launch() {
        return Robolectric.buildActivity(mainActivity.class).setup().get();
    }

    @Test
    public void startAsksForStorageAccessAndShowsWindow2() throws Exception {
        mainActivity activity = launch();
        // The three requests appear in Device's debug log in the order they were made.
        assertEquals(Arrays.asList(
                "申请权限 [android.permission.WRITE_EXTERNAL_STORAGE, android.permission.READ_EXTERNAL_STORAGE]",
                "申请权限 [android.permission.WRITE_EXTERNAL_STORAGE, android.permission.MOUNT_UNMOUNT_FILESYSTEMS]",
                "申请权限 [android.permission.READ_EXTERNAL_STORAGE, android.permission.WRITE_EXTERNAL_STORAGE]"),
                Device.debugLog());
        assertEquals("11", u516cu7528u6a21u5757.安卓api版本);
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(hint);
        assertEquals("授权提示", shadowOf(hint).getTitle().toString());
        // Allowing everything leads to the document-tree picker with request code 11 and the
        // all-files-access settings page with code 65.
        List<String> started = Device.answer(activity, true);
        assertTrue(started.toString(), started.contains("android.intent.action.OPEN_DOCUMENT_TREE null code 11"));
        assertTrue(started.toString(), started.contains(
                "android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION package:com.belravan code 65"));
        // The shown window is the same instance that is published in 窗口2.
        assertSame(u7a97u53e32.窗口2, activity.shownWindow);
        assertEquals("窗口2", activity.getTitle().toString());
        Device.runUntil(() -> !u516cu7528u6a21u5757.QQ群.isEmpty());
        // The default site serves values that join into this line, with 弹出公告 equal to 1.
        assertEquals("123456789 987654321 快来一起分享吧 今晚八点维护 1", u516cu7528u6a21u5757.QQ群 + " " + u516cu7528u6a21u5757.QQ号
                + " " + u516cu7528u6a21u5757.分享内容 + " " + u516cu7528u6a21u5757.公告内容 + " " + u516cu7528u6a21u5757.弹出公告);
    }

    private static void serve(File root, String text) throws Exception {
        File file = new File(root, "apk/sq/分享内容.txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void shareTextIsParsedAndAnEmptyReplyIsFetchedAgain() throws Exception {
        // A temporary root is served by its own LoopbackSite. The app finds it through the
        // e4a.site system property.
        File root = Files.createTempDirectory("site").toFile();
        // The share file starts empty, so the first fetch gets nothing and the module has to fetch
        // again.
        serve(root, "");
        try (LoopbackSite own = new LoopbackSite(root)) {
            System.setProperty("e4a.site", own.base());
            launch();
            // Lets the start and the first fetch finish before the file is rewritten.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(200);
            // A field needs its marker on both sides. Here 分享内容3 has no closing marker and
            // 弹出公告弹出公告 encloses nothing, so both come back empty, while QQ群, QQ号 and 公告内容 give 1,
            // 2 and 4.
            serve(root, "QQ群1QQ群 QQ号2QQ号 分享内容3 公告内容4公告内容 弹出公告弹出公告");
            Device.runUntil(() -> !u516cu7528u6a21u5757.QQ群.isEmpty());
        }
        assertEquals("1", u516cu7528u6a21u5757.QQ群);
        assertEquals("2", u516cu7528u6a21u5757.QQ号);
        assertEquals("", u516cu7528u6a21u5757.分享内容);
        assertEquals("4", u516cu7528u6a21u5757.公告内容);
        assertEquals("", u516cu7528u6a21u5757.弹出公告);
    }

    @Test
    public void firstTimerTickSwitchesToWindow2AndStopsTheTimer() {
        // The first tick, after one second, switches back to window 2 even though the title was
        // changed. Five more seconds change nothing, which shows that the timer has stopped.
        mainActivity activity = launch();
        activity.setTitle("elsewhere");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("窗口2", activity.getTitle().toString());
        activity.setTitle("elsewhere");
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("elsewhere", activity.getTitle().toString());
    }

    @Test
    public void comingBackToTheMainWindowSwitchesToTheSavedWindow2() {
        // Switching to 主窗口 shows the saved window 2 instead, the same instance as before.
        mainActivity activity = launch();
        Object window2 = activity.shownWindow;
        u5e94u7528u64cdu4f5c.切换窗口(u4e3bu7a97u53e3.主窗口);
        assertSame(window2, activity.shownWindow);
        assertSame(u7a97u53e32.窗口2, window2);
    }
}
