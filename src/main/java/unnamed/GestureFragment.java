/*
 * Gesture remote panel: a GestureView sends commands and touch state to the host activity. Home,
 * menu and back buttons send remote keys, and the voice button starts speech recognition. On the
 * first visit a full-screen guide image is added as a separate window; a tap on it removes it, and
 * onDestroyView removes it if it is still shown. Button presses are also reported to EventTracker.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fenvolin.rc.R;
import com.fenvolin.rc.speech.SpeechRecognizerActivity;
import com.fenvolin.rc.widget.GestureView;

public final class GestureFragment extends BaseFragment {

    private GestureView gestureView;
    private View homeButton;
    private View menuButton;
    private View backButton;
    private View voiceButton;
    /**
     * Kept so onDestroyView can remove the guide window if it is still attached.
     */
    private View guideView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gesture, null);
        // Scales the layout by screen height before it is returned.
        ScreenAdapter.adaptView(view, null, ComputeMode.COMPUTE_BY_HEIGHT);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        voiceButton = view.findViewById(R.id.voice);
        menuButton = view.findViewById(R.id.menu);
        backButton = view.findViewById(R.id.back);
        homeButton = view.findViewById(R.id.home);
        gestureView = (GestureView) view.findViewById(R.id.gestrue_view);

        voiceButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        // These come from BaseFragment.onAttach and may be null when the activity lacks those
        // roles.
        gestureView.setListener(super.getActionSender());
        gestureView.setCallback(super.getInputListener());

        // The four buttons also report touch start and end to the touch-panel callback.
        this.setTouchListeners(voiceButton, menuButton, backButton, homeButton);

        SharedPreferences prefs = getActivity().getPreferences(Activity.MODE_PRIVATE);
        // The flag is cleared before the guide is shown, so the guide appears on the first visit
        // only, however it is dismissed.
        if (prefs.getBoolean("showGestureGuide", true)) {
            prefs.edit().putBoolean("showGestureGuide", false).commit();
            ImageView guide = new ImageView(getActivity());
            guide.setPadding(40, 0, 40, 0);
            guide.setImageResource(R.drawable.guide_gesture);
            // The translucent dark backdrop dims the panel behind the guide image.
            guide.setBackgroundColor(Color.parseColor("#90000000"));
            final WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Shown as an application panel window over the activity. FLAG_NOT_FOCUSABLE leaves
            // key input with the activity.
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
            lp.format = PixelFormat.RGBA_8888;
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // The view is added directly to the window manager rather than the layout, so it must
            // be removed explicitly.
            wm.addView(guideView = guide, lp);
            guide.setOnClickListener(new GuideDismissListener(this, wm));
        }
    }

    @Override
    public final void onDestroyView() {
        // guideView stays set after a tap removes the guide. The parent check below then skips a
        // view the window manager no longer holds, so removeView is never called twice.
        super.onDestroyView();
        // The guide still shown when the screen goes leaves with it.
        if (guideView != null && guideView.getParent() != null) {
            ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).removeView(guideView);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.home:
                EventTracker.trackEvent(getActivity(), "手势遥控模式", "home", "");
                super.sendAction(RemoteKey.KDKB_HOME);
                break;

            case R.id.menu:
                EventTracker.trackEvent(getActivity(), "手势遥控模式", "menu", "");
                super.sendAction(RemoteKey.KDKB_MENU);
                break;

            case R.id.back:
                super.sendAction(RemoteKey.KDKB_BACK);
                EventTracker.trackEvent(getActivity(), "手势遥控模式", "back", "");
                break;

            case R.id.voice:
                EventTracker.trackEvent(getActivity(), "手势遥控模式", "语音识别", "");
                // The activity, not this fragment, receives the speech result, because
                // startActivityForResult is called on the activity.
                Intent intent = new Intent(getActivity(), SpeechRecognizerActivity.class);
                getActivity().startActivityForResult(intent, SpeechRecognizerActivity.REQUEST_SPEECH);
                break;
        }
    }
}
