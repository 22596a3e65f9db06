/*
 * Binds one selectable item to a text row of a drop-down list and wires its click. The name is
 * colored blue when it appears in the highlight list and black otherwise. The click goes either to
 * a callback registered for that item in listenerMap or to the holder's shared listener. The click
 * listener is rebuilt at every bind, so a recycled row never keeps the previous item's handler.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnenix.electric.R;

import java.util.List;
import java.util.Map;

import com.selnenix.shiftapp.adapter.GeneralViewHolder;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import selection.SelectableItem;

public final class DropDownViewHolder<T extends SelectableItem> extends GeneralViewHolder {
    public OnItemClickListener<T> listener;
    /**
     * Starts null; while it is null or empty, every row uses the shared listener.
     */
    public Map<T, OnItemClickListener<T>> listenerMap;
    public TextView nameText;
    /**
     * Matched against the item's display name in lower case, so entries must be lower case: an
     * item named "North Gate" is highlighted only if the list holds "north gate".
     */
    public List<String> highlightNames;

    public DropDownViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, OnItemClickListener itemClickCallback, List list, Integer textStyle) {
        super(layoutInflater, viewGroup, R.layout.layout_text_item_drop_down);
        this.listener = itemClickCallback;
        this.listenerMap = null;
        this.highlightNames = list;
        this.nameText = this.itemView.findViewById(R.id.usual_text_item);
        // A null style falls back to the black base text style; ViewUtils.setTextStyle then skips
        // any id that is 0 or negative.
        if (textStyle == null) {
            textStyle = R.style.UI_LIB_BaseTextViewBlack;
        }
        textStyle.intValue();
        Context context = this.nameText.getContext();
        TextView textView = this.nameText;
        ViewUtils.setTextStyle(context, textStyle, textView);
    }

    @Override
    public final void bind(Object t, int i) {
        T item = (T) t;
        nameText.setText(item.nameToShow());
        nameText.setTextColor(nameText.getContext().getResources().getColor((highlightNames != null && highlightNames.contains(item.nameToShow().toLowerCase())) ? R.color.blue : R.color.black));

        // When getOnClickListener returns null, this removes whatever listener the recycled row
        // had.
        itemView.setOnClickListener(getOnClickListener(item));
    }

    // A callback registered for this item wins over the shared listener
    private View.OnClickListener getOnClickListener(T t) {
        Map<T, OnItemClickListener<T>> map = this.listenerMap;
        if (map == null || map.isEmpty()) {
            if (this.listener != null) {
                return new ViewClickListener(0, this, t);
            }
            return null;
        }
        OnItemClickListener<T> itemClickCallback = this.listenerMap.get(t);
        // containsKey together with the null check means an item mapped to null falls back to the
        // shared listener, the same as an unmapped item.
        if (this.listenerMap.containsKey(t) && itemClickCallback != null) {
            return new ClickDispatchListener(0, this, itemClickCallback, t);
        } else if (this.listener != null) {
            return new ViewClickListener(0, this, t);
        } else {
            return null;
        }
    }
}
