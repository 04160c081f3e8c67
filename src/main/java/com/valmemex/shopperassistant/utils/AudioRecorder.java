/*
 * Records microphone audio to AMR-NB files in one directory through a single shared instance.
 * start creates a uniquely named file and begins recording. While the public recording flag is
 * set, getVolume samples the current amplitude. stop or cancel ends the session, and cancel also
 * deletes the file. stop clears the start listener, so it must be set again before each start for
 * the callback to fire.
 */
package com.valmemex.shopperassistant.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Description: 录音工具类
 */
public class AudioRecorder {
    public interface OnStartListener {
        void onStart();
    }


    public interface OnProgressListener {
        void onProgress(float volume, String timeString);
    }

    private static AudioRecorder instance;
    private OnStartListener startListener;
    public boolean recording;
    private MediaRecorder recorder;
    private String filePath;
    private String directory;//文件目录

    private AudioRecorder(String dir) {
        this.directory = dir;
    }

    /**
     * The directory is fixed by the first call; later calls return the same instance and ignore
     * their dir argument.
     */
    public static AudioRecorder getInstance(String dir) {
        if (instance == null) {
            synchronized (AudioRecorder.class) {
                if (instance == null) {
                    instance = new AudioRecorder(dir);
                }
            }
        }
        return instance;
    }

    /**
     * Returns 1 when not recording or when reading the amplitude throws. Otherwise the amplitude
     * is scaled to 1..maxLevel: with maxLevel 7, an amplitude of 16384 gives 7*16384/32768+1 = 4,
     * and the top amplitude 32767 gives 6+1 = 7.
     */
    public int getVolume(final int maxLevel) {
        int volume = 1;
        try {
            if (recording) {
                //将振幅按 32768 换算到 maxLevel 级
                volume = maxLevel * recorder.getMaxAmplitude() / (32768) + 1;
            }
        } catch (Exception e) {
        }
        return volume;
    }

    /**
     * 开始录制
     */
    public void start() {
        try {
            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A random UUID name keeps each recording from overwriting an earlier one in the same
            // directory.
            String fileName = UUID.randomUUID().toString();
            File file = new File(dir, fileName + ".amr");// 声音文件
            filePath = file.getAbsolutePath();
            // The flag stays false until start succeeds, so getVolume returns 1 during setup and
            // after a failed start.
            recording = false;
            recorder = new MediaRecorder();
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 这是从哪里录制，这里是mic
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);// 形成amr格式
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);// 声音形成amr格式代码
            // 准备、开始
            recorder.prepare();
            recorder.start();
            recording = true;
            if (startListener != null) {
                startListener.onStart();//开始录音的回调
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the recorder is released and nulled, so a later stop does nothing;
            // filePath is still set to the new file name.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
        }
    }

    public void setStartListener(OnStartListener startListener) {
        this.startListener = startListener;
    }

    /**
     * 停止录制
     */
    public void stop() {
        if (recorder != null) {
            // Clearing the flag first stops getVolume from reading a recorder that is about to be
            // released.
            recording = false;
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid data was recorded,
                // for example when stopping right after start; it is caught so release still runs.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
            startListener = null;
        }
    }

    /**
     * 取消录制并删除原文件
     */
    public void cancel() {
        // filePath survives stop so getFilePath can return the finished file; cancel reuses stop,
        // then deletes that file and nulls the path.
        stop();
        if (filePath != null) {
            File file = new File(filePath);
            file.delete();
            filePath = null;
        }
    }

    public String getFilePath() {
        return filePath;
    }
}
