/*
 * Holds the app-wide Dropbox client and its sign-in state. The access token lives in the private
 * "Dropbox" preferences, and a non-empty token means the account is linked; getApi builds the
 * client once, from that token when one is present. Sign-in takes two steps: startAuth opens the
 * OAuth screen and records a pending request, then finishAuth, called after the user returns,
 * stores the token and reports the outcome to the callback set by setAuthCallback. The other
 * classes send their Dropbox requests to the single-thread executor, so those requests run one at
 * a time.
 */
package com.solrabex.iphotopro.dropbox;

import bolts.Task;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.base.Function;
import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AppKeyPair;
import com.solrabex.iphotopro.util.AppUtils;
import com.solrabex.iphotopro.util.ContextHolder;
import com.solrabex.iphotopro.util.NamedThreadFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class DropboxSession
  extends ContextHolder
{
  /**
   * A single thread, so uploads, downloads and listings submitted here never overlap.
   */
  public static final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("Dropbox-API", false));
  private static final String TAG = DropboxSession.class.getSimpleName();
  public static final com.solrabex.iphotopro.util.LazySingleton<DropboxSession> instance = new DropboxSessionSingleton();
  private Function<Boolean, Void> authCallback;
  private DropboxAPI<AndroidAuthSession> api;

  DropboxSession(Context context)
  {
    super(context);
  }

  public static <T> Task<T> runAsync(Callable<T> callable, AtomicBoolean cancelled)
  {
    // The callable runs on the API thread, and the returned task comes from
    // AppUtils.awaitCancellable together with the flag that the caller may set to cancel.
    return AppUtils.awaitCancellable(Task.call(callable, executor), cancelled);
  }

  /**
   * Static synchronization serializes calls into the lazy singleton, including the first one that
   * creates the session.
   */
  public static synchronized DropboxSession getInstance(Context context)
  {
    return instance.get(context);
  }

  private String loadToken()
  {
    return getPreferences().getString("token", "");
  }

  private SharedPreferences getPreferences()
  {
    return appContext.getSharedPreferences("Dropbox", Context.MODE_PRIVATE);
  }

  public void setAuthCallback(Function<Boolean, Void> callback)
  {
    this.authCallback = callback;
  }

  public void saveToken(String token)
  {
    // apply writes in the background; saving "" is how signOut marks the account unlinked.
    getPreferences().edit().putString("token", token).apply();
  }

  public void startAuth()
  {
    getApi().getSession().startOAuth2Authentication(this.appContext);
    // This flag lets finishAuth ignore returns to the app when no sign-in was started.
    getPreferences().edit().putBoolean("requested_auth", true).apply();
  }

  public void finishAuth()
  {
    AndroidAuthSession authSession = getApi().getSession();
    boolean requestedAuth = getPreferences().getBoolean("requested_auth", false);
    boolean authSuccessful = authSession.authenticationSuccessful();
    Log.i(TAG, "requestedAuth=" + requestedAuth + ", authenticateSuccessful=" + authSuccessful);
    if (requestedAuth)
    {
      // The flag is removed before the outcome is checked, so each startAuth leads to at most one
      // callback call.
      getPreferences().edit().remove("requested_auth").apply();
      if (authSuccessful)
        try
        {
          // finishAuthentication can throw IllegalStateException; that case falls through and is
          // reported as a failed sign-in.
          authSession.finishAuthentication();
          saveToken(authSession.getOAuth2AccessToken());
          if (this.authCallback != null)
            this.authCallback.apply(true);
          return;
        }
        catch (IllegalStateException ex)
        {
          Log.i(TAG, "Error authenticating", ex);
        }
      if (this.authCallback != null)
        this.authCallback.apply(false);
    }
  }

  public boolean isLinked()
  {
    return !TextUtils.isEmpty(loadToken());
  }

  /**
   * Synchronized so concurrent first calls build a single client; the token is read only when the
   * client is created, and a token saved later does not change this session.
   */
  public synchronized DropboxAPI<AndroidAuthSession> getApi()
  {
    if (this.api == null)
    {
      AppKeyPair appKeys = new AppKeyPair("YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
      String token = loadToken();
      // Reuse the stored access token when there is one
      AndroidAuthSession authSession = !TextUtils.isEmpty(token)
          ? new AndroidAuthSession(appKeys, token)
          : new AndroidAuthSession(appKeys);
      this.api = new DropboxAPI<>(authSession);
    }
    return this.api;
  }
}
