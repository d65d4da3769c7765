/*
 * Robolectric tests of the start screen. After Phone.start() it shows its title and the Image,
 * Audio and Video entries, its ad banner stays empty while the ad failures are logged, and the
 * loading dialog is closed. The Audio and Video entries each start their own screen.
 */
package com.calnonex.tageditormusicaudiophotosvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void startScreenShowsItsEntriesAndGetsNoAds() {
        radiant_Start_Activity start = Phone.start();

        assertEquals("Tag Editor", ((TextView) start.findViewById(R.id.title)).getText().toString());
        for (int id : new int[]{R.id.Image, R.id.Audio, R.id.Video}) {
            assertTrue(start.findViewById(id).isShown());
        }
        // No ad view was added to the banner container.
        assertEquals(0, ((ViewGroup) start.findViewById(R.id.banner_container)).getChildCount());
        assertTrue(logged("tk", "Native ad failed to load: No fill"));
        assertTrue(logged("tk", "onError:n 1001 No fill"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Exactly one entry is logged under this tag.
        assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());
    }

    @Test
    public void audioAndVideoOpenTheirScreens() {
        radiant_Start_Activity start = Phone.start();
        start.findViewById(R.id.Audio).performClick();
        Phone.follow(start, radiant_Audio_Activity.class);
        start.findViewById(R.id.Video).performClick();
        Phone.follow(start, radiant_Video_Activity.class);
    }

    /**
     * True when any message under the tag equals the text once trimmed, so surrounding spaces or
     * line ends in the logged message don't matter.
     */
    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.trim().equals(text)) {
                return true;
            }
        }
        return false;
    }
}
