/*
 * Serves as the app's start window. The constructor fills in default properties and runs $define,
 * which styles the window, creates each component attached to it, registers the event handlers and
 * then fires each one's creation event. The 创建完毕 handler requests storage access according to the
 * Android version and records that version in u516cu7528u6a21u5757. It then starts a background
 * fetch of a remote text and switches to 窗口2. When the fetch finishes, the tagged sections of the
 * text are copied into u516cu7528u6a21u5757's static fields. The timer and the 切换完毕 handler also
 * lead to 窗口2.
 */
package com.belravan;

import com.e4a.runtime.Objects;
import com.e4a.runtime.annotations.SimpleDataElement;
import com.e4a.runtime.annotations.SimpleObject;
import com.e4a.runtime.components.impl.android.n12.u65f6u949f;
import com.e4a.runtime.components.impl.android.n12.u65f6u949fImpl;
import com.e4a.runtime.components.impl.android.n42.u591au7ebfu7a0b;
import com.e4a.runtime.components.impl.android.n42.u591au7ebfu7a0bImpl;
import com.e4a.runtime.components.impl.android.u517du517d_u5b58u50a8u6743u9650u7c7bu5e93.u517du517d_u5b58u50a8u6743u9650;
import com.e4a.runtime.components.impl.android.u517du517d_u5b58u50a8u6743u9650u7c7bu5e93.u517du517d_u5b58u50a8u6743u9650Impl;
import com.e4a.runtime.components.impl.android.u5fe7u6101_u52a8u6001u6743u9650u64cdu4f5cu7c7bu5e93.u5fe7u6101_u52a8u6001u6743u9650u64cdu4f5c;
import com.e4a.runtime.components.impl.android.u5fe7u6101_u52a8u6001u6743u9650u64cdu4f5cu7c7bu5e93.u5fe7u6101_u52a8u6001u6743u9650u64cdu4f5cImpl;
import com.e4a.runtime.components.impl.android.fileaccess.u5fe7u6101_u6587u4ef6u64cdu4f5c;
import com.e4a.runtime.components.impl.android.fileaccess.u5fe7u6101_u6587u4ef6u64cdu4f5cImpl;
import com.e4a.runtime.components.impl.android.u6743u9650u64cdu4f5cu7c7bu5e93.u6743u9650u64cdu4f5c;
import com.e4a.runtime.components.impl.android.u6743u9650u64cdu4f5cu7c7bu5e93.u6743u9650u64cdu4f5cImpl;
import com.e4a.runtime.components.impl.android.u7a97u53e3Impl;
import com.e4a.runtime.components.u7a97u53e3;
import com.e4a.runtime.events.EventDispatcher;
import com.e4a.runtime.u5bf9u8bddu6846u7c7b;
import com.e4a.runtime.u5e94u7528u64cdu4f5c;
import com.e4a.runtime.u6587u672cu64cdu4f5c;
import com.e4a.runtime.variants.ByteVariant;
import com.e4a.runtime.variants.IntegerVariant;

@SimpleObject
public class u4e3bu7a97u53e3 extends u7a97u53e3Impl {
    /**
     * Static, so it points at the last constructed instance; $define assigns it before any
     * component is built, because every component takes it as its container.
     */
    @SimpleDataElement
    public static u7a97u53e3 主窗口;
    @SimpleDataElement
    public u517du517d_u5b58u50a8u6743u9650 兽兽_存储权限1;
    @SimpleDataElement
    public u591au7ebfu7a0b 多线程1;
    @SimpleDataElement
    public u5fe7u6101_u52a8u6001u6743u9650u64cdu4f5c 忧愁_动态权限操作1;
    @SimpleDataElement
    public u5fe7u6101_u6587u4ef6u64cdu4f5c 忧愁_文件操作1;
    @SimpleDataElement
    public u65f6u949f 时钟1;
    @SimpleDataElement
    public u6743u9650u64cdu4f5c 权限操作1;

    /**
     * Handles the window event registered in $define as 主窗口 / 创建完毕. Runtime permissions are only
     * requested when the system version is 23 or higher.
     */
    public void 主窗口$创建完毕() {
        if (IntegerVariant.getIntegerVariant(权限操作1.取系统版本号()).cmp(ByteVariant.getByteVariant((byte) 23)) >= 0) {
            // Each comma-separated string is split into separate permission names before being
            // passed to 申请权限.
            权限操作1.申请权限(u6587u672cu64cdu4f5c.分割文本("android.permission.WRITE_EXTERNAL_STORAGE,android.permission.READ_EXTERNAL_STORAGE", ","));
            权限操作1.申请权限(u6587u672cu64cdu4f5c.分割文本("android.permission.WRITE_EXTERNAL_STORAGE,android.permission.MOUNT_UNMOUNT_FILESYSTEMS", ","));
            兽兽_存储权限1.申请权限();
        }
        // At SDK 30 or higher, both branches set 安卓api版本 to "11" and request data access. The
        // not-yet-granted branch also shows a notice and asks for all-files access first. Below 30
        // the version is recorded as "10".
        if (IntegerVariant.getIntegerVariant(u5e94u7528u64cdu4f5c.取SDK版本()).cmp(ByteVariant.getByteVariant((byte) 30)) >= 0) {
            if (!忧愁_动态权限操作1.是否获得全部文件访问权限()) {
                u5bf9u8bddu6846u7c7b.信息框("授权提示", "检测到你的手机为安卓11系统为沙盒模式需要进行授权,点击授权后直接点确定使用这个文件夹或确定授权使用这个文件夹！", "开始进行授权");
                忧愁_动态权限操作1.申请全部文件访问权限();
                u516cu7528u6a21u5757.安卓api版本 = "11";
                忧愁_文件操作1.data_申请data访问权限();
            } else {
                u516cu7528u6a21u5757.安卓api版本 = "11";
                忧愁_文件操作1.data_申请data访问权限();
            }
        } else {
            u516cu7528u6a21u5757.安卓api版本 = "10";
        }
        // The fetch runs asynchronously and its result arrives in 多线程1$取网页源码2完毕. The switch below
        // does not wait for it, so the shared text fields stay empty until the fetch completes.
        多线程1.开始取网页源码2("https://content.example/apk/sq/分享内容.txt", "utf-8");
        u516cu7528u6a21u5757.切换窗口2();
    }

    public u4e3bu7a97u53e3() {
        Objects.initializeProperties(this);
        $define();
    }

    /**
     * Window properties are set first, then the components, then the events are registered, and
     * the creation events are fired last, so their handlers are already in place when they run.
     */
    public void $define() {
        主窗口 = this;
        主窗口.标题("E4A");
        主窗口.背景颜色(0xffd7d7d7);
        主窗口.布局(IntegerVariant.getIntegerVariant(4));
        主窗口.显示方式(1);
        主窗口.可否滚动(false);
        兽兽_存储权限1 = new u517du517d_u5b58u50a8u6743u9650Impl(主窗口);
        Objects.initializeProperties(兽兽_存储权限1);
        忧愁_动态权限操作1 = new u5fe7u6101_u52a8u6001u6743u9650u64cdu4f5cImpl(主窗口);
        Objects.initializeProperties(忧愁_动态权限操作1);
        忧愁_文件操作1 = new u5fe7u6101_u6587u4ef6u64cdu4f5cImpl(主窗口);
        Objects.initializeProperties(忧愁_文件操作1);
        权限操作1 = new u6743u9650u64cdu4f5cImpl(主窗口);
        Objects.initializeProperties(权限操作1);
        时钟1 = new u65f6u949fImpl(主窗口);
        Objects.initializeProperties(时钟1);
        // The timer is given a period of 1000; its handler sets the period to 0 after its first
        // tick.
        时钟1.时钟周期(1000);
        多线程1 = new u591au7ebfu7a0bImpl(主窗口);
        Objects.initializeProperties(多线程1);
        EventDispatcher.registerEvent(this, "多线程1", "取网页源码2完毕");
        EventDispatcher.registerEvent(this, "主窗口", "切换完毕");
        EventDispatcher.registerEvent(this, "主窗口", "创建完毕");
        EventDispatcher.registerEvent(this, "时钟1", "周期事件");
        主窗口.创建完毕();
        兽兽_存储权限1.创建完毕();
        忧愁_动态权限操作1.创建完毕();
        忧愁_文件操作1.创建完毕();
        权限操作1.创建完毕();
        时钟1.创建完毕();
        多线程1.创建完毕();
    }

    /**
     * A finished window switch leads straight back to 窗口2. Because the window is cached, this
     * reuses the same instance.
     */
    public void 主窗口$切换完毕() {
        u516cu7528u6a21u5757.切换窗口2();
    }




    /**
     * Switches to 窗口2 and then sets the timer period to 0.
     */
    public void 时钟1$周期事件() {
        u516cu7528u6a21u5757.切换窗口2();
        时钟1.时钟周期(0);
    }

    /**
     * An empty result triggers another fetch of the same address, with no retry limit. Otherwise
     * each field is taken from between two copies of the same tag. For example, "xQQ群12345QQ群y"
     * sets QQ群 to "12345".
     */
    public void 多线程1$取网页源码2完毕(String 参数1) {
        if (参数1.equals("")) {
            多线程1.开始取网页源码2("https://content.example/apk/sq/分享内容.txt", "utf-8");
        } else {
            u516cu7528u6a21u5757.QQ群 = 取中间文本(参数1, "QQ群", "QQ群");
            u516cu7528u6a21u5757.QQ号 = 取中间文本(参数1, "QQ号", "QQ号");
            u516cu7528u6a21u5757.分享内容 = 取中间文本(参数1, "分享内容", "分享内容");
            u516cu7528u6a21u5757.公告内容 = 取中间文本(参数1, "公告内容", "公告内容");
            u516cu7528u6a21u5757.弹出公告 = 取中间文本(参数1, "弹出公告", "弹出公告");

        }
    }

    // 取出前文本与后文本之间的内容，找不到时返回空文本
    public String 取中间文本(String 所在文本, String 前文本, String 后文本) {
        // Finds the first 前文本, then searches for 后文本 only after its end. For example, with
        // "aQQ号123QQ号" and the tag "QQ号", 前位置 is 1 and 起始位置 is 4. 后位置 is 7, so the length is 3 and
        // the result is "123".
        String 结果 = "";
        int 前位置 = u6587u672cu64cdu4f5c.寻找文本(所在文本, 前文本, 0);
        if (IntegerVariant.getIntegerVariant(前位置).cmp(ByteVariant.getByteVariant((byte) -1)) != 0) {
            int 起始位置 = 前位置 + u6587u672cu64cdu4f5c.取文本长度(前文本);
            int 后位置 = u6587u672cu64cdu4f5c.寻找文本(所在文本, 后文本, 起始位置);
            // Both a missing end marker (-1) and a negative length leave 结果 empty. Adjacent
            // markers give a length of 0.
            if (IntegerVariant.getIntegerVariant(后位置).cmp(ByteVariant.getByteVariant((byte) -1)) != 0 && 起始位置 <= 后位置) {
                结果 = u6587u672cu64cdu4f5c.取文本中间(所在文本, 起始位置, 后位置 - 起始位置);
            }
        }
        return 结果;
    }
}
