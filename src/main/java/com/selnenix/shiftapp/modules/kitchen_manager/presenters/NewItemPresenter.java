/*
 * Saves a section for the item editor and loads the branch list for the view, both through the
 * backend manager. attachView sets the view and the backend manager and must precede any call, and
 * callbacks touch the view only while it is still attached. A failed save always shows the generic
 * HTTP error. For HTTP failures only, it then reads the server's error body as a CompositeError
 * and opens the uniqueness dialog for matching codes. A successful save closes the screen.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.presenters;

import com.google.gson.reflect.TypeToken;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchBranchesListener;
import com.selnenix.shiftapp.core.listeners.IFetchEventSectionListener;
import com.selnenix.shiftapp.general.ConnectionUtils;
import com.selnenix.shiftapp.model.CompositeError;
import com.selnenix.shiftapp.model.CompositeServerError;
import com.selnenix.shiftapp.model.kitchen_manager.KMBranch;
import com.selnenix.shiftapp.model.kitchen_manager.Section;
import com.selnenix.shiftapp.modules.kitchen_manager.mvp_views.iNewItemMvpView;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.view.ShiftApplication;

import retrofit2.HttpException;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

public class NewItemPresenter implements iPresenter<iNewItemMvpView> {
    private static final String TAG = "NewItemPresenter";
    /**
     * Taken from the application in attachView; null before that, and updateSection and
     * getBranches use it unchecked.
     */
    private IBackendManager backendManager;
    private iNewItemMvpView view;

    public NewItemPresenter() {
    }

    @Override
    public void attachView(iNewItemMvpView mvpView) {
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
            public void onFetchEventSectionFinished(Section section) {
                if (view != null) {
                    // The screen is finished before the spinner is hidden; both calls go to the
                    // same view reference.
                    view.finishActivity();
                    view.setProgressVisibility(false);
                }
            }

            @Override
            public void onFetchEventSectionFinishedFailed(Throwable throwable) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(throwable);
                }
                // Only an HttpException carries a Retrofit response with an error body; other
                // failures stop after the generic message.
                if (!(throwable instanceof HttpException)) {
                    return;
                }
                try {
                    ResponseBody errorBody = ((HttpException) throwable).response().errorBody();
                    // The body text is parsed with Gson into CompositeError; an IOException while
                    // reading the body lands in the catch below.
                    CompositeError error = (CompositeError) ConnectionUtils.dataFromString(errorBody.string(), new TypeToken<CompositeError>() {
                    }.getType());
                    if (error != null) {
                        // Each entry carrying that code opens the dialog once, so two matching
                        // entries show it twice; entries with an empty code are skipped before
                        // parsing.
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
                    // A failed read of the error body is only printed, because the generic error
                    // was already shown above.
                    e.printStackTrace();
                }
            }
        });
    }

    public void getBranches() {
        if (view != null) {
            view.setProgressVisibility(true);
        }

        backendManager.getBranches(new IFetchBranchesListener() {
            @Override
            public void onFetchBranchesFinished(List<KMBranch> branches) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.setBranches(branches);
                }
            }

            @Override
            public void onFetchBranchesFinishedFailed(Throwable throwable) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(throwable);
                }
            }
        });
    }
}
