/*
 * Base view contract shared by the other view interfaces: context access, error display and
 * progress visibility.
 */
package com.selnenix.shiftapp.view.mvpview;

import android.content.Context;

public interface iMvpView {

    Context getContext();

    void showError(String errorMessage);

    void setProgressVisibility(boolean isVisible);

    void showErrorHttp(Throwable throwable);

    void showError();

}
