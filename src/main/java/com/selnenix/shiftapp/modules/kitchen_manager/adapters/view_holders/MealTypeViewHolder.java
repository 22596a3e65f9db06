/*
 * Shows one meal type as a localized label and passes a tap on it to the adapter's listener. bind
 * looks up the label from the type's string resource id and installs a shared click listener that
 * carries the holder, the type and the position. The listener calls handleItemClick, which goes
 * through onTypeClick and notifyTypeChosen and ends in OnItemClickListener.onItemClick.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.adapters.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.MealPassengerClickListener;
import com.selnenix.shiftapp.model.kitchen_manager.enums.MealType;

import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.adapter.GeneralViewHolder;

public class MealTypeViewHolder extends GeneralViewHolder<MealType> {

  private final OnItemClickListener<MealType> listenerChooseType;
  private final TextView tvType;

  public MealTypeViewHolder(LayoutInflater layoutInflater, ViewGroup parent,
      OnItemClickListener<MealType> listenerChooseType) {
    // Inflated from layout_meal_type_item, whose tv_type view holds the label.
    super(layoutInflater, parent, R.layout.layout_meal_type_item);
    this.listenerChooseType = listenerChooseType;
    tvType = itemView.findViewById(R.id.tv_type);
  }

  private void notifyTypeChosen(MealType type, int adapterPosition, View itemView) {
    listenerChooseType.onItemClick(type, adapterPosition);
  }

  @Override
  public void bind(MealType item, int position) {
    // getNameId must return a valid string resource id; otherwise getString throws
    // Resources.NotFoundException.
    tvType.setText(itemView.getContext().getResources().getString(item.getNameId()));

    // the shared listener forwards to onTypeClick for variant 1
    tvType.setOnClickListener(new MealPassengerClickListener(this, item, position, 1));
  }

  // entry point used by the click listener
  public static void onTypeClick(MealTypeViewHolder holder, MealType type, int position,
      View view) {
    holder.notifyTypeChosen(type,position,view);
  }

  // the name the shared listener calls
  public static void handleItemClick(MealTypeViewHolder holder, MealType type, int position,
      View view) {
    onTypeClick(holder, type, position, view);
  }
}
