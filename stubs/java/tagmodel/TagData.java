// Stand-in for the tag library the audio editor was written against, which is not to be had here;
// the reading and writing of the tags is done by mp3agic (tagio.TagFileEditor).
package tagmodel;

/**
 * A song's tag values; a value left null is one the file does not hold, or, when writing, one
 * to leave as the file has it.
 */
public class TagData {
    private final String name;
    private String title;
    private String artist;
    private String album;
    private String genre;
    private String year;
    private String composer;
    private String comment;
    private Integer track;
    private Artwork artwork;

    public TagData(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getComposer() {
        return composer;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * The track number, or null when the file gives none.
     */
    public Integer getTrack() {
        return track;
    }

    public void setTrack(Integer track) {
        this.track = track;
    }

    public Artwork getArtwork() {
        return artwork;
    }

    public void setArtwork(Artwork artwork) {
        this.artwork = artwork;
    }
}
