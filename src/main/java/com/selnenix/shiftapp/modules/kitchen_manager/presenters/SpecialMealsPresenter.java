/*
 * Sends an updated section to the backend and closes the screen when the request ends, whether it
 * succeeded or failed. attachView must run first, since it stores the view and fetches the backend
 * manager from the application. detachView clears the view so that late callbacks are ignored. On
 * failure the error body is parsed into a CompositeError and matching server codes request the
 * uniqueness dialog before the progress is hidden and finishActivity is called.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.presenters;

import com.google.gson.reflect.TypeToken;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchEventSectionListener;
import com.selnenix.shiftapp.general.ConnectionUtils;
import com.selnenix.shiftapp.model.CompositeError;
import com.selnenix.shiftapp.model.CompositeServerError;
import com.selnenix.shiftapp.model.kitchen_manager.Section;
import com.selnenix.shiftapp.modules.kitchen_manager.mvp_views.iSpecialMealsMvpView;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.view.ShiftApplication;

import retrofit2.HttpException;

import java.io.IOException;
import java.util.Objects;

import okhttp3.ResponseBody;

public class SpecialMealsPresenter implements iPresenter<iSpecialMealsMvpView> {

    private final static String TAG = "SectionFoodPlanPresenter";

    private iSpecialMealsMvpView view;
    private IBackendManager backendManager;

    @Override
    public void attachView(iSpecialMealsMvpView view) {
        this.view = view;
        backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        this.view = null;
    }


    /**
     * Only updates are offered here. The progress is shown first and is hidden again in both
     * callbacks.
     */
    public void updateSection(Section section) {
        if (view != null) {
            view.setProgressVisibility(true);
        }
        backendManager.updateSection(section, new IFetchEventSectionListener() {
            @Override
            public void onFetchEventSectionFinished(Section section) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.finishActivity();
                }
            }

            @Override
            public void onFetchEventSectionFinishedFailed(Throwable e) {
                // There is no instanceof check here. The cast is tried directly, and a non-HTTP
                // failure raises a ClassCastException that is caught below, so such failures still
                // reach the closing steps.
                try {
                    HttpException exception = (HttpException) e;
                    ResponseBody errorBody = Objects.requireNonNull(exception.response()).errorBody();
                    Objects.requireNonNull(errorBody);

                    CompositeError compositeError = (CompositeError) ConnectionUtils.dataFromString(errorBody.string(), new TypeToken<CompositeError>() {
                    }.getType());
                    if (compositeError != null) {
                        // Each entry is checked, and entries with an empty code are skipped before
                        // Integer.parseInt is reached.
                        for (CompositeServerError error : compositeError.getErrors()) {
                            // Server error code 1104 triggers the uniqueness error dialog.
                            if (!error.getCode().isEmpty() && Integer.parseInt(error.getCode()) == 1104) {
                                if (view != null) {
                                    view.showErrorUniqueDialog();
                                }
                            }
                        }
                    }
                } catch (IOException | ClassCastException e1) {
                    // Failed to read server error body, or the failure carried no HTTP response.
                    e1.printStackTrace();
                }
                // Runs after parsing succeeds or after a caught exception. The screen is finished
                // on failure as well as on success.
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.finishActivity();
                }
            }
        });
    }
}
