/*
 * Singleton that converts a string to pinyin one char at a time, using a format set once in the
 * constructor: lowercase, no tones, and ü written as v. For a character with several readings,
 * only the first one returned is used.
 */
package com.solvevan.driver.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/** 汉字转拼音（小写、无声调），非汉字原样保留 */
public class CharacterParser {
	private static CharacterParser instance = new CharacterParser();

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static CharacterParser getInstance() {
		return instance;
	}

	public String toPinyin(String chs) {
		StringBuilder sb = new StringBuilder();
		// A null input returns "" rather than throwing.
		if (chs == null) {
			return "";
		}
		for (char c : chs.toCharArray()) {
			String[] pinyins = null;
			try {
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (Exception e) {
			}
			if (pinyins != null && pinyins.length > 0) {
				sb.append(pinyins[0]);
			} else {
				// Non-Chinese characters get no pinyin array, so e.g. "A1" comes out as "A1".
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
