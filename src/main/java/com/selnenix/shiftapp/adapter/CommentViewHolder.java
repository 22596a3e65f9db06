/*
 * Shows one ride comment's text in a RecyclerView row and reports taps on that text to a listener
 * given at construction. bind sets the text and a new click handler each time, so a recycled row
 * reports the comment it was last bound to.
 */
package com.selnenix.shiftapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.modules.rides.model.RideComment;

public class CommentViewHolder extends GeneralViewHolder<RideComment> {

    private final TextView tvComment;
    private final OnItemClickListener<RideComment> onItemClickListener;

    public CommentViewHolder(LayoutInflater layoutInflater, ViewGroup parent,
                             @NonNull OnItemClickListener<RideComment> onItemClickListener) {
        super(layoutInflater, parent, R.layout.layout_item_comment);
        tvComment = itemView.findViewById(R.id.tv_comment);

        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void bind(RideComment item, int position) {
        tvComment.setText(item.getCommentText());

        // The position is captured at bind time and is not read again at click time, so it can be
        // out of date if items move without a rebind.
        tvComment.setOnClickListener(view -> onClick(item, position, view));
    }

    private void onClick(RideComment item, int position, View view) {
        onItemClickListener.onItemClick(item, position);
    }

    /**
     * Static entry point for ListClickListener.
     */
    public static void handleClick(CommentViewHolder holder, RideComment item, int position, View view) {
        holder.onClick(item, position, view);
    }
}
