/*
 * Holds read-only reservation template data: shift, branch, template id, direction values and an
 * address type, plus a pick-up side and a drop-off side. Each side has an Address, a station id
 * and a station name. The class declares no setters, and int fields that are never filled read as
 * 0. Because it is Serializable, Java serialization of a template fails unless Address and the
 * runtime list class are serializable too.
 */
package com.selnenix.shiftapp.model.response.reservation.hugim;

import com.selnenix.shiftapp.model.entities.Address;

import java.io.Serializable;
import java.util.List;

public class Template implements Serializable {
    private int addressType;

    private int branchId;

    private String branchName;

    /**
     * directions is a list of integers and templateDirection is a single int; nothing in this
     * class derives one from the other.
     */
    private List<Integer> directions;

    /**
     * Each side keeps an Address and a station id and name together, and nothing here requires
     * only one of them to be filled.
     */
    private Address dropOffAddress;

    private int dropOffStationId;

    private String dropOffStationName;

    private Address pickUpAddress;

    private int pickUpStationId;

    private String pickUpStationName;

    private int shiftId;

    private String shiftName;

    private int templateDirection;

    private int templateId;

    public int getAddressType() {
        return addressType;
    }

    public int getBranchId() {
        return branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public List<Integer> getDirections() {
        return directions;
    }

    public Address getDropOffAddress() {
        return dropOffAddress;
    }

    public int getDropOffStationId() {
        return dropOffStationId;
    }

    public String getDropOffStationName() {
        return dropOffStationName;
    }

    public Address getPickUpAddress() {
        return pickUpAddress;
    }

    public int getPickUpStationId() {
        return pickUpStationId;
    }

    public String getPickUpStationName() {
        return pickUpStationName;
    }

    public int getShiftId() {
        return shiftId;
    }

    public String getShiftName() {
        return shiftName;
    }

    public int getTemplateDirection() {
        return templateDirection;
    }

    public int getTemplateId() {
        return templateId;
    }
}
