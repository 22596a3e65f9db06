/*
 * Loads the food-plan section for a date from the backend and hands it to the attached view,
 * creating one on the backend when none exists yet. If a request fails, the view gets a local
 * placeholder instead. attachView must run first, because it sets the backend manager that every
 * request method uses. Each callback checks the view before using it, since detachView can clear
 * it while a request is still pending.
 */
package com.selnenix.shiftapp.modules.section_commander.presenters;

import android.content.Context;

import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchEventSectionListener;
import com.selnenix.shiftapp.core.listeners.IFetchSectionsListListener;
import com.selnenix.shiftapp.model.entities.Department;
import com.selnenix.shiftapp.model.kitchen_manager.Section;
import com.selnenix.shiftapp.modules.section_commander.mvp_views.iSectionFoodPlanMvpViewSectionCmdr;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.view.ShiftApplication;

import java.util.ArrayList;
import java.util.List;

public class SectionFoodPlanPresenterSectionCmdr implements iPresenter<iSectionFoodPlanMvpViewSectionCmdr> {
    private static final String TAG = SectionFoodPlanPresenterSectionCmdr.class.getSimpleName();
    /**
     * Null between detachView and the next attachView; backend replies that arrive in that window
     * are dropped.
     */
    private iSectionFoodPlanMvpViewSectionCmdr view;

    /**
     * Taken from the application object of the attached view's context; getSectionList, addSection
     * and updateSection dereference it without a check.
     */
    private IBackendManager backendManager;

    @Override
    public void attachView(iSectionFoodPlanMvpViewSectionCmdr view) {
        this.view = view;
        backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

    /**
     * Builds a placeholder section with id 0, zero counters and empty lists, named after the first
     * department. With no departments the name is empty.
     */
    private Section createNewSection(String date) {
        if (AppContext.getInstance().getDepartments().size() != 0) {
            return new Section(0, ((Department) AppContext.getInstance().getDepartments().get(0)).getName(),
                    date, 0, 0, 0, 0, 0, 0, new ArrayList<>(), new ArrayList<>());
        } else {
            return new Section(0, "", date, 0, 0, 0, 0, 0, 0, new ArrayList<>(), new ArrayList<>());
        }
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * An empty result goes to addSection, which posts a placeholder and then calls this method
     * again. A failed fetch gives the view a local placeholder without another backend call.
     */
    public void getSectionList(Context context, String date, boolean progressVisibility) {
        // The spinner is shown only on request, but it is hidden on every outcome that reaches an
        // attached view.
        if (view != null && progressVisibility) {
            view.setProgressVisibility(true);
        }

        backendManager.getSectionsList(date, new IFetchSectionsListListener() {
            @Override
            public void onFetchSectionsListFinished(List<Section> loadedObject) {
                // When the date has several sections, only the first one reaches the view.
                if (loadedObject.size() != 0) {
                    if (view != null) {
                        view.saveSection(loadedObject.get(0));
                        view.setProgressVisibility(false);
                    }
                } else {
                    // Progress stays visible here; the next fetch or the add failure hides it.
                    addSection(context, date, progressVisibility);
                }
            }

            @Override
            public void onFetchSectionsListFinishedFailed(Throwable throwable) {
                if (view != null) {
                    view.saveSection(createNewSection(date));
                    view.setProgressVisibility(false);
                }
            }
        });
    }

    /**
     * A successful add does not use the returned object; it fetches the list again, so the view
     * receives the section as stored.
     */
    public void addSection(Context context, String date, boolean progressVisibility) {
        Section section = createNewSection(date);

        backendManager.addSection(section, new IFetchEventSectionListener() {
            @Override
            public void onFetchEventSectionFinished(Section loadedObject) {
                getSectionList(context, date, progressVisibility);
            }

            @Override
            public void onFetchEventSectionFinishedFailed(Throwable throwable) {
                if (view != null) {
                    view.saveSection(createNewSection(date));
                    view.setProgressVisibility(false);
                }
            }
        });
    }

    /**
     * Unlike getSectionList, progress is always shown. On success the view gets the backend's
     * returned Section, not the argument. On failure saveSection is not called, and the error is
     * passed to the view.
     */
    public void updateSection(Section section) {
        if (view != null) {
            view.setProgressVisibility(true);
        }

        backendManager.updateSection(section, new IFetchEventSectionListener() {
            @Override
            public void onFetchEventSectionFinished(Section loadedObject) {
                if (view != null) {
                    view.saveSection(loadedObject);
                    view.setProgressVisibility(false);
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

}
