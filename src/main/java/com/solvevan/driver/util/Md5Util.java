/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, hashing its default-charset
 * bytes; any exception, including the one a null key causes, yields null.
 */
package com.solvevan.driver.util;

import java.security.MessageDigest;

public class Md5Util {
    public static final String md5Hex(String key) {
        char[] HEX_CHARS = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            byte[] bt = key.getBytes();
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(bt);
            byte[] mds = mDigest.digest();
            int j = mds.length;
            char str[] = new char[j * 2];
            int m = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = mds[i];
                // byte0 is sign-extended when promoted to int, so the shift is followed by & 0xf
                // to isolate the high nibble: byte 0xAB gives index 0xA ('a'), and the next line
                // gives 0xB ('b').
                str[m++] = HEX_CHARS[byte0 >>> 4 & 0xf];
                str[m++] = HEX_CHARS[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
