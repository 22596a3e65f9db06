/*
 * Holds the views of one row that shows a section name, its assignments text and a delete icon.
 * The constructor looks each view up once by id, and an adapter reads them through the getters
 * when it binds a row.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.adapters.view_holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.R;

public class FoodPlansViewHolder extends RecyclerView.ViewHolder {

  private final CardView lMainLayout;
  private final TextView tvSectionName;
  private final TextView tvAssignments;
  private final ImageView ivDelete;

  /**
   * itemView must be the inflated row layout; if an id is absent there, findViewById returns null
   * and that field stays null.
   */
  public FoodPlansViewHolder(View itemView) {
    super(itemView);
    lMainLayout = itemView.findViewById(R.id.l_main_layout);
    tvSectionName = itemView.findViewById(R.id.tv_sections_name);
    tvAssignments = itemView.findViewById(R.id.tv_assignments);
    ivDelete = itemView.findViewById(R.id.iv_delete);
  }

  public ImageView getIvDelete() {
    return ivDelete;
  }

  public TextView getTvAssignments() {
    return tvAssignments;
  }

  public TextView getTvSectionName() {
    return tvSectionName;
  }
}
