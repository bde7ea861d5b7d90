package com.solrabex.iphotopro.moments;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.Toast;

import bolts.Task;

import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.eventbus.Subscribe;
import com.quadero.util.IntentUtils;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.RateDialogHelper;
import com.solrabex.iphotopro.SettingsActivity;
import com.solrabex.iphotopro.crypto.EncryptedStrings;
import com.solrabex.iphotopro.crypto.UpdateDialog;
import com.solrabex.iphotopro.drawable.ImageLoader;
import com.solrabex.iphotopro.facebook.BaseFacebookActivity;
import com.solrabex.iphotopro.invite.InviteEngager;
import com.solrabex.iphotopro.media.MediaScanner;
import com.solrabex.iphotopro.mediaview.FilteredImageModel;
import com.solrabex.iphotopro.mediaview.GalleryImage;
import com.solrabex.iphotopro.mediaview.GalleryManager;
import com.solrabex.iphotopro.mediaview.ImageBucket;
import com.solrabex.iphotopro.mediaview.ImageGridAdapter;
import com.solrabex.iphotopro.mediaview.MediaAction;
import com.solrabex.iphotopro.mediaview.MediaLibrary;
import com.solrabex.iphotopro.mediaview.MediaPagerAdapter;
import com.solrabex.iphotopro.mediaview.album.AlbumManager;
import com.solrabex.iphotopro.mediaview.album.AlbumSettings;
import com.solrabex.iphotopro.mediaview.album.SortOrder;
import com.solrabex.iphotopro.timeline.Period;
import com.solrabex.iphotopro.timeline.Section;
import com.solrabex.iphotopro.timeline.Zoom;
import com.solrabex.iphotopro.util.AppUtils;
import com.solrabex.iphotopro.util.BooleanCallback;
import com.solrabex.iphotopro.util.Callback;
import com.solrabex.iphotopro.util.Dialogs;
import com.solrabex.iphotopro.util.FileDetails;
import com.solrabex.iphotopro.util.FullscreenHelper;
import com.solrabex.iphotopro.view.MyTabStrip;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The launcher: tabs Photos, Albums and Sync (hidden by the hide_sync preference), the full-screen
 * viewer over them, selection (copy/move/share/delete), pick mode for other apps' PICK and
 * GET_CONTENT, the colour filter, album sorting and the SD-card scan.
 * Its listeners are small classes of this package (ViewerClickListener, ToolbarSlider, SortByDate...).
 */
public class MomentsActivity extends BaseFacebookActivity {
    private static final String TAG = MomentsActivity.class.getSimpleName();

    /** An "add photos to this album" in progress: where the chosen photos go. */
    static class PendingPick {
        /**
         * Set by startPick or chooseTargetAlbum; a null albumPath means the target album is still
         * to be chosen.
         */
        String albumPath;
    }

    /** Clicks toggle images in {@link #selectedImages} instead of opening or returning them. */
    boolean returnWithImages;
    /** The selection mode (entered by a long press) is on. */
    boolean selecting;
    /**
     * Insertion-ordered, so returned and shared lists follow the order of selection. The same set
     * is handed to the grid adapters as their marks.
     */
    final Set<GalleryImage> selectedImages = new LinkedHashSet<>();
    PendingPick pendingPick;
    MyTabStrip tabStrip;
    LockableViewPager tabPager;
    /** Shows and hides the bars around the viewer. */
    FullscreenHelper chrome;
    /** The bar at the top (the action bar) that slides with the chrome. */
    View toolbar;
    AlbumsFragment albumsTab;
    MomentsFragment momentsTab;

    private boolean pickMode;
    private boolean multiPick;
    private boolean hideSync;
    private List<MomentsTab> tabs;
    private MomentsPagerAdapter tabPagerAdapter;
    private ViewPager detailPager;
    private MediaPagerAdapter detailAdapter;
    private ImageGridAdapter momentsAdapter;
    private ImageGridAdapter albumAdapter;
    private ColorDef currentColor;
    /**
     * Empty until onCreateOptionsMenu fills it; until then the menu loops do nothing.
     */
    private List<SortState> sortStates = Collections.emptyList();

    @Override
    protected String getScreenName() {
        return "Moments";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moments);
        MomentsPreferences preferences = MomentsPreferences.getInstance(this);
        preferences.saveFirstInstalledVersion();

        String action = getIntent().getAction();
        // PICK and GET_CONTENT hand images back to the caller. Only multi-pick starts with clicks
        // toggling the selection.
        pickMode = Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action);
        multiPick = pickMode && getIntent().getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        returnWithImages = multiPick;

        tabStrip = (MyTabStrip) findViewById(R.id.tabStrip);
        tabPager = (LockableViewPager) findViewById(R.id.tabPager);
        detailPager = (ViewPager) findViewById(R.id.detailPager);
        toolbar = findToolbar();

        hideSync = preferences.isHideSync();
        // Sync is left out in pick mode and when hidden. onResume recreates the activity if
        // hide_sync changes.
        tabs = new ArrayList<>(Arrays.asList(MomentsTab.Photos, MomentsTab.Albums));
        if (!hideSync && !pickMode) {
            tabs.add(MomentsTab.Sync);
        }
        tabPagerAdapter = MomentsPagerHelper.createPagerAdapter(this, getSupportFragmentManager(), tabs);
        // Keeps every tab's fragment alive, so allTabsCreated can find the Photos and Albums
        // views.
        tabPager.setOffscreenPageLimit(tabs.size());
        tabPager.setAdapter(tabPagerAdapter);
        tabStrip.setIndicatorColor(AppUtils.resolveThemeAttr(R.attr.colorAccent, this));
        tabStrip.setViewPager(tabPager);
        tabStrip.setOnPageChangeListener(new TabPageChangeListener(this));
        // On recreation the pager restores its own page; the saved tab is applied only on a fresh
        // start.
        if (savedInstanceState == null) {
            MomentsPagerHelper.selectTab(tabPager, tabPagerAdapter, preferences.getTab());
        }
        findViewById(R.id.toolbarContainer).getViewTreeObserver()
                .addOnGlobalLayoutListener(new TabhostPaddingListener(this));

        chrome = FullscreenHelper.create(this, detailPager, FullscreenHelper.FLAG_HIDE_NAVIGATION);
        chrome.enable();
        final BooleanCallback toolbarSlider = new ToolbarSlider(this);
        // The action bar and the toolbar follow the chrome: hidden together in full screen, shown
        // together otherwise.
        chrome.setCallback(new BooleanCallback() {
            @Override
            public void onResult(boolean visible) {
                ActionBar actionBar = getActionBar();
                if (actionBar != null) {
                    if (visible) {
                        actionBar.show();
                    } else {
                        actionBar.hide();
                    }
                }
                toolbarSlider.onResult(visible);
            }
        });
        detailPager.setOnPageChangeListener(new ViewerPageChangeListener(this));

        // Only one listener at a time; onDestroy clears it only if it still belongs to this
        // activity.
        ImageLoader.INSTANCE.listener = new ThumbnailColorListener(this);
        GalleryManager.getInstance(this).changeNotifier.register(this);

        RateDialogHelper.checkRateAsync(this, savedInstanceState);
        // Startup prompts show only on a fresh start, not after rotation.
        if (savedInstanceState == null) {
            InviteEngager.getInstance(this).checkOnStart();
            UpdateDialog.showUpdateDialog(this, new EncryptedStrings());
        }
    }

    /** The window's action bar view; the layout's toolbarContainer where the platform has none to find. */
    private View findToolbar() {
        // The platform's action bar container is looked up by name; 0 means this platform build
        // has no such id.
        int id = getResources().getIdentifier("action_bar_container", "id", "android");
        View bar = id != 0 ? getWindow().getDecorView().findViewById(id) : null;
        return bar != null ? bar : findViewById(R.id.toolbarContainer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (checkThemeChanged()) {
            return;
        }
        // Tabs are built once in onCreate, so a changed hide_sync needs a full recreate.
        if (MomentsPreferences.getInstance(this).isHideSync() != hideSync) {
            recreate();
            return;
        }
        GalleryManager manager = GalleryManager.getInstance(this);
        manager.setPaused(false);
        if (manager.isDirty()) {
            manager.reload();
        }
        refreshUi();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GalleryManager.getInstance(this).setPaused(true);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops library events reaching a destroyed activity. The listener check
        // leaves a newer activity's listener in place.
        GalleryManager.getInstance(this).changeNotifier.unregister(this);
        if (ImageLoader.INSTANCE.listener instanceof ThumbnailColorListener
                && ((ThumbnailColorListener) ImageLoader.INSTANCE.listener).activity == this) {
            ImageLoader.INSTANCE.listener = null;
        }
        super.onDestroy();
    }

    // ---- library events

    @Subscribe
    public void onLibraryChanged(final MediaLibrary library) {
        // Re-posts to the main thread, because the handling below touches views.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // a sync may publish from its own thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onLibraryChanged(library);
                }
            });
            return;
        }
        // The tab fragments may not have views yet; refreshAfterMenu applies the filter once they
        // do.
        if (allTabsCreated()) {
            if (currentColor != null) {
                momentsTab.setFilter(currentColor);
                albumsTab.setColorFilter(currentColor);
            }
            momentsTab.notifyAdaptersChanged();
            albumsTab.refresh();
            albumsTab.refreshGrid();
        }
        if (detailAdapter != null) {
            detailAdapter.notifyDataSetChanged();
            // The viewer closes when its last image is gone, e.g. deleted elsewhere.
            if (detailAdapter.getCount() == 0) {
                closeViewer();
            }
        }
        refreshUi();
    }

    /** GalleryManager posts the action whose writing failed (e.g. a read-only SD card). */
    @Subscribe
    public void onMediaActionFailed(MediaAction action) {
        Log.w(TAG, "Media action failed: " + action);
        new SdcardIssueDialog(this).showSdcardIssue();
    }

    // ---- tabs and state

    public MediaLibrary getPhotos() {
        return GalleryManager.getInstance(this).getDisplayImages();
    }

    /** Looks the Photos and Albums fragments up; true when both have their views. */
    boolean allTabsCreated() {
        // Also refreshes momentsTab and albumsTab, so callers use it before reading those fields.
        if (tabPagerAdapter == null) {
            return false;
        }
        momentsTab = MomentsPagerHelper.findFragment(MomentsTab.Photos, tabPagerAdapter, tabPager);
        albumsTab = MomentsPagerHelper.findFragment(MomentsTab.Albums, tabPagerAdapter, tabPager);
        return momentsTab != null && momentsTab.getView() != null
                && albumsTab != null && albumsTab.getView() != null;
    }

    void selectTab(MomentsTab tab) {
        MomentsPagerHelper.selectTab(tabPager, tabPagerAdapter, tab);
    }

    MomentsState getState() {
        MomentsState state = new MomentsState();
        state.tab = MomentsPagerHelper.getCurrentTab(tabPager, tabPagerAdapter);
        state.grouping = momentsTab != null ? momentsTab.getCurrentTab() : MomentsGrouping.Unknown;
        state.albumsView = albumsTab != null ? albumsTab.getViewState() : ViewMode.Unkown;
        // The viewer counts as open exactly while detailAdapter is set.
        state.view = detailAdapter != null ? MomentsDisplay.ImageDetail : MomentsDisplay.ImageList;
        return state;
    }

    /** Called by each tab once its view exists: binds the grids to the current mode. */
    void refreshAfterMenu() {
        if (!allTabsCreated()) {
            return;
        }
        momentsTab.attachGridToActivity();
        if (pickMode || selecting) {
            momentsTab.bindItemClickListener();
            albumsTab.bindGridClick();
        }
        if (currentColor != null) {
            momentsTab.setFilter(currentColor);
            albumsTab.setColorFilter(currentColor);
        }
        refreshUi();
    }

    /** Title and up button of the current mode, the saved tab, and the menu. */
    void refreshUi() {
        // Called only to refresh the tab fields; the result is not needed here.
        allTabsCreated();
        MomentsState state = getState();
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (state.view == MomentsDisplay.ImageDetail) {
                // A 1-based counter, e.g. "3/12" for the third of twelve images.
                actionBar.setTitle((detailPager.getCurrentItem() + 1) + "/" + detailAdapter.getCount());
                actionBar.setDisplayHomeAsUpEnabled(true);
            } else if (state.tab == MomentsTab.Photos && momentsTab != null) {
                momentsTab.updateActionBar(actionBar);
            } else if (state.tab == MomentsTab.Albums && albumsTab != null) {
                albumsTab.updateActionBar(actionBar);
            } else {
                actionBar.setTitle(R.string.app_name);
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
            // The selection count overrides the tab title but not the viewer counter.
            if (selecting && state.view != MomentsDisplay.ImageDetail) {
                actionBar.setTitle(getString(R.string.moments_n_selected, selectedImages.size()));
            }
        }
        // Pick mode never changes the tab remembered for normal launches.
        if (!pickMode) {
            MomentsPreferences.getInstance(this).setTab(state.tab);
        }
        invalidateOptionsMenu();
    }

    // ---- grids, selection, pick mode

    boolean isPickMode() {
        return pickMode;
    }

    boolean hasSelection() {
        return !selectedImages.isEmpty();
    }

    /**
     * These record the grid adapter last bound on each tab, so updateSelectionViews can mark the
     * selection there.
     */
    GridItemClickListener createItemClickListener(ImageGridAdapter adapter) {
        momentsAdapter = adapter;
        return new GridItemClickListener(this, adapter);
    }

    GridItemClickListener createGridClickListener(ImageGridAdapter adapter) {
        albumAdapter = adapter;
        return new GridItemClickListener(this, adapter);
    }

    SelectingItemClickListener createSelectingListener(ImageGridAdapter adapter) {
        albumAdapter = adapter;
        return new SelectingItemClickListener(this, adapter);
    }

    SelectingItemClickListener createLongClickListener(ImageGridAdapter adapter) {
        momentsAdapter = adapter;
        return new SelectingItemClickListener(this, adapter);
    }

    /** The moments grid: a long press on a header offers to delete or select its group. */
    void attachGrid(StickyGridHeadersGridView grid) {
        grid.setOnHeaderLongClickListener(new StickyGridHeadersGridView.OnHeaderLongClickListener() {
            @Override
            public boolean onHeaderLongClick(AdapterView<?> parent, View view, long id) {
                // Returning false lets the press fall through when no group menu applies.
                if (pickMode || momentsTab == null || momentsTab.imageSource == null) {
                    return false;
                }
                MediaGroup group = groupAt(momentsTab.imageSource, id);
                if (group.images.isEmpty()) {
                    return false;
                }
                AppUtils.showChoiceDialog(MomentsActivity.this, new GroupChoiceCallback(MomentsActivity.this, group),
                        group.title, getString(R.string.moments_menu_delete), getString(R.string.moments_select));
                return true;
            }
        });
    }

    /** The images under the given header (headers counted from 0) of the moments grid. */
    MediaGroup groupAt(List<GalleryImage> images, long header) {
        Section section = getPhotos().getDataStore().get(Zoom.Moment);
        MediaGroup group = new MediaGroup();
        group.images = new ArrayList<>();
        // Counts runs of consecutive images that share a Moment period, so it matches the headers
        // only if images are in grid order. E.g. periods A,A,B,B,C: header 1 returns the two B
        // images.
        long run = -1;
        Period current = null;
        for (GalleryImage image : images) {
            Period period = section.find(image.dateTaken);
            if (current == null || period.index != current.index) {
                run++;
                current = period;
                if (run == header) {
                    group.title = period.format(Zoom.Moment, this).toString();
                }
            }
            if (run == header) {
                group.images.add(image);
            } else if (run > header) {
                // Groups after the wanted one are not scanned.
                break;
            }
        }
        // An out-of-range header yields an empty group with no title; callers check for empty
        // images.
        return group;
    }

    /** Choice 0 of a group's dialog deletes its images, the other selects them. */
    void onGroupChoice(MediaGroup group, boolean delete) {
        if (delete) {
            deleteItems(group.images);
            return;
        }
        // Selecting a group enters selection with toggling clicks, then adds all of the group's
        // images.
        if (!selecting) {
            enterSelection(true);
        }
        selectedImages.addAll(group.images);
        updateSelectionViews();
    }

    void bindAlbumGrid(GridView grid) {
        if (grid.getAdapter() instanceof ImageGridAdapter) {
            albumAdapter = (ImageGridAdapter) grid.getAdapter();
            // Marks show only while selecting or multi-picking; null clears them.
            albumAdapter.setSelection(selecting || returnWithImages ? selectedImages : null);
        }
    }

    void enterSelection(boolean withImages) {
        selecting = true;
        returnWithImages = withImages;
        if (allTabsCreated()) {
            momentsTab.bindItemClickListener();
            albumsTab.bindGridClick();
        }
        refreshUi();
    }

    void exitSelection() {
        selecting = false;
        // Multi-pick goes back to toggling clicks even outside selection mode.
        returnWithImages = multiPick;
        selectedImages.clear();
        // Leaving selection also abandons a pending add-to-album.
        pendingPick = null;
        if (allTabsCreated()) {
            // Pick mode keeps the selecting listeners so taps still pick.
            if (pickMode) {
                momentsTab.bindItemClickListener();
                albumsTab.bindGridClick();
            } else {
                momentsTab.restoreGridListeners();
                albumsTab.resetListeners();
            }
        }
        updateSelectionViews();
    }

    void clearSelection() {
        // In multi-pick a selection can exist without selection mode; then only the images are
        // cleared.
        if (selecting) {
            exitSelection();
        } else if (hasSelection()) {
            selectedImages.clear();
            updateSelectionViews();
        }
    }

    /** On opening an album: filters its images by the picked colour, and drops from the selection the images the library no longer shows. */
    void trimPictures() {
        if (currentColor != null) {
            albumsTab.setColorFilter(currentColor);
        }
        // retainAll reports a change, so the views refresh only when something was dropped. The
        // HashSet makes each lookup constant time.
        if (selectedImages.retainAll(new HashSet<>(getPhotos().images))) {
            updateSelectionViews();
        }
    }

    private void updateSelectionViews() {
        Set<GalleryImage> marks = selecting || returnWithImages ? selectedImages : null;
        if (momentsAdapter != null) {
            momentsAdapter.setSelection(marks);
        }
        if (albumAdapter != null) {
            albumAdapter.setSelection(marks);
        }
        boolean selection = hasSelection();
        // Any selection pins the current tab: the strip is disabled and the pager cannot be
        // swiped.
        tabStrip.setEnabled(!selection);
        tabPager.setLocked(selection);
        refreshUi();
    }

    /** "Add photos" to an album: pick them on the Photos tab, then copy or move them there. */
    void startPick(ImageBucket album) {
        selectTab(MomentsTab.Photos);
        enterSelection(true);
        // Set after enterSelection, which leaves pendingPick alone; only exitSelection clears it.
        pendingPick = new PendingPick();
        pendingPick.albumPath = album.path;
    }

    /** Pick mode: hands the chosen images to the calling app. */
    void returnResult(List<GalleryImage> images) {
        // With nothing chosen, no result is set and the activity stays open.
        if (images.isEmpty()) {
            return;
        }
        Intent data = new Intent();
        // The first URI goes in data for single-image callers; ClipData carries all of them on API
        // 16 and up.
        data.setData(images.get(0).getUri());
        if (images.size() > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ClipData clip = ClipData.newRawUri(null, images.get(0).getUri());
            for (GalleryImage image : images.subList(1, images.size())) {
                clip.addItem(new ClipData.Item(image.getUri()));
            }
            data.setClipData(clip);
        }
        // Grants the caller read access to each returned URI, including those in the ClipData.
        data.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        setResult(RESULT_OK, data);
        finish();
    }

    /** "Go to local album" from the Sync tab: opens the album on the Albums tab. */
    public void returnResult(String albumPath) {
        selectTab(MomentsTab.Albums);
        // Opens the album only if the library knows the path and the Albums tab exists.
        if (albumsTab != null && getPhotos().getBucket(albumPath) != null) {
            albumsTab.showAlbumById(albumPath);
        }
    }

    void selectColor(ColorDef color) {
        // The All family is stored as null, so "no filter" has a single representation.
        if (color != null && color.getFamily() == ColorFamily.All) {
            color = null;
        }
        // The same colour again does not rerun the filters.
        if (Objects.equal(color, currentColor)) {
            return;
        }
        currentColor = color;
        if (momentsTab != null) {
            momentsTab.setFilter(color);
        }
        if (albumsTab != null) {
            albumsTab.setColorFilter(color);
        }
    }

    // ---- viewer

    void selectImage(FilteredImageModel model, int position, View view) {
        if (pickMode) {
            returnResult(Collections.singletonList(model.get(position)));
            return;
        }
        openImage(model, position, view);
    }

    void openImage(FilteredImageModel model, int position, View view) {
        // An invalid model or position is ignored rather than opening an empty viewer.
        if (model == null || position < 0 || position >= model.size()) {
            return;
        }
        detailAdapter = new MediaPagerAdapter(this, model);
        detailAdapter.setClickListener(new ViewerClickListener(this));
        detailPager.setAdapter(detailAdapter);
        // false jumps straight to the tapped image without a scroll animation.
        detailPager.setCurrentItem(position, false);
        detailPager.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the tabs laid out under the viewer.
        findViewById(R.id.tabhost).setVisibility(View.INVISIBLE);
        refreshUi();
    }

    void closeViewer() {
        // Bars hidden in full screen are brought back before returning to the grids.
        if (!chrome.isShowing()) {
            chrome.show();
        }
        detailPager.setVisibility(View.GONE);
        // Clearing detailAdapter is what ends the ImageDetail state in getState.
        detailPager.setAdapter(null);
        detailAdapter = null;
        findViewById(R.id.tabhost).setVisibility(View.VISIBLE);
        refreshUi();
    }

    private GalleryImage currentImage() {
        return detailAdapter == null || detailAdapter.getCount() == 0
                ? null : detailAdapter.getImage(detailPager.getCurrentItem());
    }

    /** The image in the viewer, else the selection. */
    private List<GalleryImage> targetImages() {
        GalleryImage image = currentImage();
        // A copy, so later changes to the selection do not alter the list being acted on.
        return image != null ? Collections.singletonList(image) : new ArrayList<>(selectedImages);
    }

    // ---- actions

    void openAddDialog() {
        AlbumNameDialog.showCreateAlbumDialog(this).onSuccess(new AlbumCreatedContinuation(this), Task.UI_THREAD_EXECUTOR);
    }

    /** Copy or move the selection: the album chosen by startPick, else one picked now. */
    void chooseTargetAlbum() {
        // An add-photos flow already has its album; otherwise the user picks one now.
        if (pendingPick != null && pendingPick.albumPath != null) {
            showCopyMoveDialog();
            return;
        }
        pendingPick = new PendingPick();
        Dialogs.loadLocalAlbums(this).onSuccess(new TargetAlbumContinuation(this), Task.UI_THREAD_EXECUTOR);
    }

    void showCopyMoveDialog() {
        // Copied now, because the dialog callback runs later and the selection may change or be
        // cleared by then.
        final List<GalleryImage> items = new ArrayList<>(selectedImages);
        if (pendingPick == null || pendingPick.albumPath == null || items.isEmpty()) {
            return;
        }
        ImageBucket bucket = getPhotos().getBucket(pendingPick.albumPath);
        // An album the library does not list yet is built from the path alone.
        final ImageBucket album = bucket != null ? bucket : new ImageBucket(pendingPick.albumPath);
        AppUtils.showChoiceDialog(this, new Callback<Integer>() {
            @Override
            public void call(Integer which) {
                // Choice 0 copies; any other choice moves.
                transfer(items, album, which == 0);
            }
        }, album.name, getString(R.string.moments_copy), getString(R.string.moments_move));
    }

    void transfer(List<GalleryImage> items, ImageBucket album, boolean copy) {
        String message = getString(copy ? R.string.moments_copying : R.string.moments_moving);
        ProgressDialog progress = ProgressDialog.show(this, null, message);
        // exitSelection clears selectedImages, so items must not be that set itself.
        exitSelection();
        selectTab(MomentsTab.Albums);
        GalleryManager.getInstance(this).transferImages(items, album, copy,
                new TransferProgressCallback(this, items, progress, message),
                new TransferDoneAction(this, progress, album));
    }

    void confirmDelete(List<GalleryImage> items) {
        int count = items.size();
        if (count == 0) {
            return;
        }
        AppUtils.showChoiceDialog(this, new DeleteConfirmCallback(this, items), getString(R.string.are_you_sure),
                getResources().getQuantityString(R.plurals.moments_delete_n_items, count, count));
    }

    void deleteItems(Collection<GalleryImage> items) {
        // Copied first, since items may be a live collection that exitSelection below clears.
        List<GalleryImage> list = new ArrayList<>(items);
        if (list.isEmpty()) {
            return;
        }
        // The tabs drop the images at once rather than waiting for a library reload.
        GalleryManager.getInstance(this).deleteImages(list);
        if (momentsTab != null) {
            momentsTab.removeImages(list);
        }
        if (albumsTab != null) {
            albumsTab.removeImages(list);
        }
        if (selecting) {
            exitSelection();
        }
        Toast.makeText(this, R.string.deleted, Toast.LENGTH_SHORT).show();
    }

    void share(List<GalleryImage> items) {
        List<Uri> uris = new ArrayList<>();
        boolean images = false;
        boolean videos = false;
        for (GalleryImage item : items) {
            uris.add(item.getUri());
            videos |= item.isVideo;
            images |= !item.isVideo;
        }
        IntentUtils.shareFiles(this, uris, images && videos ? "*/*" : videos ? "video/*" : "image/*");
    }

    void scanSdcard() {
        MediaLibrary all = GalleryManager.getInstance(this).getMediaLibrary();
        Set<String> known = new HashSet<>();
        for (GalleryImage image : all.images) {
            known.add(image.path);
        }
        List<String> folders = new ArrayList<>();
        for (ImageBucket bucket : all.bucketList) {
            folders.add(bucket.path);
        }
        MediaScanner.scanFolders(this, known, folders);
    }

    /** Applies a change to the album settings, shows it, saves it and ends the selection. */
    void updateAlbumSettings(Function<AlbumSettings, Void> change) {
        AlbumManager manager = AlbumManager.getInstance(this);
        // The settings object is changed in place, published, then saved. The selection exits
        // after the save finishes, whatever its outcome.
        change.apply(manager.getData());
        GalleryManager.getInstance(this).publishChanges();
        manager.save().continueWith(new ExitSelectionContinuation(this), Task.UI_THREAD_EXECUTOR);
    }

    private Function<AlbumSettings, Void> sortChange(SortState sort) {
        if (sort.sortKey == SortOrder.Date) {
            return sort.descending ? new SortByDateReversed(this) : new SortByDate(this);
        }
        return sort.descending ? new SortByNameReversed(this) : new SortByName(this);
    }

    // ---- menu and back

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.moments, menu);
        View colorView = menu.findItem(R.id.moments_color).getActionView();
        if (colorView instanceof Spinner) {
            Spinner spinner = (Spinner) colorView;
            ColorPickerAdapter adapter = new ColorPickerAdapter(this);
            spinner.setAdapter(adapter);
            // Position 0 stands for no filter, and an unknown colour falls back to it. false
            // selects without animation.
            spinner.setSelection(currentColor == null ? 0 : Math.max(0, ColorDef.colorDefs.indexOf(currentColor)), false);
            spinner.setOnItemSelectedListener(new ColorSelectListener(this, adapter));
        }
        sortStates = Arrays.asList(
                new SortState(this, SortOrder.Date, false, menu.findItem(R.id.moments_sort_date)),
                new SortState(this, SortOrder.Date, true, menu.findItem(R.id.moments_sort_date_reversed)),
                // GalleryManager sorts newest first / Z to A unless reversed: "By name" is A to Z
                new SortState(this, SortOrder.Name, true, menu.findItem(R.id.moments_sort_name)),
                new SortState(this, SortOrder.Name, false, menu.findItem(R.id.moments_sort_name_reversed)));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MomentsState state = getState();
        boolean detail = state.view == MomentsDisplay.ImageDetail;
        // List-level items hide both in the viewer and during selection.
        boolean list = !detail && !selecting;
        boolean grids = list && state.tab != MomentsTab.Sync;
        boolean albumList = list && state.tab == MomentsTab.Albums && state.albumsView != ViewMode.AlbumDetail;
        GalleryImage image = currentImage();
        showItem(menu, R.id.moments_color, grids);
        showItem(menu, R.id.moments_done, !detail && pickMode && (multiPick || selecting));
        showItem(menu, R.id.moments_add_to_album, !detail && selecting && !pickMode);
        showItem(menu, R.id.moments_share, (detail || selecting) && !pickMode);
        showItem(menu, R.id.moments_delete, (detail || selecting) && !pickMode);
        showItem(menu, R.id.moments_edit, detail && !pickMode && image != null && !image.isVideo);
        showItem(menu, R.id.moments_details, detail);
        showItem(menu, R.id.moments_new_album, albumList && !pickMode);
        showItem(menu, R.id.moments_sort, albumList);
        showItem(menu, R.id.moments_show_hidden, albumList && !pickMode);
        showItem(menu, R.id.moments_camera, grids && !pickMode);
        showItem(menu, R.id.moments_scan, grids && !pickMode);
        showItem(menu, R.id.moments_settings, list && !pickMode);
        AlbumSettings settings = AlbumManager.getInstance(this).getData();
        MenuItem showHidden = menu.findItem(R.id.moments_show_hidden);
        if (showHidden != null) {
            showHidden.setChecked(settings.showHidden);
        }
        for (SortState sort : sortStates) {
            if (sort.sortKey == settings.sortOrder && sort.descending == settings.reversed) {
                sort.menuItem.setChecked(true); // a "single" group: each setChecked call checks its item
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private static void showItem(Menu menu, int id, boolean visible) {
        MenuItem item = menu.findItem(id);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        GalleryImage image = currentImage();
        // The up button behaves exactly like back.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.moments_done) {
            returnResult(new ArrayList<>(selectedImages));
        } else if (id == R.id.moments_add_to_album) {
            chooseTargetAlbum();
        } else if (id == R.id.moments_share) {
            share(targetImages());
        } else if (id == R.id.moments_delete) {
            confirmDelete(targetImages());
        } else if (id == R.id.moments_edit && image != null) {
            IntentUtils.editImage(this, image.getUri(), IntentUtils.getMimeType(image.path));
        } else if (id == R.id.moments_details && image != null) {
            FileDetails.showDetails(this, image.path);
        } else if (id == R.id.moments_new_album) {
            openAddDialog();
        } else if (id == R.id.moments_show_hidden) {
            updateAlbumSettings(new ShowHiddenToggle(this));
        } else if (id == R.id.moments_camera) {
            IntentUtils.launchCamera(this);
        } else if (id == R.id.moments_scan) {
            scanSdcard();
        } else if (id == R.id.moments_settings) {
            startActivity(SettingsActivity.createIntent(this, false));
        } else {
            // Sort items have no fixed branch; they are matched by id against sortStates.
            for (SortState sort : sortStates) {
                if (sort.menuItem.getItemId() == id) {
                    updateAlbumSettings(sortChange(sort));
                    return true;
                }
            }
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back unwinds one level at a time: viewer, selection, moment group, album detail, then
        // the activity.
        if (detailAdapter != null) {
            closeViewer();
            return;
        }
        if (selecting) {
            exitSelection();
            return;
        }
        MomentsState state = getState();
        if (state.tab == MomentsTab.Photos && momentsTab != null && momentsTab.getView() != null
                && momentsTab.switchToAdjacentGroup(false)) {
            refreshUi();
            return;
        }
        if (state.tab == MomentsTab.Albums && state.albumsView == ViewMode.AlbumDetail) {
            albumsTab.animateSwitcher();
            refreshUi();
            return;
        }
        super.onBackPressed();
    }
}
