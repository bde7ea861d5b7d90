/*
 * Keeps the device's photos and videos from the media store in a full library and in a filtered,
 * sorted display library, and tells listeners about changes through an event bus. Edits such as
 * creating or deleting albums, deleting, transferring or adding images first apply a MediaDelta to
 * the in-memory library and publish it. The file and media store work then runs on one background
 * thread. When that work falls short, a MediaAction event is posted and a full reload resyncs the
 * library. While paused, media store changes only mark the library dirty, which callers read
 * through isDirty.
 */
package com.solrabex.iphotopro.mediaview;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.BaseColumns;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;
import android.util.Log;
import android.util.Pair;

import com.quadero.util.FileOps;
import com.quadero.util.StorageDirs;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.google.common.collect.Sets;
import com.solrabex.iphotopro.mediaview.album.AlbumManager;
import com.solrabex.iphotopro.mediaview.album.AlbumSettings;
import com.solrabex.iphotopro.mediaview.album.SortOrder;
import com.solrabex.iphotopro.util.AppUtils;
import com.solrabex.iphotopro.util.Callback;
import com.solrabex.iphotopro.util.NamedThreadFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public class GalleryManager {

	static final String TAG = GalleryManager.class.getSimpleName();
	/**
	 * A single background thread, so loads, deletions, album creation and transfers run one after
	 * another in submission order and never overlap.
	 */
	private final Executor executor = Executors
			.newSingleThreadExecutor(new NamedThreadFactory("AndroidGallery",
					false));

	/**
	 * Holds every loaded image and album folder. Edits land here first, and the display library is
	 * rebuilt from it.
	 */
	final MediaLibrary allImages = new MediaLibrary();
	/**
	 * A filtered and sorted view of allImages, rebuilt by sortDisplayImages on each publish.
	 */
	private MediaLibrary displayImages = new MediaLibrary();

	/**
	 * Stops two reloads from running at once. The loaded flag turns true after the first reload
	 * finishes and stays true.
	 */
	final AtomicBoolean loading = new AtomicBoolean(false);
	final AtomicBoolean loaded = new AtomicBoolean(false);
	final Context context;

	/**
	 * Subscribers receive a MediaAction when a background step falls short, and the display
	 * MediaLibrary after each publish.
	 */
	public final com.google.common.eventbus.EventBus changeNotifier = new com.google.common.eventbus.EventBus();
	/**
	 * Set through setPaused. While it is true, media store changes set needsRefresh, which isDirty
	 * reports and reload clears.
	 */
	boolean paused;
	boolean needsRefresh;

	private static GalleryManager instance;
	private static final Handler mainHandler = new Handler();

	private GalleryManager(Context context) {
		this.context = context;
		// Starts dirty so the first isDirty check asks for a load.
		this.needsRefresh = true;
		// Media changes seen while paused mark the library as stale
		ContentObserver contentObserver = new ContentObserver(new Handler()) {
			@Override
			public void onChange(boolean selfChange) {
				if (paused) {
					needsRefresh = true;
				}
			}
		};
		ContentResolver contentResolver = context.getContentResolver();
		// One observer watches both the image and video tables, including descendant URIs.
		contentResolver.registerContentObserver(Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver);
		contentResolver.registerContentObserver(Video.Media.EXTERNAL_CONTENT_URI, true, contentObserver);
	}

	public static GalleryManager getInstance(Context context) {
		if (instance == null) {
			// Created lazily on the first call, keeping the application context so the singleton
			// does not hold on to an activity passed in.
			instance = new GalleryManager(context.getApplicationContext());
		}
		return instance;
	}

	private void postEvent(MediaAction action) {
		changeNotifier.post(action);
	}

	/**
	 * Applies the delta to the full library, drops saved album settings whose folder no longer has
	 * a bucket, then re-sorts and publishes on the caller's thread.
	 */
	private void applyChange(MediaDelta delta) {
		allImages.applyChanges(delta, context);

		AlbumManager albumManager = AlbumManager.getInstance(context);
		AlbumSettings settings = albumManager.getData();

		// Paths are collected first and removed afterwards, because removing from keySet while
		// iterating it would throw ConcurrentModificationException.
		List<String> removedPaths = new ArrayList<String>();
		for (String path : settings.albums.keySet()) {
			if (allImages.getBucket(path) == null) {
				removedPaths.add(path);
			}
		}
		if (!removedPaths.isEmpty()) {
			for (String removed : removedPaths) {
				settings.albums.remove(removed);
			}
			albumManager.save();
		}

		publishChanges();
	}

	/**
	 * Counts an image as deleted when its file was already gone or was deleted, and only then
	 * removes its media store row. A file that cannot be deleted keeps its row and is not counted.
	 */
	private int deleteFiles(Collection<GalleryImage> images) {
		int successNumber = 0;
		ContentResolver contentResolver = context.getContentResolver();
		for (GalleryImage galleryImage : images) {
			File file = new File(galleryImage.path);
			if (!file.exists() || file.delete()) {
				contentResolver.delete(galleryImage.getUri(), null, null);
				successNumber++;
			}
		}
		return successNumber;
	}

	/**
	 * Copies the first row returned for the URI. When there is no row or any exception occurs, the
	 * result is empty and the error is logged; the cursor is closed in every case.
	 */
	static ContentValues queryContentValues(ContentResolver contentResolver,
			Uri uri) {
		ContentValues values = new ContentValues();
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(uri, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				DatabaseUtils.cursorRowToContentValues(cursor, values);
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return values;
	}

	/**
	 * Collects photos, then videos, plus each direct subdirectory of the albums root, so folders
	 * with no media still appear. A missing or unreadable root gives an empty folder set.
	 */
	public static Pair<Set<String>, List<GalleryImage>> loadAll(Context context) {
		List<GalleryImage> list = new ArrayList<GalleryImage>();
		MediaStoreLoader.addPhotos(context, list);
		MediaStoreLoader.addVideos(context, list);
		Set<String> allFolders = new HashSet<String>();
		File galleryRootDir = StorageDirs.getAlbumsRoot();
		File[] files = galleryRootDir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					allFolders.add(file.getAbsolutePath());
				}
			}
		}
		return Pair.create(allFolders, list);
	}

	/**
	 * Chooses the image or video loader by the URI path prefix and appends what it loads to
	 * result, which is returned. A null URI, a null path, or a path matching neither table adds
	 * nothing.
	 */
	static ArrayList<GalleryImage> appendMedia(Context context,
			Uri mediaItemUri, ArrayList<GalleryImage> result) {
		if (mediaItemUri != null) {
			String path = mediaItemUri.getPath();
			if (path != null) {
				if (path.startsWith(Images.Media.EXTERNAL_CONTENT_URI
						.getPath())) {
					List<GalleryImage> photos = MediaStoreLoader.loadImages(
							context, mediaItemUri);
					result.addAll(photos);
				} else if (path.startsWith(Video.Media.EXTERNAL_CONTENT_URI
						.getPath())) {
					List<GalleryImage> videos = MediaStoreLoader.loadVideos(
							context, mediaItemUri);
					result.addAll(videos);
				}
			}
		}
		return result;
	}

	// Drops the columns the media store assigns itself, so the row can be inserted again
	private static void stripIdColumns(ContentValues contentValues) {
		contentValues.remove(BaseColumns._ID);
		contentValues.remove("_count");
		contentValues.remove(Images.Media.DATE_ADDED);
		contentValues.remove(Images.Media.BUCKET_ID);
		contentValues.remove(Images.Media.BUCKET_DISPLAY_NAME);
		contentValues.remove(Video.Media.BUCKET_ID);
		contentValues.remove(Video.Media.BUCKET_DISPLAY_NAME);
	}

	/**
	 * Images and album names in hidden albums are left out unless showHidden is set. Buckets are
	 * then sorted with starred ones first and, within each group, by name or by the date of the
	 * bucket's first image.
	 */
	private void sortDisplayImages() {
		final AlbumSettings settings = AlbumManager.getInstance(context)
				.getData();
		List<GalleryImage> displayList = new ArrayList<GalleryImage>();
		for (GalleryImage image : allImages.images) {
			if (settings.showHidden) {
				displayList.add(image);
			} else {
				if (!settings.showHidden
						&& !settings.getAlbum(image.getFolderPath()).hidden) {
					displayList.add(image);
				}
			}
		}
		Set<String> displayAlbumNames = Sets.filter(
				allImages.albumNames, new com.google.common.base.Predicate<String>() {
					@Override
					public boolean apply(
							String albumpath) {
						return settings.showHidden
								|| !settings.getAlbum(albumpath).hidden;
					}
				});

		displayImages.reset(context, displayAlbumNames, displayList);

		Ordering<ImageBucket> bucketOrdering;

		// Name order compares bucket names. Otherwise buckets compare by the dateTaken of image 0,
		// and an empty bucket counts as 0.
		if (settings.sortOrder == SortOrder.Name) {
			bucketOrdering = Ordering.natural().onResultOf(
					new com.google.common.base.Function<ImageBucket, Comparable<String>>() {
						@Override
						public Comparable<String> apply(
								ImageBucket input) {
							return input.name;
						}
					});
		} else {
			bucketOrdering = Ordering.natural().onResultOf(
					new com.google.common.base.Function<ImageBucket, Comparable<Long>>() {
						@Override
						public Comparable<Long> apply(
								ImageBucket input) {
							return (input.count() == 0 ? 0 : input.getImage(0)
									.dateTaken);
						}
					});
		}
		// The natural order is reversed when the flag is unset, so by default larger keys come
		// first: given dates 200 and 100, the bucket with 200 sorts first.
		if (!settings.reversed) {
			bucketOrdering = bucketOrdering.reverse();
		}

		// Starred albums map to 0 and the rest to 1. This ordering is compared first, so a starred
		// bucket precedes every unstarred one whatever its name or date.
		Ordering<ImageBucket> starredFirst = Ordering
				.natural().onResultOf(
						new com.google.common.base.Function<ImageBucket, Comparable>() {
							@Override
							public Comparable apply(
									ImageBucket input) {
								return (settings.getAlbum(input.path).starred ? 0 : 1);
							}
						});

		Collections.sort(displayImages.bucketList,
				Ordering.compound(Arrays.asList(starredFirst, bucketOrdering)));
	}

	/**
	 * Publishes the new album path at once, then creates the folder on the executor. If mkdirs
	 * returns false, which also happens when the folder already exists, an AddAlbum event is
	 * posted and a reload resyncs with disk.
	 */
	public ImageBucket createAlbum(String title) {
		File file = new File(StorageDirs.getAlbumsRoot(), title);
		MediaDelta delta = new MediaDelta();
		delta.addedAlbums.add(file.getAbsolutePath());
		applyChange(delta);

		new AsyncTask<File, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(File... params) {
				return params[0].mkdirs();
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (!result) {
					postEvent(MediaAction.AddAlbum);
					reload();
				}
			}

		}.executeOnExecutor(executor, file);

		// Returns a new bucket holding only the path, not the bucket inside the library.
		return new ImageBucket(file.getAbsolutePath());
	}

	public void deleteAlbum(ImageBucket album) {
		// A snapshot taken before the delta is applied, so the background task deletes a fixed
		// list.
		final List<GalleryImage> list = new ArrayList<GalleryImage>(
				album.images);
		MediaDelta delta = new MediaDelta();
		delta.removedImages.addAll(list);
		delta.removedAlbums.add(album.path);
		applyChange(delta);

		final File albumDir = new File(album.path);

		new AsyncTask<Void, Void, Integer>() {

			@Override
			protected Integer doInBackground(Void... params) {
				File dirRoot = StorageDirs.getAlbumsRoot();
				// Only a folder whose parent is exactly the albums root may be removed; a nested
				// folder keeps its directory even when emptied.
				boolean isOneLevelDir = com.google.common.base.Objects.equal(
						albumDir.getParentFile(), dirRoot);

				int deleted = deleteFiles(list);
				// Only remove folders directly under the albums root that hold nothing visible
				if (isOneLevelDir && containsOnlyHidden(albumDir)) {
					deleteRecursively(albumDir);
				}

				return deleted;
			}

			// Returns true for an empty or unlistable folder as well as for one whose entries are
			// all hidden.
			boolean containsOnlyHidden(File dir) {
				File[] childFiles = dir.listFiles();
				if (childFiles != null) {
					for (File file : childFiles) {
						if (!file.isHidden()) {
							return false;
						}
					}
				}
				return true;
			}

			// A depth-first delete that stops at the first child it cannot delete, returning false
			// and leaving the rest in place.
			boolean deleteRecursively(File file) {
				if (file.isDirectory()) {
					File[] childFiles = file.listFiles();
					if (childFiles != null) {
						for (File f : childFiles) {
							boolean d = deleteRecursively(f);
							if (!d) {
								return false;
							}
						}
					}
				}
				return file.delete();
			}

			@Override
			protected void onPostExecute(Integer result) {
				// Fewer deletions than images means some files or rows remain, so a Delete event
				// is posted and the library is reloaded from the media store.
				if (result < list.size()) {
					postEvent(MediaAction.Delete);
					reload();
				}
			}

		}.executeOnExecutor(executor);
	}

	/**
	 * Drops the images from the library immediately. A reload follows only when some files could
	 * not be deleted, and folders are left untouched.
	 */
	public void deleteImages(final Collection<GalleryImage> images) {
		MediaDelta delta = new MediaDelta();
		delta.removedImages.addAll(images);
		applyChange(delta);

		new AsyncTask<Void, Void, Integer>() {

			@Override
			protected Integer doInBackground(Void... params) {
				return deleteFiles(images);
			}

			@Override
			protected void onPostExecute(Integer result) {
				if (result < images.size()) {
					postEvent(MediaAction.Delete);
					reload();
				}
			}

		}.executeOnExecutor(executor);
	}

	// copyOrMove: true copies the files, false moves them
	public void transferImages(final Collection<GalleryImage> images,
			final ImageBucket targetBucket, final boolean copyOrMove,
			final Callback<Integer> callback, final Runnable onDone) {

		// Runs the whole batch on the executor and registers each new file in the media store with
		// the source row's metadata. The library is updated only after the batch ends, on the main
		// thread.
		new AsyncTask<Void, Integer, List<Pair<GalleryImage, GalleryImage>>>() {

			@Override
			protected List<Pair<GalleryImage, GalleryImage>> doInBackground(
					Void... params) {
				ContentResolver contentResolver = context.getContentResolver();
				File directory = new File(targetBucket.path);
				List<Pair<GalleryImage, GalleryImage>> movedMap = new ArrayList<Pair<GalleryImage, GalleryImage>>();
				int progress = 0;
				for (GalleryImage image : images) {
					// Progress is published before each image and once more after the loop, so for
					// three images the callback sees 0, 1, 2 and 3.
					publishProgress(progress++);

					// Metadata is read before the file operation, while the source row still
					// describes the existing file.
					ContentValues contentValues = queryContentValues(
							contentResolver, image.getUri());

					File sourceFile = new File(image.path);
					String fileName = AppUtils.uniqueFileName(sourceFile, directory);
					File targetFile = new File(directory, fileName);
					boolean fileChanged;
					if (copyOrMove) {
						fileChanged = FileOps.copy(sourceFile,
								targetFile);
					} else {
						fileChanged = FileOps.move(
								sourceFile, targetFile);
					}
					if (fileChanged) {
						// The copied row gets the new path and loses its store-assigned columns,
						// so the insert creates a separate entry; images and videos go to their
						// own tables.
						stripIdColumns(contentValues);
						contentValues.put(Images.Media.DATA,
								targetFile.getAbsolutePath());

						Uri baseUri = (image.isVideo ? Video.Media.EXTERNAL_CONTENT_URI
								: Images.Media.EXTERNAL_CONTENT_URI);
						Uri newUri = context
								.getContentResolver()
								.insert(baseUri, contentValues);
						// The inserted row is read back as a GalleryImage. Only when that succeeds
						// is the pair recorded and, for a move, the old row deleted; any delete
						// error is logged and skipped.
						ArrayList<GalleryImage> newImages = appendMedia(
								context, newUri,
								new ArrayList<GalleryImage>());
						if (newImages.size() > 0) {
							movedMap.add(Pair.create(image, newImages.get(0)));
							if (!copyOrMove) {
								try {
									contentResolver.delete(image.getUri(),
											null, null);
								} catch (Throwable e) {
									Log.e(TAG, "", e);
								}
							}
						}
					}
				}
				publishProgress(progress++);
				return movedMap;
			}

			@Override
			protected void onPostExecute(
					List<Pair<GalleryImage, GalleryImage>> result) {
				// When nothing was transferred, the library stays as it is and only an Add event
				// is posted. Otherwise a move removes the originals, and both modes add the new
				// images in one delta.
				if (result.isEmpty()) {
					postEvent(MediaAction.Add);
				} else {
					MediaDelta delta = new MediaDelta();
					if (!copyOrMove) {
						delta.removedImages
								.addAll(Lists
										.transform(result,
												new com.google.common.base.Function<Pair<GalleryImage, GalleryImage>, GalleryImage>() {
													@Override
													public GalleryImage apply(
															Pair<GalleryImage, GalleryImage> input) {
														return input.first;
													}
												}));
					}
					delta.addedImages
							.addAll(Lists
									.transform(result,
											new com.google.common.base.Function<Pair<GalleryImage, GalleryImage>, GalleryImage>() {
												@Override
												public GalleryImage apply(
														Pair<GalleryImage, GalleryImage> input) {
													return input.second;
												}
											}));
					applyChange(delta);
				}
				// onDone runs in both cases, after any library update.
				onDone.run();
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				if (callback != null) {
					callback.call(values[0]);
				}
			}

		}.executeOnExecutor(executor);
	}

	/**
	 * Adds already loaded images to the library and publishes, with no file or media store work.
	 */
	public void addImages(List<GalleryImage> images) {
		MediaDelta delta = new MediaDelta();
		delta.addedImages.addAll(images);
		applyChange(delta);
	}

	/**
	 * Scans one path and completes the task with the first item loaded from the URI the scanner
	 * returns, or with an error when none loads.
	 */
	public static bolts.Task<GalleryImage> findImageByPath(
			final Context context, String textToScan) {
		final bolts.TaskCompletionSource settable = bolts.Task.create();

		MediaScannerConnection.scanFile(context, new String[] { textToScan },
				null, new MediaScannerConnection.OnScanCompletedListener() {
					@Override
					public void onScanCompleted(String path, Uri uri) {
						ArrayList<GalleryImage> temp = new ArrayList<GalleryImage>();
						GalleryManager.appendMedia(context, uri, temp);
						if (temp.size() > 0) {
							settable.trySetResult(temp.get(0));
						} else {
							settable.trySetError(new RuntimeException(
									"scan image fail"));
						}
					}
				});

		// Fails the task when the scan has not finished within a second
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// trySetError does nothing if the scan already completed the task, so whichever
				// outcome comes first wins.
				settable.trySetError(new TimeoutException(
						"scan image takes too long"));
			}
		}, 1000L);

		return settable.getTask();
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public boolean isDirty() {
		return needsRefresh;
	}

	public MediaLibrary getDisplayImages() {
		return displayImages;
	}

	public boolean isLoaded() {
		return loaded.get();
	}

	public MediaLibrary getMediaLibrary() {
		return allImages;
	}

	/**
	 * Clears the dirty flag, then starts a full load only when none is running. A call made during
	 * a load is dropped rather than queued.
	 */
	public void reload() {
		needsRefresh = false;
		if (loading.compareAndSet(false, true)) {
			new AsyncTask<Void, Void, Pair<Set<String>, List<GalleryImage>>>() {

				@Override
				protected void onPreExecute() {
				}

				@Override
				protected Pair<Set<String>, List<GalleryImage>> doInBackground(
						Void... params) {
					return loadAll(context);
				}

				@Override
				protected void onPostExecute(
						Pair<Set<String>, List<GalleryImage>> pair) {
					// Runs on the main thread: it replaces the library contents, releases the
					// loading guard, marks the library loaded and publishes.
					allImages.reset(context, pair.first, pair.second);
					loading.set(false);
					loaded.set(true);
					publishChanges();
				}

			}.executeOnExecutor(executor);
		}
	}

	/**
	 * Re-filters and re-sorts from the current library and album settings before posting.
	 */
	public void publishChanges() {
		sortDisplayImages();
		changeNotifier.post(displayImages);
	}
}
