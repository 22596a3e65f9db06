/*
 * Sends a section from the section form to the backend manager and closes the screen once the save
 * succeeds. attachView must come first, as it sets both the view and the backend manager; after
 * detachView the callbacks leave the view alone. On failure the generic HTTP error is shown. An
 * HTTP error body is then parsed as a CompositeError so that a uniqueness code can open its own
 * dialog.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.presenters;

import com.google.gson.reflect.TypeToken;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchEventSectionListener;
import com.selnenix.shiftapp.general.ConnectionUtils;
import com.selnenix.shiftapp.model.CompositeError;
import com.selnenix.shiftapp.model.CompositeServerError;
import com.selnenix.shiftapp.model.kitchen_manager.Section;
import com.selnenix.shiftapp.modules.kitchen_manager.mvp_views.iNewSectionMvpView;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.view.ShiftApplication;

import retrofit2.HttpException;

import java.io.IOException;

import okhttp3.ResponseBody;

public class NewSectionPresenter implements iPresenter<iNewSectionMvpView> {
    private static final String TAG = "NewSectionPresenter";
    /**
     * Null until attachView; updateSection calls it without a check.
     */
    private IBackendManager backendManager;
    private iNewSectionMvpView view;

    public NewSectionPresenter() {
    }

    @Override
    public void attachView(iNewSectionMvpView mvpView) {
        view = mvpView;
        backendManager = ShiftApplication.get(mvpView.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void updateSection(Section section) {
        if (view != null) {
            view.setProgressVisibility(true);
        }
        backendManager.updateSection(section, new IFetchEventSectionListener() {
            @Override
            public void onFetchEventSectionFinished(Section createdSection) {
                if (view != null) {
                    // The spinner is hidden before finishActivity closes the screen.
                    view.setProgressVisibility(false);
                    view.finishActivity();
                }
            }

            @Override
            public void onFetchEventSectionFinishedFailed(Throwable throwable) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(throwable);
                }
                // A non-HTTP failure has no error body to read, so handling ends with the generic
                // message.
                if (!(throwable instanceof HttpException)) return;
                try {
                    ResponseBody errorBody = ((HttpException) throwable).response().errorBody();
                    CompositeError error = (CompositeError) ConnectionUtils.dataFromString(errorBody.string(), new TypeToken<CompositeError>() {
                    }.getType());
                    if (error != null) {
                        // A dialog opens for every entry whose code parses to that value; empty
                        // codes are skipped first.
                        for (CompositeServerError serverError: error.getErrors()){
                            // 1104: the server reports a value that must be unique
                            if(!serverError.getCode().isEmpty() && Integer.parseInt(serverError.getCode()) == 1104){
                                if (view != null) {
                                    view.showErrorUniqueDialog();
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    // Only printed; the user has already seen the generic error.
                    e.printStackTrace();
                }
            }
        });
    }
}
