/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES (DESede) encryption with a Base64 encoded key. An encrypted text is the Base64 of an
 * 8 byte random IV followed by the DESede/CBC/PKCS5Padding cipher text of the UTF-8 bytes.
 */
public class TripleDES
{
    private static final String ALGORITHM = "DESede";

    private static final String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

    private static final SecureRandom random = new SecureRandom();

    /**
     * @return a new random key, Base64 encoded
     * @throws NoSuchAlgorithmException
     */
    public static String generateEncodedKey() throws NoSuchAlgorithmException
    {
        KeyGenerator kg = KeyGenerator.getInstance(ALGORITHM);
        kg.init(168, random);
        return Base64.getEncoder().encodeToString(kg.generateKey().getEncoded());
    }

    /**
     * @param encodedKey
     *            a key made by generateEncodedKey
     * @param text
     * @return the encrypted text, Base64 encoded; null for null
     * @throws GeneralSecurityException
     */
    public static String encrypt(String encodedKey, String text) throws GeneralSecurityException
    {
        if (text == null)
        {
            return null;
        }
        byte[] iv = new byte[8];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(encodedKey), new IvParameterSpec(iv));
        byte[] enc = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + enc.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(enc, 0, out, iv.length, enc.length);
        return Base64.getEncoder().encodeToString(out);
    }

    /**
     * @param encodedKey
     *            the key the text was encrypted with
     * @param encrypted
     *            a text made by encrypt
     * @return the clear text; null for null
     * @throws GeneralSecurityException
     *             if the key is wrong or the text was not made by encrypt
     */
    public static String decrypt(String encodedKey, String encrypted) throws GeneralSecurityException
    {
        if (encrypted == null)
        {
            return null;
        }
        byte[] in = Base64.getDecoder().decode(encrypted);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(encodedKey), new IvParameterSpec(in, 0, 8));
        return new String(cipher.doFinal(in, 8, in.length - 8), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec key(String encodedKey)
    {
        return new SecretKeySpec(Base64.getDecoder().decode(encodedKey), ALGORITHM);
    }
}
