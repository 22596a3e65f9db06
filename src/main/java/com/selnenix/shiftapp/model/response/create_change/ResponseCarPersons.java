/*
 * Envelope for a list of cars with a success flag, an error message and exception text. Gson's
 * SerializedName maps the JSON key value to the car list, and only the status fields have setters.
 */
package com.selnenix.shiftapp.model.response.create_change;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseCarPersons {

    private boolean success;

    private String errorMessage;

    private String exception;

    @SerializedName("value")
    private List<CarPerson> shortPersonList;

    /**
     * Exposes the list stored in shortPersonList under the name getCarPersonList.
     */
    public List <CarPerson> getCarPersonList(){
        return shortPersonList;
    }

    public String getErrorMessage(){
        return errorMessage;
    }

    public String getException(){
        return exception;
    }

    /**
     * Returns the raw flag, which is false when never set.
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
