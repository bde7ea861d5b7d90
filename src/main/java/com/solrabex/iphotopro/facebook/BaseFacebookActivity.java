/*
 * Base activity for the screens that use Facebook. It sets up the image loader and the
 * SimpleFacebook configuration once per process, keeps a SimpleFacebook instance bound to the
 * current activity, and forwards activity results to it so login flows can finish. It also reports
 * activation and deactivation to the Facebook app-events logger as the activity resumes and
 * pauses.
 */
package com.solrabex.iphotopro.facebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;
import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.billing.BaseActivity;

public abstract class BaseFacebookActivity extends BaseActivity {
    /**
     * Rebound to this activity in onStart and onResume; onActivityResult hands results to it.
     */
    private SimpleFacebook callbackManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Errors from the Facebook handler are logged and not thrown, so super.onActivityResult
        // still runs for other request codes.
        try {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } catch(Exception e) {
            Log.e("Facebook", "", e);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first activity created in the process performs the setup; later calls return
        // false.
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

        // Fetched again on resume as well as in onStart, so the instance always refers to the
        // activity now in front.
        callbackManager = SimpleFacebook.getInstance(this);
        com.facebook.appevents.AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        callbackManager = SimpleFacebook.getInstance(this);
    }

    /**
     * Process-wide flag set by the first initialize call; it is never reset.
     */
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
        // Asks for profile, photo read and publish permissions. Because askForAllPermissionsAtOnce
        // is false, the library may request them in steps. Posts default to a friends audience.
        Permission[] permissions = { Permission.PUBLIC_PROFILE, Permission.USER_PHOTOS,
                Permission.PUBLISH_ACTION };
        SimpleFacebookConfiguration.Builder builder = new SimpleFacebookConfiguration.Builder();
        // Set the application id
        builder.setAppId(context.getString(R.string.fb_app_id));
        builder.setNamespace("");
        builder.setPermissions(permissions);
        builder.setDefaultAudience(com.facebook.login.DefaultAudience.FRIENDS);
        builder.setAskForAllPermissionsAtOnce(false);
        SimpleFacebook.setConfiguration(builder.build());
    }


    private static void initImageLoader(Context context) {
        // Create the global configuration and initialize the image loader with it
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(
                context).build();
        ImageLoader.getInstance().init(config);
    }
}
