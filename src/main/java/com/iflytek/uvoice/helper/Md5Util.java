/*
 * Computes an MD5 digest as a 32-character lowercase hex string, or returns an empty string if MD5
 * is unavailable.
 */
package com.iflytek.uvoice.helper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	//计算字节数组的md5摘要，返回小写十六进制串.
	public static String md5Hex(byte[] message) {
		String digest = "";
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
			md.update(message);

			byte[] byteDigest = md.digest();

			StringBuffer stringBuffer = new StringBuffer("");
			for (int i = 0; i < byteDigest.length; i++) {
				int bt = byteDigest[i];
				// Bytes are signed: adding 256 maps -1 to 255, printed as "ff", and values under
				// 16 get a leading zero, so 10 gives "0a".
				if (bt < 0) {
					bt += 256;
				}
				if (bt < 16) {
					stringBuffer.append("0");
				}
				stringBuffer.append(Integer.toHexString(bt));
			}
			digest = stringBuffer.toString();
		} catch (NoSuchAlgorithmException e) {
			System.out.println(e);
		}
		return digest.toLowerCase();
	}
}
