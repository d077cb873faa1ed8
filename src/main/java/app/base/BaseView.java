package app.base;

import android.content.Context;

/**
 * What every presenter may ask of its screen.
 */
public interface BaseView {
    void showProgress();

    void hideProgress();

    Context getContext();
}
