/*
 * Forwards MediaPlayer's end-of-playback callback to the SoundPlayer given at construction by
 * calling its onPlaybackComplete. The MediaPlayer argument is not passed on.
 */
package com.valmedor.arabic_alphabet.utils;

import audio.SoundPlayer;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SoundPlayer controller;

    public PlaybackCompletionListener(SoundPlayer soundPlayer) {
        this.controller = soundPlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.controller.onPlaybackComplete();
    }
}
