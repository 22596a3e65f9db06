/*
 * Envelope for a list of short person records with a success flag, an error message and exception
 * text. Gson's SerializedName fills the list from the JSON key value, and only the three status
 * fields can be set directly.
 */
package com.selnenix.shiftapp.model.response.create_change;

import com.google.gson.annotations.SerializedName;
import com.selnenix.shiftapp.model.response.ride_details.ShortPerson;

import java.util.List;

public class ResponseShortPersons {

    private boolean         success;

    private String          errorMessage;

    private String          exception;

    /**
     * The JSON key is value rather than the field name, and no setter exists for this list.
     */
    @SerializedName("value")
    private List< ShortPerson > shortPersonList;

    public String getErrorMessage(){
        return errorMessage;
    }

    public String getException(){
        return exception;
    }

    public List< ShortPerson > getShortPersonList(){
        return shortPersonList;
    }

    /**
     * Returns the raw flag, which is false unless setSuccess or deserialization sets it.
     */
    public boolean getSuccess(){
        return success;
    }

    public void setErrorMessage( String errorMessage ){
        this.errorMessage = errorMessage;
    }

    public void setException( String exception ){
        this.exception = exception;
    }

    public void setSuccess( boolean success ){
        this.success = success;
    }
}
