// Stand-in for the tag library the audio editor was written against, which is not to be had here;
// the reading and writing of the tags is done by mp3agic (tagio.TagFileEditor).
package tagmodel;

/**
 * A picture to embed in a file's tag.
 */
public class Artwork {
    private final byte[] data;
    private final String mimeType;
    private final String description;
    private final int pictureType;

    public Artwork(byte[] data, String mimeType, String description, int pictureType) {
        this.data = data;
        this.mimeType = mimeType;
        this.description = description;
        this.pictureType = pictureType;
    }

    public byte[] getData() {
        return data;
    }

    public String getMimeType() {
        return mimeType;
    }
}
