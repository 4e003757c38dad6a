/*
 * Holds an icon and three text views; every field is null until assigned.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one app cell or row, kept as the view's tag.
 */
final class ViewHolder {
    ImageView icon;
    TextView label;
    TextView info;
    TextView action;
}
