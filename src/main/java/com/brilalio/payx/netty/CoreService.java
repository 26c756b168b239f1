/*
 * Holds one socket to API.PUSH_HOST and hands the lines it receives to the app's event bus. A
 * start reads the stored userId at once. A single worker thread then opens a socket if none is
 * open, starts a reader thread for it and writes the id followed by a newline; a socket that is
 * already open just gets the id again. The reader closes the socket when its stream ends or fails,
 * which makes the next start reconnect. onDestroy marks the service destroyed and then closes the
 * socket and the worker.
 */
package com.brilalio.payx.netty;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.brilalio.payx.net.API;
import com.brilalio.payx.utils.RxBus;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Keeps a line connection to the push server: each start sends the stored userId, and every line
 * received is posted to RxBus "receive_action" on the main thread.
 */
public class CoreService extends Service {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread runs the start tasks in the order they arrive, so two quick starts never both
     * connect; daemon threads do not keep the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "CoreService");
            t.setDaemon(true);
            return t;
        }
    });
    /**
     * Volatile because the worker writes it, the reader closes it and onDestroy reads it on the
     * main thread.
     */
    private volatile Socket socket;
    private volatile boolean destroyed;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final int userId = SharedPreferencesUtils.getInt("userId");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket s = socket;
                    if (s == null || s.isClosed()) {
                        s = new Socket();
                        s.connect(new InetSocketAddress(API.PUSH_HOST, API.PUSH_PORT), 10000);
                        socket = s;
                        // onDestroy may run while connect is still blocking (up to 10 s) and
                        // closes whatever socket was stored at that moment, so a socket stored
                        // afterwards is closed here instead.
                        if (destroyed) {
                            close(s);
                            return;
                        }
                        read(s);
                    }
                    OutputStream out = s.getOutputStream();
                    out.write((userId + "\n").getBytes("UTF-8"));
                    out.flush();
                } catch (IOException e) {
                    // If connect failed, socket still holds its earlier value, null or already
                    // closed, so this close changes nothing.
                    close(socket);
                }
            }
        });
        return START_NOT_STICKY;
    }

    private void read(final Socket s) {
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                    for (String line; (line = in.readLine()) != null; ) {
                        final String message = line;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                RxBus.get().post("receive_action", message);
                            }
                        });
                    }
                } catch (IOException ignored) {
                    // closed by onDestroy or the server; the next start reconnects
                } finally {
                    // Closing here makes isClosed true, which is what sends the next start down
                    // the connect branch.
                    close(s);
                }
            }
        }, "CoreService-reader");
        reader.setDaemon(true);
        reader.start();
    }

    private static void close(Socket s) {
        if (s == null) return;
        try {
            s.close();
        } catch (IOException ignored) {
            // nothing left to close
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        close(socket);
        // A start still queued runs after shutdown; it sees destroyed and closes the socket it
        // just opened.
        executor.shutdown();
    }
}
