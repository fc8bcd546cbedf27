/*
 * Coordinates snackbars through one shared instance holding at most one shown record (current) and
 * one queued record (next), all guarded by a lock. show either reschedules the current snackbar or
 * queues the caller and asks the current one to dismiss. The snackbar then reports back through
 * onShown, which starts its timeout, and through onDismissed, which frees the slot and promotes
 * the queued record. Timeouts are delayed messages on a main-looper handler, keyed by record so
 * they can be cancelled per snackbar.
 */
package com.lanvano.supertoolkit.widgets.customSnackBar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Queues snackbars so that one is shown at a time and dismisses them when their duration runs out.
 */
public class SnackbarManager {
    private static final int MSG_TIMEOUT = 0;
    private static final int SHORT_DURATION_MS = 1500;
    private static final int LONG_DURATION_MS = 2750;

    private static SnackbarManager instance;

    static SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    private final Object lock = new Object();

    /**
     * Bound to the main looper, so onTimeout runs on the main thread; each timeout message carries
     * its record as obj, which removeCallbacksAndMessages(record) uses as the token.
     */
    private final Handler handler;

    private SnackbarRecord current;
    private SnackbarRecord next;

    private SnackbarManager() {
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case MSG_TIMEOUT:
                        onTimeout((SnackbarRecord) message.obj);
                        return true;
                }
                return false;
            }
        });
    }

    public void show(int duration, SnackbarCallback callback) {
        synchronized(lock) {
            if (isCurrent(callback)) {
                // Update the current snackbar to use the new duration
                current.duration = duration;
                // Restarts the countdown from zero with the new duration; showing an
                // already-current snackbar neither queues it nor dismisses anything.
                handler.removeCallbacksAndMessages(current);
                scheduleTimeoutLocked(current);
                return;
            } else if (isNext(callback)) {
                next.duration = duration;
            } else {
                // Only one slot is queued: a new caller replaces any earlier queued record, which
                // drops that one from the queue.
                next = new SnackbarRecord(duration, callback);
            }

            // Dismiss the current snackbar (event 4) so the queued one can be shown
            if (current != null && dispatchDismiss(current, 4)) {
                // A live current snackbar was asked to dismiss; the queued one is shown later,
                // when that snackbar calls onDismissed.
                return;
            } else {
                // There is no current record, or its callback was collected, so no onDismissed
                // will come; clear the slot and show the queued record now.
                current = null;
                showNextLocked();
            }
        }
    }

    /**
     * Only forwards the event to the matching callback; the record stays in its slot until the
     * snackbar calls onDismissed, and callbacks matching neither slot are ignored.
     */
    public void dismiss(SnackbarCallback callback, int event) {
        synchronized(lock) {
            if (isCurrent(callback)) {
                dispatchDismiss(current, event);
            } else if (isNext(callback)) {
                dispatchDismiss(next, event);
            }
        }
    }

    /**
     * The timeout starts here rather than in show, so the countdown begins only once the snackbar
     * reports it is shown.
     */
    public void onShown(SnackbarCallback callback) {
        synchronized(lock) {
            if (isCurrent(callback)) {
                scheduleTimeoutLocked(current);
            }
        }
    }

    /**
     * A dismissal reported by a queued or unknown callback changes nothing.
     */
    public void onDismissed(SnackbarCallback callback) {
        synchronized(lock) {
            if (isCurrent(callback)) {
                this.current = null;
                if (this.next != null) {
                    showNextLocked();
                }
            }
        }
    }

    /**
     * Schedules a fresh timeout with the full duration, not the time left when pause was called.
     */
    public void resume(SnackbarCallback callback) {
        synchronized(lock) {
            if (isCurrent(callback)) {
                scheduleTimeoutLocked(current);
            }
        }
    }

    /**
     * Cancels the pending timeout, so the current snackbar stays until resume, restartTimeout or
     * an explicit dismiss.
     */
    public void pause(SnackbarCallback callback) {
        synchronized(lock) {
            if (isCurrent(callback)) {
                handler.removeCallbacksAndMessages(current);
            }
        }
    }

    public void restartTimeout(SnackbarCallback callback) {
        synchronized(lock) {
            if (isCurrent(callback)) {
                scheduleTimeoutLocked(current);
            }
        }
    }

    public boolean isShownOrQueued(SnackbarCallback callback) {
        synchronized(lock) {
            return isCurrent(callback) || isNext(callback);
        }
    }

    // Caller must hold the lock
    private void showNextLocked() {
        if(next != null) {
            current = next;
            next = null;

            final SnackbarCallback callback = current.callback.get();
            // When the promoted record's callback was already collected, current goes back to null
            // and, since next was just cleared, nothing is shown.
            if (callback != null) {
                callback.onShown();
            } else {
                current = null;
            }
        }
    }

    private boolean dispatchDismiss(SnackbarRecord record, int event) {
        final SnackbarCallback callback = record.callback.get();
        if (callback != null) {
            callback.onDismissed(event);
            return true;
        }
        return false;
    }

    private boolean isCurrent(SnackbarCallback callback) {
        return current != null && current.isSnackbar(callback);
    }

    private boolean isNext(SnackbarCallback callback) {
        return next != null && next.isSnackbar(callback);
    }

    /**
     * Duration mapping: -1 gives 1500 ms, a positive value is taken as milliseconds (3000 gives
     * 3000 ms), and 0 or any other negative value gives 2750 ms. -2 (indefinite) never times out,
     * so callers check for it first.
     */
    static int durationMs(int duration) {
        int durationMs = LONG_DURATION_MS;
        if (duration > 0) {
            durationMs = duration;
        } else if (duration == -1) {
            // Short duration
            durationMs = SHORT_DURATION_MS;
        }
        return durationMs;
    }

    private void scheduleTimeoutLocked(SnackbarRecord record) {
        if (record.duration == -2) {
            // If we're set to indefinite, we don't want to set a timeout
            return;
        }

        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMEOUT, record), durationMs(record.duration));
    }

    private void onTimeout(SnackbarRecord record) {
        synchronized (lock) {
            // The message can outlive the record's slot, for example after onDismissed cleared it;
            // a stale record is ignored.
            if (current == record || next == record) {
                // Dismiss event 2: timed out
                dispatchDismiss(record, 2);
            }
        }
    }

    private static class SnackbarRecord {
        /**
         * Weak, so a record does not keep its snackbar alive; once collected, isSnackbar fails and
         * dispatchDismiss returns false.
         */
        private final WeakReference<SnackbarCallback> callback;
        private int duration;

        SnackbarRecord(int duration, SnackbarCallback callback) {
            this.callback = new WeakReference<>(callback);
            this.duration = duration;
        }

        boolean isSnackbar(SnackbarCallback callback) {
            // The null check keeps a null argument from matching a record whose reference was
            // cleared, since get() then returns null too.
            return callback != null && this.callback.get() == callback;
        }
    }

    interface SnackbarCallback {
        void onShown();
        void onDismissed(int event);
    }
}
