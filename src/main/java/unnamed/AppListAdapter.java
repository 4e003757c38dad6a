/*
 * Binds apps into cells of the layout it is given. bind inflates a view once, stores its
 * ViewHolder as the view's tag, and on every reuse sets the label and icon; icons come through
 * BaseListAdapter.loadImage. The list lives in BaseListAdapter.items and is replaced whole by
 * setItems.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.rc.R;

import java.util.List;

/**
 * Apps shown as cells of icon and label; each cell keeps its ViewHolder as its tag.
 */
public class AppListAdapter<T extends AppItem> extends BaseListAdapter<T> {

    public AppListAdapter(Context context) {
        super(context);
    }

    /** The icon a cell shows, or null for a view that is no app cell. */
    public static Drawable getIconDrawable(View view) {
        // The holder's icon view carries its image URL as its own tag, so only the cell view's tag
        // is a ViewHolder.
        Object tag = view != null ? view.getTag() : null;
        return tag instanceof ViewHolder ? ((ViewHolder) tag).icon.getDrawable() : null;
    }

    /** Its erasure is AppItem, so AppLongClickListener's raw AppListAdapter gets an AppItem. */
    @Override
    public T getItem(int position) {
        return super.getItem(position);
    }

    /** A null list empties the adapter. */
    public final void setItems(List<T> list) {
        items.clear();
        if (list != null) {
            // addAll copies the elements, so later changes to the caller's list don't reach the
            // adapter.
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public final List<T> getItems() {
        return items;
    }

    public final void clearItems() {
        setItems(null);
    }

    /** A new view of the layout gets its ViewHolder; the cell's label and icon are filled. */
    final View bind(View view, int layout, T app) {
        if (view == null) {
            view = inflate(layout);
            ViewHolder holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.app_icon);
            holder.label = (TextView) view.findViewById(R.id.app_label);
            // info and action are looked up too, but this class fills neither; a layout without
            // them leaves them null.
            holder.info = (TextView) view.findViewById(R.id.app_info);
            holder.action = (TextView) view.findViewById(R.id.app_action);
            view.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        // A missing label falls back to the app's name.
        holder.label.setText(app.label != null ? app.label : app.name);
        // The default icon goes in first, so a reused cell doesn't keep the previous app's icon
        // while the new one loads.
        holder.icon.setImageResource(R.drawable.ic_app_default);
        loadImage(app.iconUrl, holder.icon);
        return view;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Every cell here uses the grid layout.
        return bind(view, R.layout.item_app_grid, getItem(position));
    }
}
