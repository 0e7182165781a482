// Stand-in for the E4A runtime's 文本操作 (text operations; the runtime is not in this repository).
package com.e4a.runtime;

import java.util.ArrayList;
import java.util.List;

public final class u6587u672cu64cdu4f5c {
    private u6587u672cu64cdu4f5c() {
    }

    /** Splits on the literal separator, keeping empty pieces. */
    public static String[] 分割文本(String 文本, String 分隔符) {
        List<String> pieces = new ArrayList<>();
        int start = 0;
        for (int at; (at = 文本.indexOf(分隔符, start)) >= 0; start = at + 分隔符.length()) {
            pieces.add(文本.substring(start, at));
        }
        pieces.add(文本.substring(start));
        return pieces.toArray(new String[0]);
    }

    /** 0-based position of 欲寻找的文本 from 起始位置 on, -1 when absent. */
    public static int 寻找文本(String 文本, String 欲寻找的文本, int 起始位置) {
        return 文本.indexOf(欲寻找的文本, 起始位置);
    }

    public static int 取文本长度(String 文本) {
        return 文本.length();
    }

    public static String 取文本中间(String 文本, int 起始位置, int 长度) {
        return 文本.substring(起始位置, 起始位置 + 长度);
    }

    /** Every piece that stands between 左边文本 and the next 右边文本. */
    public static String[] 取指定文本(String 文本, String 左边文本, String 右边文本) {
        List<String> pieces = new ArrayList<>();
        int left = 文本.indexOf(左边文本);
        while (left >= 0) {
            int start = left + 左边文本.length();
            int right = 文本.indexOf(右边文本, start);
            if (right < 0) {
                break;
            }
            pieces.add(文本.substring(start, right));
            left = 文本.indexOf(左边文本, right + 右边文本.length());
        }
        return pieces.toArray(new String[0]);
    }

    public static String 子文本替换(String 文本, String 欲被替换的子文本, String 用作替换的子文本) {
        return 文本.replace(欲被替换的子文本, 用作替换的子文本);
    }
}
