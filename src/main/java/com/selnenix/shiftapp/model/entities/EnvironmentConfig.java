package com.selnenix.shiftapp.model.entities;

import java.util.List;

/**
 * Per-customer setups carried by an environment entry.
 */
public class EnvironmentConfig {
    private List<CustomerConfig> setups;

    public List<CustomerConfig> getSetups() {
        return setups;
    }
}
