/*
 * Turns a millisecond count into a clock string, and a file's length into a B, KB or MB label
 * rounded to two decimals.
 */
package app.player;

import java.io.File;

public class FormatUtils {

    public static String formatDuration(final int milliSeconds) {
        int hours = milliSeconds / 3600000;
        int remaining = milliSeconds - 3600000 * hours;
        int minutes = remaining / 60000;
        // For 3725000 ms: hours 1, remaining 125000, minutes 2, seconds 5000/1000 = 5, giving
        // "01:02:05".
        int seconds = (remaining - remaining / 60000 * 60000) / 1000;
        if (hours > 0) {
            // format: hh:mm:ss
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            // format: mm:ss
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    public static String formatFileSize(File file) {
        // A missing path and a directory both give "Unknown".
        if(!file.isFile())
            return "Unknown";
        double size = file.length();
        if (size < 1024)
            return String.valueOf(size).concat(" B");
        if (size < 1024 || size >= Math.pow(2, 20))
            return String.valueOf(Math.round(size / Math.pow(2, 20) * 100) / 100.0).concat(" MB");
        // Between 1024 and 2^20 bytes: 1536 bytes gives 1.5 × 100 = 150, rounded and divided back
        // to "1.5 KB".
        return String.valueOf(Math.round(size / Math.pow(2, 10) * 100) / 100.0).concat(" KB");
    }
}
