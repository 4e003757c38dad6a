/*
 * Key-mode remote screen. onCreateView inflates the key layout and scales it by the screen-height
 * ratio. onViewCreated then finds the four buttons, the KeyPanelView and the hint view and wires
 * them, with the panel reporting through the base class's action sender and input listener. Home,
 * menu and back clicks each record a tracking event and send the matching remote key, and the
 * voice button opens the speech recognizer for a result. hideRunnable hides hintView and is
 * removed from handler on detach whenever handler is set.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.rc.R;
import com.fenvolin.rc.speech.SpeechRecognizerActivity;
import com.fenvolin.rc.widget.KeyPanelView;

/***
 * 按键模式界面
 */
public final class KeyPanelFragment extends BaseFragment {

    /**
     * 主视图
     */
    private KeyPanelView  keyPanel;

    /**
     * 语音按钮
     */
    private View voiceButton;
    /**
     * 返回按钮
     */
    private View backButton;
    /**
     * 菜单按钮
     */
    private View menuButton;
    /**
     * 主页按钮
     */
    private View homeButton;
    /**
     * 遥控器提示
     */
    View         hintView;
    /**
     * 执行隐藏提示任务的Handler
     */
    private Handler              handler;
    /**
     * 隐藏提示任务
     */
    private Runnable hideRunnable = new HideViewRunnable(this);

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,
             Bundle savedInstanceState) {
        // Inflating with a null parent leaves the root without LayoutParams, so adaptView scales
        // only the root's padding and text size, while the children get their margins and sizes
        // scaled too.
        View v = inflater.inflate(R.layout.fragment_key_control, null);
        // Scaling happens before the view is returned, so the first layout pass already uses the
        // adjusted sizes; every value is multiplied by screenHeight/1280.
        ScreenAdapter.adaptView(v, null, ComputeMode.COMPUTE_BY_HEIGHT);
        return v;
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        voiceButton = view.findViewById(R.id.voice_control);
        backButton = view.findViewById(R.id.back_control);
        menuButton = view.findViewById(R.id.menu_control);
        homeButton = view.findViewById(R.id.home_control);
        keyPanel = (KeyPanelView) view.findViewById(R.id.key_control);
        hintView = view.findViewById(R.id.key_hint);

        // The fragment itself is the click listener, and onClick tells the four buttons apart by
        // view id.
        voiceButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);


        keyPanel.setListener(super.getActionSender());
        keyPanel.setCallback(super.getInputListener());
        setTouchListeners(voiceButton, backButton, menuButton, homeButton);
    }

    @Override
    public void onAttach( Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (handler != null){
            handler.removeCallbacks(hideRunnable);
        }
    }


    @Override
    public void onSaveInstanceState( Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick( View v) {
        switch (v.getId()) {
            case R.id.home_control:
                EventTracker.trackEvent(getActivity(), "按键模式", "home", "");
                super.sendAction(RemoteKey.KDKB_HOME);
                break;
            case R.id.menu_control:
                EventTracker.trackEvent(getActivity(), "按键模式", "menu", "");
                super.sendAction(RemoteKey.KDKB_MENU);
                break;
            // Back sends the key before tracking the event, while home and menu track first.
            case R.id.back_control:
                super.sendAction(RemoteKey.KDKB_BACK);
                EventTracker.trackEvent(getActivity(), "按键模式", "back", "");
                break;
            case R.id.voice_control:
                EventTracker.trackEvent(getActivity(), "按键模式", "语音识别", "");
                //跳转到语音识别Activity
                Intent i = new Intent(getActivity(), SpeechRecognizerActivity.class);
                // Started from the activity, so the result goes to the activity's onActivityResult
                // with request code REQUEST_SPEECH.
                getActivity().startActivityForResult(i, SpeechRecognizerActivity.REQUEST_SPEECH);
                break;
            default:
                break;
        }
    }

}
