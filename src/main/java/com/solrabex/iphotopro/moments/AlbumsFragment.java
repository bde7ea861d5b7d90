/*
 * Shows the user's albums as a list and, after one is opened, that album's images as a grid,
 * switching between the two inside a two-child ViewFlipper. Both adapters read the current
 * registry on every access instead of holding copies, so notifying them is enough to pick up
 * gallery changes. The selected album is kept only as its path in selectedAlbum, which the grid's
 * image model resolves on each read. Views must be looked up in onCreateView before setupAdapters
 * runs, and the editing listeners are attached only outside pick mode.
 */
package com.solrabex.iphotopro.moments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.common.collect.ForwardingList;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.ad.AdWrapperAdapter;
import com.solrabex.iphotopro.listeners.TrackedClickListener;
import com.solrabex.iphotopro.mediaview.BucketSpinnerAdapter;
import com.solrabex.iphotopro.mediaview.FilteredImageModel;
import com.solrabex.iphotopro.mediaview.GalleryImage;
import com.solrabex.iphotopro.mediaview.GalleryManager;
import com.solrabex.iphotopro.mediaview.ImageBucket;
import com.solrabex.iphotopro.mediaview.ImageGridAdapter;
import com.solrabex.iphotopro.mediaview.ImageListModel;
import com.solrabex.iphotopro.mediaview.MediaLibrary;
import com.solrabex.iphotopro.mediaview.album.AlbumFlags;
import com.solrabex.iphotopro.mediaview.album.AlbumManager;
import com.solrabex.iphotopro.thumbnail.ThumbnailSize;
import com.solrabex.iphotopro.thumbnail.ThumbnailSizes;
import com.solrabex.iphotopro.util.AppUtils;
import com.solrabex.iphotopro.util.ItemClickHandler;
import com.solrabex.iphotopro.util.NamedRunnable;

import java.util.Collection;
import java.util.List;

public class AlbumsFragment extends BaseFragment {

	/**
	 * Path of the open album; the grid model looks the bucket up by this key each time, so it
	 * stays valid after the registry is rebuilt.
	 */
	String selectedAlbum;
	FilteredImageModel imageSource;

	private ViewFlipper switcher;

	ListView albumList;

	GridView albumGrid;
	BucketSpinnerAdapter<ImageBucket> albumAdapter;
	private ImageGridAdapter gridAdapter;

	public AlbumsFragment() {
	}

	/**
	 * Opens the tapped album, ignoring rows that are not buckets and albums with no images; it
	 * reports the tap as handled in every case.
	 */
	private final ItemClickHandler listClickListener = new ItemClickHandler() {
		@Override
		public boolean handleItem(AdapterView<?> parent, View view, int position, long id) {
			Object val = albumList.getItemAtPosition(position);
			if (!(val instanceof ImageBucket))
				return true;
			ImageBucket album = (ImageBucket) val;
			if (album.count() == 0)
				return true;
			onAlbumOpened(album);

			return true;
		}
	};

	/**
	 * Offers add, favorite, hide and delete actions for the long-pressed album; returning false
	 * for non-bucket rows lets the list treat the press as unhandled.
	 */
	private final ItemClickHandler listLongClickListener = new ItemClickHandler() {

		@Override
		public boolean handleItem(AdapterView<?> parent, View view, int position, long id) {
			Object val = albumList.getItemAtPosition(position);
			if (!(val instanceof ImageBucket))
				return false;
			final ImageBucket album = (ImageBucket) val;
			final int count = album.count();
			final String message;
			// The delete prompt uses a plural string with the count, e.g. count 3 selects the
			// quantity form for 3 and inserts 3; an empty album gets the plain string.
			if (count == 0)
				message = getString(R.string.delete_album_confirm);
			else {
				message = getResources().getQuantityString(R.plurals.delete_album_image_confirm, count, count);
			}
			final FragmentActivity activity = getActivity();
			final AlbumManager manager = AlbumManager.getInstance(activity);
			// Flags are read once when the dialog opens, so the toggle labels show the state at
			// that moment and the actions flip that same object.
			final AlbumFlags flags = manager.getData().getAlbum(album.path);
			AppUtils.showActionDialog(activity, //
					new NamedRunnable(getString(R.string.add_photos)) {
						@Override
						public void run() {
							getMomentsActivity().startPick(album);
						}
					}, new NamedRunnable(flags.starred ? getString(R.string.unfavorite) : getString(R.string.favorite)) {
						@Override
						public void run() {
							// Each toggle is saved before publishing so gallery listeners see the
							// persisted flags.
							flags.starred = !flags.starred;
							manager.save();
							GalleryManager.getInstance(activity).publishChanges();
						}
					}, new NamedRunnable(flags.hidden ? getString(R.string.show) : getString(R.string.hide)) {
						@Override
						public void run() {
							flags.hidden = !flags.hidden;
							manager.save();
							GalleryManager.getInstance(activity).publishChanges();
						}
					}, new NamedRunnable(getString(R.string.delete_album_confirm)) {
						@Override
						public void run() {
							// Bolts runs an onSuccess continuation only when the confirm task
							// succeeds, so cancelling the dialog deletes nothing.
							AppUtils.showConfirmDialog(activity, message, getString(R.string.are_you_sure)).onSuccess(
									new bolts.Continuation<Void, Void>() {
										@Override
										public Void then(bolts.Task<Void> task) {
											GalleryManager.getInstance(activity).deleteAlbum(album);
											albumAdapter.notifyDataSetChanged();
											Toast.makeText(activity, R.string.deleted, Toast.LENGTH_SHORT).show();
											return null;
										}
									});

						}
					});
			return true;
		}
	};

	private final ItemClickHandler gridClickListener = new ItemClickHandler() {
		@Override
		public boolean handleItem(AdapterView<?> parent, View view, int position, long id) {
			getMomentsActivity().selectImage(imageSource, position, view);
			notifyActivityChanged();
			return true;
		}
	};

	private AdWrapperAdapter adAdapter;
	private void setupAdapters() {

		final FragmentActivity activity = getActivity();

		// The forwarding list fetches bucketList on every call, so the adapter always reflects the
		// latest registry without being rebuilt.
		albumAdapter = new BucketSpinnerAdapter<ImageBucket>(activity, new ForwardingList<ImageBucket>() {

			@Override
			protected List<ImageBucket> delegate() {
				return registryProvider.apply(null).bucketList;
			}

		});
		
		// The album adapter is wrapped before it reaches the list, so list positions are the
		// wrapper's and rows may not be ImageBucket; the click handlers check the type.
		adAdapter= new AdWrapperAdapter(albumAdapter, activity);
		
		albumList.setAdapter(adAdapter);

		// Returns the selected bucket's images, or the empty model when no album is selected or
		// the path no longer resolves.
		imageSource = new FilteredImageModel(activity) {
			@Override
			public List<GalleryImage> getImages() {
				ImageBucket bucket = registryProvider.apply(null).getBucket(selectedAlbum);
				return bucket != null ? bucket.images : ImageListModel.EMPTY;
			}
		};
		gridAdapter = new ImageGridAdapter(activity, imageSource, ThumbnailSize.Mini, null);

		albumGrid.setAdapter(gridAdapter);
	}

	private void setSelectedAlbum(ImageBucket album) {
		selectedAlbum = album.path;
		gridAdapter.notifyDataSetChanged();
	}

	/**
	 * Flips to the other child, computing 1 minus the current index, so it assumes exactly two
	 * children at 0 and 1. Entering the grid scrolls it to the top and scales the incoming view up
	 * from 80% with overshoot; returning scales down from 120% with deceleration, both over 350
	 * ms. Only the in-animation is set.
	 */
	void animateSwitcher() {
		int currentPosition = switcher.getDisplayedChild();
		int targetPosition = 1 - currentPosition;

		if (targetPosition > currentPosition) {
			albumGrid.setSelection(0);
		}

		AnimationSet animationSet = new AnimationSet(true);

		Animation scaleAnimation;
		if (targetPosition > currentPosition) {
			scaleAnimation = new ScaleAnimation(.80f, 1, .80f, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		} else {
			scaleAnimation = new ScaleAnimation(1.20f, 1.0f, 1.20f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		}
		animationSet.addAnimation(scaleAnimation);

		if (targetPosition > currentPosition) {
			animationSet.setDuration(350);
			animationSet.setInterpolator(new OvershootInterpolator());
		} else {
			animationSet.setDuration(350);
			animationSet.setInterpolator(new DecelerateInterpolator());
		}

		switcher.setInAnimation(animationSet);
		switcher.setDisplayedChild(targetPosition);
	}

	public void clearColorFilter() {
		if (imageSource != null)
			imageSource.setColor(null);
	}

	public ViewMode getViewState() {
		// Uses the displayed child index as a ViewMode ordinal, so the flipper's children must
		// follow the enum order; before the view exists the state is Unkown.
		return getView() == null ? ViewMode.Unkown : ViewMode.values()[switcher.getDisplayedChild()];
	}

	public void refreshAndScrollToEnd() {
		albumAdapter.notifyDataSetChanged();
		// With an empty list this passes -1.
		albumList.setSelection(albumList.getCount() - 1);
	}

	/**
	 * After the activity rebinds the grid, a grid left empty while in detail mode flips back to
	 * the album list.
	 */
	public void refreshGrid() {
		final MomentsActivity activity = getMomentsActivity();
		activity.bindAlbumGrid(this.albumGrid);

		// Hide grid and show album list
		if (gridAdapter.getCount() == 0 && getViewState() == ViewMode.AlbumDetail) {
			animateSwitcher();
		}
	}

	public void bindGridClick() {
		this.albumGrid
				.setOnItemClickListener(getMomentsActivity().createGridClickListener(this.gridAdapter));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_albums, container, false);
		// Grid columns are sized to the mini thumbnail size, matching the Mini thumbnails the grid
		// adapter loads.
		int miniSize = ThumbnailSizes.getMiniSize(getActivity());

		switcher = (ViewFlipper) rootView.findViewById(R.id.switcherAlbums);
		albumList = (ListView) rootView.findViewById(R.id.list_albums);
		albumGrid = (GridView) rootView.findViewById(R.id.grid_album);
		View addAlbum=rootView.findViewById(R.id.addAlbum);
		addAlbum.setOnClickListener(new TrackedClickListener("add_album_button"){

			@Override
			protected void onTrackedClick(View v) {
				getMomentsActivity().openAddDialog();
			}});
		albumGrid.setColumnWidth(miniSize);

		albumList.setOnItemClickListener(listClickListener);
		albumGrid.setOnItemClickListener(gridClickListener);

		// Must follow the view lookups above, since it sets adapters on albumList and albumGrid.
		setupAdapters();

		// In pick mode long presses are not attached and the add-album button is hidden, so albums
		// cannot be edited.
		boolean canEdit = !(getMomentsActivity().isPickMode());
		if (canEdit) {
			albumList.setOnItemLongClickListener(listLongClickListener);

			SelectingItemClickListener selectingListener = getMomentsActivity().createSelectingListener(gridAdapter);
			albumGrid.setOnItemLongClickListener(selectingListener);
		}
		
		addAlbum.setVisibility(canEdit ? View.VISIBLE : View.GONE);

		return rootView;
	}

	/**
	 * Null checks allow calls before onCreateView has built the adapters.
	 */
	public void refresh() {
		for (BaseAdapter adapter : new BaseAdapter[] { albumAdapter, gridAdapter, }) {
			if (adapter == null)
				continue;
			adapter.notifyDataSetChanged();
		}

		// Show album list
		if (gridAdapter != null && gridAdapter.getCount() == 0 && getViewState() == ViewMode.AlbumDetail) {
			animateSwitcher();
		}
	}

	/**
	 * In detail mode the title is the selected bucket's name from the displayed library, or empty
	 * if it cannot be found; the album list shows the app name without the up arrow. The AlbumList
	 * case falls through into Unkown, which only breaks.
	 */
	public void updateActionBar(ActionBar actionBar) {
		final ViewMode viewMode = getViewState();
		String title = "";
		boolean showBack = true;
		switch (viewMode) {
		case AlbumDetail:
			if (!TextUtils.isEmpty(selectedAlbum)) {
				MediaLibrary lastRegistry = GalleryManager.getInstance(getActivity()).getDisplayImages();
				if (lastRegistry != null) {
					ImageBucket album = lastRegistry.getBucket(selectedAlbum);
					if (album != null)
						title = album.name;
				}
			}
			break;
		case AlbumList:
			showBack = false;
			title = getString(R.string.app_name);
		case Unkown:
			break;
		}
		
		actionBar.setTitle(title);
		actionBar.setDisplayHomeAsUpEnabled(showBack);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Selects first so the grid has the new album's images before the switch animates into it; the
	 * switch happens only from the list view.
	 */
	void onAlbumOpened(ImageBucket album) {
		setSelectedAlbum(album);

		getMomentsActivity().trimPictures();
		if (getViewState() == ViewMode.AlbumList)
			animateSwitcher();
		notifyActivityChanged();
	}

	protected void setColorFilter(ColorDef color) {
		if (imageSource != null)
			imageSource.setColor(color);
	}

	/**
	 * Selects album and starts it
	 */
	public void showAlbumById(String absolutePath) {
		getMomentsActivity().selectTab(MomentsTab.Albums);
		MediaLibrary registry = getRegistry();
		ImageBucket bucket = registry.getBucket(absolutePath);
		// An album with images is opened directly; an empty one is only scrolled to by a linear
		// search over list rows, skipping non-bucket entries.
		if (bucket.count() > 0) {
			onAlbumOpened(bucket);
		} else {
			int position = -1;
			for (int i = 0; i < albumList.getCount(); i++) {
				Object item = albumList.getItemAtPosition(i);
				if (item instanceof ImageBucket) {
					ImageBucket album = (ImageBucket) item;
					if (album.path.equals(absolutePath)) {
						position = i;
						break;
					}
				}
			}
			if (position != -1)
				albumList.setSelection(position);
		}
	}


	public void removeImages(Collection<GalleryImage> images) {
		if (imageSource != null)
			imageSource.removeImages(images);
	}

	/**
	 * Restores the plain image-opening click handler and clears any grid selection.
	 */
	public void resetListeners() {
		if(albumGrid!=null)
			albumGrid.setOnItemClickListener(gridClickListener);
		if(gridAdapter!=null)
			gridAdapter.setSelection(null);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the ad wrapper's listeners when the fragment is destroyed.
		if (this.adAdapter!=null)this.adAdapter.unregisterListeners();
	}
}
