package com.selnenix.shiftapp.model.response.find_person;

import com.google.gson.annotations.SerializedName;
import com.selnenix.shiftapp.model.request.create_person.PersonAccompany;

/**
 * Reply to saving an accompany: whether it succeeded and the accompany as saved.
 */
public class ResponseCreateAcc {
    private boolean success;
    @SerializedName("value")
    private PersonAccompany personAccompany;

    public boolean isSuccess() {
        return success;
    }

    public PersonAccompany getPersonAccompany() {
        return personAccompany;
    }
}
