/*
 * Lets the user record a voice clip and play it back, animating the play button during playback.
 * The record button's finish listener stores the new file path. The first tap on the play button
 * starts playback of that path, and later taps switch between pause and resume through the static
 * MediaPlayManager until the clip ends. Views are looked up in onCreateView, which runs before
 * onActivityCreated attaches the listeners. Destroying the view releases the shared player.
 */
package com.valmemex.shopperassistant.ui.shop.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.utils.MediaPlayManager;
import com.valmemex.shopperassistant.utils.AudioRecorder.OnProgressListener;
import com.valmemex.shopperassistant.widgets.AudioRecordButton;

/**
 * 描述说明：语音录制
 */

public class AudioRecordFragment extends Fragment {

    private AudioRecordButton recordButton;
    private ImageView playButton;
    /**
     * Path of the latest recording; it is null until one finishes and is passed to play unchanged.
     */
    private String audioPath;
    /**
     * Set on play and cleared when the clip ends or a new one is recorded; while set, taps pause or resume.
     */
    private boolean playing = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each finished recording replaces the path and resets playing, so the next tap plays the
        // new clip from the start.
        recordButton.setAudioFinishedListener(new OnProgressListener() {
            @Override
            public void onProgress(float seconds, String filePath) {
                audioPath = filePath;
                playing = false;
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!playing) {
                    // play_anim must be an animation drawable because of the cast; it is started
                    // once it is set on the button.
                    playButton.setImageResource(R.drawable.play_anim);
                    ((AnimationDrawable) playButton.getDrawable()).start();

                    MediaPlayManager.play(audioPath,new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Restores the static icon and resets playing, so the next tap replays
                            // from the start.
                            playButton.setImageResource(R.drawable.adj);
                            playing = false;
                        }
                    });
                    playing = true;
                }else {
                    // Taps during playback toggle between resume and pause, depending on
                    // MediaPlayManager's paused state.
                    if (MediaPlayManager.isPaused()){
                        playButton.setImageResource(R.drawable.play_anim);
                        ((AnimationDrawable) playButton.getDrawable()).start();
                        MediaPlayManager.resume();
                    }else {
                        MediaPlayManager.pause();
                        playButton.setImageResource(R.drawable.adj);
                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_record, container,false);
        playButton = view.findViewById(R.id.play);
        recordButton = view.findViewById(R.id.recordBtn);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the shared player along with the view, so playback does not continue after this
        // screen.
        MediaPlayManager.release();
    }
}
