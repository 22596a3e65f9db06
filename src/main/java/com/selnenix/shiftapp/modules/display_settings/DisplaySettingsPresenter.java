/*
 * Fetches filter lists from the backend for the display settings screen and hands them to the
 * attached view, showing a progress indicator while a request runs. attachView must be called
 * first, because it also looks up the backend manager from the application. detachView clears the
 * view so results that arrive later are dropped. Both fetch methods follow one pattern: show
 * progress if attached and call the backend with a listener. On success they hide progress and
 * pass a FilterData; on failure they hide progress and show the HTTP error.
 */
package com.selnenix.shiftapp.modules.display_settings;

import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchComplexResponseListener;
import com.selnenix.shiftapp.core.listeners.IFetchFilterDataListener;
import com.selnenix.shiftapp.modules.display_settings.model.FilterData;
import com.selnenix.shiftapp.presenter.iPresenter;
import com.selnenix.shiftapp.view.ShiftApplication;

import java.util.ArrayList;
import java.util.List;

public class DisplaySettingsPresenter implements iPresenter<iDisplaySettingsMvpView> {

    private final static String TAG = DisplaySettingsPresenter.class.getSimpleName();

    private iDisplaySettingsMvpView view;
    private IBackendManager backendManager;

    @Override
    public void attachView(iDisplaySettingsMvpView mvpView) {
        this.view = mvpView;
        // The backend manager is obtained through the view's context, so fetching before
        // attachView finds no backend manager.
        backendManager = ShiftApplication.get(view.getContext()).getBackendManager();
    }

    @Override
    public void detachView() {
        // Pending callbacks check for null, so after this they neither update the view nor report
        // errors.
        this.view = null;
    }


    public void getFilterData(String accessToken) {
        if (view != null) {
            view.setProgressVisibility(true);
        }

        backendManager.getFilterData(accessToken, new IFetchFilterDataListener() {

            @Override
            public void onFetchFilterDataFinished(FilterData filterData) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.setFilterData(filterData);
                }
            }

            @Override
            public void onFetchFilterDataFinishedFailed(Throwable throwable) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(throwable);
                }
            }

        });
    }


    public void getFilterDataForMasterCustomer() {
        if (view != null) {
            view.setProgressVisibility(true);
        }

        backendManager.getFilterDataForMasterCustomer("", new IFetchComplexResponseListener() {

            @Override
            public void onFetchComplexResponseFinished(Object[] responses) {
                if (view != null) {

                    // Empty lists are the fallback when responses is null, so the view still
                    // receives a FilterData with non-null tags and branches.
                    List tags = new ArrayList<>();
                    List branches = new ArrayList<>();

                    if (responses != null) {
                        // Responses are positional: index 0 holds the tags list and index 1 holds
                        // the branches list.
                        tags = (List) responses[0];
                        branches = (List) responses[1];
                    }

                    FilterData filterData = new FilterData();
                    filterData.setTags(tags);
                    filterData.setBranches(branches);

                    view.setProgressVisibility(false);
                    view.setFilterData(filterData);
                }
            }

            @Override
            public void onFetchComplexResponseFinishedFailed(Throwable throwable) {
                if (view != null) {
                    view.setProgressVisibility(false);
                    view.showErrorHttp(throwable);
                }
            }

        });
    }

}
