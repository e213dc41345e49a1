/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * One-way salted hashing of passwords. A stored password is saltHex + ":" + the SHA-256 of
 * (saltHex + password), where saltHex is 16 random bytes as 32 lower-case hex characters and the
 * digest is taken over the UTF-8 bytes and written as lower-case hex.
 */
public class Security
{
    private static final SecureRandom random = new SecureRandom();

    /**
     * @param plain
     *            the password
     * @return the salted hash to store, or null for null
     * @throws NoSuchAlgorithmException
     */
    public static String encrypt(String plain) throws NoSuchAlgorithmException
    {
        if (plain == null)
        {
            return null;
        }
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        String saltHex = toHex(salt);
        return saltHex + ":" + sha256Hex(saltHex + plain);
    }

    /**
     * @param stored
     *            the salted hash made by encrypt
     * @param plain
     *            the password to check
     * @return true if the password is the one the hash was made from; false for null or
     *         malformed input
     * @throws NoSuchAlgorithmException
     */
    public static boolean checkPassword(String stored, String plain) throws NoSuchAlgorithmException
    {
        if (stored == null || plain == null)
        {
            return false;
        }
        int colon = stored.indexOf(':');
        if (colon != 32 || stored.length() != 32 + 1 + 64)
        {
            return false;
        }
        String saltHex = stored.substring(0, colon);
        byte[] expected = stored.substring(colon + 1).getBytes(StandardCharsets.US_ASCII);
        byte[] actual = sha256Hex(saltHex + plain).getBytes(StandardCharsets.US_ASCII);
        return MessageDigest.isEqual(expected, actual);
    }

    private static String sha256Hex(String str) throws NoSuchAlgorithmException
    {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        return toHex(md.digest(str.getBytes(StandardCharsets.UTF_8)));
    }

    private static String toHex(byte[] bytes)
    {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes)
        {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
