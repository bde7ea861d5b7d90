/*
 * List adapter that wraps another adapter and inserts one ad row when the Albums ad placement is
 * unlocked. A positions list maps each visible row to a wrapped index, with -1 for the ad row, and
 * every getter reads through it. The list is built at construction and rebuilt on purchase or
 * invite bus events, each time followed by notifyDataSetChanged. An observer is also registered on
 * the wrapped adapter. unregisterListeners detaches from both buses.
 */
package com.solrabex.iphotopro.ad;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.common.eventbus.Subscribe;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.billing.Entitlements;
import com.solrabex.iphotopro.billing.PurchaseManager;
import com.solrabex.iphotopro.experiments.AdPlacement;
import com.solrabex.iphotopro.invite.InviteTracker;
import com.solrabex.iphotopro.invite.InviteTrackerUpdate;

import java.util.ArrayList;
import java.util.List;

public class AdWrapperAdapter extends BaseAdapter {
    /**
     * Identity marker that getItem returns for the ad row; it is compared with ==.
     */
    static final Object AD_PLACEHOLDER;
    private final Context context;
    /**
     * Maps each row to a wrapped index; -1 marks the ad row.
     */
    private final List<Integer> positions;
    private final BaseAdapter wrapped;

    static {
        AD_PLACEHOLDER = new Object();
    }

    public AdWrapperAdapter(BaseAdapter wrapped, Context context) {
        super();
        this.positions = new ArrayList<>();
        this.wrapped = wrapped;
        this.context = context;
        this.rebuildPositions();
        this.wrapped.registerDataSetObserver(new WrappedDataObserver(this));
        PurchaseManager.get(context).getBus().register(this);
        InviteTracker.getInstance(context).getBus().register(this);
    }

    // Maps rows to wrapped positions; -1 marks the ad row after the third item or at the end
    final void rebuildPositions() {
        this.positions.clear();
        int position;
        // Identity mapping first: row i shows wrapped item i.
        for(position = 0; position < this.wrapped.getCount(); ++position) {
            this.positions.add(position);
        }

        if(Entitlements.isPlacementUnlocked(this.context, AdPlacement.Albums)) {
            int size = this.positions.size();
            // Example: 10 items give rows 0,1,2,-1,3…9 (11 rows); 2 items give 0,1,-1; 0 items
            // give no ad row.
            if(size >= 3) {
                position = 3;
            }
            else {
                if(size <= 0) {
                    return;
                }

                position = size;
            }

            this.positions.add(position, -1);
        }
    }

    public void unregisterListeners() {
        PurchaseManager.get(this.context).getBus().unregister(this);
        InviteTracker.getInstance(this.context).getBus().unregister(this);
    }

    @Override
    public int getCount() {
        return this.positions.size();
    }

    @Override
    public Object getItem(int position) {
        Integer index = this.positions.get(position);
        return index == -1 ? AdWrapperAdapter.AD_PLACEHOLDER : this.wrapped.getItem(index);
    }

    @Override
    public long getItemId(int position) {
        // The ad row uses a fixed resource id as its item id, so the id does not change across
        // rebuilds.
        long id = R.id.ad_row;
        Object item = this.getItem(position);
        if(item != AdWrapperAdapter.AD_PLACEHOLDER) {
            id = this.wrapped.getItemId(this.positions.get(position));
        }

        return id;
    }

    @Override
    public int getItemViewType(int position) {
        Integer index = this.positions.get(position);
        // The ad row's type is one past the wrapped types, which matches the +1 in
        // getViewTypeCount. For example, wrapped types 0 and 1 make the ad type 2.
        return index == -1 ? this.wrapped.getViewTypeCount() : this.wrapped.getItemViewType(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Integer index = this.positions.get(position);
        if(index == -1) {
            if(convertView == null) {
                // ListView recycles views by type, so a non-null convertView here is already an ad
                // row and is reused as is.
                convertView = LayoutInflater.from(this.context).inflate(R.layout.ad_in_feed, parent, false);
            }
        }
        else {
            // Passes the wrapped index, not the row position.
            convertView = this.wrapped.getView(index, convertView, parent);
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return this.wrapped.getViewTypeCount() + 1;
    }

    @Subscribe public void onIABManagerChange(PurchaseManager manager) {
        Log.i("fotos.ad.AdWrapper", "onIABManagerChange");
        // The rebuild must come before notifyDataSetChanged so the list reads the new count and
        // mapping.
        this.rebuildPositions();
        this.notifyDataSetChanged();
    }

    @Subscribe public void onInviteChange(InviteTrackerUpdate update) {
        Log.i("fotos.ad.AdWrapper", "onInviteChange");
        this.rebuildPositions();
        this.notifyDataSetChanged();
    }
}
