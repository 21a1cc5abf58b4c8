package com.google.firebase.messaging;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging, whose token server can't be reached
 * here. It keeps one push token on the device and hands it out through the real play-services
 * tasks API. As with the real service, getToken() completes later (on the main thread) and a
 * fresh token is issued once deleteToken() has dropped the old one.
 */
public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final Executor mainThread = new Handler(Looper.getMainLooper())::post;
    private String token;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** Nothing to switch: this stand-in issues a token only when getToken() asks for one. */
    public void setAutoInitEnabled(boolean enabled) {
    }

    public Task<String> getToken() {
        return Tasks.call(mainThread, this::currentToken);
    }

    public Task<Void> deleteToken() {
        synchronized (this) {
            token = null;
        }
        return Tasks.forResult(null);
    }

    private synchronized String currentToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
