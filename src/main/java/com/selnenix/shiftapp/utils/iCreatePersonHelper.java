package com.selnenix.shiftapp.utils;

import com.selnenix.shiftapp.model.request.create_person.FindPersonObject;
import com.selnenix.shiftapp.model.response.ride_details.ShortPerson;

/**
 * A form that creates a person (an accompany or a driver). The hosting activity reads the contact
 * and name to look the person up first, then asks the form to create the person; person is the
 * member found, or null when a new one is made.
 */
public interface iCreatePersonHelper {

    void createPerson(FindPersonObject person);

    String getContact();

    String getName();

    ShortPerson getCreatedPerson();
}
