package com.selnenix.shiftapp.presenter;

/**
 * Contract of every presenter: the screen attaches itself as the view when it is created and
 * detaches when it is destroyed, so that no callback reaches a view that is gone.
 */
public interface iPresenter<View> {

    void attachView(View view);

    void detachView();
}
