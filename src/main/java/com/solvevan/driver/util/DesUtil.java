/*
 * Encrypts and decrypts strings with single DES under a string key. encrypt turns the text into
 * bytes, runs them through DES in ECB mode with PKCS5 padding, and renders the cipher bytes as a
 * String through ByteCodec.BytesEncoder. decrypt reverses this with ByteCodec.StringDecoder and
 * the same key. The one-argument encrypt always uses defaultKey, so its output must be decrypted
 * with that key.
 */
package com.solvevan.driver.util;

import android.annotation.SuppressLint;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/** des加解密 */
public class DesUtil
{
	public static final String defaultKey = "YOUR_DES_KEY";
	public static final String fallbackKey = "YOUR_DES_KEY";
	private static final String algorithm = "DES";

	/**
	 * 用默认密钥加密
	 */
	public static String encrypt(String src) throws Exception
	{
		return encrypt(src, defaultKey);
	}

	/**
	 * 加密
	 * 
	 * @param src
	 *            数据源
	 * @param key
	 *            密钥，至少8个字节
	 * @return 返回加密后的数据
	 */
	public static String encrypt(String src, String key) throws Exception
	{
		// Both the text and the key are turned into bytes with the platform default charset, so
		// the decrypting side must use the same charset for the bytes to round-trip.
		byte[] rs = encryptBytes(src.getBytes(), key.getBytes());
		ByteCodec.BytesEncoder encoder = new ByteCodec.BytesEncoder();
		return encoder.encode(rs);
	}

	/**
	 * 解密
	 * 
	 * @param src
	 *            数据源，为null时返回null
	 * @param key
	 *            密钥，至少8个字节
	 * @return 返回解密后的原始数据
	 */
	public static String decrypt(String src, String key) throws Exception
	{
		// A null src returns null before the key is touched; with a non-null src, a null key fails
		// in key.getBytes().
		if (src == null)
			return null;
		ByteCodec.StringDecoder decoder = new ByteCodec.StringDecoder();
		byte[] s = decoder.decode(src);
		byte[] rs = decryptBytes(s, key.getBytes());
		return new String(rs);
	}

	/**
	 * 加密
	 * 
	 * @param src
	 *            数据源
	 * @param key
	 *            密钥，至少8个字节
	 * @return 返回加密后的数据
	 */
	@SuppressLint("TrulyRandom")
	private static byte[] encryptBytes(byte[] src, byte[] key) throws Exception
	{
		// 随机数源
		SecureRandom sr = new SecureRandom();
		// 从原始密匙数据创建DESKeySpec对象
		DESKeySpec dks = new DESKeySpec(key);

		// 创建一个密匙工厂，然后用它把DESKeySpec转换成一个SecretKey对象
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algorithm);
		// DESKeySpec reads only the first 8 bytes of the key and throws InvalidKeyException when
		// fewer are given, so bytes past the eighth have no effect.
		SecretKey securekey = keyFactory.generateSecret(dks);

		// Cipher对象实际完成加密操作
		Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
		// 用密匙初始化Cipher对象
		cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
		// 执行加密操作，返回加密数据
		return cipher.doFinal(src);
	}

	/**
	 * 解密
	 * 
	 * @param src
	 *            数据源
	 * @param key
	 *            密钥，至少8个字节
	 * @return 返回解密后的原始数据
	 */
	private static byte[] decryptBytes(byte[] src, byte[] key) throws Exception
	{
		// 随机数源
		SecureRandom sr = new SecureRandom();
		// 从原始密匙数据创建DESKeySpec对象
		DESKeySpec dks = new DESKeySpec(key);

		// 创建一个密匙工厂，然后用它把DESKeySpec转换成一个SecretKey对象
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algorithm);
		// The cipher here is requested as plain "DES", so decryption depends on the provider's
		// default mode and padding matching the ECB/PKCS5Padding named in encryptBytes.
		SecretKey securekey = keyFactory.generateSecret(dks);
		// Cipher对象实际完成解密操作
		Cipher cipher = Cipher.getInstance(algorithm);
		// 用密匙初始化Cipher对象
		cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
		// 执行解密操作，返回原始数据
		return cipher.doFinal(src);
	}
}
