package com.melvilia.core.utils;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;

public class TransitionUtils {
    /**
     * Options for startActivity: the new screen fades in over the old one.
     */
    public static Bundle getTransitionBundle(Activity activity) {
        return ActivityOptionsCompat.makeCustomAnimation(activity, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
    }
}
