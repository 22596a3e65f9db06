package com.selnenix.shiftapp.model.response.reservation.hugim;

import java.util.List;

/**
 * The activity centers' branches, the user's favorites listed apart. Same reply as BranchesResponse
 * (Branches/List), so the same JSON keys.
 */
public class HugimActivityCenter {
    private List<HugimBranch> branches;
    private List<HugimBranch> favoritesBranches;

    public List<HugimBranch> getBranches() {
        return branches;
    }

    public List<HugimBranch> getFavoriteBranches() {
        return favoritesBranches;
    }
}
