/*
 * Forwards a tap on any shortcut item to the click listener held by the Shotcuts object, passing
 * the tapped view. Nothing happens when no listener is set.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zentevio.rc.ui.Shotcuts;

/**
 * 功能图标列表点击事件监听器
 */
public final class ShotcutsItemListener implements AdapterView.OnItemClickListener
{
    final Shotcuts shotcuts;

    public ShotcutsItemListener(Shotcuts shotcuts)
    {
        this.shotcuts = shotcuts;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View view, int position, long id)
    {
        if (Shotcuts.getClickListener(shotcuts) != null)
        {
            Shotcuts.getClickListener(shotcuts).onClick(view);
        }
    }

}
