/*
 * Plays one of two short prompt sounds on request: each started intent carries a sound_flag,
 * onStartCommand maps it to a raw resource, and playSound replaces the single shared MediaPlayer,
 * which onDestroy releases.
 */
package com.fenvolin.rc.sevice;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.fenvolin.rc.R;

import unnamed.PrefUtils;

public class SoundService extends Service {

    private MediaPlayer mediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no flag, so nothing plays.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        // A missing extra reads as -1 and, like any value other than 0 or 1, plays nothing.
        int flag = intent.getIntExtra("sound_flag", -1);
        if (flag == 0) {
            playSound(R.raw.sound_forokay);
        } else if (flag == 1) {
            playSound(R.raw.sound_foruse);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void playSound(int resId) {
        // The settings' sound switch mutes the prompt sounds.
        if (!PrefUtils.getBoolean(this, PrefUtils.defaultPrefsName, "soundEffect")) {
            return;
        }
        try {
            // Releasing the previous player first stops a sound that is still playing and frees it
            // before the field is overwritten.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(this, resId);
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
