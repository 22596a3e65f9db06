/*
 * Serializable pair of the full branch list and the favorite branch list, fixed at construction;
 * the constructor stores the list references as given.
 */
package com.selnenix.shiftapp.model.response.reservation;

import java.io.Serializable;
import java.util.List;

public class BranchesResponse implements Serializable {
    private final List<Branch> branches;
    private final List<Branch> favoritesBranches;

    public BranchesResponse(List<Branch> branches, List<Branch> favoritesBranches) {
        this.branches = branches;
        this.favoritesBranches = favoritesBranches;
    }

    public List<Branch> getBranches() {
        return branches;
    }

    public List<Branch> getFavoritesBranches() {
        return favoritesBranches;
    }
}
