/*
 * Holds one schedule entry row: an info text plus delete and edit icons. Each view is found once
 * by id in the constructor, and the adapter reaches them through the getters when it binds the
 * row.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.adapters.view_holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.R;

public class SectionScheduleFoodPlanViewHolder extends RecyclerView.ViewHolder {

  private final TextView tvScheduleInfo;
  private final ImageView ivDelete;
  private final ImageView ivEdit;

  public SectionScheduleFoodPlanViewHolder(View itemView) {
    super(itemView);

    tvScheduleInfo = itemView.findViewById(R.id.tv_item_info);
    ivDelete = itemView.findViewById(R.id.iv_delete);
    ivEdit = itemView.findViewById(R.id.iv_edit);
  }

  public ImageView getIvDelete() {
    return ivDelete;
  }

  public ImageView getIvEdit() {
    return ivEdit;
  }

  public TextView getTvScheduleInfo() {
    return tvScheduleInfo;
  }
}
