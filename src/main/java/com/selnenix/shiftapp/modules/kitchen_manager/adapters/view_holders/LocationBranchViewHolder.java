/*
 * Shows one branch name in a list row and reports a tap on it to the listener the adapter passes
 * in. bind sets the text and attaches a shared click listener built from the position, the holder
 * and the item. That listener calls handleItemClick, which goes through onBranchClick to
 * notifyBranchChosen and ends in the adapter's OnItemClickListener with the branch and the
 * position.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.adapters.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.StationClickListener;
import com.selnenix.shiftapp.model.kitchen_manager.KMBranch;

import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.adapter.GeneralViewHolder;

public class LocationBranchViewHolder extends GeneralViewHolder<KMBranch> {

  private final OnItemClickListener<KMBranch> listenerChooseBranch;
  private final TextView tvBranch;

  public LocationBranchViewHolder(LayoutInflater layoutInflater,
      ViewGroup parent,
      OnItemClickListener<KMBranch> listenerChooseBranch) {
    // Reuses the meal-type row layout, so the branch name goes into that layout's tv_type view.
    super(layoutInflater, parent, R.layout.layout_meal_type_item);
    this.listenerChooseBranch = listenerChooseBranch;

    tvBranch = itemView.findViewById(R.id.tv_type);
  }

  private void notifyBranchChosen(KMBranch branch, int adapterPosition,
      View itemView) {
    listenerChooseBranch.onItemClick(branch, adapterPosition);
  }

  @Override
  public void bind(KMBranch item, int position) {
    // Each bind replaces the click listener, so a recycled row reports its newest item and the
    // position passed to that bind.
    tvBranch.setText(item.getName());

    // the shared listener forwards to onBranchClick for variant 3
    tvBranch.setOnClickListener(new StationClickListener(position, 3, this, item));
  }

  // entry point used by the click listener
  public static void onBranchClick(LocationBranchViewHolder holder, KMBranch branch,
      int position, View view) {
    holder.notifyBranchChosen(branch, position, view);
  }

  // the name the shared listener calls
  public static void handleItemClick(LocationBranchViewHolder holder, KMBranch branch,
      int position, View view) {
    onBranchClick(holder, branch, position, view);
  }
}
