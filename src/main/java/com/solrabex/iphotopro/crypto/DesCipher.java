/*
 * Decrypts byte arrays with DES in CBC mode with PKCS5 padding, using a key and IV that depend
 * only on a seed, so the same seed always reproduces the same setup. The constructor derives the
 * bytes, initCiphers builds the key spec and Cipher objects, and decrypt re-initializes a cipher
 * on every call before turning the plaintext into a UTF-8 String.
 */
package com.solrabex.iphotopro.crypto;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher
{
    private Cipher encryptCipher;
    private Cipher decryptCipher;
    private SecretKeySpec key;
    private IvParameterSpec iv;

    // Key and IV bytes come from a Random seeded with the given value.
    public DesCipher(long seed)
    {
        Random r = new Random(seed);
        byte[] bytes = new byte[8];
        byte[] bytes2 = new byte[8];
        // The key is drawn before the IV; swapping these two calls would exchange them, and
        // existing ciphertexts would no longer decrypt.
        r.nextBytes(bytes);
        r.nextBytes(bytes2);
        initCiphers(bytes, bytes2);
    }

    /**
     * When an exception is caught here it is only printed, so any field assigned after the failing
     * step stays null.
     */
    private void initCiphers(byte[] keyBytes, byte[] ivBytes)
    {
        iv = new IvParameterSpec(ivBytes);
        try
        {
            DESKeySpec ks = new DESKeySpec(keyBytes);
            key = new SecretKeySpec(ks.getKey(), "DES");
            encryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            decryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchPaddingException e)
        {
            e.printStackTrace();
        }
        catch (InvalidKeyException e)
        {
            e.printStackTrace();
        }
    }
    
    private String toUtf8String(byte[] bytes) throws UnsupportedEncodingException
    {
        String result = new String(bytes, "utf8");
        return result;
    }

    public String decrypt(byte[] in) 
    		throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException
	{
    	// Re-initializing on each call restarts CBC from the stored IV, so every input is
    	// decrypted on its own; an input whose length is not a multiple of 8 raises
    	// IllegalBlockSizeException, and a wrong key or corrupt data usually raises
    	// BadPaddingException from doFinal.
    	encryptCipher.init(Cipher.DECRYPT_MODE, key, iv);
    	byte[] decrypted = encryptCipher.doFinal(in);
    	String dec = toUtf8String(decrypted);
		return dec;
	}
}
