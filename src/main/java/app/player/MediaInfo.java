package app.player;

import android.net.Uri;

/**
 * One video of the grid, as radiant_Video_Activity reads it from the media store. Plain holder
 * with public, mutable fields. Duration, size and date are kept as strings, so callers must parse
 * them.
 */
public class MediaInfo {
    public String name;
    public String title;
    public Uri uri;
    public String path;
    public String duration;
    public String data;
    public String resolution;
    public String mimeType;
    public String size;
    public String date;
    public String artist;

    /**
     * Arguments map to fields in order. data is the DATA column read a second time, so it holds
     * the same path as path.
     */
    public MediaInfo(String videoName, String videoTitle, Uri contentUri, String videoPath, String videoDuration,
                     String videoData, String videoResolution, String videoMimeType, String videoSize,
                     String videoDate, String videoArtist) {
        name = videoName;
        title = videoTitle;
        uri = contentUri;
        path = videoPath;
        duration = videoDuration;
        data = videoData;
        resolution = videoResolution;
        mimeType = videoMimeType;
        size = videoSize;
        date = videoDate;
        artist = videoArtist;
    }
}
