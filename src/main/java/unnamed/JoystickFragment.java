/*
 * Game-pad panel: the arrow pad and the ABC/XYZ pad send commands to the activity's action sender
 * and touch state to its input listener. The L1, R2, select and start buttons send fixed joystick
 * keys through BaseFragment.sendAction.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.rc.R;
import com.fenvolin.rc.widget.Joystick.JoystickABCXYZView;
import com.fenvolin.rc.widget.Joystick.JoystickArrowView;

public final class JoystickFragment extends BaseFragment {

    private View selectButton;
    private View startButton;

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_joystick, null);
        // Scales the joystick layout by screen height before it is returned.
        ScreenAdapter.adaptView(root, null, ComputeMode.COMPUTE_BY_HEIGHT);
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both shoulder buttons route clicks to onClick below, like select and start.
        view.findViewById(R.id.xyz_L1).setOnClickListener(this);
        view.findViewById(R.id.xyz_R2).setOnClickListener(this);
        selectButton = view.findViewById(R.id.select);
        selectButton.setOnClickListener(this);
        startButton = view.findViewById(R.id.start);
        startButton.setOnClickListener(this);
        ((JoystickArrowView) view.findViewById(R.id.joystick_arrow)).setListener(
                getActionSender());
        ((JoystickArrowView) view.findViewById(R.id.joystick_arrow)).setStateListener(
                getInputListener());
        ((JoystickABCXYZView) view.findViewById(R.id.joystick_check)).setListener(
                getActionSender());
        ((JoystickABCXYZView) view.findViewById(R.id.joystick_check)).setStateListener(
                getInputListener());
        // Only select and start forward touch start and end; the shoulder buttons do not.
        this.setTouchListeners(selectButton, startButton);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.xyz_L1:
                super.sendAction(RemoteKey.KDKB_JOY_L1);
                break;

            case R.id.xyz_R2:
                super.sendAction(RemoteKey.KDKB_JOY_R1);
                break;

            case R.id.select:
                super.sendAction(RemoteKey.KDKB_JOY_SELECT);
                break;

            case R.id.start:
                super.sendAction(RemoteKey.KDKB_JOY_START);
                break;
        }
    }
}
