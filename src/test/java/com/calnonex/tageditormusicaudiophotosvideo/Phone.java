package com.calnonex.tageditormusicaudiophotosvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import device.MediaStoreProvider;

/**
 * The tests' device: its media store, the app's start, and the screens it opens.
 */
class Phone {

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Starts the app as the launcher does, on a media store that holds nothing yet, and waits
     * for the loading dialog to close.
     */
    static radiant_Start_Activity start() {
        MediaStoreProvider.register();
        ShadowEnvironment.setExternalStorageDirectory(storage());
        radiant_Start_Activity activity = Robolectric.buildActivity(radiant_Start_Activity.class).setup().get();
        idle(5);
        return activity;
    }

    private static Path storage;

    /**
     * The device's own storage: the media store tells it by its path, /storage/emulated/...
     * A new folder for each run, deleted when the run ends.
     */
    static synchronized Path storage() {
        if (storage == null) {
            try {
                storage = Files.createTempDirectory(Files.createDirectories(Paths.get("/storage/emulated")), "test");
            } catch (IOException e) {
                throw new IllegalStateException("The tests need to write under /storage/emulated", e);
            }
            Runtime.getRuntime().addShutdownHook(new Thread() {
                @Override
                public void run() {
                    delete(storage.toFile());
                }
            });
        }
        return storage;
    }

    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * Runs the screen that from started last, which must be of the class given.
     */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(5);
        return activity;
    }

    static Uri insert(Uri table, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            Object value = columnsAndValues[i + 1];
            values.put((String) columnsAndValues[i], value == null ? null : value.toString());
        }
        return RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
    }

    /** The editor's "more" button, then the menu entry; gives the dialog that entry opens. */
    static Dialog more(View button, int entry) {
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Lets the background work of the app (its AsyncTasks and loaders) go on, idling the main
     * looper, until the condition holds or 5 seconds have passed.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int wait = 0; wait < 100 && !condition.getAsBoolean(); wait++) {
            Thread.sleep(50);
            idle(0);
        }
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static int count(Uri table, String path) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(table, null,
                "_data = ?", new String[]{path}, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
