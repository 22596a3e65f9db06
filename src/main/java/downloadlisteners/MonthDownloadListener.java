package downloadlisteners;

import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.model.kitchen_manager.Report;
import com.selnenix.shiftapp.modules.kitchen_manager.adapters.OrderSummaryMonthAdapter;

/**
 * Report download listener, chosen by kind; kind 7 is the month list's default, which ignores the
 * download.
 */
public final class MonthDownloadListener implements OnItemClickListener {
    public final int kind;

    public MonthDownloadListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onItemClick(Object item, int position) {
        switch (kind) {
            case 7:
            default:
                OrderSummaryMonthAdapter.ignoreDownload((Report) item, position);
                return;
        }
    }
}
