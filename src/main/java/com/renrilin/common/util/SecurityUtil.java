/*
 * Encrypts strings and produces MD5 hex digests. encrypt URL-encodes the text, runs DES in CBC
 * mode with PKCS5 padding, and hex-encodes the cipher bytes. decrypt reverses those steps through
 * convertHexString, decryptProcess and URL decoding. Both directions derive the DES key and the IV
 * from the same key string, so a value decrypts only with the key used to encrypt it. main
 * round-trips one sample value to the console.
 */
package com.renrilin.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class SecurityUtil {

    public static void main(String[] args) {
        String ss = encrypt("123456", "changeme");
        System.out.println(ss);
        String dd = decrypt(ss, "changeme");
        System.out.println(dd);
    }

    /**
     * The key string's UTF-8 bytes feed DESKeySpec, which needs at least 8 bytes, and their first
     * 8 bytes also form the IV. A key shorter than 8 bytes makes these constructors throw.
     */
    private static byte[] encryptProcess(String message, String ks) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKS = new DESKeySpec(ks.getBytes("UTF-8"));
        SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
        SecretKey sKS = skf.generateSecret(desKS);
        IvParameterSpec iv = new IvParameterSpec(ks.getBytes("UTF-8"), 0, 8);
        cipher.init(Cipher.ENCRYPT_MODE, sKS, iv);
        byte[] in = message.getBytes("UTF-8");
        return cipher.doFinal(in);
    }

    private static String decryptProcess(String message, String ks) throws Exception {
        byte[] iS = convertHexString(message);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKS = new DESKeySpec(ks.getBytes("UTF-8"));
        SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
        SecretKey sKS = skf.generateSecret(desKS);
        IvParameterSpec iv = new IvParameterSpec(ks.getBytes("UTF-8"), 0, 8);
        cipher.init(Cipher.DECRYPT_MODE, sKS, iv);
        byte[] rS = cipher.doFinal(iS);
        String s = new String(rS);
        return s;
    }

    /**
     * Reads two hex digits per byte, so "0aff" gives {10, -1}. An odd trailing character is
     * ignored, and any non-hex pair throws NumberFormatException.
     */
    private static byte[] convertHexString(String ss) {
        byte digest[] = new byte[ss.length() / 2];
        for (int i = 0; i < digest.length; i++) {
            String byteString = ss.substring(2 * i, 2 * i + 2);
            int byteValue = Integer.parseInt(byteString, 16);
            digest[i] = (byte) byteValue;
        }
        return digest;
    }

    /**
     * Masks each byte to 0–255 and left-pads single digits, so -1 becomes ff and 10 becomes 0a,
     * giving exactly two lowercase characters per byte as convertHexString expects.
     */
    private static String toHexString(byte b[]) {
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            String plainText = Integer.toHexString(0xFF & b[i]);
            if (plainText.length() < 2)
                plainText = "0" + plainText;
            hexString.append(plainText);
        }

        return hexString.toString();
    }

    /**
     * Any failure, such as a key under 8 bytes or a null msg, is swallowed and null is returned,
     * so callers must check the result.
     */
    public static String encrypt(String msg, String key) {
        String result = null;
        try {
            byte[] ba = SecurityUtil.encryptProcess(URLEncoder.encode(msg, "utf-8"), key);
            result = SecurityUtil.toHexString(ba);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Returns null when msg is null or when the hex, key or padding is bad. The decrypted text is
     * URL-decoded to undo the encoding that encrypt applied before encrypting.
     */
    public static String decrypt(String msg, String key) {
        String result = null;
        try {
            result = URLDecoder.decode(SecurityUtil.decryptProcess(msg, key), "utf-8");
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * 返回s对应的MD5摘要(hex格式)。
     *
     */
    public static String md5(String s) {
        // Unlike encrypt and decrypt, failures here are rethrown unchecked. Each digest byte
        // becomes two lowercase hex characters, giving 32 characters for MD5's 16 bytes.
        final byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 should be supported?", e);
        }

        final StringBuilder hex = new StringBuilder(2 * digest.length);
        for (final byte b : digest) {
            final int value = b & 0xFF;
            if (value < 16) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(value));
        }
        return hex.toString();
    }

}
