// Stand-in for Umeng push (com.umeng.message), not the real library: no push service is reached.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Registration always succeeds with a local device token; aliases are kept in memory (type to
 * alias). A message can be handed to the click handler with handleNotificationClick.
 */
public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> aliases = new HashMap<>();
    private UmengNotificationClickHandler clickHandler;
    private String registrationId;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        // a new Application (a new process, or the next test under Robolectric) gets a new agent
        if (instance == null || instance.context != (context.getApplicationContext() != null ? context.getApplicationContext() : context)) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(registrationId);
                }
            }
        });
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        synchronized (aliases) {
            aliases.put(type, alias);
        }
        report(callback, true, "alias added");
    }

    public void removeAlias(String alias, String type, UTrack.ICallBack callback) {
        boolean removed;
        synchronized (aliases) {
            removed = alias != null && alias.equals(aliases.get(type));
            if (removed) {
                aliases.remove(type);
            }
        }
        report(callback, true, removed ? "alias removed" : "alias not set");
    }

    /** The alias now kept for the type, or null (stand-in only). */
    public String getAlias(String type) {
        synchronized (aliases) {
            return aliases.get(type);
        }
    }

    /** Hands a message to the click handler as a tap on its notification would (stand-in only). */
    public void handleNotificationClick(UMessage msg) {
        if (clickHandler != null) {
            clickHandler.handleMessage(context, msg);
        }
    }

    private void report(final UTrack.ICallBack callback, final boolean success, final String message) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(success, message);
            }
        });
    }
}
