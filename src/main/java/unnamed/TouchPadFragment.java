/*
 * Touch-pad remote screen. onCreateView inflates the touch-pad layout and scales it by the
 * screen-height ratio, and onViewCreated wires four buttons and the TouchPannelView. The panel
 * sends its events through the base class's action sender and gets the input listener through
 * setLamp. Home, menu and back clicks record a tracking event and send the matching remote key,
 * while the voice button starts the speech recognizer for a result.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.rc.R;
import com.fenvolin.rc.speech.SpeechRecognizerActivity;
import com.fenvolin.rc.widget.TouchPannelView;

/***
 * 触摸板模式
 */
public final class TouchPadFragment extends BaseFragment {
    /**
     * 主视图
     */
    private TouchPannelView touchPanel;
    /**
     * 语音按钮
     */
    private View            voiceButton;
    /**
     * 菜单按钮
     */
    private View menuButton;
    /**
     * 首页按钮
     */
    private View homeButton;
    /**
     * 返回按钮
     */
    private View backButton;

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,
             Bundle savedInstanceState) {
        // With a null parent the root gets no LayoutParams, so adaptView scales only the root's
        // padding and text size.
        View v = inflater.inflate(R.layout.fragment_touch_pad, null);
        ScreenAdapter.adaptView(v, null, ComputeMode.COMPUTE_BY_HEIGHT);
        return v;
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        voiceButton = view.findViewById(R.id.voice_control);
        menuButton = view.findViewById(R.id.menu_control);
        backButton = view.findViewById(R.id.back_control);
        homeButton = view.findViewById(R.id.home_control);
        // No cast is needed here only because findViewById returns a generic View subtype.
        touchPanel = view.findViewById(R.id.touch_control);


        voiceButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        touchPanel.setEventListener(super.getActionSender());
        touchPanel.setLamp(super.getInputListener());
        setTouchListeners(voiceButton, menuButton, backButton, homeButton);
    }

    @Override
    public void onSaveInstanceState( Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick( View v) {
        switch (v.getId()) {
            case R.id.home_control:
                EventTracker.trackEvent(getActivity(), "触摸板模式", "home", "");
                super.sendAction(RemoteKey.KDKB_HOME);
                break;
            case R.id.menu_control:
                EventTracker.trackEvent(getActivity(), "触摸板模式", "menu", "");
                super.sendAction(RemoteKey.KDKB_MENU);
                break;
            // Back sends the key before tracking, unlike home and menu.
            case R.id.back_control:
                super.sendAction(RemoteKey.KDKB_BACK);
                EventTracker.trackEvent(getActivity(), "触摸板模式", "back", "");
                break;
            case R.id.voice_control:
                EventTracker.trackEvent(getActivity(), "触摸板模式", "语音识别", "");
                //跳转到语音识别Activity
                Intent i = new Intent(getActivity(), SpeechRecognizerActivity.class);
                // The activity starts this request, so the activity's onActivityResult, not the
                // fragment's, receives the REQUEST_SPEECH result.
                getActivity().startActivityForResult(i, SpeechRecognizerActivity.REQUEST_SPEECH);
                break;
            default:
                break;
        }
    }
}
