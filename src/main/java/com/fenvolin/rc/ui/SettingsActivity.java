/*
 * Shows the settings screen: four toggles, the version name, an update row and a guide row.
 * onCreate scales the layout, calls the inherited initialize, then starts UpdateService, which
 * onDestroy stops again. Local broadcasts are handed to SettingsUpdateRunnable on the UI thread.
 * That helper works on this activity through the static accessors below, including
 * updateDescription, which onClick later reads to decide between a toast and a dialog. The vibrate
 * and sound toggles go to the shared remote controller, while the other two are written to the
 * default preferences.
 */
package com.fenvolin.rc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.R;
import com.fenvolin.rc.sevice.UpdateService;
import com.fenvolin.rc.widget.FenvolinTitleLayout;

import unnamed.ButtonDialog;
import unnamed.ComputeMode;
import unnamed.DeviceUtil;
import unnamed.PrefUtils;
import unnamed.ScreenAdapter;
import unnamed.SettingsUpdateClickListener;
import unnamed.SettingsUpdateRunnable;
import unnamed.ToastUtils;

public class SettingsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private FenvolinTitleLayout titleLayout;
    private TextView versionText;
    private CompoundButton keepScreenOnSwitch;
    private CompoundButton vibrateSwitch;
    private CompoundButton volumeKeySwitch;
    private CompoundButton soundSwitch;
    private View updateItem;
    private View guideItem;
    private TextView updateLabel;
    private TextView updateText;
    private ProgressBar updateProgress;
    private String updateDescription;

    // Accessors used by the update helper classes
    public static TextView getUpdateText(SettingsActivity activity) {
        return activity.updateText;
    }

    /**
     * Returns the value it stored, so a helper can assign and use it in one expression.
     * updateDescription stays null until a helper sets it.
     */
    public static String setUpdateDescription(SettingsActivity activity, String updateDescription) {
        activity.updateDescription = updateDescription;
        return updateDescription;
    }

    /**
     * Like getUpdateText and getUpdateLabel, this exposes a view found in initViews, so it is null
     * until initViews has run.
     */
    public static ProgressBar getUpdateProgress(SettingsActivity activity) {
        return activity.updateProgress;
    }

    public static TextView getUpdateLabel(SettingsActivity activity) {
        return activity.updateLabel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);
        // Scales the root view by screen height before the views are looked up and filled.
        ScreenAdapter.adaptView(findViewById(R.id.settings_main), null, ComputeMode.COMPUTE_BY_HEIGHT);
        initialize(true);
        // Paired with the stopService call in onDestroy, so the service is started and stopped
        // with this activity.
        startService(new Intent(SettingsActivity.this, UpdateService.class));
    }

    @Override
    protected final void initViews() {
        // These are plain lookups, but every other method here relies on these fields being set.
        titleLayout = (FenvolinTitleLayout) findViewById(R.id.settings_title);
        versionText = (TextView) findViewById(R.id.settings_version_text);
        keepScreenOnSwitch = (CompoundButton) findViewById(R.id.keep_screen_on_switch);
        vibrateSwitch = (CompoundButton) findViewById(R.id.vibrate_switch);
        volumeKeySwitch = (CompoundButton) findViewById(R.id.device_volume_key_switch);
        soundSwitch = (CompoundButton) findViewById(R.id.sound_switch);
        updateItem = findViewById(R.id.settings_update);
        guideItem = findViewById(R.id.guide_item);
        updateLabel = (TextView) findViewById(R.id.settings_update_label);
        updateText = (TextView) findViewById(R.id.settings_update_text);
        updateProgress = (ProgressBar) findViewById(R.id.settings_update_progress);
    }

    @Override
    protected final void setupTitleBar() {
        // Besides the title bar, this registers the switch and row listeners too. The activity
        // itself handles all of them in onClick and onCheckedChanged.
        titleLayout.setLeftClickListener(this);
        keepScreenOnSwitch.setOnCheckedChangeListener(this);
        vibrateSwitch.setOnCheckedChangeListener(this);
        volumeKeySwitch.setOnCheckedChangeListener(this);
        soundSwitch.setOnCheckedChangeListener(this);
        updateItem.setOnClickListener(this);
        guideItem.setOnClickListener(this);
    }

    @Override
    protected final void loadData() {
        titleLayout.setTitle(getString(R.string.settings_title));
        titleLayout.setLeftIcon();

        // When no version name is found, the version label keeps whatever text the layout gives
        // it.
        String versionName = DeviceUtil.getVersionName(this);
        if (!TextUtils.isEmpty(versionName)) {
            versionText.setText(getString(R.string.settings_version_name, versionName));
        }

        // Each switch mirrors a boolean under the default prefs. The keys are used exactly as they
        // stand, so renaming one would stop reading values saved under the old key.
        boolean keepScreenOn = PrefUtils.getBoolean(this, PrefUtils.defaultPrefsName, "keepScreenOn");
        keepScreenOnSwitch.setChecked(keepScreenOn);
        boolean vibrate = PrefUtils.getBoolean(this, PrefUtils.defaultPrefsName, "viberateEffect");
        vibrateSwitch.setChecked(vibrate);
        boolean soundEffect = PrefUtils.getBoolean(this, PrefUtils.defaultPrefsName, "soundEffect");
        soundSwitch.setChecked(soundEffect);
        boolean volumeKeyControl = PrefUtils.getBoolean(this, PrefUtils.defaultPrefsName, "deviceVolumeKeyControl");
        volumeKeySwitch.setChecked(volumeKeyControl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's left icon acts as the back key.
            case R.id.left_icon:
                onBackPressed();
                break;
            case R.id.settings_update:
                // An empty updateDescription means no update has been reported yet, so only a toast
                // is shown.
                if (TextUtils.isEmpty(updateDescription)) {
                    ToastUtils.showResource(R.string.no_update_newest_version);
                    return;
                }
                // The dialog shows the description. Only the negative button gets a listener; the
                // positive one is passed null.
                new ButtonDialog(this).setMessage(updateDescription).setPositiveButton(null)
                        .setNegativeButton(new SettingsUpdateClickListener(this)).show();
                break;
            case R.id.guide_item:
                Intent intent = new Intent(this, GuideActivity.class);
                intent.putExtra("isFromSettings", true);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // Vibrate and sound are handed to the remote controller rather than saved here, unlike
            // the two cases below.
            case R.id.vibrate_switch:
                BaseApplication.remoteController.setVibrateEnabled(isChecked);
                break;
            case R.id.sound_switch:
                BaseApplication.remoteController.setSoundEnabled(isChecked);
                break;
            case R.id.keep_screen_on_switch:
                // The choice is saved first so it survives restarts, then applied to this window
                // at once through setKeepScreenOn.
                PrefUtils.putBoolean(this, PrefUtils.defaultPrefsName, "keepScreenOn", isChecked);
                setKeepScreenOn(isChecked);
                break;
            case R.id.device_volume_key_switch:
                // This setting is only stored; nothing on this screen acts on it.
                PrefUtils.putBoolean(this, PrefUtils.defaultPrefsName, "deviceVolumeKeyControl", isChecked);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the service started in onCreate before the activity is torn down.
        stopService(new Intent(SettingsActivity.this, UpdateService.class));
        super.onDestroy();
    }

    @Override
    public final void onReceiveLocalBroadcast(Context context, Intent intent) {
        super.onReceiveLocalBroadcast(context, intent);
        // runOnUiThread makes sure the runnable, which receives the intent, touches the update
        // views on the UI thread. If this is already the UI thread, it runs at once.
        runOnUiThread(new SettingsUpdateRunnable(this, intent));
    }
}
