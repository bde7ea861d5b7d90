/*
 * Base for fragments hosted by MomentsActivity: it reaches the host by casting getActivity(),
 * hands subclasses the host's MediaLibrary directly or through a Function, and tells the host to
 * refresh once its view exists.
 */
package com.solrabex.iphotopro.moments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.google.common.base.Function;
import com.solrabex.iphotopro.mediaview.MediaLibrary;

public class BaseFragment extends Fragment {
	/**
	 * Shared fallback returned while no activity is attached, so that case yields a library
	 * instead of null.
	 */
	private final static MediaLibrary emptyRegistry = new MediaLibrary();
	/**
	 * Input is ignored; each apply re-runs getRegistry, so it reads whichever activity is attached
	 * at call time.
	 */
	protected final Function<Void, MediaLibrary> registryProvider = new Function<Void, MediaLibrary>() {
		@Override
		public MediaLibrary apply(Void input) {
			return getRegistry();
		}
	};

	protected MomentsActivity getMomentsActivity() {
		return (MomentsActivity) getActivity();
	}

	protected void notifyActivityChanged() {
		getMomentsActivity().refreshUi();
	}

	protected MediaLibrary getRegistry() {
		MomentsActivity activity = getMomentsActivity();
		if (activity == null) {
			Log.e("BaseFragment", "Hell!");
			return emptyRegistry;
		}
		return activity.getPhotos();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getMomentsActivity().refreshAfterMenu();
	}
	
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.i("BaseFragment", getClass().getSimpleName()+".setUserVisibleHint: "+isVisibleToUser);
	}
}
