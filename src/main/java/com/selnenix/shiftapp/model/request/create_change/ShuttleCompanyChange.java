/*
 * Copies a base change and adds the shuttle company id, then lets the caller fill in the optional
 * car and driver ids and the update flags through setters. These extra fields are boxed, so any
 * left unset stay null rather than false or zero. The category it reports is ShuttleCompanyChange.
 */
package com.selnenix.shiftapp.model.request.create_change;

import com.selnenix.shiftapp.general.Common;

public class ShuttleCompanyChange extends BaseCreateChange {
    /**
     * Final and set once in the constructor, unlike the car and driver ids, which setters replace.
     */
    private final Long shuttleCompanyId;
    private Long carId;
    private Long driverId;
    /**
     * updateDriver, updateCar and updateShuttleCompany are set independently of the ids they refer
     * to; nothing here requires an id to be present when its flag is set.
     */
    private Boolean updateDriver;
    private Boolean updateCar;
    private Boolean allowSubceedCarTypeCapacity;
    private Boolean updateShuttleCompany;

    public ShuttleCompanyChange(BaseCreateChange create_change, Long shuttleCompanyId) {
        super(create_change.getType(), create_change.getDateFrom(), create_change.getDateTo(), create_change.getDays(),
                create_change.getComment());

        this.shuttleCompanyId = shuttleCompanyId;
    }

    public Long getCarId() {
        return carId;
    }

    @Override
    public Common.ManagerChangeType getManagerChangeType() {
        return Common.ManagerChangeType.ShuttleCompanyChange;
    }

    public Long getShuttleCompanyId() {
        return shuttleCompanyId;
    }

    public void setAllowSubceedCarTypeCapacity(Boolean allowSubceedCarTypeCapacity) {
        this.allowSubceedCarTypeCapacity = allowSubceedCarTypeCapacity;
    }

    public void setCarId(Long carId) {
        this.carId = carId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public void setUpdateCar(Boolean updateCar) {
        this.updateCar = updateCar;
    }

    public void setUpdateDriver(Boolean updateDriver) {
        this.updateDriver = updateDriver;
    }

    public void setUpdateShuttleCompany(Boolean updateShuttleCompany) {
        this.updateShuttleCompany = updateShuttleCompany;
    }
}
