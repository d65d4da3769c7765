/*
 * Holds one song's id, title, artist, file path, album and index behind getters, and treats two
 * tracks as equal whenever their ids match, whatever their other fields hold.
 */
package app.data;

public class Track {

    private long id;
    private String title;
    private String artist;
    private String path;
    private String album;
    /**
     * Package-private, unlike the other fields, so other code in app.data can read or set it
     * directly.
     */
    int index;

    public Track(long songID, String songTitle, String songArtist, String path, String album, int index) {
        id=songID;
        title=songTitle;
        artist=songArtist;
        this.path=path;
        this.album=album;
        this.index = index;
    }

    public long getId(){return id;}
    public String getTitle(){return title;}
    public String getArtist(){return artist;}

    public String getAlbum() {
        return album;
    }

    public String getPath() {
        return path;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The editor takes the picture embedded in the file itself, so a track's artwork is its file.
     */
    public String getArtwork() {
        return path;
    }

    @Override
    public boolean equals(Object obj) {
        // A null or non-Track argument is unequal; otherwise only ids are compared.
        if(obj instanceof Track)
            return ((Track) obj).getId() == getId();
        else
            return false;
    }
}
