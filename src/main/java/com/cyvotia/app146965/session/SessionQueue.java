/*
 * Keeps pending sessions in a first-in, first-out queue and refills it from session files in the
 * app's files directory.
 */
package com.cyvotia.app146965.session;

import android.content.Context;

import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.modules.LogModule;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class SessionQueue {
    private Queue queue = new ConcurrentLinkedQueue();

    public final synchronized void enqueue(Session s) {
        queue.add(s);
    }

    public final synchronized Session dequeue() {
        return (Session)queue.poll();
    }

    public final synchronized void restore(Context c) {
        File[] files =
                c.getFilesDir().listFiles(new SessionFileFilter());
        // listFiles returns null when the directory can't be listed, leaving the queue unchanged.
        if(files == null) {
            return;
        }

        // A file that fails to read is reported and skipped so the rest still load; calling
        // restore twice adds each file's session again.
        for(File f : files) {
            try {
                Session s = new Session(f.getName());

                LogModule.getLogger()
                .info("Restoring session from file [" + f.getName() + "]");

                s.read(c);

                queue.add(s);
            } catch(Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    public final boolean isEmpty() {
        return queue.isEmpty();
    }
}
