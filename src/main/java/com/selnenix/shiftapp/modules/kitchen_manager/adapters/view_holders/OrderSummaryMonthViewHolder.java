/*
 * Holds one month row of an order summary: a month heading, a no-plans message and a nested list
 * for that month's orders. Each view is found once by id, and the adapter fills them through the
 * getters.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.adapters.view_holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.R;

public class OrderSummaryMonthViewHolder extends RecyclerView.ViewHolder {

  private final TextView tvMonth;
  private final TextView tvNoPlans;
  private final RecyclerView rvOrders;

  public OrderSummaryMonthViewHolder(View itemView) {
    super(itemView);
    tvMonth = itemView.findViewById(R.id.tv_month);
    tvNoPlans = itemView.findViewById(R.id.tv_no_plans);
    rvOrders = itemView.findViewById(R.id.rv_orders);
  }

  /**
   * A nested RecyclerView shows nothing until its binder gives it its own adapter and layout
   * manager.
   */
  public RecyclerView getRvOrders() {
    return rvOrders;
  }

  public TextView getTvMonth() {
    return tvMonth;
  }

  public TextView getTvNoPlans() {
    return tvNoPlans;
  }
}
