/*
 * A two-button message dialog with a fixed layout and theme. The constructor sets both buttons to
 * just cancel the dialog. setPositiveButton and setNegativeButton replace those handlers with
 * wrappers that run the caller's listener first and then cancel. Each setter returns this, so
 * calls can be chained.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.rc.R;

public final class ButtonDialog extends Dialog {

    private TextView messageText;

    private View positiveButton;

    private View negativeButton;

    private View contentView;

    public ButtonDialog(Context context) {
        super(context, R.style.ButtonDialogTheme);
        // 绑定视图
        contentView = getLayoutInflater().inflate(R.layout.dialog_button, null);
        messageText = (TextView) contentView.findViewById(R.id.dialog_message);
        positiveButton = contentView.findViewById(R.id.dialog_button_positive);
        // This is the default until a caller sets its own listener: a click only cancels the
        // dialog.
        positiveButton.setOnClickListener(new PrimaryButtonDismissListener(this));
        negativeButton = contentView.findViewById(R.id.dialog_button_negative);
        negativeButton.setOnClickListener(new SecondaryButtonDismissListener(this));
        // 设置属性
        setContentView(contentView);
        // Touching outside the window does not close the dialog.
        setCanceledOnTouchOutside(false);
    }

    public final ButtonDialog setMessage(String message) {
        messageText.setText(message);
        return this;
    }

    public final ButtonDialog setPositiveButton(View.OnClickListener listener) {
        // This replaces the dismiss-only handler. A null listener still leaves a handler that
        // cancels on click.
        positiveButton.setOnClickListener(new PrimaryButtonClickListener(this, listener));
        return this;
    }

    public final ButtonDialog setNegativeButton(View.OnClickListener listener) {
        negativeButton.setOnClickListener(new SecondaryButtonClickListener(this, listener));
        return this;
    }
}
