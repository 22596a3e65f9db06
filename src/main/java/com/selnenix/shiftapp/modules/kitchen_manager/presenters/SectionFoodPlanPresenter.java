/*
 * Sends a section to the backend to be created or updated and shows a progress indicator on the
 * attached view while the request runs. Call attachView before addSection or updateSection,
 * because it stores the view and also takes the backend manager from the application reached
 * through the view's context. Results come back through an IFetchEventSectionListener. On success
 * the progress is hidden and the view is told the section was saved. On an HTTP failure the error
 * body is parsed into a CompositeError and matching server codes open the uniqueness dialog. Every
 * view call first checks for null, so callbacks that arrive after detachView leave the screen
 * alone.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.presenters;

import com.google.gson.reflect.TypeToken;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchEventSectionListener;
import com.selnenix.shiftapp.general.ConnectionUtils;
import com.selnenix.shiftapp.model.CompositeError;
import com.selnenix.shiftapp.model.CompositeServerError;
import com.selnenix.shiftapp.model.kitchen_manager.Section;
import com.selnenix.shiftapp.modules.kitchen_manager.mvp_views.iSectionFoodPlanMvpView;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.view.ShiftApplication;

import retrofit2.HttpException;

import java.io.IOException;
import java.util.Objects;

import okhttp3.ResponseBody;

public class SectionFoodPlanPresenter implements iPresenter<iSectionFoodPlanMvpView> {

    private final static String TAG = "SectionFoodPlanPresenter";

    /**
     * Set by attachView and cleared by detachView; null means no screen is listening, and each
     * callback checks for that before touching it.
     */
    private iSectionFoodPlanMvpView view;
    /**
     * Assigned in attachView and kept after detachView, so attachView must have run at least once
     * before any request is sent.
     */
    private IBackendManager backendManager;

    @Override
    public void attachView(iSectionFoodPlanMvpView view) {
        this.view = view;
        backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * Creates a section on the backend. The progress is shown before the request starts and is
     * hidden again in both listener callbacks.
     */
    public void addSection(Section section) {
        if (view != null) {
            view.setProgressVisibility(true);
        }
        backendManager.addSection(section, new IFetchEventSectionListener() {
            @Override
            public void onFetchEventSectionFinished(Section section) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    // Called only after the progress is hidden, so the view reacts to the save
                    // with the indicator already off.
                    view.sectionSaved();
                }
            }

            @Override
            public void onFetchEventSectionFinishedFailed(Throwable e) {

                // Failures of any other type skip the parsing and go straight to hiding the
                // progress below.
                if (e instanceof HttpException) {
                try {
                    // A failure is expected to be an HttpException with a response and an
                    // error body. The requireNonNull calls throw NullPointerException when either
                    // is missing.
                    HttpException exception = (HttpException) e;
                    ResponseBody errorBody = Objects.requireNonNull(exception.response()).errorBody();
                    Objects.requireNonNull(errorBody);

                    // errorBody.string() reads the whole body, and an OkHttp body can be consumed
                    // only once. The TypeToken gives ConnectionUtils the target type, and a null
                    // result means there is nothing to report.
                    CompositeError compositeError = (CompositeError) ConnectionUtils.dataFromString(errorBody.string(), new TypeToken<CompositeError>() {
                    }.getType());
                    if (compositeError != null) {
                        // Every entry is checked, so the dialog is requested once for each entry
                        // that carries the code, and entries with an empty code are skipped before
                        // parsing.
                        for (CompositeServerError error : compositeError.getErrors()) {
                            // Server error code 1104 triggers the uniqueness error dialog.
                            if (!error.getCode().isEmpty() && Integer.parseInt(error.getCode()) == 1104) {
                                if (view != null) {
                                    view.showErrorUniqueDialog();
                                }
                            }
                        }
                    }
                } catch (IOException e1) {
                    // Failed to read server error body.
                    e1.printStackTrace();
                }
                }
                // Runs after the HTTP branch or straight away for other failures. Unlike the
                // success path, the view is not told the section was saved.
                if (view != null) {
                    view.setProgressVisibility(false);
                }
            }
        });
    }

    /**
     * Same flow as addSection but goes through backendManager.updateSection, with identical
     * success and failure handling.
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
                    view.sectionSaved();
                }
            }

            @Override
            public void onFetchEventSectionFinishedFailed(Throwable e) {
                if (e instanceof HttpException) {
                try {
                    HttpException exception = (HttpException) e;
                    ResponseBody errorBody = Objects.requireNonNull(exception.response()).errorBody();
                    Objects.requireNonNull(errorBody);

                    // Parses the error body in the same way as addSection, so a change to how
                    // server errors are read must be made in both listeners.
                    CompositeError compositeError = (CompositeError) ConnectionUtils.dataFromString(errorBody.string(), new TypeToken<CompositeError>() {
                    }.getType());
                    if (compositeError != null) {
                        for (CompositeServerError error : compositeError.getErrors()) {
                            // Server error code 1104 triggers the uniqueness error dialog.
                            if (!error.getCode().isEmpty() && Integer.parseInt(error.getCode()) == 1104) {
                                if (view != null) {
                                    view.showErrorUniqueDialog();
                                }
                            }
                        }
                    }
                } catch (IOException e1) {
                    // Failed to read server error body.
                    e1.printStackTrace();
                }
                }
                if (view != null) {
                    view.setProgressVisibility(false);
                }
            }
        });
    }
}
