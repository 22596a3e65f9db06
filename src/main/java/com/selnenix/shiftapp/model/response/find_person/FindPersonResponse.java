/*
 * Result of a person lookup: a success flag, an error message, and a FindPersonObject payload read
 * from the JSON key value through Gson's SerializedName. All three have both getters and setters.
 */
package com.selnenix.shiftapp.model.response.find_person;

import com.google.gson.annotations.SerializedName;
import com.selnenix.shiftapp.model.request.create_person.FindPersonObject;

public class FindPersonResponse {
    private String errorMessage;
    private boolean success;

    /**
     * The annotation fixes the JSON key as value, so renaming the field would not change the key
     * it reads.
     */
    @SerializedName("value")
    private FindPersonObject value;

    public String getErrorMessage(){
        return errorMessage;
    }

    public boolean getSuccess(){
        return success;
    }

    public FindPersonObject getValue(){
        return value;
    }

    public void setErrorMessage( String errMsg ){
        this.errorMessage = errMsg;
    }

    public void setSuccess( boolean success ){
        this.success = success;
    }

    public void setValue( FindPersonObject value ){
        this.value = value;
    }
}
