/*
 * Plays a short beep, and can vibrate, when the owning activity calls playAlert. The sound is
 * loaded once into a prepared MediaPlayer, and only when the ringer is in normal mode. Completion
 * rewinds the player so it can play again. An error either finishes the activity or rebuilds the
 * player. The public methods synchronize on the instance, and after close releases the player,
 * playAlert makes no sound.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

public final class ScanSoundPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Closeable
{
    
    private static final String TAG = ScanSoundPlayer.class.getSimpleName();
    
    private final Activity activity;
    private MediaPlayer player;
    private boolean soundOn;
    private boolean vibrateOn;
    
    public ScanSoundPlayer(Activity activity)
    {
        this.activity = activity;
        this.player = null;
        this.refresh();
    }
    
    private synchronized void refresh()
    {
        PreferenceManager.getDefaultSharedPreferences(this.activity);
        AudioManager audioService = (AudioManager)this.activity.getSystemService(ContextWrapper.AUDIO_SERVICE);
        // The ringer mode is read here only, not on each alert. Silent and vibrate modes keep the
        // beep off.
        this.soundOn = audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        this.vibrateOn = false;
        if (this.soundOn && this.player == null)
        {
            // The volume keys are routed to the music stream, which is the stream the player uses.
            this.activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            // createPlayer returns null when loading fails, and playAlert then makes no sound.
            this.player = this.createPlayer(this.activity);
        }
        
    }
    
    public final synchronized void playAlert()
    {
        if (this.soundOn && this.player != null)
        {
            this.player.start();
        }
        
        if (this.vibrateOn)
        {
            ((Vibrator)this.activity.getSystemService(ContextWrapper.VIBRATOR_SERVICE)).vibrate(200);
        }
        
    }
    
    private MediaPlayer createPlayer(Context context)
    {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try
        {
            AssetFileDescriptor fileDescriptor = context.getResources().openRawResourceFd(R.raw.beep);
            try
            {
                // The raw resource is read by its offset and length within the package file, so
                // the descriptor can be closed right after setDataSource.
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            }
            finally
            {
                fileDescriptor.close();
            }
            // Volume is a 0-to-1 gain per channel, so 0.1 plays the beep at a tenth of the stream
            // level.
            mediaPlayer.setVolume(0.1f, 0.1f);
            // prepare is synchronous, so the player can start as soon as this method returns.
            mediaPlayer.prepare();
            return mediaPlayer;
        }
        catch (IOException ioe)
        {
            Log.w(TAG, ioe);
            mediaPlayer.release();
            return null;
        }
        
    }
    
    @Override
    public final void onCompletion(MediaPlayer mp)
    {
        // Rewinding after each playback makes the next start play the beep from the beginning.
        mp.seekTo(0);
    }
    
    @Override
    public final synchronized boolean onError(MediaPlayer mp, int what, int extra)
    {
        // A dead media server finishes the activity. Any other error releases this player and
        // calls refresh, which builds a new one if the ringer is still normal. Returning true
        // marks the error as handled, so no completion callback follows.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED)
        {
            this.activity.finish();
        }
        else
        {
            mp.release();
            this.player = null;
            this.refresh();
        }
        
        return true;
    }
    
    @Override
    public final synchronized void close()
    {
        if (this.player != null)
        {
            this.player.release();
            this.player = null;
        }
        
    }
    
}
