/*
 * Holds the views of one week row in an order summary: a week label, a date range text and an
 * export container. The constructor looks them up by id once, and the adapter reaches them through
 * the getters when it binds the row.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.adapters.view_holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.R;

public class OrderSummaryViewHolder extends RecyclerView.ViewHolder {

  private final TextView tvWeek;
  private final TextView tvDates;
  private final LinearLayout lExportExcel;

  public OrderSummaryViewHolder(View itemView) {
    super(itemView);
    tvWeek = itemView.findViewById(R.id.tv_week);
    tvDates = itemView.findViewById(R.id.tv_dates);
    lExportExcel = itemView.findViewById(R.id.l_export_excel);
  }

  public TextView getTvDates() {
    return tvDates;
  }

  public TextView getTvWeek() {
    return tvWeek;
  }

  public LinearLayout getlExportExcel() {
    return lExportExcel;
  }
}
