package com.solrabex.iphotopro.facebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.e.a.a.b_2;
import com.e.a.a.h;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.billing.BaseActivity;

public abstract class BaseFacebookActivity extends BaseActivity {
    private com.e.a.a.f callbackManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            callbackManager.a(requestCode, resultCode, data);
        } catch(Exception e) {
            Log.e("Facebook", "", e);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.facebook.appevents.AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        callbackManager = com.e.a.a.f.a(this);
        com.facebook.appevents.AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        callbackManager = com.e.a.a.f.a(this);
    }

    private static boolean initialized;

    /**
     * Initializes the image loader and the Facebook login configuration once.
     *
     * @param context the context used for the configuration
     * @return true if it was initialized for this call
     */
    public static boolean initialize(Context context) {
        if(!initialized) {
            initImageLoader(context);
            configureLogin(context);
            initialized = true;
            return true;
        } else {
            return false;
        }
    }
    private static void configureLogin(Context context) {
        b_2[] permissions = { b_2.PUBLIC_PROFILE, b_2.USER_PHOTOS,
                b_2.PUBLISH_ACTION };
        h builder = new h();
        // Set the application id
        builder.a(context.getString(R.string.fb_app_id));
        builder.b("");
        builder.a(permissions);
        builder.a(com.facebook.login.DefaultAudience.FRIENDS);
        builder.a(false);
        com.e.a.a.f.a(builder.a());
    }


    private static void initImageLoader(Context context) {
        // Create the global configuration and initialize the image loader with it
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(
                context).build();
        ImageLoader.getInstance().init(config);
    }
}
