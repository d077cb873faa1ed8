/*
 * Gives subclass screens helpers that act on this activity: getUserSession wraps the private
 * "session" preferences, and showProgress and hideProgress share one lazily made dialog. The
 * message methods show long toasts. The network check goes to the connectivity service, the
 * keyboard helpers go to AppUtils, and getContext returns the activity itself.
 */
package app.client.mobile.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.melvilia.core.utils.AppManager;
import com.melvilia.core.utils.AppUtils;
import com.melvilia.medflix.R;

/**
 * Parent of the app's screens: the signed-in session, keyboard, network check, one progress
 * indicator, messages and the title bar.
 */
public class BaseActivity extends AppCompatActivity {

    protected AppManager brandingManager = AppManager.getInstance();
    /**
     * Made on the first showProgress and then reused, so repeated shows before a hide share one
     * dialog and a single dismiss closes it.
     */
    private ProgressDialog progressDialog;

    /**
     * Sign-in belongs to the larger app, which stores the token under "token" in the "session"
     * preferences; this stand-in only reads it back.
     */
    public UserSession getUserSession() {
        // Each call wraps the preferences anew and getToken reads them at call time, so a token
        // stored later is still seen.
        return new UserSession(getSharedPreferences("session", MODE_PRIVATE));
    }

    public Context getContext() {
        return this;
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.show();
    }

    public void hideProgress() {
        // Null before the first show, so hiding first does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void hideKeyboard() {
        AppUtils.hideKeyboard(getWindow().getDecorView());
    }

    public void showKeyboard(View view) {
        view.requestFocus();
        AppUtils.showKeyboard(view);
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null active network, meaning none is up, counts as offline.
        return info != null && info.isConnected();
    }

    public void showNoNetworkMessage() {
        showErrorMessage(getString(R.string.no_network));
    }

    public void showSuccessMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showErrorMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    protected void setupToolbar() {
        ActionBar actionBar = getSupportActionBar();
        // Null when the theme provides no action bar, and then nothing changes.
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    protected void setToolbarTitle(String title) {
        setTitle(title);
    }

    public static class UserSession {
        private final SharedPreferences preferences;

        UserSession(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public String getToken() {
            // Returns null when no token is stored.
            return preferences.getString("token", null);
        }
    }
}
