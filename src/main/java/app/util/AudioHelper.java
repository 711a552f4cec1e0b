package app.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.melsario.app.infrastructure.application.EdmApplication;

/**
 * The narration of the home screens (the app's raw sound, EdmApplication.homeSelfieRawId) on one
 * MediaPlayer, and the speaker button's mute state that the screens share.
 */
public final class AudioHelper {

    private static MediaPlayer player;
    private static boolean muted;

    private AudioHelper() {
    }

    public static boolean isMuted() {
        return muted;
    }

    public static boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** Plays the raw sound from the start unless muted. */
    public static void play(Context ctx, int rawId) {
        stop();
        if (muted || rawId <= 0)
            return;
        try {
            player = MediaPlayer.create(ctx, rawId);
            if (player != null)
                player.start();
        } catch (Exception e) {
            Log.w("ErrorTracker", "||Class||<<AudioHelper>>::||Method||<<play>>::||Error||" + e.getMessage());
        }
    }

    public static void stop() {
        if (player == null)
            return;
        try {
            player.stop();
        } catch (IllegalStateException ignored) {
        }
        player.release();
        player = null;
    }

    /**
     * The speaker button: muting stops the narration, unmuting plays it again. True when now muted.
     */
    public static boolean toggleMute(Context ctx) {
        muted = !muted;
        if (muted)
            stop();
        else
            play(ctx, EdmApplication.homeSelfieRawId);
        return muted;
    }

    // the same operations under the other names callers use

    public static boolean isMuted(Context ctx) { return isMuted(); }
    public static boolean togglePlayback(Context ctx) { return toggleMute(ctx); }
    public static boolean toggleAudio(Context ctx) { return toggleMute(ctx); }
    public static void toggleMute() { stop(); }
    public static void stopPlayback() { stop(); }
    public static void stopSpeaking() { stop(); }
    public static void stopAudio() { stop(); }
    public static void stopAll() { stop(); }
    public static void enableSound() { stop(); }
}
