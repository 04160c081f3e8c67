/*
 * A press-and-hold voice recording button. A long click starts the AudioRecorder. Once the
 * recorder calls onStart, RecordHandler shows the recording dialog and launches timerRunnable,
 * which ticks every 100 ms, requests volume updates and posts a timeout message when
 * MAX_RECORD_SECONDS is reached. onTouchEvent switches between the recording and cancel looks as
 * the finger moves. On release it either discards a short or cancelled take, or stops the recorder
 * and passes the length and file path to the listener. isRecording and RECORDING_SECONDS are
 * static, so every instance reads and writes the same values, and reset restores the flags and
 * look after each gesture.
 */
package com.valmemex.shopperassistant.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.utils.AudioRecorder;
import com.valmemex.shopperassistant.utils.FileUtils;
import com.valmemex.shopperassistant.utils.RecordDialog;

import java.lang.ref.SoftReference;

public class AudioRecordButton extends AppCompatButton implements AudioRecorder.OnStartListener
{
    /**
     * Looks passed to setState; STATE starts at 0, which is NORMAL_STATE.
     */
    private static final int NORMAL_STATE = 0;
    private static final int RECORDING_STATE = 1;
    private static final int CANCEL_STATE = 2;

    /**
     * Message codes for RecordHandler. onStart posts RECORD_START, timerRunnable posts
     * UPDATE_VOICE and TIMEOUT_ALERT from its worker thread, and onTouchEvent posts a delayed
     * DIALOG_DISMISS.
     */
    private static final int MSG_RECORD_START = 3;
    private static final int MSG_RECORD_UPDATE_VOICE = 4;
    private static final int MSG_DIALOG_DISMISS = 5;
    private static final int MSG_TIMEOUT_ALERT = 8;

    /**
     * Limit checked by timerRunnable. Each 100 ms tick adds 0.1, so a limit of 6 is reached after
     * about 60 ticks.
     */
    private int MAX_RECORD_SECONDS = 6;
    private int STATE = 0;
    /**
     * Written by the timer thread and read on the handler's thread. Being static, it is shared by
     * all instances. It counts tenths added per sleep tick rather than measured clock time.
     */
    private static float RECORDING_SECONDS = 0;
    /**
     * Set true only by MSG_RECORD_START; the timer loop runs while it stays true.
     */
    private static boolean isRecording = false;
    /**
     * Tells ACTION_UP whether the long click fired, that is, whether a recording was requested
     * during this press.
     */
    private boolean isLongClickHappend;

    private AudioRecorder.OnProgressListener audioFinishedListener;
    private RecordDialog recordDialog;
    private AudioRecorder audioRecorder;
    /**
     * A Handler built without an explicit Looper binds to the thread that constructs the button.
     * Messages sent from the timer thread are therefore handled on that thread.
     */
    private RecordHandler handler = new RecordHandler(this);

    private static class RecordHandler extends Handler
    {
        /**
         * The SoftReference lets the button be collected while messages are still pending.
         * handleMessage drops a message once the reference has been cleared.
         */
        private SoftReference<AudioRecordButton> buttonRef;


        public RecordHandler(AudioRecordButton button)
        {
            super();
            buttonRef = new SoftReference<AudioRecordButton>(button);
        }

        @Override
        public void handleMessage(Message message)
        {
            if (buttonRef.get() == null) return;
            switch (message.what)
            {
                case MSG_RECORD_START:
                    // Runs only after the recorder has called onStart, so the dialog and timer do
                    // not begin before the recorder is started.
                    buttonRef.get().recordDialog.showRecordingDialog();
                    isRecording = true;
                    new Thread(buttonRef.get().timerRunnable).start();
                    break;

                case MSG_RECORD_UPDATE_VOICE:
                    // Each 100 ms tick asks the recorder for a volume level with argument 7 and
                    // forwards it to the dialog.
                    buttonRef.get().recordDialog.updateVolumeLevel(buttonRef.get().audioRecorder.getVolume(7));
                    break;

                case MSG_DIALOG_DISMISS:
                    buttonRef.get().recordDialog.dismissDialog();
                    break;

                // The limit was reached while the finger is still down. The listener receives the
                // length and path before the recorder is stopped, then the button is reset. The
                // later ACTION_UP therefore finds isLongClickHappend false and only resets again.
                case MSG_TIMEOUT_ALERT:
                    if (buttonRef.get().audioFinishedListener != null)
                    {
                        buttonRef.get().audioFinishedListener.onProgress(RECORDING_SECONDS, buttonRef.get().audioRecorder.getFilePath());
                    }
                    buttonRef.get().audioRecorder.stop();
                    buttonRef.get().recordDialog.dismissDialog();
                    buttonRef.get().reset();
                    break;
            }

        }
    }


    public AudioRecordButton(Context context)
    {
        this(context, null);
    }

    public AudioRecordButton(
        Context context
        , AttributeSet attrs)
    {
        super(context, attrs);
        // Recordings go to an audio_record cache directory, and the recorder is obtained through
        // getInstance with that path.
        String dirPath = FileUtils.getCacheDirectory("audio_record").getAbsolutePath();
        recordDialog = new RecordDialog(getContext());
        audioRecorder = AudioRecorder.getInstance(dirPath);

        //长按时开始录音，录音准备好后回调onStart
        setOnLongClickListener(new OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                isLongClickHappend = true;
                audioRecorder.setStartListener(AudioRecordButton.this);
                audioRecorder.start();
                // Returning false tells the View framework the long click was not consumed. The
                // recorder is started here, before any dialog appears.
                return false;
            }
        });
    }


    private Runnable timerRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // The loop exits once isRecording turns false, either from the timeout branch below or
            // from reset on release.
            while (isRecording)
            {
                try
                {
                    Thread.sleep(100);
                    RECORDING_SECONDS += 0.1f;
                    handler.sendEmptyMessage(MSG_RECORD_UPDATE_VOICE);
                    // isRecording is re-checked so that only one timeout message is sent. Clearing
                    // the flag also ends this loop after the current tick.
                    if (RECORDING_SECONDS >= MAX_RECORD_SECONDS && isRecording)
                    {
                        isRecording = false;
                        handler.sendEmptyMessage(MSG_TIMEOUT_ALERT);
                    }
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
    };


    private void setState(int state)
    {
        // Does nothing when the state is unchanged, so the many ACTION_MOVE events touch the
        // background and text only on a real transition.
        if (STATE != state)
        {
            STATE = state;
            switch (STATE)
            {
                case NORMAL_STATE:
                    setBackgroundResource(R.drawable.background_btn_record_normal);
                    setText(R.string.record_normal);
                    break;
                case RECORDING_STATE:
                    setBackgroundResource(R.drawable.background_btn_recording);
                    setText(R.string.recording);
                    // The dialog text switches only while a recording is running; before onStart,
                    // only the button itself changes.
                    if (isRecording)
                    {
                        recordDialog.showRecording();
                    }
                    break;
                case CANCEL_STATE:
                    setBackgroundResource(R.drawable.background_btn_recording);
                    setText(R.string.want_cancel);
                    if (isRecording)
                    {
                        recordDialog.showWantToCancel();
                    }
                    break;
            }
        }
    }


    /**
     * 判断是否取消录音
     */
    private boolean isOutOfBounds(
        int x
        , int y)
    {
        // Horizontal limits are the view's own width, but vertical limits allow 50px of slack.
        // With height 100, y from -50 to 150 still counts as inside.
        if (x < 0 || x > getWidth() || y < 0 - 50 || y > getHeight() + 50)
            return true;
        return false;
    }


    /**
     * 恢复状态及标志位
     */
    private void reset()
    {
        isRecording = false;
        isLongClickHappend = false;
        // The static counter must be cleared here or it would carry over to the next recording.
        RECORDING_SECONDS = 0;
        setState(NORMAL_STATE);
    }


    @Override
    public void onStart()
    {
        handler.sendEmptyMessage(MSG_RECORD_START);
    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent)
    {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                setState(RECORDING_STATE);
                //向父组件申请不能拦截Touch事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                // Before the recorder has started, moving outside the button does not switch to
                // the cancel look.
                if (isRecording)
                {
                    if (isOutOfBounds(x, y))
                    {
                        setState(CANCEL_STATE);
                    } else
                        setState(RECORDING_STATE);
                }
                break;

            case MotionEvent.ACTION_UP:
                // A plain tap never started a recording, so only the flags are reset and the event
                // is handed to the superclass.
                if (!isLongClickHappend)
                {
                    reset();
                    return super.onTouchEvent(motionEvent);
                }
                //未在录音或录音时间太短时取消录音
                if (!isRecording || RECORDING_SECONDS < 0.9f)
                {
                    recordDialog.showTooShort();
                    audioRecorder.cancel();
                    handler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 1300);
                }
                //在录音的情况下，正常录音结束&想取消录音结束
                else if (isRecording)
                {
                    // Releasing inside the bounds keeps the take: stop, close the dialog, then
                    // report its length and path.
                    if (STATE == RECORDING_STATE)//正常录音结束
                    {
                        audioRecorder.stop();
                        recordDialog.dismissDialog();
                        if (audioFinishedListener != null)
                        {
                            audioFinishedListener.onProgress(RECORDING_SECONDS, audioRecorder.getFilePath());
                        }
                    } else if (STATE == CANCEL_STATE)
                    //想取消录音结束//如果在录制Button以外抬手，取消录音
                    {
                        recordDialog.dismissDialog();
                        audioRecorder.cancel();
                    }
                }
                // Runs on every release after a long click, including the too-short branch.
                // Setting isRecording false here also ends the timer thread.
                reset();
                break;
        }

        return super.onTouchEvent(motionEvent);
    }


    public void setAudioFinishedListener(AudioRecorder.OnProgressListener listener)
    {
        this.audioFinishedListener = listener;
    }


}
