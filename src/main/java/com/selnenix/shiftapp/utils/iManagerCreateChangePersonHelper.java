package com.selnenix.shiftapp.utils;

import com.selnenix.shiftapp.model.response.ride_details.ShortPerson;

/**
 * A change form that receives the person created on the create person screen.
 */
public interface iManagerCreateChangePersonHelper {

    void setCreatePerson(ShortPerson person);
}
