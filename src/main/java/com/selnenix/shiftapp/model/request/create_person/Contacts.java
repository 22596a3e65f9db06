/*
 * Contact entry that hands its single value straight to Communications.
 */
package com.selnenix.shiftapp.model.request.create_person;

public class Contacts extends Communications {
    public Contacts(String value) {
        super(value);
    }
}
