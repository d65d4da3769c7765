// The start: runs the app in Robolectric as a device's launcher would, with the media store
// stand-in registered, lets the start screen's loading dialog close and prints the screen.
// Run it with: mvn -B -q test -Dtest=StartApp
package device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnonex.tageditormusicaudiophotosvideo.radiant_Start_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MediaStoreProvider.register();
        radiant_Start_Activity activity = Robolectric.buildActivity(radiant_Start_Activity.class)
                .create().start().resume().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
    }

    /**
     * Each shown view that has an id of the app's: its id name and its text.
     */
    static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f) {
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId())
                    + " (" + view.getClass().getSimpleName() + "): " + (text == null ? "" : text));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
