package com.solrabex.iphotopro.ad;

import a.h;
import a.i;

import android.content.Context;
import android.util.Log;

import com.b.a.a.e;
import com.solrabex.iphotopro.ad.facebook.FacebookAdLoader;
import com.solrabex.iphotopro.experiments.AdPlacement;
import com.solrabex.iphotopro.invite.InviteAd;

public class BetterAdLoader implements e<Context, i<AdData>> {

    private final FacebookAdLoader adLoader;

    public BetterAdLoader(AdPlacement adPlacement) {
        adLoader = new FacebookAdLoader(adPlacement);
    }

    @Override
    public i<AdData> a(Context context) {
        Log.i("fotos.ad.BetterAdLoader", "Loading facebook Ad...");
        // Falls back to an invite ad when the Facebook ad fails or is cancelled.
        return adLoader.a(context).b(new h<AdData, i<AdData>>() {
            @Override
            public i<AdData> a(i<AdData> task) {
                if (task.d() || task.c()) {
                    return i.a(new InviteAd());
                } else {
                    Log.i("fotos.ad.BetterAdLoader", "Load facebook Ad successful");
                    return i.a(task.e());
                }
            }
        });
    }
}
