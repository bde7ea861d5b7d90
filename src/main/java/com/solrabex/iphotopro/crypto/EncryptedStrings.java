/*
 * Holds ten fixed ciphertexts and hands each back as a String by decrypting it with one static
 * DesCipher seeded with 2014. Nothing is cached: every getter call runs a fresh decrypt, so each
 * call pays for a full cipher init and doFinal and may throw any checked exception that
 * DesCipher.decrypt declares. UpdateDialog is the reader shown here; it uses three getters as the
 * accepted installer names and the rest to fill in its dialog and button actions.
 */
package com.solrabex.iphotopro.crypto;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

// Strings kept DES-encrypted and decrypted on each request.
public class EncryptedStrings {

    /**
     * Shared by all instances because it is static. The seed fixes the key and IV, so it has to
     * stay 2014 for the arrays below to decrypt to the same text. All getters re-initialize this
     * one Cipher, so they should not run on several threads at once.
     */
    private static final DesCipher cipher = new DesCipher(2014);
    /**
     * Every array must hold whole 8-byte DES blocks. This one is 32 bytes, which is four CBC
     * blocks; any edit that breaks the multiple of 8 makes decrypt throw
     * IllegalBlockSizeException.
     */
    private static final byte[] encryptedB = {
            (byte) 222, -41, 6, (byte) 206, (byte) 147, 14, 108, 77, (byte) 140, (byte) 158, (byte) 224, (byte) 244, 44, 92, (byte) 222, (byte) 131, (byte) 243, (byte) 239, (byte) 230, (byte) 184, (byte) 202, (byte) 190, (byte) 161, 124, (byte) 234, 31, 11, (byte) 232, (byte) 211, 86, 86, (byte) 195
    };
    private static final byte[] encryptedC = {
            (byte) 153, 96, (byte) 194, (byte) 212, 5, (byte) 147, (byte) 168, 29, (byte) 226, 117, 116, (byte) 235, (byte) 242, (byte) 224, 105, 3, 65, 112, (byte) 239, (byte) 166, (byte) 234, 20, (byte) 194, 86, 72, (byte) 228, (byte) 250, 20, (byte) 177, (byte) 179, (byte) 252, (byte) 175, (byte) 145, (byte) 145, (byte) 214, 112, (byte) 141, (byte) 154, 119, 19, (byte) 167, 83, 76, 98, (byte) 200, (byte) 133, 87, (byte) 237, 76, 66, 110, (byte) 194, (byte) 134, 73, (byte) 157, 38, (byte) 247, (byte) 162, 26, (byte) 229, (byte) 244, 68, (byte) 192, 94, (byte) 225, (byte) 247, 55, 18, 55, (byte) 213, 49, 115, 74, (byte) 133, 84, 17, (byte) 247, (byte) 147, (byte) 147, (byte) 251, 88, 117, 77, 76, (byte) 192, (byte) 228, 32, 102, (byte) 241, 41, 106, 69, 85, (byte) 199, 15, 0, (byte) 246, (byte) 225, 30, (byte) 146, (byte) 152, (byte) 254, 24, 18, (byte) 184, 107, 40, (byte) 131, 40, (byte) 170, (byte) 230, 4, 99, (byte) 217, (byte) 158, 22, 4, 78, (byte) 137, 28, (byte) 166, 25, (byte) 148, (byte) 150, 120, (byte) 170, (byte) 134, 120, (byte) 202, (byte) 175, 114, (byte) 184, (byte) 151, (byte) 251, 96, (byte) 216, (byte) 163, (byte) 179, 82, (byte) 191, 22, (byte) 177, 59, (byte) 247, 20, 112, (byte) 227, 115, 121, 87, (byte) 195, (byte) 246, (byte) 141, 7, (byte) 248, 100, 99, 40, 82, (byte) 148, (byte) 239, 127, (byte) 219, (byte) 200, 107, (byte) 180, (byte) 142, (byte) 234
    };
    private static final byte[] encryptedD = {
            57, 71, (byte) 176, (byte) 131, 65, 127, (byte) 251, (byte) 236, 110, (byte) 149, 5, (byte) 233, (byte) 191, 125, (byte) 186, 51, 47, (byte) 159, 97, (byte) 214, (byte) 213, 13, (byte) 220, 14, 81, 64, 13, (byte) 212, (byte) 220, 20, 7, (byte) 172, (byte) 194, (byte) 198, 96, (byte) 238, 87, 88, 40, (byte) 211, (byte) 157, (byte) 246, 124, 127, (byte) 244, (byte) 212, (byte) 196, 86, 106, (byte) 181, (byte) 146, (byte) 191, 69, 77, (byte) 231, 115, (byte) 228, (byte) 244, (byte) 211, (byte) 150, 99, 97, (byte) 143, (byte) 238
    };
    private static final byte[] encryptedE = {
            (byte) 248, 60, 94, (byte) 248, 57, (byte) 145, (byte) 150, (byte) 137, 72, 9, (byte) 250, (byte) 238, 8, (byte) 152, (byte) 181, (byte) 248
    };
    /**
     * Only one 8-byte block, the shortest input decrypt accepts; with PKCS5 padding that single
     * block must end in valid padding or doFinal fails.
     */
    private static final byte[] encryptedF = {
            (byte) 231, 108, (byte) 225, (byte) 174, (byte) 142, 114, (byte) 241, 48
    };
    private static final byte[] encryptedG = {
            (byte) 133, (byte) 161, 18, 1, (byte) 165, 31, 64, 64
    };
    private static final byte[] encryptedH = {
            (byte) 212, (byte) 174, (byte) 183, (byte) 131, 24, 117, 84, 14, 92, 116, (byte) 170, (byte) 204, 117, 49, 81, 38, (byte) 244, (byte) 129, (byte) 238, (byte) 202, 21, (byte) 167, 100, 20, (byte) 183, (byte) 235, 120, (byte) 238, (byte) 223, 28, (byte) 144, (byte) 192
    };
    private static final byte[] encryptedI = {
            97, (byte) 157, 92, (byte) 234, 125, 69, 58, 19, 89, (byte) 178, 33, 57, 6, (byte) 218, 52, (byte) 196, (byte) 141, 104, (byte) 150, 99, (byte) 204, (byte) 202, (byte) 153, (byte) 192
    };
    private static final byte[] encryptedJ = {
            26, 24, 93, 82, (byte) 189, 70, 101, (byte) 217, 53, 68, (byte) 244, (byte) 210, (byte) 241, 99, (byte) 149, 34, (byte) 169, (byte) 237, (byte) 146, (byte) 211, 113, 124, (byte) 183, (byte) 142, 104, 53, (byte) 194, (byte) 222, 3, (byte) 154, (byte) 219, 48
    };
    private static final byte[] encryptedK = {
            (byte) 235, (byte) 167, 50, 106, 81, 53, (byte) 133, 126, 86, 70, 107, (byte) 242, (byte) 191, (byte) 218, (byte) 195, 74, (byte) 224, (byte) 176, (byte) 243, 38, (byte) 197, 6, (byte) 180, 76, (byte) 225, (byte) 175, (byte) 237, (byte) 200, 27, (byte) 150, 7, (byte) 222
    };
    private static final byte[] encryptedL = {
            (byte) 240, 5, 17, 4, 5, 127, 88, 16, 127, 18, 63, (byte) 209, 13, 85, 34, (byte) 184, 40, 106, (byte) 185, 22, 127, 66, 80, (byte) 241, (byte) 140, 94, (byte) 236, (byte) 198, 70, (byte) 219, (byte) 234, 123
    };

    /**
     * Decrypts its array on each call; UpdateDialog opens the result through IntentUtils.viewUrl
     * when the positive button is pressed.
     */
    public String getPromoUrl() throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return cipher.decrypt(encryptedB);
    }

    /**
     * Becomes the dialog body text in UpdateDialog.
     */
    public String getMessage() throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return cipher.decrypt(encryptedC);
    }

    /**
     * Becomes the dialog title in UpdateDialog.
     */
    public String getTitle() throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return cipher.decrypt(encryptedD);
    }

    /**
     * Text of the positive button, the one that opens getPromoUrl.
     */
    public String getPositiveLabel() throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return cipher.decrypt(encryptedE);
    }

    /**
     * Text of the negative button, which only finishes the activity.
     */
    public String getNegativeLabel() throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return cipher.decrypt(encryptedF);
    }

    /**
     * Text of the neutral button, which builds an intent from getMarketUrl and getPackageName.
     */
    public String getNeutralLabel() throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return cipher.decrypt(encryptedG);
    }

    /**
     * Passed as the second argument of IntentUtils.createEmailIntent, after getMarketUrl.
     */
    public String getPackageName() throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return cipher.decrypt(encryptedH);
    }

    /**
     * Passed first to IntentUtils.createEmailIntent in the neutral button handler.
     */
    public String getMarketUrl() throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return cipher.decrypt(encryptedI);
    }

    /**
     * This getter and the next two form the list that UpdateDialog compares against the installer
     * reported by InstallerUtils, and a match skips the dialog. Their order in that list does not
     * matter, since only contains is used.
     */
    public String getAltPackageA() throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return cipher.decrypt(encryptedJ);
    }

    public String getAltPackageB() throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return cipher.decrypt(encryptedK);
    }

    public String getAltPackageC() throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return cipher.decrypt(encryptedL);
    }

}
