/*
 * Reads the install referrer broadcast and splits its "referrer" extra into key=value pairs,
 * keeping only keys that UtmParam recognises. The source, medium, campaign and content values are
 * always sent as an analytics event, even when absent. When the four values match an in-app
 * invite, the content value is treated as the inviting sender: it is stored in InviteTracker and
 * an "install" confirmation is sent through InviteClient.
 */
package com.solrabex.iphotopro.invite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.solrabex.iphotopro.FotosApp;

import java.util.EnumMap;
import java.util.Map;

public class InstallReferReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // EnumMap holds at most one value per UtmParam, so a key repeated in the referrer keeps
        // its last value.
        final Map<UtmParam, String> utmExtras = new EnumMap<>(UtmParam.class);

        String referrer = intent.getStringExtra("referrer");
        if (referrer != null) {
            // Empty fragments from "&&" or a trailing "&" are skipped; a fragment that does not
            // split into exactly two parts, such as "flag" or "a=b=c", is dropped.
            for (String kvp : referrer.split("&")) {
                if (TextUtils.isEmpty(kvp)) {
                    continue;
                }
                String[] parts = kvp.split("=");
                if (parts.length == 2) {
                    String key = parts[0];
                    String value = parts[1];
                    Log.i("InstallReferReceiver", "KVP, Key=" + key + ", value=" + value);

                    // A null result means the key is not a tracked UTM parameter, so the pair is
                    // ignored.
                    UtmParam param = UtmParam.fromKey(key);
                    if (param != null) {
                        utmExtras.put(param, value);
                    }
                }
            }
        }

        String source = utmExtras.get(UtmParam.utm_source);
        String medium = utmExtras.get(UtmParam.utm_medium);
        String campaign = utmExtras.get(UtmParam.utm_campaign);
        String sender = utmExtras.get(UtmParam.utm_content);
        logInstallRefer(source, medium, campaign, sender);

        // Only a referrer with source "fotos", medium "settings", campaign "invite" and a
        // non-empty content value counts as an invite install.
        if ("fotos".equals(source)
                && "settings".equals(medium)
                && "invite".equals(campaign)
                && !TextUtils.isEmpty(sender)) {
            InviteTracker.getInstance(context).setSender(sender);
            InviteClient.confirm(sender, "install", context.getPackageName());
        }
        Log.i("InstallReferReceiver", "Received!!! " + intent + ", referer=" + referrer);
    }

    private void logInstallRefer(String source, String medium, String campaign, String sender) {
        Bundle params = new Bundle();
        params.putString("source", source);
        params.putString("medium", medium);
        params.putString("campain", campaign);
        params.putString("sender", sender);
        FotosApp.getInstance().logEventWithParams("install_refer", params);
    }
}
