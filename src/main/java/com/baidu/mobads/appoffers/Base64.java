/*
 * Converts between byte arrays and standard Base64 text, using '+' and '/' as the last two digits
 * and '=' as padding. encode packs each three bytes into a 24-bit integer and emits four alphabet
 * characters. A trailing one or two bytes are padded, and a space follows every 15 four-character
 * groups. decode collects bytes in memory through decodeInto, which skips whitespace, maps
 * characters back with decodeChar and stops at the first padding character.
 */
package com.baidu.mobads.appoffers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * BASE64字节数组与字符串转换，
 * 
 */
class Base64 {
    /**
     * The index is the 6-bit value: 0-25 upper case, 26-51 lower case, 52-61 digits, 62 '+', 63
     * '/'. decodeChar is its inverse.
     */
    private static final char[] ALPHABET = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "abcdefghijklmnopqrstuvwxyz" + "0123456789+/")
            .toCharArray();


    /**
     * 解码一个字符得到数字
     */
    private static int decodeChar(char c) {
        // Inverts ALPHABET by range arithmetic, so 'c' gives 2+26 = 28 and '7' gives 7+52 = 59.
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        }
        if (c >= 'a' && c <= 'z') {
            return c - 'a' + 26;
        }
        if (c >= '0' && c <= '9') {
            return c - '0' + 26 + 26;
        }
        switch (c) {
            case '+':
                return 62;
            case '/':
                return 63;
            // Padding decodes as 0 so a final group can still be combined into 24 bits; decodeInto
            // checks the raw characters to decide how many bytes to keep.
            case '=':
                return 0;
            default:
                // Any other character, such as '-' or '_', aborts decoding with an unchecked
                // exception.
                throw new RuntimeException("unexpected code: " + c);
        }
    }

    /**
     * 将输入编码成字符串
     * 
     * @param input 输入的字节
     * @return 输出的字符串
     */
    public static String encode(byte[] input) {
        int insize = input.length;
        int block;
        // This is only an initial capacity; the output is about four characters per three bytes.
        StringBuffer buffer = new StringBuffer(insize * 3 / 2);
        // Runs while at least three bytes remain; afterwards block points at the 0, 1 or 2
        // leftover bytes, and an empty array yields an empty string.
        for (block = 0; block <= insize - 3; block += 3) {
            // 3 bytes => 4 chars.
            int i = ((input[block] & 0xFF) << 16) | ((input[block + 1] & 0xFF) << 8) | (input[block + 2] & 0xFF);
            // Each character takes 6 bits from the top down, so bytes 0x4D 0x61 0x6E (i =
            // 0x4D616E) give indices 19, 22, 5, 46, which is "TWFu".
            buffer.append(ALPHABET[(i >> 18) & 63]);
            buffer.append(ALPHABET[(i >> 12) & 63]);
            buffer.append(ALPHABET[(i >> 6) & 63]);
            buffer.append(ALPHABET[i & 63]);
            // a space after every 15 groups
            if (block % 45 >= 42) {
                // block % 45 reaches 42 only for the last group of each 45 bytes (blocks 42, 87,
                // ...), so a space follows every 60 characters; decodeInto skips it.
                buffer.append(" ");
            }
        }

        // Two leftover bytes fill 16 bits, giving three characters plus one '='; one leftover byte
        // such as 0x4D gives 'T', 'Q' and "==", which is "TQ==".
        if (block == insize - 2) {
            // 2 bytes left.
            int i = ((input[block] & 0xFF) << 16) | ((input[block + 1] & 0xFF) << 8);
            buffer.append(ALPHABET[(i >> 18) & 63]);
            buffer.append(ALPHABET[(i >> 12) & 63]);
            buffer.append(ALPHABET[(i >> 6) & 63]);
            buffer.append("=");
        } else if (block == insize - 1) {
            // 1 byte left.
            int i = ((input[block] & 0xFF) << 16);
            buffer.append(ALPHABET[(i >> 18) & 63]);
            buffer.append(ALPHABET[(i >> 12) & 63]);
            buffer.append("==");
        }
        return buffer.toString();
    }

    /**
     * 将字符串解码写入
     * 
     * @param buffer 输入的字符串
     * @param os 输出的字节流
     * @throws IOException
     */
    private static void decodeInto(String buffer, OutputStream os) throws IOException {
        // Each pass skips characters up to and including space (spaces, tabs, newlines), then
        // reads one four-character group and writes up to three bytes to os.
        int length = buffer.length();
        int i = 0;
        while (true) {
            while (i < length && buffer.charAt(i) <= ' ')
                i++;
            if (i == length)
                break;
            /*
             * Decode the next four chars.
             */
            int i4 = (decodeChar(buffer.charAt(i)) << 18) + (decodeChar(buffer.charAt(i + 1)) << 12)
                    + (decodeChar(buffer.charAt(i + 2)) << 6) + (decodeChar(buffer.charAt(i + 3)));
            /*
             * Output byte 1; stop if the third char is '='.
             */
            os.write((i4 >> 16) & 255);
            // A '=' in third place means the group held one byte, so "TQ==" writes only 0x4D; the
            // loop ends here, and any later text is ignored.
            if (buffer.charAt(i + 2) == '=')
                break;
            /*
             * Output byte 2; stop if the fourth char is '='.
             */
            os.write((i4 >> 8) & 255);
            // A '=' in fourth place means the group held two bytes.
            if (buffer.charAt(i + 3) == '=')
                break;
            /*
             * Output byte 3.
             */
            os.write(i4 & 255);
            i += 4;
        }
    }

    /**
     * 将字符串解码
     * 
     * @param input 输入的字符串
     * @return 返回的字节
     */
    public static byte[] decode(String input) {
        // An IOException from decodeInto is rethrown as an unchecked exception, and an exception
        // from decodeChar passes straight through.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            decodeInto(input, stream);
        } catch (IOException e) {
            throw new RuntimeException();
        }
        byte[] buffer = stream.toByteArray();
        try {
            // The bytes are already copied out, so a close failure is only printed and the result
            // is still returned.
            stream.close();
        } catch (IOException e) {
            System.err.println("Error while decoding BASE64: " + e.toString());
        }
        return buffer;
    }

}
