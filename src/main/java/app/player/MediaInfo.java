package app.player;

import android.net.Uri;

/**
 * Plain holder with public, mutable fields. Year, size and date are kept as strings, so callers
 * must parse them.
 */
public class MediaInfo {
    public String id;
    public String title;
    public Uri uri;
    public String artist;
    public String album;
    public String year;
    public String size;
    public String mimeType;
    public String dateAdded;
    public String path;
    public String displayName;

    /**
     * Arguments map to fields in order. afterDate is stored as dateAdded.
     */
    public MediaInfo(String videoId, String videoTitle, Uri contentUri, String videoArtist, String videoAlbum,
                     String videoYear, String videoSize, String videoMimeType, String afterDate, String videoPath,
                     String videoDisplayName) {
        id = videoId;
        title = videoTitle;
        uri = contentUri;
        artist = videoArtist;
        album = videoAlbum;
        year = videoYear;
        size = videoSize;
        mimeType = videoMimeType;
        dateAdded = afterDate;
        path = videoPath;
        displayName = videoDisplayName;
    }
}
