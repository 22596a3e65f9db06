package com.selnenix.shiftapp.utils;

/**
 * A parent's screen that switches to the child picked in the switch child dialog; the id is the
 * child's id.
 */
public interface ISwitchChildHandler {

    void performSwitchChild(int childId);
}
