package com.callalin.makemoney;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** What the tests ask of the screens. */
final class Screens {
    private Screens() {
    }

    /** The class name of the last activity started, forgetting the ones started before it. */
    static String lastStarted() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent last = app.getNextStartedActivity();
        app.clearNextStartedActivities();
        return last == null ? null : last.getComponent().getClassName();
    }

    /** Runs the main looper until the condition holds: AsyncRequest answers on a background thread. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The message of the dialog shown last, an android.app or an androidx AlertDialog. */
    static String alertMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
