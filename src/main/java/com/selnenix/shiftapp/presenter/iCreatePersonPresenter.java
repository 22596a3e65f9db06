package com.selnenix.shiftapp.presenter;

/**
 * A presenter that saves a new person of type T, a driver or an accompany, for the create person
 * screen.
 */
public interface iCreatePersonPresenter<T> {

    void createPerson(T entity);
}
