/*
 * Stand-in for com.hjq.toast's ToastUtils (Toaster), which no registry serves: shows the text in a
 * plain Android Toast, on the main thread whichever thread calls. The app never calls init, so
 * the toast uses the running application as its context.
 */
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(final CharSequence text) {
        final Application app = currentApplication();
        if (app == null || text == null) return;
        MAIN.post(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
