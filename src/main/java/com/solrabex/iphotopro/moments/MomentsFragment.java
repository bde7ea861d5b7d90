/*
 * Shows the library as three grids (years, collections and moments) stacked in a ViewFlipper. They
 * are fed by adapters that share one filtered image model but use different thumbnail sizes.
 * onCreateView must run first, because it finds the grids, sets column widths, installs the shared
 * tap listener and builds the adapters. Zooming between levels goes through animateSwitchTo, which
 * finds the selected item in the next grid, scrolls it near the touch point and plays paired
 * scale-and-fade animations. The activity can swap the moment grid's tap listener for its own and
 * later restore it.
 */
package com.solrabex.iphotopro.moments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ViewFlipper;

import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.thumbnail.ThumbnailSize;
import com.solrabex.iphotopro.thumbnail.ThumbnailSizes;
import com.solrabex.iphotopro.util.ItemClickHandler;
import com.solrabex.iphotopro.mediaview.FilteredImageModel;
import com.solrabex.iphotopro.mediaview.GalleryImage;
import com.solrabex.iphotopro.mediaview.ImageGridAdapter;
import com.solrabex.iphotopro.timeline.Zoom;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.Collection;

/**
 * Main view of moments
 */
public class MomentsFragment extends BaseFragment {
    private static final String TAG = MomentsFragment.class.getSimpleName();
    /**
     * One listener instance is shared by all three grids and holds a back reference to this
     * fragment.
     */
    private final ItemClickHandler itemClickListener = new GridItemSelectListener(this);
    /**
     * Created in setupAdapters, so it is null until onCreateView has run.
     */
    FilteredImageModel imageSource;
    StickyGridHeadersGridView momentGrid;
    /**
     * The code treats child index i as matching grids[i], columnWidths[i] and the MomentsGrouping
     * ordinal i.
     */
    ViewFlipper flipper;
    private StickyGridHeadersGridView yearGrid;
    private StickyGridHeadersGridView collectionGrid;
    private ImageGridAdapter momentAdapter;
    private ImageGridAdapter collectionAdapter;
    private ImageGridAdapter yearAdapter;
    private StickyGridHeadersGridView[] grids;
    /**
     * Column width in pixels for each flipper child, in the same order as grids. The zoom
     * animation scales by the ratio of two entries.
     */
    private int[] columnWidths;

    /**
     * Must run after the grids are looked up. All adapters read the same imageSource, so a colour
     * filter or removal affects every level. Each adapter has its own thumbnail size and a
     * CategoryLoader for its zoom level.
     */
    private void setupAdapters() {
        FragmentActivity activity = getActivity();

        imageSource = new MomentsImageModel(this, activity);
        yearAdapter = new ImageGridAdapter(activity, imageSource, ThumbnailSize.Tiny,
                new CategoryLoader(this, Zoom.Year));
        collectionAdapter = new ImageGridAdapter(activity, imageSource, ThumbnailSize.Micro,
                new CategoryLoader(this, Zoom.Collection));
        momentAdapter = new ImageGridAdapter(activity, imageSource, ThumbnailSize.Mini,
                new CategoryLoader(this, Zoom.Moment));

        yearGrid.setAdapter(yearAdapter);
        collectionGrid.setAdapter(collectionAdapter);
        momentGrid.setAdapter(momentAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_photos, container, false);

        flipper = (ViewFlipper) root.findViewById(R.id.switcher);
        yearGrid = (StickyGridHeadersGridView) root.findViewById(R.id.grid_year);
        collectionGrid = (StickyGridHeadersGridView) root.findViewById(R.id.grid_collection);
        momentGrid = (StickyGridHeadersGridView) root.findViewById(R.id.grid_moment);

        // each cluster display shows a different number of columns
        FragmentActivity activity = getActivity();
        int miniSize = ThumbnailSizes.getMiniSize(activity);
        int microSize = ThumbnailSizes.getMicroSize(activity);
        int tinySize = ThumbnailSizes.getTinySize(activity);
        // Ordered like the grids array at the next step, so the loop can pair them by index.
        columnWidths = new int[]{tinySize, microSize, miniSize};

        grids = new StickyGridHeadersGridView[]{yearGrid, collectionGrid, momentGrid};
        for (int i = 0; i < 3; i++) {
            StickyGridHeadersGridView grid = grids[i];
            grid.setColumnWidth(columnWidths[i]);
            grid.setOnItemClickListener(itemClickListener);
        }

        // Starts on index 2, the moment grid, which is the most detailed level.
        flipper.setDisplayedChild(2);

        // moments adapters
        setupAdapters();
        // Only the moment grid gets long-click selection, built by the activity around
        // momentAdapter.
        SelectingItemClickListener longClickListener = getMomentsActivity().createLongClickListener(momentAdapter);
        momentGrid.setOnItemLongClickListener(longClickListener);

        return root;
    }

    public MomentsGrouping getCurrentTab() {
        // A null view means the view is not created or is already destroyed, so the flipper cannot
        // be read.
        if (getView() == null) {
            return MomentsGrouping.Unknown;
        }
        // Relies on MomentsGrouping declaring its values in flipper child order.
        return MomentsGrouping.values()[flipper.getDisplayedChild()];
    }

    public void attachGridToActivity() {
        MomentsActivity activity = getMomentsActivity();
        if (activity == null) {
            // Logs a stack trace for the missing activity without throwing, and skips attaching.
            Log.e(TAG, "Activity is null", new NullPointerException("momentsActivity"));
            return;
        }
        activity.attachGrid(momentGrid);
    }

    public void bindItemClickListener() {
        if (momentGrid != null) {
            // Replaces the zoom/open listener with the activity's listener. restoreGridListeners
            // undoes this.
            momentGrid.setOnItemClickListener(getMomentsActivity().createItemClickListener(momentAdapter));
        }
    }

    public void restoreGridListeners() {
        if (momentGrid != null) {
            momentGrid.setOnItemClickListener(itemClickListener);
        }
        if (momentAdapter != null) {
            // Clears the adapter's selection so highlighted items do not persist once normal taps
            // return.
            momentAdapter.setSelection(null);
        }
    }

    public void notifyAdaptersChanged() {
        for (BaseAdapter adapter : new BaseAdapter[]{yearAdapter, collectionAdapter, momentAdapter}) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void selectMomentByUri(Uri momentUri) {
        int momentIndex = MomentsGrouping.Moments.ordinal();
        flipper.setDisplayedChild(momentIndex);
        int index = -1;
        // Linear search of the moment adapter. If no item matches, the grid is still switched but
        // nothing is opened.
        for (int i = 0; i < momentAdapter.getCount(); i++) {
            if (momentAdapter.getItem(i).getUri().equals(momentUri)) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            momentGrid.setSelection(index);
            getMomentsActivity().openImage(imageSource, index, null);
            notifyActivityChanged();
        }
    }

    public void updateActionBar(ActionBar ab) {
        MomentsGrouping grouping = getCurrentTab();
        if (grouping == MomentsGrouping.Unknown) {
            ab.setTitle("");
            ab.setDisplayHomeAsUpEnabled(false);
            return;
        }
        // Indexed by grouping ordinal, in the same year, collection, moment order as the grids.
        int[] titles = new int[]{R.string.years, R.string.collections, R.string.moments};
        ab.setTitle(getString(titles[grouping.ordinal()]));
        // Ordinal 0, the year level, is the top, so only deeper levels show an up arrow.
        ab.setDisplayHomeAsUpEnabled(grouping.ordinal() != 0);
    }

    protected void setFilter(ColorDef color) {
        // Null-checked because imageSource only exists after setupAdapters.
        if (imageSource != null) {
            imageSource.setColor(color);
        }
    }

    public void removeImages(Collection<GalleryImage> images) {
        if (imageSource != null) {
            imageSource.removeImages(images);
        }
    }

    public void clearColorFilter() {
        if (imageSource != null) {
            imageSource.setColor(null);
        }
    }

    public void animateSwitchTo(boolean switchDown, long selectedId, int cx, int cy) {
        final int maxWidth = flipper.getWidth();
        final int currentChild = flipper.getDisplayedChild();
        final int childCount = flipper.getChildCount();
        // Steps one child and wraps around. With three children, going up from 0 gives (0 - 1 + 3)
        // % 3 = 2, and going down from 2 gives 0.
        int nextChild = (currentChild + (switchDown ? 1 : -1) + childCount) % childCount;
        int currentColumnWidth = columnWidths[currentChild];
        int nextColumnWidth = columnWidths[nextChild];
        // Zooming to wider columns, a more detailed level, uses an overshoot for a springy
        // landing.
        boolean needsSpring = nextColumnWidth > currentColumnWidth;

        // find the index of the selected id
        StickyGridHeadersGridView nextGrid = grids[nextChild];
        int nextIndex = -1;
        // nextIndex stays -1 if the id is absent from the next grid, and the clamp below turns it
        // into 0.
        for (int i = 0; i < nextGrid.getCount(); i++) {
            long id = nextGrid.getItemIdAtPosition(i);
            if (selectedId == id) {
                nextIndex = i;
                break;
            }
        }
        // Counts the rows above the touch point so the item lands near the finger. With 100-pixel
        // columns and cy = 260: offset is 210, height is 309 and rowIndex is 3, the ceiling of
        // 210/100.
        int offset = Math.max(0, cy - nextColumnWidth / 2);
        int height = offset + nextColumnWidth - 1;
        int rowIndex = height / nextColumnWidth;

        // Moves back rowIndex rows of colCount items. For example, 1080/100 gives 10 columns, so
        // index 57 becomes 27, and a negative result clamps to 0.
        int colCount = maxWidth / nextColumnWidth;
        nextIndex = Math.max(0, nextIndex - rowIndex * colCount);
        if (nextIndex > 0) {
            long prevId = nextGrid.getItemIdAtPosition(nextIndex - 1);
            // Negative ids mark section headers. Stepping onto the header keeps it visible above
            // the first item.
            if (prevId < 0) { // header
                nextIndex -= 1;
            }
        }
        nextGrid.setSelection(nextIndex);

        // If the next columns are twice as wide, scale is 2. The incoming grid grows from 0.5 to 1
        // while fading in, and the outgoing grid grows from 1 to 2 while fading out, both pivoting
        // at (cx, cy).
        float scale = (float) nextColumnWidth / currentColumnWidth;
        AnimationSet animationSet;
        ScaleAnimation scaleAnimation;
        AlphaAnimation alphaAnimation;

        animationSet = new AnimationSet(true);
        scaleAnimation = new ScaleAnimation(1 / scale, 1, 1 / scale, 1, cx, cy);
        alphaAnimation = new AlphaAnimation(0, 1);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(350);
        animationSet.setInterpolator(needsSpring ?
                new OvershootInterpolator() : new AccelerateDecelerateInterpolator());
        flipper.setInAnimation(animationSet);

        animationSet = new AnimationSet(true);
        scaleAnimation = new ScaleAnimation(1, scale, 1, scale, cx, cy);
        alphaAnimation = new AlphaAnimation(1, 0);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(350);
        animationSet.setInterpolator(needsSpring ?
                new OvershootInterpolator() : new AccelerateDecelerateInterpolator());
        flipper.setOutAnimation(animationSet);

        // Changing the displayed child plays the in and out animations set just above.
        flipper.setDisplayedChild(nextChild);
    }

    public boolean switchToAdjacentGroup(boolean down) {
        // Going up from the top level is refused, and callers learn this from the false result.
        if (!down && flipper.getDisplayedChild() == 0) {
            return false;
        }
        StickyGridHeadersGridView gridView = grids[flipper.getDisplayedChild()];
        // Takes the first visible item with a non-negative id, skipping headers. If only headers
        // are visible, it stays -1 and the switch selects index 0.
        long topId = -1;
        for (int i = gridView.getFirstVisiblePosition(); i <= gridView.getLastVisiblePosition(); i++) {
            long id = gridView.getItemIdAtPosition(i);
            if (id >= 0) {
                topId = id;
                break;
            }
        }
        // Pivot (0, 0) scales from the top-left corner. cy = 0 gives rowIndex 0, so the matched
        // item, or its header, is selected without a row offset.
        animateSwitchTo(down, topId, 0, 0);
        return true;
    }
}
