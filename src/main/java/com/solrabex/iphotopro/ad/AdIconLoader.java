package com.solrabex.iphotopro.ad;

import a.h;
import a.i;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.d.a.b.f_2;

class AdIconLoader implements h {
    final AdManager manager;

    AdIconLoader(AdManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public Object a(i task) {
        return this.loadAdIcon(task);
    }

    public LoadedAd loadAdIcon(i<AdData> task) {
        try {
            Bitmap icon = null;
            AdData ad = task.e();
            String iconUrl = ad.getImageUrl();
            Log.i("fotos.ad.AdManager", "iconUrl=" + iconUrl);
            if(!TextUtils.isEmpty(iconUrl)) {
                icon = f_2.a().a(iconUrl);
            }

            Log.i("fotos.ad.AdManager", "loadImage => " + icon);
            if((icon == null) && (ad.getAdType() == 0)) {
                throw new Exception("cannot load icon: " + iconUrl);
            }

            return new LoadedAd(ad, icon);
        }
        catch(Throwable thrown) {
            throw AdIconLoader.rethrow(thrown);
        }
    }

    // Rethrows a checked exception unchanged so the task fails with it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
