/*
 * Plays audio files through one shared MediaPlayer held in static state. play creates the player
 * on first use and resets it on later calls, so starting a new file stops the previous one. pause
 * and resume toggle the isPause flag. release frees the player, so the next play call creates a
 * fresh one.
 */
package com.valmemex.shopperassistant.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 语音播放（单个 MediaPlayer）
 */
public class MediaPlayManager {

    private static MediaPlayer mediaPlayer;
    private static boolean isPause;

    public static void play(String path, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Resetting on error returns the player to the idle state so the next play
                    // call can set a new data source. Returning false lets the completion listener
                    // fire as well.
                    mp.reset();
                    return false;
                }
            });
        } else {
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            isPause = false;
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        if (mediaPlayer != null && isPause) {
            mediaPlayer.start();
            isPause = false;
        }
    }

    public static boolean isPaused() {
        return isPause;
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPause = false;
    }
}
