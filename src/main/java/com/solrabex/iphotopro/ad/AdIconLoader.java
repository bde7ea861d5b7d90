/*
 * Task continuation that turns loaded ad data into a LoadedAd by fetching its icon bitmap. It runs
 * after the ad task succeeds and downloads the image URL synchronously. It fails the task when
 * neither a bitmap nor a bundled icon resource is available.
 */
package com.solrabex.iphotopro.ad;

import bolts.Continuation;
import bolts.Task;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

class AdIconLoader implements Continuation {
    final AdManager manager;

    AdIconLoader(AdManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public Object then(Task task) {
        // Raw Continuation; the incoming task is treated as a task of AdData.
        return this.loadAdIcon(task);
    }

    public LoadedAd loadAdIcon(Task<AdData> task) {
        try {
            Bitmap icon = null;
            AdData ad = task.getResult();
            String iconUrl = ad.getImageUrl();
            Log.i("fotos.ad.AdManager", "iconUrl=" + iconUrl);
            if(!TextUtils.isEmpty(iconUrl)) {
                // Blocking download; AdManager runs this continuation on its loader executor, not
                // on the UI thread.
                icon = ImageLoader.getInstance().loadImageSync(iconUrl);
            }

            Log.i("fotos.ad.AdManager", "loadImage => " + icon);
            // A null bitmap is accepted when the ad has its own icon resource, which AdView shows
            // instead.
            if((icon == null) && (ad.getIconRes() == 0)) {
                throw new Exception("cannot load icon: " + iconUrl);
            }

            return new LoadedAd(ad, icon);
        }
        catch(Throwable thrown) {
            // Every failure, including the one thrown just above, leaves this continuation by
            // throwing, so the chained task becomes faulted.
            throw AdIconLoader.rethrow(thrown);
        }
    }

    // Rethrows a checked exception unchanged so the task fails with it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
