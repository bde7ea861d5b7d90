/*
 * Computes a Base64-encoded SHA digest of the app's signing certificate bytes read from the
 * package manager, logging any failure and returning null.
 */
package com.quadero.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Utils for app signature.
 */
@SuppressWarnings("unused")
public class SignatureUtils {

    private static final String TAG = SignatureUtils.class.getSimpleName();

    /**
     * Returns the Base64 SHA hash of the app's last signature, or null on failure.
     */
    public static String getSignatureHash(Activity context) {
        String result = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getApplicationContext().getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Each pass overwrites result, so an empty signatures array leaves it null.
            for (Signature signature : info.signatures) {
                // A fresh digest for each signature keeps earlier bytes out of each hash.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Flag 0 is Base64.DEFAULT, whose output ends with a newline that trim removes.
                result = new String(Base64.encode(md.digest(), 0)).trim();
                System.out.println(result);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Name not found", e);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "No such an algorithm", e);
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
        }
        return result;
    }

}
