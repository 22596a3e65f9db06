/*
 * Describes a car by id and number plus its type id, type name and seat count, as a selectable
 * item that filters and displays by number. Equality and hashing use all five fields, so two
 * objects with the same car id but a different type name are not equal.
 */
package com.selnenix.shiftapp.model.response.create_change;

import java.io.Serializable;
import java.util.Objects;

import selection.SelectableItem;

public class CarPerson implements Serializable, SelectableItem {
    private final long carId;
    private final String number;
    /**
     * The constructor leaves the type fields alone, so they keep their 0 or null defaults when
     * only the constructor runs.
     */
    private int carTypeId;
    private String carTypeName;
    private int carTypeSitsCount;

    public CarPerson(String number, long carId) {
        this.carId = carId;
        this.number = number;
    }

    @Override
    public String byThisStringFilter() {
        return number;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Requires an exact class match, so a subclass instance is never equal to a CarPerson.
        if (getClass() != obj.getClass()) return false;
        CarPerson carPerson = (CarPerson) obj;
        // carTypeName goes through Objects.equals, so null on both sides counts as equal.
        return carId == carPerson.getCarId()
                && number.equals(carPerson.getNumber())
                && carTypeId == carPerson.getCarTypeId()
                && Objects.equals(carTypeName, carPerson.getCarTypeName())
                && carTypeSitsCount == carPerson.getCarTypeSitsCount();
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(carId, number, carTypeId, carTypeName, carTypeSitsCount);
    }

    public long getCarId() {
        return carId;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public int getCarTypeSitsCount() {
        return carTypeSitsCount;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public String nameToShow() {
        return getNumber();
    }
}
