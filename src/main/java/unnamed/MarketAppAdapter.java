/*
 * getView reuses the base class's bind for the row, then fills the version and size text and an
 * action button chosen by the app's status. Each button carries its app as its tag, and the
 * adapter itself is every button's click listener. onClick passes the tagged app to the status
 * listener and refreshes the list.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.rc.R;
import com.fenvolin.rc.web.bean.MarketAppBean;

/**
 * The market's apps found by a search, each with its state on the TV and the action it offers
 * (install, update, open); a tap on the action goes to the status listener.
 */
public final class MarketAppAdapter extends AppListAdapter<MarketAppBean> implements View.OnClickListener {

    /**
     * Null until set; taps still refresh the list without it.
     */
    private AppStatusListener statusListener;

    public MarketAppAdapter(Context context) {
        super(context);
    }

    public final void setStatusListener(AppStatusListener listener) {
        this.statusListener = listener;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        MarketAppBean app = getItem(position);
        view = bind(view, R.layout.item_app_market, app);
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.info.setText(context.getString(R.string.app_market_info, app.versionName, app.size));
        // A null status counts as UNINSTALL.
        AppStatus status = app.status != null ? app.status : AppStatus.UNINSTALL;
        // The label is picked by ordinal, so the array needs one action per AppStatus constant, in
        // enum order.
        holder.action.setText(context.getResources().getStringArray(R.array.app_status_actions)[status.ordinal()]);
        holder.action.setEnabled(status != AppStatus.INSTALLING);
        // The app rides on the button so the single shared onClick knows which row was tapped.
        holder.action.setTag(app);
        holder.action.setOnClickListener(this);
        return view;
    }

    @Override
    public final void onClick(View v) {
        if (statusListener != null) {
            statusListener.onStatusChanged((MarketAppBean) v.getTag());
        }
        // Redraws the rows so any status the listener changed shows at once.
        notifyDataSetChanged();
    }
}
