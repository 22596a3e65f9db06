/*
 * Keeps the views for one day of a section's food plan: the date, a comment, a duplicate icon, and
 * for each of breakfast, lunch and dinner a card, a nested list and a new-item text. The
 * constructor finds every view once by id, and an adapter fills the texts and the three meal lists
 * through the getters.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.adapters.view_holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.R;

public class SectionFoodPlansViewHolder extends RecyclerView.ViewHolder {

  private final TextView tvDate;
  private final TextView tvComment;
  private final TextView tvBreakfastNewItem;
  private final TextView tvLunchNewItem;
  private final TextView tvDinnerNewItem;
  private final ImageView ivDuplicate;

  private final CardView lBreakfast;
  private final CardView lLunch;
  private final CardView lDinner;

  /**
   * Each meal has its own nested RecyclerView, and each one needs its own adapter and layout
   * manager before it shows items.
   */
  private final RecyclerView rvBreakfast;
  private final RecyclerView rvLunch;
  private final RecyclerView rvDinner;

  public SectionFoodPlansViewHolder(View itemView) {
    super(itemView);

    // Every id must exist in the inflated layout: the fields are final, so a missing id leaves a
    // null that callers of the getter would then dereference.
    tvDate = itemView.findViewById(R.id.tv_date);
    tvComment = itemView.findViewById(R.id.tv_comment);
    tvBreakfastNewItem = itemView.findViewById(R.id.tv_breakfast_new_item);
    tvLunchNewItem = itemView.findViewById(R.id.tv_lunch_new_item);
    tvDinnerNewItem = itemView.findViewById(R.id.tv_dinner_new_item);
    ivDuplicate = itemView.findViewById(R.id.iv_duplicate);

    lBreakfast = itemView.findViewById(R.id.l_breakfast);
    lLunch = itemView.findViewById(R.id.l_lunch);
    lDinner = itemView.findViewById(R.id.l_dinner);

    rvBreakfast = itemView.findViewById(R.id.rv_breakfast);
    rvLunch = itemView.findViewById(R.id.rv_lunch);
    rvDinner = itemView.findViewById(R.id.rv_dinner);
  }

  public ImageView getIvDuplicate() {
    return ivDuplicate;
  }

  public RecyclerView getRvBreakfast() {
    return rvBreakfast;
  }

  public RecyclerView getRvDinner() {
    return rvDinner;
  }

  public RecyclerView getRvLunch() {
    return rvLunch;
  }

  public TextView getTvBreakfastNewItem() {
    return tvBreakfastNewItem;
  }

  public TextView getTvComment() {
    return tvComment;
  }

  public TextView getTvDate() {
    return tvDate;
  }

  public TextView getTvDinnerNewItem() {
    return tvDinnerNewItem;
  }

  public TextView getTvLunchNewItem() {
    return tvLunchNewItem;
  }
}
