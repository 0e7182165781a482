/*
 * Robolectric tests for the file component that the app's main window holds, covering plain paths,
 * the app's private folder, assets and the Android/data folder reached through the documents
 * provider. Each test first runs Device.prepare, then launches mainActivity, answers every request
 * started during launch as allowed, and then calls the component. The results are checked against
 * the real files through java.io. Data-folder calls name a folder relative to Android/data,
 * written with or without a leading slash depending on the method. The setup makes these folders
 * exist on disk, which is where the stub provider resolves documents.
 */
package com.e4a.runtime.components.impl.android.fileaccess;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.belravan.u4e3bu7a97u53e3;
import com.e4a.runtime.android.mainActivity;

import host.Device;
import host.LoopbackSite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 忧愁_文件操作 as the main window creates it, the data folder through the documents provider. */
@RunWith(RobolectricTestRunner.class)
public class FileAccessTest {
    /**
     * The loopback site that Device.prepare starts for each test; close() shuts it down so the
     * next test can start its own.
     */
    private LoopbackSite site;
    private mainActivity activity;
    /**
     * The component instance taken from the main window after launch. Every test calls it and
     * nothing else.
     */
    private u5fe7u6101_u6587u4ef6u64cdu4f5c files;
    /**
     * Android/data under the emulated external storage. This is the folder that the provider's id
     * primary:Android/data resolves to, so writes made through the component can be read back here
     * directly.
     */
    private File data;
    /**
     * A new temporary folder for each test, used for plain-path sources and destinations. It is
     * never deleted.
     */
    private File tmp;

    @Before
    public void launch() throws Exception {
        // Runs before the activity is built so that mounted storage, the provider registration and
        // the site property already exist when onCreate creates the main window.
        site = Device.prepare();
        activity = Robolectric.buildActivity(mainActivity.class).setup().get();
        // Answers as allowed any permission dialog or settings page started during launch, so the
        // file calls below run with storage permissions granted.
        Device.answer(activity, true);
        files = ((u4e3bu7a97u53e3) u4e3bu7a97u53e3.主窗口).忧愁_文件操作1;
        // Created after launch and before any test, because the data-folder calls operate below
        // this folder.
        data = new File(Environment.getExternalStorageDirectory(), "Android/data");
        data.mkdirs();
        tmp = Files.createTempDirectory("files").toFile();
    }

    @After
    public void close() {
        site.close();
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Creates missing parent folders and returns the file, so a call can both create the file and
     * pass it on.
     */
    private static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void privateFolderText() {
        // A name without a folder lands in the private folder, whose path must equal
        // getFilesDir(). A missing name reads as null and reports false.
        assertTrue(files.存储文本数据_私有目录("a.txt", "你好"));
        assertEquals("你好", files.读取文本数据_私有目录("a.txt"));
        assertTrue(files.文件是否存在_私有目录("a.txt"));
        assertFalse(files.文件是否存在_私有目录("b.txt"));
        assertNull(files.读取文本数据_私有目录("b.txt"));
        assertEquals(activity.getFilesDir().getAbsolutePath(), files.取私有目录路径());
    }

    @Test
    public void textByFullPath() {
        String path = new File(tmp, "t.txt").getPath();
        assertTrue(files.存储文本数据_内部存储(path, "全路径"));
        assertEquals("全路径", files.读取文本数据_内部存储(path));
        assertTrue(files.文件是否存在_内部存储(path));
        // A null path and a missing file both give null rather than throwing.
        assertNull(files.读取文本数据_内部存储(null));
        assertNull(files.读取文本数据_内部存储(path + ".none"));
        // Writing below a folder that does not exist (tmp/no) must fail with false, so this method
        // does not create parent folders.
        assertFalse(files.存储文本数据_内部存储(new File(tmp, "no/t.txt").getPath(), "x"));
    }

    @Test
    public void assetText() {
        // The asset note.txt holds "第一行\n第二行\n": this method drops the line breaks and returns
        // "第一行第二行", while the next one returns the text unchanged.
        assertEquals("第一行第二行", files.读取资源文本("note.txt"));
        assertEquals("第一行\n第二行\n", files.读取文本数据_私有目录2("note.txt"));
        assertNull(files.读取资源文本("none.txt"));
    }

    @Test
    public void deleteAndCopyPlainFiles() throws Exception {
        File tree = new File(tmp, "tree");
        File leaf = write(new File(tree, "sub/leaf.txt"), "叶");
        // The destination folders x/y do not exist yet, so the copy must create them.
        assertTrue(files.复制文件(leaf.getPath(), new File(tmp, "x/y/copy.txt").getPath()));
        assertEquals("叶", read(new File(tmp, "x/y/copy.txt")));
        assertFalse(files.复制文件(new File(tmp, "none").getPath(), new File(tmp, "z").getPath()));
        // Each single-kind delete refuses the other kind: the file-only delete returns false for a
        // folder, and the folder delete returns false for a file.
        assertFalse(files.删除单个文件(tree.getPath()));
        assertFalse(files.删除文件夹(leaf.getPath()));
        assertTrue(files.删除文件(new File(tmp, "x/y/copy.txt").getPath()));
        // The general delete removes a file as well as a whole tree (tree/sub/leaf.txt). It
        // returns false once the target is gone.
        assertTrue(files.删除文件(tree.getPath()));
        assertFalse(tree.exists());
        assertFalse(files.删除文件(tree.getPath()));
    }

    @Test
    public void usbDrivePathsAreNullWithoutVfatMounts() throws Exception {
        // Reads the host's /proc/mounts, because Robolectric runs on the JVM. The expected result
        // therefore depends on the host's mount table: a vfat line means a non-null path is
        // required, and none means null. The test needs a host that has /proc/mounts.
        boolean vfat = read(new File("/proc/mounts")).contains("vfat");
        assertEquals(vfat, files.获取U盘路径() != null);
    }

    @Test
    public void dataFolderAccessRequestKeepsThePickedTree() {
        ShadowActivity screen = shadowOf(activity);
        // The first request is consumed by hand below, so Device.answer never sees it.
        files.data_申请data访问权限2("/com.x");
        ShadowActivity.IntentForResult request = screen.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.getAction());
        // The expected initial URI appends the encoded subfolder to the tree id. For "/com.x" the
        // tree is primary:Android/data/com.x and the document is primary:Android/data/com.x.
        assertEquals(11, request.requestCode);
        assertEquals(Uri.parse(Device.DATA_TREE + "%2Fcom.x/document/primary%3AAndroid%2Fdata%2Fcom.x"),
                request.intent.getParcelableExtra("android.provider.extra.INITIAL_URI"));
        // Cancelling with null data must leave no permission persisted, which is what the count of
        // 1 below relies on.
        screen.receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        files.data_申请data访问权限();
        // Request code 11 is answered with DATA_TREE plus read and write grant flags. The
        // persisted permission is therefore the whole Android/data tree, not the com.x subfolder
        // requested first.
        Device.answer(activity, true);
        assertEquals(1, activity.getContentResolver().getPersistedUriPermissions().size());
        assertEquals(Uri.parse(Device.DATA_TREE), activity.getContentResolver().getPersistedUriPermissions().get(0).getUri());
    }

    @Test
    public void dataFolderCreateAndInspect() {
        // An empty folder argument means Android/data itself.
        files.data_创建目录("", "com.x");
        files.data_创建文件("/com.x", "a.txt", "text/plain");
        assertTrue(new File(data, "com.x/a.txt").isFile());
        assertTrue(files.data_文件是否存在("/com.x", "a.txt"));
        assertFalse(files.data_文件是否存在("/com.x", "b.txt"));
        assertFalse(files.data_文件是否存在("/none", "a.txt"));
        // Returns 0 for a file, 1 for a folder and -1 for anything missing, even when the parent
        // folders are missing too.
        assertEquals(0, files.data_判断文件("/com.x", "a.txt"));
        assertEquals(1, files.data_判断文件("", "com.x"));
        assertEquals(-1, files.data_判断文件("/com.x", "b.txt"));
        assertEquals(-1, files.data_判断文件("/none/deeper", "a.txt"));
        assertTrue(files.data_目录是否可读("/com.x"));
        assertTrue(files.data_目录是否可写("/com.x"));
        // This variant takes the folder without a leading slash and gives false for a folder that
        // does not exist.
        assertTrue(files.data_目录是否可写2("com.x"));
        assertFalse(files.data_目录是否可写2("none"));
    }

    @Test
    public void dataFolderWriteReadDeleteAndList() throws Exception {
        // Created directly on disk so that the 2 variant writes into an existing folder.
        new File(data, "com.x/sub").mkdirs();
        byte[] gbk = "中文".getBytes(Charset.forName("GBK"));
        files.data_写出字节文件("/com.x", "b.bin", "application/octet-stream", new byte[] {1, 2, 3});
        // The second write to b.bin must replace the content. The read below expects only {4},
        // with no appended bytes and no second file.
        files.data_写出字节文件("/com.x", "b.bin", "application/octet-stream", new byte[] {4});
        files.data_写出字节文件2("com.x/sub", "c.txt", "text/plain", gbk);
        // com.x/new/deep does not exist; the 3 variant must create each missing folder before
        // writing.
        files.data_写出字节文件3("com.x/new/deep", "d.txt", "text/plain", "深".getBytes(StandardCharsets.UTF_8));
        assertArrayEquals(new byte[] {4}, Files.readAllBytes(new File(data, "com.x/b.bin").toPath()));
        assertEquals("深", read(new File(data, "com.x/new/deep/d.txt")));
        assertArrayEquals(new byte[] {4}, files.data_读入字节文件("/com.x", "b.bin"));
        assertArrayEquals(gbk, files.data_读入字节文件2("com.x/sub", "c.txt"));
        // The bytes were encoded as GBK, so decoding them with "GBK" must give back the same two
        // characters.
        assertEquals("中文", files.data_读入文本文件("/com.x/sub", "c.txt", "GBK"));
        assertEquals("中文", files.data_读入文本文件2("com.x/sub", "c.txt", "GBK"));
        // A missing file reads as an empty string here, not null.
        assertEquals("", files.data_读入文本文件2("com.x/sub", "none.txt", "GBK"));

        ((u5fe7u6101_u6587u4ef6u64cdu4f5cImpl) files).data_写出文本文件("/com.x/new", "正文", "txt");
        // Row 0 holds the names in com.x/new (the folder deep and the written file), and row 1
        // holds a marker for each name at the same index.
        String[][] listed = files.data_获取文件列表2("com.x/new");
        assertEquals(2, listed[0].length);
        String written = listed[0][0].endsWith(".txt") ? listed[0][0] : listed[0][1];
        assertEquals("正文", read(new File(data, "com.x/new/" + written)));
        // Reorders row 1 so that the folder's marker comes first, then expects "1" for the folder
        // and "0" for the file. For example, {{"deep","f.txt"},{"1","0"}} passes unchanged.
        assertEquals(Arrays.asList("1", "0"), Arrays.asList(written.equals(listed[0][0]) ? new String[] {listed[1][1], listed[1][0]} : listed[1]));

        assertTrue(files.data_删除文件("/com.x", "b.bin"));
        // Deleting a file that is already gone returns false rather than throwing.
        assertFalse(files.data_删除文件("/com.x", "b.bin"));
        assertTrue(files.data_删除文件2("com.x/sub", "c.txt"));
        assertFalse(files.data_删除文件2("com.x/sub", "c.txt"));
        assertArrayEquals(new String[0], files.data_获取文件列表("com.x/sub"));
        // Listing a missing folder gives an empty array and leaves the folder created, as the next
        // line checks.
        assertEquals(0, files.data_获取文件列表("com.x/made").length);
        assertTrue(new File(data, "com.x/made").isDirectory());
    }

    @Test
    public void copyIntoAndOutOfTheDataFolder() throws Exception {
        new File(data, "com.x/in").mkdirs();
        File source = write(new File(tmp, "src/one.txt"), "一");
        write(new File(tmp, "src/inner/two.txt"), "二");
        // Copies from a plain path into the data folder; a missing source gives false.
        assertTrue(files.data_复制文件(source.getPath(), "/com.x", "c.txt", "text/plain"));
        assertFalse(files.data_复制文件(new File(tmp, "none").getPath(), "/com.x", "c.txt", "text/plain"));
        assertEquals("一", read(new File(data, "com.x/c.txt")));
        // A missing source folder must not throw. The call returns nothing, so only the absence of
        // an exception is checked.
        files.data_复制目录(new File(tmp, "none").getPath(), "com.x/in");
        // The copy is recursive: src/inner/two.txt must arrive as com.x/in/inner/two.txt.
        files.data_复制目录(new File(tmp, "src").getPath(), "com.x/in");
        assertEquals("一", read(new File(data, "com.x/in/one.txt")));
        assertEquals("二", read(new File(data, "com.x/in/inner/two.txt")));

        File out = new File(tmp, "out");
        new File(out, "tree").mkdirs();
        // Copies out of the data folder to plain paths. The 4 variant takes its folder without a
        // leading slash, and a missing source file or folder gives false.
        assertTrue(files.data_复制文件2("/com.x", "c.txt", new File(out, "2.txt").getPath()));
        assertFalse(files.data_复制文件2("/com.x", "none.txt", new File(out, "n.txt").getPath()));
        assertTrue(files.data_复制文件4("com.x/in", "one.txt", new File(out, "4.txt").getPath()));
        assertFalse(files.data_复制文件4("com.x/none", "one.txt", new File(out, "n.txt").getPath()));
        assertTrue(((u5fe7u6101_u6587u4ef6u64cdu4f5cImpl) files).data_复制文件x("/com.x/in/inner", "two.txt", new File(out, "x.txt").getPath()));
        assertEquals("一", read(new File(out, "2.txt")));
        assertEquals("一", read(new File(out, "4.txt")));
        assertEquals("二", read(new File(out, "x.txt")));
        // The destination is given with a trailing slash. out/tree already exists, and the
        // subfolder inner must be recreated under it.
        files.data_复制目录2("com.x/in", out.getPath() + "/tree/");
        assertEquals("一", read(new File(out, "tree/one.txt")));
        assertEquals("二", read(new File(out, "tree/inner/two.txt")));
    }

    /** A read loop that never ends would hold the test for ever, so the calls run on a worker that must finish in time. */
    @Test
    public void emptyFilesReadAndCopyAsEmpty() throws Exception {
        // Zero-length files on both sides test that a read or copy ends when there are no bytes at
        // all.
        write(new File(data, "com.x/.nomedia"), "");
        new File(data, "com.x/in").mkdirs();
        write(new File(tmp, "src/.nomedia"), "");
        new File(tmp, "out").mkdirs();
        // An array lets the lambda hand its results back, because locals captured by a lambda must
        // be effectively final.
        Object[] results = new Object[2];
        Thread worker = new Thread(() -> {
            results[0] = files.data_读入字节文件("/com.x", ".nomedia");
            results[1] = files.data_读入文本文件("/com.x", ".nomedia", "UTF-8");
            files.data_复制目录(new File(tmp, "src").getPath(), "com.x/in");
            files.data_复制目录2("com.x/in", new File(tmp, "out").getPath() + "/");
        });
        // A daemon thread, so a worker that never ends cannot keep the JVM alive after the test
        // fails.
        worker.setDaemon(true);
        worker.start();
        // Keeps running the main looper while the worker works, in case it posts there, and fails
        // with "timed out" after 10 s.
        Device.runUntil(() -> !worker.isAlive());
        // An empty file must read as an empty array and an empty string, not as null, and must
        // copy to zero-length files in both directions.
        assertArrayEquals(new byte[0], (byte[]) results[0]);
        assertEquals("", results[1]);
        assertEquals(0, new File(data, "com.x/in/.nomedia").length());
        assertTrue(new File(tmp, "out/.nomedia").isFile());
        assertEquals(0, new File(tmp, "out/.nomedia").length());
    }
}
