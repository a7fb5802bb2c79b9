package audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.valmedor.arabic_alphabet.utils.PlaybackCompletionListener;

/**
 * Plays the raw sound resource named by a key, one at a time.
 */
public final class SoundPlayer {
    public final Context context;
    public final int kind;
    public MediaPlayer player;

    public SoundPlayer(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /**
     * Stops what is playing and plays raw resource key; an unknown key plays nothing.
     */
    public void play(String key) {
        release();
        int id = context.getResources().getIdentifier(key, "raw", context.getPackageName());
        if (id == 0) {
            return;
        }
        player = MediaPlayer.create(context, id);
        if (player != null) {
            player.setOnCompletionListener(new PlaybackCompletionListener(this));
            player.start();
        }
    }

    public void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void onPlaybackComplete() {
        release();
    }
}
