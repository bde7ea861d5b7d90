/*
 * Supplies pager pages for a filtered image model: each page is inflated, shows a mini thumbnail
 * at once, and for non-video items then loads the full image over it. The GalleryImage returned by
 * instantiateItem is the page key, and viewsByImage maps that key back to its view so
 * isViewFromObject, destroyItem and showImage can find it. The constructor registers the adapter
 * on the model's event bus, so each filter event calls notifyDataSetChanged, after which
 * getItemPosition finds surviving images again by equality. GIF loads run as background tasks,
 * recorded per position so destroyItem can cancel them.
 */
package com.solrabex.iphotopro.mediaview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.quadero.subsample.ImageSource;
import com.quadero.subsample.OnImageEventAdapter;
import com.quadero.subsample.SubsamplingScaleImageView;
import com.quadero.util.FileNameUtils;
import com.google.common.eventbus.Subscribe;
import com.solrabex.iphotopro.MovieActivity;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.drawable.ImageLoader;
import com.solrabex.iphotopro.drawable.PlaceholderProvider;
import com.solrabex.iphotopro.listeners.TrackedClickListener;
import com.solrabex.iphotopro.thumbnail.ThumbnailKey;
import com.solrabex.iphotopro.thumbnail.ThumbnailSize;
import com.solrabex.iphotopro.util.AsyncUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MediaPagerAdapter extends PagerAdapter {
  static final String TAG = MediaPagerAdapter.class.getSimpleName();
  final Context context;

  /**
   * Color 0 is fully transparent, so nothing shows behind the thumbnail while it loads.
   */
  private final PlaceholderProvider placeholderFactory = new PlaceholderProvider() {
    @Override
    public Drawable loadPlaceholder(Object data, ImageView target) {
      return new ColorDrawable(0);
    }
  };
  private FilteredImageModel images;
  /**
   * Lookups depend on GalleryImage equality, because the key is the same object that
   * instantiateItem returns.
   */
  private final Map<GalleryImage, View> viewsByImage = new HashMap<>();

  private View.OnClickListener clickListener;
  /**
   * Weak references let finished tasks be collected; a cleared reference just means there is
   * nothing to cancel.
   */
  private final Map<Integer, WeakReference<GifLoadTask>> gifTasks = new HashMap<>();

  public MediaPagerAdapter(Context context, FilteredImageModel images) {
    this.context = context;
    this.images = images;
    // Registration routes the model's events to onFiltered.
    images.bus.register(this);
  }

  @Override
  public int getCount() {
    // A null model gives an empty pager.
    return images == null ? 0 : images.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The position is taken to be in range of the model.
    @SuppressWarnings("ConstantConditions") final GalleryImage image = images.get(position);
    View view = LayoutInflater.from(context).inflate(R.layout.touch_image_item, container, false);
    PageViewHolder holder = new PageViewHolder();
    holder.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
    holder.fullView = (SubsamplingScaleImageView) view.findViewById(R.id.fullView);
    holder.playButton = view.findViewById(R.id.play);
    holder.progressBar = view.findViewById(R.id.progressBar);
    view.setTag(holder);

    ThumbnailKey key = ThumbnailKey.obtain(image.isVideo, ThumbnailSize.Mini, image.id);
    ImageLoader.INSTANCE.displayImage(key, placeholderFactory, holder.thumbnail, context);

    holder.playButton.setVisibility(image.isVideo ? View.VISIBLE : View.GONE);
    if (image.isVideo) {
      holder.playButton.setOnClickListener(
          new TrackedClickListener("play_video") {
            @Override
            public void onTrackedClick(View v) {
              context.startActivity(MovieActivity.createIntent(context, image.getUri()));
            }
          }
      );
    }
    holder.fullView.setMinimumDpi(40);
    // The listener is read when the page is built, so setClickListener must come before pages are
    // instantiated or they get the old value.
    holder.fullView.setOnClickListener(clickListener);
    // This must happen before showImage, which finds the page view only through this map.
    viewsByImage.put(image, view);

    container.addView(view);
    showImage(position);
    // Returning the image rather than the view makes it the key for isViewFromObject and
    // destroyItem.
    return image;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    View view = viewsByImage.remove(object);
    if (view != null) {
      container.removeView(view);
    }
    // cancel(true) may interrupt a GIF load still running for this position.
    WeakReference<GifLoadTask> reference = gifTasks.get(position);
    if (reference != null) {
      GifLoadTask task = reference.get();
      if (task != null) {
        task.cancel(true);
      }
    }
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    GalleryImage image = (GalleryImage) object;
    return view == viewsByImage.get(image);
  }

  @Override
  public int getItemPosition(Object object) {
    // Linear scan by equality; if filtering drops the image at index 1, the one at 2 now reports
    // 1, and a dropped image returns POSITION_NONE so its page is destroyed.
    for (int i = 0; i < images.size(); i++) {
      if (images.get(i).equals(object)) {
        return i;
      }
    }
    return POSITION_NONE;
  }

  public void setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Subscribe
  public void onFiltered(FilteredImageModel model) {
    notifyDataSetChanged();
  }

  private void showImage(int position) {
    GalleryImage image = getImage(position);
    if (image == null || image.isVideo) {
      return;
    }
    View view = viewsByImage.get(image);
    if (view == null) {
      return;
    }
    final PageViewHolder tag = (PageViewHolder) view.getTag();
    if (tag.thumbnail.getVisibility() != View.VISIBLE) {
      // The full image has already replaced the thumbnail
      return;
    }

    // Shown until the load callback or the GIF task finishes with the page.
    tag.progressBar.setVisibility(View.VISIBLE);
    // Case-insensitive, so both photo.gif and PHOTO.GIF take the GIF path.
    boolean isGif = "gif".equalsIgnoreCase(
        FileNameUtils.getExtension(image.path)
    );
    if (isGif) {
      // The holder is held weakly so the task does not keep a destroyed page alive.
      GifLoadTask task = new GifLoadTask(this, image, new WeakReference<>(tag));
      task.executeOnExecutor(AsyncUtil.executor);
      gifTasks.put(position, new WeakReference<>(task));
    } else {
      tag.fullView.setVisibility(View.VISIBLE);
      // Zoom stays off until the image has loaded.
      tag.fullView.setZoomEnabled(false);
      tag.fullView.setOrientation(image.orientation);
      tag.fullView.setImage(ImageSource.uri(image.getUri()));
      tag.fullView.setOnImageEventListener(new OnImageEventAdapter() {
        @Override
        public void onImageLoaded() {
          tag.fullView.setZoomEnabled(true);
          // Hides the progress bar and the thumbnail, so a later showImage for this page returns
          // at the visibility check.
          tag.reset();
        }

        @Override
        public void onImageLoadError(Exception e) {
          // The thumbnail stays visible as a fallback.
          tag.hideProgress();
          Toast.makeText(context, R.string.cannot_load_photo, Toast.LENGTH_SHORT).show();
        }
      });
    }
  }

  public GalleryImage getImage(int index) {
    return images.get(index);
  }
}
