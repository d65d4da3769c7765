// Stand-in for the tag library the audio editor was written against, which is not to be had here;
// the reading and writing of the tags is done by mp3agic (tagio.TagFileEditor).
package tagmodel;

/**
 * What TagFileEditor.read found in a file.
 */
public class TagFile {
    public TagData tag;

    public TagFile(TagData tag) {
        this.tag = tag;
    }
}
