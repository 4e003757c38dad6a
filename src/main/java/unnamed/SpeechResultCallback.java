/*
 * Keeps the speech activity's copy of the TV app list current: each reported list is stored into
 * the activity as is, replacing the previous one.
 */
package unnamed;

import com.fenvolin.rc.speech.SpeechRecognizerActivity;

import java.util.ArrayList;

public final class SpeechResultCallback implements AppListListener {
    final SpeechRecognizerActivity activity;

    public SpeechResultCallback(SpeechRecognizerActivity speechRecognizerActivity) {
        this.activity = speechRecognizerActivity;
    }

    @Override
    public final void onAppListChanged(ArrayList<AppItem> arrayList) {
        SpeechRecognizerActivity.setTvApps(this.activity, arrayList);
    }
}
