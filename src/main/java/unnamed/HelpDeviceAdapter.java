/*
 * Shows one icon per DeviceBrand, in the enum's declaration order. Each row is an ImageView tagged
 * with its brand. A tap opens WebViewActivity with the brand's URL and title as extras, then
 * records a tracking event.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenvolin.rc.R;
import com.fenvolin.rc.ui.WebViewActivity;

public final class HelpDeviceAdapter extends BaseAdapter
        implements View.OnClickListener {

    private LayoutInflater inflater;
    private Context context;

    /**
     * The context must be an Activity: it is cast to get the inflater and later used to start the
     * web activity.
     */
    public HelpDeviceAdapter(Context context) {
        this.context = context;
        this.inflater = ((Activity) context).getLayoutInflater();
    }

    @Override
    public final int getCount() {
        return DeviceBrand.values().length;
    }

    @Override
    public final Object getItem(int position) {
        // The position indexes values() directly, so a position outside the enum's range throws.
        return DeviceBrand.values()[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DeviceBrand deviceBrand = DeviceBrand.values()[position];
        ImageView icon = null;
        // The root of item_help_icon must be an ImageView because of the cast below. The size is
        // adapted only at inflation, and recycled views keep it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_help_icon, null);
            ScreenAdapter.adaptView(convertView, null, ComputeMode.COMPUTE_BY_HEIGHT);
        }
        icon = (ImageView) convertView;
        // The tag and listener are set on every bind, so a recycled view's click resolves to the
        // brand it now shows.
        icon.setTag(deviceBrand);
        icon.setOnClickListener(this);
        icon.setImageResource(deviceBrand.iconRes);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Relies on the brand tag set in getView; this adapter is the click listener for every
        // icon.
        DeviceBrand deviceBrand = (DeviceBrand) v.getTag();
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", deviceBrand.getApiUrl());
        intent.putExtra("title", deviceBrand.title);
        context.startActivity(intent);
        // The event is recorded after the activity starts, labelled with the brand title.
        EventTracker.trackEvent(context, "查找设备帮助", "查看", deviceBrand.title);
    }
}
