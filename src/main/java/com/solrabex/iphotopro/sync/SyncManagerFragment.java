package com.solrabex.iphotopro.sync;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quadero.util.UrlUtils;
import com.b.a.d.i;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.ad.AdController;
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

public class SyncManagerFragment extends BaseFragment {

	LinkListAdapter adapter;
	LinkageManager linkageManager;
	private AdController adController;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_sync_manager, container, false);
		ListView listLinkages = (ListView) view.findViewById(R.id.list_linkages);
		
		View empty = view.findViewById(R.id.list_linkages_empty);
		adController = new AdController(S(), listLinkages, empty.findViewById(R.id.adAndCloseButton));

		linkageManager = LinkageManager.getInstance(h());
		adapter = new LinkListAdapter(h(), linkageManager, new LinkageChangeListener(this));
		linkageManager.getBus().a(this);
		listLinkages.setAdapter(adapter);
		listLinkages.setEmptyView(empty);
		LinkageLongClickListener listener = new LinkageLongClickListener(this);
		listLinkages.setOnItemClickListener(listener);
		listLinkages.setOnItemLongClickListener(listener);
				
		new LinkButtonsView(h(), linkageManager, 
				view.findViewById(R.id.sync_providers)
				).a(this);


		return view;
	}
	public void showLinkAlbumsDialog() {
		final FragmentActivity activity = h();
		LayoutInflater inflater = LayoutInflater.from(activity);
		View providers = inflater.inflate(R.layout.sync_providers, null);
		final a.g<AlertDialog> dialogHolder = new a.g<AlertDialog>();
		new LinkButtonsView(activity, linkageManager, providers).a(
				new SyncServiceChosenListener(this, dialogHolder));
		dialogHolder.a(new AlertDialog.Builder(activity).setTitle(R.string.link_albums).setView(providers)
				.setNegativeButton(android.R.string.cancel, null).show());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.sync, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	public void showSyncOptionsDialog(final Link linkage) {
		LinkOptionsView options = new LinkOptionsView();
		options.inflate2(h(), null, linkage.getActions());
		new AlertDialog.Builder(h())
		.setTitle(R.string.sync_options)
		.setView(options.getView())
		.setPositiveButton(
				android.R.string.ok,
				new SyncOptionsOkListener(this, "sync_options_ok", linkage, options))
		.setNegativeButton(android.R.string.cancel, null).show();
	}

	public void showToast(final String text) {
		UrlUtils.openUrl(h(), text);
	}

	public AlertDialog createItemDialog(final int position) {
		final Link linkage = ((Link) linkageManager.getLinkages().get(position));

		boolean isSyncing = linkageManager.isSyncing(linkage);
		final String sync = this.a(R.string.sync);
		final String stop = this.a(R.string.stop_syncing);
		final String cloud = this.a(R.string.goto_cloud_album);
		final String local = this.a(R.string.goto_local_album);
		final String syncOptions = this.a(R.string.sync_options);
		final String unlink = this.a(R.string.unlink);

		final ArrayList<CharSequence> items = new ArrayList<CharSequence>();
		final ImageBucket localAlbum = GalleryManager.getInstance(h()).getDisplayImages().a(linkage.getLocalPath());
		if (localAlbum != null)
			items.add(isSyncing ? stop : sync);
		if (!TextUtils.isEmpty(linkage.getIcon()))
			items.add(cloud);
		if (localAlbum != null)
			items.add(local);
		if (!isSyncing)
			items.add(syncOptions);
		items.add(unlink);

		Callback<Integer> callback = new LinkageOptionsCallback(this,
				items, sync, linkage, stop, local, cloud, unlink,
				syncOptions);
		return AppUtils.showChoiceDialogNoTitle(h(), callback,
						items.toArray(new CharSequence[items.size()]));
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		GalleryManager.getInstance(h()).changeNotifier.a(this);
	}

	@Override
	public void f() {
		super.f();

		adController.unregisterListeners();
	}

	@i
	public void onLinkageSyncStateUpdate(final Link linkage) {
		h().runOnUiThread(new LinkageErrorReporter(this, linkage));
	}

	@i
	public void onLinkagesUpdate(final LinkageManager lm) {
		h().runOnUiThread(new AdapterRefresher(this));
	}

	@i
	public void onPhotoUpdate(final MediaLibrary mediaLibrary) {
		h().runOnUiThread(new AdapterRefreshAndSync(this));
	}

	@i
	public void onSyncServiceChosen(final SyncTask<?, ?> task) {
		task.a().c(new SyncTaskContinuation(this)).a(new TaskLogger("createNewSync"));
	}

	@Override
	public void q() {
		super.q();
		DropboxSession.getInstance(h()).finishAuth();
	}

	@Override
	public void s() {
		super.s();
		linkageManager.getBus().b(this);
		GalleryManager.getInstance(h()).changeNotifier
				.b(this);
	}

}
