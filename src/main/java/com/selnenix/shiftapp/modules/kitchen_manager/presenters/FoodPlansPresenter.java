/*
 * Loads the kitchen section list, fetches one section for editing and deletes sections through the
 * backend manager, reporting each result to an attached view. attachView must run first, since it
 * stores the view and takes the backend manager from the application reached through the view's
 * context; detachView clears only the view. Each request turns on the view's progress indicator,
 * and every callback checks the view for null first, so a response arriving after detach is
 * dropped. A successful delete leads back into a list reload through the view.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.presenters;

import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchEventSectionListener;
import com.selnenix.shiftapp.core.listeners.IFetchSectionsListListener;
import com.selnenix.shiftapp.core.listeners.IFetchVoidResponseWithThrowableListener;
import com.selnenix.shiftapp.model.kitchen_manager.Section;
import com.selnenix.shiftapp.modules.kitchen_manager.mvp_views.iFoodPlansMvpView;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.view.ShiftApplication;

import retrofit2.Response;

import java.util.List;

public class FoodPlansPresenter implements iPresenter<iFoodPlansMvpView> {
    private static final String TAG = "FoodPlansPresenter";
    /**
     * Null until attachView runs; all three request methods call it without a check.
     */
    private IBackendManager backendManager;
    /**
     * Cleared by detachView; the callbacks read it when the response arrives, not when the request
     * was made.
     */
    private iFoodPlansMvpView view;

    @Override
    public void attachView(iFoodPlansMvpView mvpView) {
        view = mvpView;
        backendManager = ShiftApplication.get(mvpView.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void getSectionList(String businessNumber, boolean showProgress) {
        // In demo mode nothing is requested, no progress is shown and the view gets no callback.
        if (AppContext.getInstance().isDemoMode()) return;
        // With showProgress false the request still runs without turning the spinner on, though
        // both callbacks still turn it off.
        if (view != null && showProgress) {
            view.setProgressVisibility(true);
        }
        backendManager.getSectionsList(businessNumber, new IFetchSectionsListListener() {
            @Override
            public void onFetchSectionsListFinished(List<Section> sectionsList) {
                if (view != null) {
                    view.setSections(sectionsList);
                    view.setProgressVisibility(false);
                }
            }

            @Override
            public void onFetchSectionsListFinishedFailed(Throwable throwable) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(throwable);
                }
            }
        });
    }

    public void getSection(int sectionId) {
        if (view != null) {
            view.setProgressVisibility(true);
        }

        backendManager.getSection(sectionId, new IFetchEventSectionListener() {
            @Override
            public void onFetchEventSectionFinished(Section section) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.editSection(section);
                }
            }

            @Override
            public void onFetchEventSectionFinishedFailed(Throwable throwable) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(throwable);
                }
            }
        });
    }

    public void deleteSection(int sectionId) {
        if (view != null) {
            view.setProgressVisibility(true);
        }

        backendManager.deleteSection(sectionId, new IFetchVoidResponseWithThrowableListener() {
            @Override
            public void onFetchVoidResponseWithThrowableFinished(Response<Void> response) {
                if (view != null) {
                    // On success the view is asked to reload through getSections(false); this
                    // callback does not hide the spinner shown at the start.
                    view.getSections(false);
                }
            }

            @Override
            public void onFetchVoidResponseWithThrowableFinishedFailed(Throwable t) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(t);
                }
            }
        });
    }
}
