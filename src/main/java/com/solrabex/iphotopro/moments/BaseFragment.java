package com.solrabex.iphotopro.moments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.b.a.a.e;
import com.solrabex.iphotopro.mediaview.MediaLibrary;

public class BaseFragment extends Fragment {
	private final static MediaLibrary emptyRegistry = new MediaLibrary();
	protected final e<Void, MediaLibrary> registryProvider = new e<Void, MediaLibrary>() {
		@Override
		public MediaLibrary a(Void input) {
			return getRegistry();
		}
	};

	protected MomentsActivity getMomentsActivity() {
		return (MomentsActivity) h();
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
	public void a(View view, Bundle savedInstanceState) {
		super.a(view, savedInstanceState);
		getMomentsActivity().refreshAfterMenu();
	}
	
	public void c() {
		super.c();
	}
	
	@Override
	public void f(boolean isVisibleToUser) {
		super.f(isVisibleToUser);
		Log.i("BaseFragment", getClass().getSimpleName()+".setUserVisibleHint: "+isVisibleToUser);
	}
}
