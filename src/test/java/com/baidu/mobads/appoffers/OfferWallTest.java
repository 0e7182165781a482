/*
 * Exercises the offer-wall client under Robolectric against a loopback HTTP server whose responses
 * the test fills in path by path. Each test builds DownloaderTask, JsInterface, InstallReceiver or
 * PointDatabase directly and drives them through WebView listeners, broadcasts and the main
 * looper. Device.runUntil waits for their background threads. Setup resets the static singletons
 * and simulates mounted external storage with ample free space, so no test sees another's state.
 * Together the tests pin down file naming by URL key, cache eviction by age, one point record per
 * package, the choice of ajax callback, and version checks for patches.
 */
package com.baidu.mobads.appoffers;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import com.baidu.mobads.appoffers.util.NetUtil;
import com.sun.net.httpserver.HttpServer;

import host.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The offer-wall client, with this test playing the offer-wall page over a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
    /**
     * One day in milliseconds, used to age files and point records.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * Response bodies keyed by request path. A path with no entry gets a 404 with no body.
     */
    private final Map<String, byte[]> served = new HashMap<>();
    private HttpServer server;
    private String base;
    private Application app;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = served.get(path);
            try {
                // /slow waits 1.5 s before sending headers. That is longer than the 1000 ms ajax
                // timeout used below, which forces a read timeout.
                if (path.equals("/slow")) {
                    Thread.sleep(1500);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // For HttpServer, a length of 0 means chunked encoding, so /chunked reaches the client
            // with no Content-Length. A length of -1 means no body, which is used for 404.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : path.equals("/chunked") ? 0 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body == null ? new byte[0] : body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        app = RuntimeEnvironment.getApplication();
        // Mounted storage with 50000 free blocks lets downloads pass the storage checks. Single
        // tests lower these values to force a failure or an eviction.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        // Static fields outlive each test in the same JVM, so each singleton is cleared here to
        // start fresh.
        InstallReceiver.instance = null;
        PointDatabase.appInstance = null;
        PointDatabase.sdInstance = null;
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** The page asks for a download; the WebView then hands the file's address to the download listener. */
    private DownloaderTask download(String path, String mime) {
        DownloaderTask task = new DownloaderTask(app, base + path, "游戏", "com.game", 30);
        // The mimetype argument decides how the saved file is handed on. The content length passed
        // here is 0.
        shadowOf(task.webView).getDownloadListener().onDownloadStart(base + path, "ua", "", mime, 0);
        return task;
    }

    private File saved(String path, String extension) {
        // Downloaded files are named by the MD5 key of their full URL plus an extension for their
        // kind, inside DownloaderTask's cache directory.
        return new File(DownloaderTask.getCacheDir(), NetUtil.toUrlKey(base + path) + extension);
    }

    @Test
    public void downloadsAreSavedAndHandedOnByKind() throws Exception {
        served.put("/game.apk", new byte[5000]);
        served.put("/pic.png", new byte[10]);
        served.put("/clip.mp4", new byte[10]);
        served.put("/doc.pdf", new byte[10]);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        DownloaderTask task = download("/game.apk", "application/vnd.android.package-archive");
        assertEquals("开始下载 ", ShadowToast.getTextOfLatestToast());
        assertEquals(base + "/game.apk", shadowOf(task.webView).getLastLoadedUrl());
        // While the download runs, the WebView has loaded the file's URL and a notification is
        // posted with the offer's name as ticker text.
        assertEquals("游戏", shadowOf(notifications).getAllNotifications().get(0).tickerText);
        File apk = saved("/game.apk", ".apk");
        // The transfer runs off the main thread, so the test polls until the final file exists.
        Device.runUntil(apk::exists);
        assertEquals(5000, apk.length());
        // The .tmfile used during writing must be gone once the file is complete, and the progress
        // notification must be cleared.
        assertFalse(new File(apk.getPath() + ".tmfile").exists());
        assertEquals(0, shadowOf(notifications).size());
        // An APK goes to the installer with the package-archive type, and its package is
        // registered to earn 30 points when it is installed.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(30, InstallReceiver.packInfoMap.get("com.game").points);

        // A URL whose file is already saved is refused at once. Two tasks for the same unsaved URL
        // show that a second task is refused while the first is still running.
        new DownloaderTask(app, base + "/game.apk", "游戏", "com.game", 30);
        assertEquals("此应用已经下载", ShadowToast.getTextOfLatestToast());
        new DownloaderTask(app, base + "/later.apk", "游戏", "com.game", 30);
        new DownloaderTask(app, base + "/later.apk", "游戏", "com.game", 30);
        assertEquals("此应用正在下载", ShadowToast.getTextOfLatestToast());

        download("/pic.png", "image/png");
        Device.runUntil(saved("/pic.png", ".png")::exists);
        // An image is opened with its own MIME type. After checkActivities(true), starting an
        // activity that nothing resolves throws, so the PDF ends with a message that gives its
        // stored path.
        assertEquals("image/png", shadowOf(app).getNextStartedActivity().getType());
        shadowOf(app).checkActivities(true);
        download("/clip.mp4", "video/mp4");
        Device.runUntil(saved("/clip.mp4", ".mp4")::exists);
        download("/doc.pdf", "application/pdf");
        Device.runUntil(saved("/doc.pdf", ".pdf")::exists);
        assertEquals("文件已存储到：" + saved("/doc.pdf", ".pdf").getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedTimedOutAndCancelledDownloadsEndTheTask() throws Exception {
        String failed = "下载失败，请检查网络与sd卡配置";
        // /missing.apk has no entry in served, so the server answers 404 and the task ends with
        // the general failure message.
        download("/missing.apk", "application/vnd.android.package-archive");
        Device.runUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        DownloaderTask page = new DownloaderTask(app, base + "/page", "游戏", "com.game", 30);
        // A page-load error goes through DownloadWebViewClient and fails the task synchronously.
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, -2, "offline", base + "/page");
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // With storage unmounted, the task fails as soon as the download starts. Its progress is
        // -2, unlike the -1 of a timeout and the -3 of a page error.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ShadowToast.reset();
        assertEquals(-2, download("/x.apk", "application/vnd.android.package-archive").getProgress());
        assertEquals(failed, ShadowToast.getTextOfLatestToast());

        // Neither task ever gets a download start, so waiting stays at progress 0. After 60 s of
        // main-looper time the timeout sets it to -1.
        DownloaderTask waiting = new DownloaderTask(app, base + "/wait.apk", "游戏", "com.game", 30);
        DownloaderTask cancelled = new DownloaderTask(app, base + "/cancel.apk", "游戏", "com.game", 30);
        cancelled.cancelDownload();
        assertEquals("下载取消", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("下载超时，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, waiting.getProgress());
        // URLs whose tasks were cancelled or failed no longer count as downloading, so new tasks
        // for them start normally.
        new DownloaderTask(app, base + "/cancel.apk", "游戏", "com.game", 30);
        new DownloaderTask(app, base + "/page", "游戏", "com.game", 30);
        assertEquals("开始下载 ", ShadowToast.getTextOfLatestToast());
    }

    private static File sparse(File dir, String name, long length, long modified) throws Exception {
        File file = new File(dir, name);
        // setLength makes a large file without writing its bytes, so fixtures of 100 MB or more
        // cost little. The modification time is set afterwards to order them by age.
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(length);
        }
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void cacheCleanupDeletesOldestFilesFirst() throws Exception {
        served.put("/a.apk", new byte[10]);
        served.put("/b.apk", new byte[10]);
        DownloaderTask task = new DownloaderTask(app, base + "/a.apk", "游戏", "com.game", 30);
        File cache = new File(DownloaderTask.getCacheDir());
        cache.mkdirs();
        long now = System.currentTimeMillis();
        // A 150 MB file three days old and a 100 MB file one day old. Downloading a.apk removes
        // only the older one, because eviction works from the oldest file first.
        File oldest = sparse(cache, "1.bin", 150L << 20, now - 3 * DAY);
        File newer = sparse(cache, "2.bin", 100L << 20, now - DAY);
        shadowOf(task.webView).getDownloadListener().onDownloadStart(base + "/a.apk", "ua", "", "application/vnd.android.package-archive", 0);
        Device.runUntil(saved("/a.apk", ".apk")::exists);
        assertFalse(oldest.exists());
        assertTrue(newer.exists());
        // With one free block the storage counts as full. The next download then deletes the
        // remaining older files, including the a.apk saved just before.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 1, 1);
        download("/b.apk", "application/vnd.android.package-archive");
        Device.runUntil(saved("/b.apk", ".apk")::exists);
        assertFalse(newer.exists());
        assertFalse(saved("/a.apk", ".apk").exists());
    }

    @Test
    public void installCreditsRegisteredPackagesOnce() throws Exception {
        InstallReceiver.getInstance(app).addPackInfo("com.game", base + "/game.apk", 30);
        // Only the package registered through addPackInfo gets a point record on
        // ACTION_PACKAGE_ADDED. Its pending entry is then removed, so it cannot be credited a
        // second time.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.game")));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other")));
        // Broadcast receivers run on the main looper, so the looper is idled before anything is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(PointDatabase.isRecorded(app, "com.game"));
        assertFalse(PointDatabase.isRecorded(app, "com.other"));
        assertNull(InstallReceiver.packInfoMap.get("com.game"));
    }

    @Test
    public void pointRecordsAreKeptTwiceOncePerPackageForNinetyDays() throws Exception {
        long now = System.currentTimeMillis();
        assertTrue(PointDatabase.addRecord(app, "com.a", now, 10));
        // A second record for the same package is refused.
        assertFalse(PointDatabase.addRecord(app, "com.a", now, 10));
        // 91 days is past the 90-day window and 89 days is inside it. Both inserts succeed, and
        // the difference only shows when records are read back.
        assertTrue(PointDatabase.addRecord(app, "com.old", now - 91 * DAY, 10));
        assertTrue(PointDatabase.addRecord(app, "com.recent", now - 89 * DAY, 10));
        // Records live in a single file in the app's files directory, with a file of the same name
        // in the cache directory.
        File[] appCopy = app.getFilesDir().listFiles();
        assertEquals(1, appCopy.length);
        assertTrue(new File(DownloaderTask.getCacheDir(), appCopy[0].getName()).isFile());
        // Closing and deleting the app-directory file and clearing both singletons makes the next
        // lookups rely on the cache-directory copy. com.a and com.recent are still found there;
        // com.old, past 90 days, is not.
        PointDatabase.appInstance.getWritableDatabase().close();
        assertTrue(appCopy[0].delete());
        PointDatabase.appInstance = null;
        PointDatabase.sdInstance = null;
        assertTrue(PointDatabase.isRecorded(app, "com.a"));
        assertTrue(PointDatabase.isRecorded(app, "com.recent"));
        assertFalse(PointDatabase.isRecorded(app, "com.old"));
    }

    /** Runs an ajax call from the page and returns the script that came back to it. */
    private String ajax(String url, int timeout) throws Exception {
        // Uses the callbacks ok, late and bad, and returns the first script that the page loads.
        WebView page = new WebView(app);
        new JsInterface(app, page).nativeAjax(url, timeout, "ok", "late", "bad");
        Device.runUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void nativeAjaxRunsTheMatchingCallback() throws Exception {
        served.put("/ok", "你好\n世界".getBytes(StandardCharsets.UTF_8));
        served.put("/chunked", "abc".getBytes(StandardCharsets.UTF_8));
        served.put("/slow", "abc".getBytes(StandardCharsets.UTF_8));
        int closedPort;
        // Binding a socket and then closing it yields a port that nothing listens on, so the
        // connection below is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        // Line breaks in the body are dropped, so 你好, a newline and 世界 arrive as the single string
        // 你好世界.
        assertEquals("javascript:ok(\"你好世界\")", ajax(base + "/ok", 4000));
        // A response without a Content-Length is treated as an error, and the reported length is
        // -1.
        assertEquals("javascript:bad(\"ContentLength:-1\")", ajax(base + "/chunked", 4000));
        assertTrue(ajax("http://127.0.0.1:" + closedPort + "/", 4000).startsWith("javascript:bad(\"Connection refused"));
        // A read timeout selects the timeout callback, which receives the exception's class name.
        assertEquals("javascript:late(\"java.net.SocketTimeoutException\")", ajax(base + "/slow", 1000));
    }

    private String patch(int version, String path) throws Exception {
        WebView page = new WebView(app);
        new JsInterface(app, page).updatePatch(version, base + path, "done");
        Device.runUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void patchUpdateDownloadsOnlyANewerVersion() throws Exception {
        // Version 1 content comes from a file on disk. The client keeps a downloaded patch as
        // __pasys.apk in the app's files directory.
        byte[] version1 = Files.readAllBytes(Paths.get("target/resources.ap_"));
        served.put("/v1.apk", version1);
        served.put("/v2.apk", "newer".getBytes(StandardCharsets.UTF_8));
        File apk = new File(app.getFilesDir(), "__pasys.apk");
        // The callback receives the version that is in place after the call.
        assertEquals("javascript:done(\"1\")", patch(1, "/v1.apk"));
        assertArrayEquals(version1, Files.readAllBytes(apk.toPath()));
        // Asking for version 1 again keeps the current file, so the v2 body is never written.
        assertEquals("javascript:done(\"1\")", patch(1, "/v2.apk"));
        // A failed download of version 2 leaves no .tmp file behind and keeps version 1 in place.
        assertEquals("javascript:done(\"1\")", patch(2, "/missing.apk"));
        assertFalse(new File(app.getFilesDir(), "__pasys.apk.tmp").exists());
        assertArrayEquals(version1, Files.readAllBytes(apk.toPath()));
        // A download of a truly newer version replaces the file and reports 2.
        assertEquals("javascript:done(\"2\")", patch(2, "/v2.apk"));
        assertEquals("newer", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void base64RoundTripsWithPaddingAndSpacing() {
        // One and two input bytes give two and one padding characters; three bytes give none.
        assertEquals("YQ==", Base64.encode("a".getBytes()));
        assertEquals("YWI=", Base64.encode("ab".getBytes()));
        assertEquals("YWJj", Base64.encode("abc".getBytes()));
        byte[] bytes = new byte[100];
        for (int i = 0; i < bytes.length; i++) {
            // i * 7 - 128 spreads the values across the whole signed byte range, negatives
            // included.
            bytes[i] = (byte) (i * 7 - 128);
        }
        String encoded = Base64.encode(bytes);
        // 100 bytes give 136 characters. The spaces at 60 and 121 show that a space follows every
        // 60 output characters, and decode skips these spaces.
        assertEquals(' ', encoded.charAt(60));
        assertEquals(' ', encoded.charAt(121));
        assertArrayEquals(bytes, Base64.decode(encoded));
        // 98 bytes leave a remainder of 2 when divided by 3, which tests a single padding
        // character on a longer input.
        assertArrayEquals(Arrays.copyOf(bytes, 98), Base64.decode(Base64.encode(Arrays.copyOf(bytes, 98))));
        try {
            // '*' is outside the alphabet and must raise a RuntimeException that carries a
            // message.
            Base64.decode("ab*d");
            fail();
        } catch (RuntimeException expected) {
            assertNotNull(expected.getMessage());
        }
    }
}
