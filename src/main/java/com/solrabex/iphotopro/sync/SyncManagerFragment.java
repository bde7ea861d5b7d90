/*
 * Screen that lists album linkages, lets the user act on each one, and links new albums through
 * cloud service buttons. onCreateView wires the list adapter, click listeners, ad controller and
 * provider buttons, and registers on the linkage manager's event bus; onActivityCreated also
 * registers on the gallery change notifier, and onDestroyView unregisters from both. The
 * @Subscribe handlers hand their work to the UI thread as small Runnable helpers that report
 * errors or refresh the adapter. Choosing a service, from either the inline buttons or the dialog,
 * ends in onSyncServiceChosen, which asks the task to pick an album.
 */
package com.solrabex.iphotopro.sync;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quadero.util.UrlUtils;
import com.google.common.eventbus.Subscribe;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.ad.AdController;
import com.solrabex.iphotopro.billing.BaseActivity;
import com.solrabex.iphotopro.mediaview.GalleryManager;
import com.solrabex.iphotopro.mediaview.ImageBucket;
import com.solrabex.iphotopro.mediaview.MediaLibrary;
import com.solrabex.iphotopro.moments.BaseFragment;
import com.solrabex.iphotopro.dropbox.DropboxSession;
import com.solrabex.iphotopro.linkage.Link;
import com.solrabex.iphotopro.linkage.LinkListAdapter;
import com.solrabex.iphotopro.linkage.LinkOptionsView;
import com.solrabex.iphotopro.linkage.LinkageManager;
import com.solrabex.iphotopro.sync.link.LinkButtonsView;
import com.solrabex.iphotopro.util.AppUtils;
import com.solrabex.iphotopro.util.Callback;
import com.solrabex.iphotopro.util.TaskLogger;

import java.util.ArrayList;

import bolts.Capture;

public class SyncManagerFragment extends BaseFragment {

	/**
	 * Package-private so the helper classes in this package can reach the adapter and the manager.
	 */
	LinkListAdapter adapter;
	LinkageManager linkageManager;
	private AdController adController;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_sync_manager, container, false);
		ListView listLinkages = (ListView) view.findViewById(R.id.list_linkages);
		
		View empty = view.findViewById(R.id.list_linkages_empty);
		// The ad controller gets the list and a view inside the empty view; onDestroy unregisters
		// its listeners.
		adController = new AdController((BaseActivity) getActivity(), listLinkages, empty.findViewById(R.id.adAndCloseButton));

		linkageManager = LinkageManager.getInstance(getActivity());
		adapter = new LinkListAdapter(getActivity(), linkageManager, new LinkageChangeListener(this));
		// Pairs with the unregister in onDestroyView, so each created view registers once and
		// unregisters once.
		linkageManager.getBus().register(this);
		listLinkages.setAdapter(adapter);
		listLinkages.setEmptyView(empty);
		// A single listener object handles both plain clicks and long clicks on rows.
		LinkageLongClickListener listener = new LinkageLongClickListener(this);
		listLinkages.setOnItemClickListener(listener);
		listLinkages.setOnItemLongClickListener(listener);
				
		// The inline provider buttons report to this fragment itself, whose onSyncServiceChosen
		// receives the chosen task.
		new LinkButtonsView(getActivity(), linkageManager, 
				view.findViewById(R.id.sync_providers)
				).register(this);


		return view;
	}
	public void showLinkAlbumsDialog() {
		final FragmentActivity activity = getActivity();
		LayoutInflater inflater = LayoutInflater.from(activity);
		View providers = inflater.inflate(R.layout.sync_providers, null);
		// The listener has to exist before the dialog does, so the dialog reaches it through a
		// Capture that is filled only when show() returns.
		final Capture<AlertDialog> dialogHolder = new Capture<AlertDialog>();
		new LinkButtonsView(activity, linkageManager, providers).register(
				new SyncServiceChosenListener(this, dialogHolder));
		dialogHolder.set(new AlertDialog.Builder(activity).setTitle(R.string.link_albums).setView(providers)
				.setNegativeButton(android.R.string.cancel, null).show());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.sync, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	public void showSyncOptionsDialog(final Link linkage) {
		LinkOptionsView options = new LinkOptionsView();
		// The view starts from the linkage's current actions. OK passes the linkage and this view
		// to SyncOptionsOkListener; cancel does nothing.
		options.inflate(getActivity(), null, linkage.getActions());
		new AlertDialog.Builder(getActivity())
		.setTitle(R.string.sync_options)
		.setView(options.getView())
		.setPositiveButton(
				android.R.string.ok,
				new SyncOptionsOkListener(this, "sync_options_ok", linkage, options))
		.setNegativeButton(android.R.string.cancel, null).show();
	}

	public void openUrl(final String url) {
		UrlUtils.openUrl(getActivity(), url);
	}

	/**
	 * Builds the choices for the linkage at this list position. Stop or sync, and the local album
	 * entry, appear only when the local path resolves to a gallery bucket; cloud appears only when
	 * getIcon is non-empty; sync options appear only when the linkage is not syncing; unlink
	 * always appears. For example, a syncing linkage with a bucket and an icon gets stop, cloud,
	 * local, unlink.
	 */
	public AlertDialog createItemDialog(final int position) {
		final Link linkage = linkageManager.getLinkages().get(position);

		boolean isSyncing = linkageManager.isSyncing(linkage);
		final String sync = this.getString(R.string.sync);
		final String stop = this.getString(R.string.stop_syncing);
		final String cloud = this.getString(R.string.goto_cloud_album);
		final String local = this.getString(R.string.goto_local_album);
		final String syncOptions = this.getString(R.string.sync_options);
		final String unlink = this.getString(R.string.unlink);

		final ArrayList<CharSequence> items = new ArrayList<CharSequence>();
		final ImageBucket localAlbum = GalleryManager.getInstance(getActivity()).getDisplayImages().getBucket(linkage.getLocalPath());
		if (localAlbum != null)
			items.add(isSyncing ? stop : sync);
		if (!TextUtils.isEmpty(linkage.getIcon()))
			items.add(cloud);
		if (localAlbum != null)
			items.add(local);
		if (!isSyncing)
			items.add(syncOptions);
		items.add(unlink);

		// The callback receives the same label strings so it can match the chosen text back to an
		// action.
		Callback<Integer> callback = new LinkageOptionsCallback(this,
				items, sync, linkage, stop, local, cloud, unlink,
				syncOptions);
		return AppUtils.showChoiceDialogNoTitle(getActivity(), callback,
						items.toArray(new CharSequence[items.size()]));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		GalleryManager.getInstance(getActivity()).changeNotifier.register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		adController.unregisterListeners();
	}

	@Subscribe
	public void onLinkageSyncStateUpdate(final Link linkage) {
		// Each handler posts its work with runOnUiThread so that toasts and adapter changes happen
		// on the UI thread.
		getActivity().runOnUiThread(new LinkageErrorReporter(this, linkage));
	}

	@Subscribe
	public void onLinkagesUpdate(final LinkageManager lm) {
		getActivity().runOnUiThread(new AdapterRefresher(this));
	}

	@Subscribe
	public void onPhotoUpdate(final MediaLibrary mediaLibrary) {
		getActivity().runOnUiThread(new AdapterRefreshAndSync(this));
	}

	@Subscribe
	public void onSyncServiceChosen(final CloudAlbumSync<?, ?> task) {
		// The task first picks an album. SyncTaskContinuation runs only if that succeeds, and a
		// TaskLogger labelled createNewSync ends the chain.
		task.chooseAlbum().onSuccess(new SyncTaskContinuation(this)).continueWith(new TaskLogger("createNewSync"));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after creation.
		DropboxSession.getInstance(getActivity()).finishAuth();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		linkageManager.getBus().unregister(this);
		GalleryManager.getInstance(getActivity()).changeNotifier
				.unregister(this);
	}

	// the menu's "link albums" item (R.menu.sync) opens the services dialog
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu would never be called and the link albums item would
		// not appear.
		setHasOptionsMenu(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_link_albums) {
			showLinkAlbumsDialog();
			return true;
		}
		// Any other item goes to the default handling.
		return super.onOptionsItemSelected(item);
	}
}
