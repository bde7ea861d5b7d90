/*
 * Checks which package installed the app and, unless it is one of three accepted names decrypted
 * from EncryptedStrings, prepares an AlertDialog with three buttons that all end by finishing the
 * activity. All dialog text, the URL and the intent data come from EncryptedStrings getters and
 * are decrypted when needed, including inside the click handler. Any failure while decrypting or
 * building is rethrown as a RuntimeException.
 */
package com.solrabex.iphotopro.crypto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.quadero.util.InstallerUtils;
import com.quadero.util.IntentUtils;

import java.util.Arrays;
import java.util.List;

public class UpdateDialog {

    /**
     * Does nothing if the installer is one of the allowed packages.
     * Otherwise, builds a dialog whose buttons finish the activity.
     */
    public static void showUpdateDialog(final Activity activity, final EncryptedStrings strings) {
        String installer = InstallerUtils.getInstaller(activity);
        try
        {
            List<String> allowedPackages = Arrays.asList(strings.getAltPackageC(),
                    strings.getAltPackageB(),
                    strings.getAltPackageA());
            // Compared with equals against each decrypted name, so the installer string must match
            // exactly, including case; a null installer matches none of them.
            if (allowedPackages.contains(installer)) {
                return;
            }

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setTitle(strings.getTitle());
            dialogBuilder.setMessage(strings.getMessage());
            // One listener serves all three buttons and tells them apart by the button constant
            // passed as n; any other value falls through the switch and leaves the activity open.
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()  {
                @Override
                public void onClick(DialogInterface d, int n) {
                    try
                    {
                        switch (n) {
                            case AlertDialog.BUTTON_POSITIVE:
                                IntentUtils.viewUrl(activity, strings.getPromoUrl());
                                activity.finish();
                                break;
                            case AlertDialog.BUTTON_NEGATIVE:
                                activity.finish();
                                break;
                            case AlertDialog.BUTTON_NEUTRAL:
                                Intent marketIntent = IntentUtils.createEmailIntent(
                                        strings.getMarketUrl(),
                                        strings.getPackageName());
                                IntentUtils.startActivitySafely(activity, marketIntent);
                                activity.finish();
                                break;
                        }
                    }
                    catch (Exception e)
                    {
                        // Decryption errors at click time surface here as an unchecked exception,
                        // since onClick cannot declare the checked ones.
                        throw new RuntimeException("Integer divided by zero");
                    }
                }
            };
            dialogBuilder.setPositiveButton(strings.getPositiveLabel(), listener);
            dialogBuilder.setNegativeButton(strings.getNegativeLabel(), listener);
            dialogBuilder.setNeutralButton(strings.getNeutralLabel(), listener);
        }
        catch (Exception e)
        {
            throw new RuntimeException("Class loading error");
        }
   }

}
