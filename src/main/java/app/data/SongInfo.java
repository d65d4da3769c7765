package app.data;

/**
 * One music row of an album, as the album's song list reads it from the media store.
 */
public class SongInfo {

    private long albumId;
    private String path;
    private String id;
    private String title;
    private String artist;
    private String album;
    private String year;

    public SongInfo(long albumId, String path, String id, String title, String artist, String album, String year) {
        this.albumId = albumId;
        this.path = path;
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.year = year;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getPath() {
        return path;
    }

    public String getArtist() {
        return artist;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The album's art as the media store serves it.
     */
    public String getArtwork() {
        return "content://media/external/audio/albumart/" + albumId;
    }

    public String getAlbum() {
        return album;
    }

    public String getYear() {
        return year;
    }
}
