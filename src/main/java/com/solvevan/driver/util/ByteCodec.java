/*
 * Two small Base64 wrappers. Encoding uses NO_WRAP, so the text has no line breaks, while decoding
 * uses the DEFAULT flags.
 */
package com.solvevan.driver.util;

import android.util.Base64;

/** DesUtil 密文字节与文本之间的 Base64 编解码 */
public class ByteCodec {

	public static class BytesEncoder {
		public String encode(byte[] bytes) {
			return Base64.encodeToString(bytes, Base64.NO_WRAP);
		}
	}

	public static class StringDecoder {
		public byte[] decode(String text) {
			return Base64.decode(text, Base64.DEFAULT);
		}
	}
}
