package com.selnenix.shiftapp.model.response.find_person;

/**
 * Result of a member search: value is the id of the member found, 0 or less when there is none.
 */
public class FindMemberResponse {
    private long value;

    public long getValue() {
        return value;
    }
}
