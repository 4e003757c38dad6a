/*
 * Base for remote-control panels. It captures whichever callback roles the host activity
 * implements: command sending, touch-panel state and key input. Subclasses then send remote keys
 * through sendAction and hook button touches to the touch-panel callback via setTouchListeners.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected CommandListener actionSender;
    protected TouchPannelCallback inputListener;
    protected KeyListener keyListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getActivity() instanceof CommandListener) {
            this.actionSender = (CommandListener) getActivity();
        }
        if (getActivity() instanceof TouchPannelCallback) {
            this.inputListener = (TouchPannelCallback) getActivity();
        }
        if (getActivity() instanceof KeyListener) {
            this.keyListener = (KeyListener) getActivity();
        }
    }

    /**
     * Each view gets its own TouchForwarder, which reads inputListener at touch time, so it also
     * works for listeners captured later.
     */
    protected final void setTouchListeners(View... views) {
        for (View view : views) {
            view.setOnTouchListener(new TouchForwarder(this));
        }
    }

    protected final TouchPannelCallback getInputListener() {
        return this.inputListener;
    }

    protected final CommandListener getActionSender() {
        return this.actionSender;
    }

    /**
     * Actions are silently dropped when the activity is not a CommandListener.
     */
    protected final void sendAction(Command action) {
        if (this.actionSender != null) {
            this.actionSender.onCommand(action);
        }
    }
}
