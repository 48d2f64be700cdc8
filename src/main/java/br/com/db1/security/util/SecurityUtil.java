/*
 * Static helper that turns a password into its MD5 hex string.
 */
package br.com.db1.security.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityUtil {

	/**
	 * MD5 da senha em 32 digitos hexadecimais minusculos.
	 */
	public static String encryptPassword(String password) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
		// Signum 1 keeps the number positive; %032x pads leading zeros, so a first byte 0x0a
		// prints as 0a, not a.
		return String.format("%032x", new BigInteger(1, digest));
	}
}
