// Stand-in for the E4A runtime's 文件操作 (file operations; the runtime is not in this repository).
package com.e4a.runtime;

import java.io.File;

public final class u6587u4ef6u64cdu4f5c {
    private u6587u4ef6u64cdu4f5c() {
    }

    public static boolean 创建目录(String 目录) {
        File dir = new File(目录);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean 是否为目录(String 路径) {
        return new File(路径).isDirectory();
    }
}
