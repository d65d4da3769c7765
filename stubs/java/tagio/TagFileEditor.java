// Stand-in for the tag library the audio editor was written against, which is not to be had here;
// the reading and writing of the tags is done by mp3agic (tagio.TagFileEditor).
package tagio;

import com.mpatric.mp3agic.AbstractID3v2Tag;
import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.ID3v1Genres;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.ID3v2Frame;
import com.mpatric.mp3agic.ID3v2FrameSet;
import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.Mp3File;
import com.mpatric.mp3agic.NotSupportedException;
import com.mpatric.mp3agic.UnsupportedTagException;

import java.io.File;
import java.io.IOException;

import tagmodel.Artwork;
import tagmodel.TagData;
import tagmodel.TagFile;

/**
 * Reads and writes the ID3 tags of MP3 files.
 */
public class TagFileEditor {

    /**
     * The values of the file's ID3v2 tag, else of its ID3v1 tag; none when it has neither, or is
     * not MP3 (a .3gpp song, say). Throws IOException for a file that can't be read.
     */
    public TagFile read(File file) throws IOException {
        TagData data = new TagData(file.getName());
        Mp3File mp3;
        try {
            mp3 = new Mp3File(file.getPath());
        } catch (UnsupportedTagException | InvalidDataException e) {
            return new TagFile(data);
        }
        ID3v1 tag = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : mp3.hasId3v1Tag() ? mp3.getId3v1Tag() : null;
        if (tag != null) {
            data.setTitle(tag.getTitle());
            data.setArtist(tag.getArtist());
            data.setAlbum(tag.getAlbum());
            data.setGenre(tag.getGenreDescription());
            data.setYear(tag.getYear());
            data.setComment(tag.getComment());
            data.setTrack(trackNumber(tag.getTrack()));
        }
        if (tag instanceof ID3v2) {
            ID3v2 v2 = (ID3v2) tag;
            data.setComposer(v2.getComposer());
            if (v2.getAlbumImage() != null) {
                data.setArtwork(new Artwork(v2.getAlbumImage(), v2.getAlbumImageMimeType(), "", 3));
            }
        }
        return new TagFile(data);
    }

    /**
     * Writes the values that data sets, and its artwork, into the file's ID3v2 tag, made from its
     * ID3v1 tag when it has none; what data leaves null stays as it was. An empty value clears
     * the field. A genre that ID3 does not list is written as text. tags is what read gave; the
     * file's own tag is read again here, so it may be null. Writes MP3 files only.
     */
    public void write(File file, TagFile tags, TagData data) throws IOException {
        Mp3File mp3 = open(file);
        AbstractID3v2Tag tag;
        if (mp3.hasId3v2Tag()) {
            tag = (AbstractID3v2Tag) mp3.getId3v2Tag();
        } else {
            tag = new ID3v24Tag();
            if (mp3.hasId3v1Tag()) {
                ID3v1 v1 = mp3.getId3v1Tag();
                tag.setTitle(v1.getTitle());
                tag.setArtist(v1.getArtist());
                tag.setAlbum(v1.getAlbum());
                tag.setYear(v1.getYear());
                tag.setGenre(v1.getGenre());
                tag.setComment(v1.getComment());
                tag.setTrack(v1.getTrack());
            }
        }
        String[] frames = {AbstractID3v2Tag.ID_TITLE, AbstractID3v2Tag.ID_ARTIST, AbstractID3v2Tag.ID_ALBUM,
                AbstractID3v2Tag.ID_GENRE, AbstractID3v2Tag.ID_YEAR, AbstractID3v2Tag.ID_COMPOSER,
                AbstractID3v2Tag.ID_COMMENT};
        String[] values = {data.getTitle(), data.getArtist(), data.getAlbum(), data.getGenre(), data.getYear(),
                data.getComposer(), data.getComment()};
        for (int i = 0; i < frames.length; i++) {
            if (values[i] != null) {
                tag.clearFrameSet(frames[i]);
            }
        }
        tag.setTitle(data.getTitle());
        tag.setArtist(data.getArtist());
        tag.setAlbum(data.getAlbum());
        String genre = data.getGenre();
        if (genre != null && !genre.isEmpty()) {
            if (tag instanceof ID3v24Tag || ID3v1Genres.matchGenreDescription(genre) >= 0) {
                tag.setGenreDescription(genre);
            } else {
                // Only mp3agic's ID3v2.4 tag writes a genre that ID3v1 does not list: an older
                // tag gets a frame of its own kind with the same text.
                ID3v24Tag text = new ID3v24Tag();
                text.setGenreDescription(genre);
                ID3v2FrameSet genreFrames = new ID3v2FrameSet(AbstractID3v2Tag.ID_GENRE);
                genreFrames.addFrame(new ID3v2Frame(AbstractID3v2Tag.ID_GENRE,
                        text.getFrameSets().get(AbstractID3v2Tag.ID_GENRE).getFrames().get(0).getData()));
                tag.getFrameSets().put(AbstractID3v2Tag.ID_GENRE, genreFrames);
            }
        }
        tag.setYear(data.getYear());
        tag.setComposer(data.getComposer());
        tag.setComment(data.getComment());
        if (data.getArtwork() != null) {
            tag.setAlbumImage(data.getArtwork().getData(), data.getArtwork().getMimeType());
        }
        mp3.setId3v2Tag(tag);

        // mp3agic writes a new file; it then takes the place of the old one.
        File written = new File(file.getPath() + ".tagged");
        try {
            mp3.save(written.getPath());
        } catch (NotSupportedException e) {
            throw new IOException(e);
        }
        if (!written.renameTo(file)) {
            written.delete();
            throw new IOException("Could not replace " + file);
        }
    }

    private static Mp3File open(File file) throws IOException {
        try {
            return new Mp3File(file.getPath());
        } catch (UnsupportedTagException e) {
            throw new IOException(e);
        } catch (InvalidDataException e) {
            throw new IOException(e);
        }
    }

    /**
     * "3" and "3/12" give 3; no track, or one that is not a number, gives null.
     */
    private static Integer trackNumber(String track) {
        if (track == null) {
            return null;
        }
        try {
            return Integer.valueOf(track.split("/")[0].trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
