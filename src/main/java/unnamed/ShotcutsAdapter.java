/*
 * Supplies shortcut buttons from a fixed table of id, icon and label resources. Each position
 * becomes a newly built TextView with the icon above the label, sized in reference pixels and then
 * scaled by LayoutAdapter. When showAll is off, the count drops by one and the row at index 6 is
 * hidden.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvolin.rc.R;

/**
 * 功能图标列表适配器
 */
public final class ShotcutsAdapter extends BaseAdapter
{
    /**
     * Each row holds the view id, the icon drawable and the label string, in that order, and the
     * row order is the display order.
     */
    private static final int[][] itemResources =
    {
        {R.id.btn_skip, R.drawable.control_skip, R.string.control_skip},
        {R.id.btn_refresh, R.drawable.control_refresh, R.string.control_refresh},
        {R.id.btn_backward, R.drawable.control_backward, R.string.control_backward},
        {R.id.btn_forward, R.drawable.control_forward, R.string.control_forward},
        {R.id.btn_mute, R.drawable.control_mute, R.string.control_mute},
        {R.id.btn_kt_control, R.drawable.control_kt_control, R.string.control_kt_control},
        {R.id.btn_keyboard, R.drawable.control_keyboard, R.string.control_keyboard},
        {R.id.btn_pointer, R.drawable.control_pointer, R.string.control_pointer}
    };

    private boolean showAll = true; // 是否显示所有项
    
    /**
     * 是否显示所有项
     * @param showAll 是否显示所有项
     */
    public final void setShowAll(boolean showAll)
    {
        this.showAll = showAll;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount()
    {
        // With all 8 rows the count is 8, and with showAll off it is 7.
        return itemResources.length - (this.showAll ? 0 : 1);
    }

    @Override
    public final Object getItem(int position)
    {
        return null;
    }

    @Override
    public final long getItemId(int position)
    {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // Only position 6 is remapped, to 7, which hides the btn_keyboard row. This works because
        // 6 is the last position when the count is 7.
        if (!this.showAll && position == 6)
        {
            position += 1;
        }
        
        // convertView is not reused, so each call builds a new TextView.
        TextView item = new TextView(parent.getContext());

        // The table's view id is set on the item, so a listener that receives this view can tell
        // the buttons apart by id.
        item.setId(itemResources[position][0]);

        // 图标
        Drawable drawable = item.getResources().getDrawable(itemResources[position][1]);
        drawable.setBounds(0, 0, 120, 120);
        item.setCompoundDrawables(null, drawable, null, null);

        // The 40 px gaps and the 30 px text size are reference values that adaptLayout scales.
        // With an adapted size of 1080x1920, the text becomes 45 px and the vertical padding 60
        // px.
        item.setCompoundDrawablePadding(40);

        // 内容
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, 40, 0, 40);
        item.setText(itemResources[position][2]);
        item.setTextColor(0xFFAFDBF0);
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);

        // 自适应分辨率
        LayoutAdapter.adaptLayout(item);

        return item;
    }

}
