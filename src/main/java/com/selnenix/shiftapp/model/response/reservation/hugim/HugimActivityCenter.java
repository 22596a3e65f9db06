package com.selnenix.shiftapp.model.response.reservation.hugim;

import java.util.List;

/**
 * The activity centers' branches, the user's favorites listed apart.
 */
public class HugimActivityCenter {
    private List<HugimBranch> branches;
    private List<HugimBranch> favoriteBranches;

    public List<HugimBranch> getBranches() {
        return branches;
    }

    public List<HugimBranch> getFavoriteBranches() {
        return favoriteBranches;
    }
}
