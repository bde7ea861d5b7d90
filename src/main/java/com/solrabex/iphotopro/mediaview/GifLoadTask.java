/*
 * Builds a GIF drawable for one gallery image on a background thread, then shows it in a pager
 * page's view holder. doInBackground hands off to decode, and onPostExecute hands the result to
 * showDrawable on the UI thread. The holder is held weakly, so a page released before decoding
 * ends is skipped.
 */
package com.solrabex.iphotopro.mediaview;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.hipmob.gifanimationdrawable.GifAnimationDrawable;
import com.solrabex.iphotopro.R;

import java.lang.ref.WeakReference;

final class GifLoadTask extends AsyncTask<Void, Void, Drawable> {
  private final WeakReference<PageViewHolder> viewHolderRef;
  private final GalleryImage image;

  final MediaPagerAdapter owner;

  GifLoadTask(MediaPagerAdapter owner, GalleryImage image, WeakReference<PageViewHolder> holderRef) {
    this.owner = owner;
    this.image = image;
    viewHolderRef = holderRef;
  }

  @Override
  protected Drawable doInBackground(Void... params) {
    return decode(params);
  }

  protected Drawable decode(Void... params) {
    GifImageDrawable gifDrawable;
    try {
      gifDrawable = new GifImageDrawable(image);
    } catch (Exception e) {
      Log.e(MediaPagerAdapter.TAG, "Error decoding gif", e);
      // A null result makes showDrawable show the load-failure toast.
      gifDrawable = null;
    }
    return gifDrawable;
  }

  @Override
  protected void onPostExecute(Drawable drawable) {
    showDrawable(drawable);
  }

  protected void showDrawable(Drawable drawable) {
    PageViewHolder viewHolder = viewHolderRef.get();
    if (viewHolder == null) {
      return;
    }
    // On failure the spinner is hidden but the thumbnail keeps whatever it showed.
    if (drawable == null) {
      viewHolder.hideProgress();
      Toast.makeText(owner.context, R.string.cannot_load_photo, Toast.LENGTH_SHORT).show();
      return;
    }

    GifAnimationDrawable gifDrawable = (GifAnimationDrawable) drawable;
    gifDrawable.setOneShot(false);
    viewHolder.thumbnail.setImageDrawable(gifDrawable);
    viewHolder.progressBar.setVisibility(View.GONE);
    // Calling start on an AnimationDrawable that is already running does nothing, so stopping
    // first makes sure the animation plays.
    gifDrawable.stop();
    gifDrawable.start();
  }
}
