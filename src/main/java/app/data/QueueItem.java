package app.data;

/**
 * One queue entry. The song count is stored, but no getter exposes it.
 */
public class QueueItem {

    private String path;
    private long id;
    private String title;
    private String artist;
    private int songCount;

    public QueueItem(long id, String title, String artist, String path, int songCount) {
        this.path=path;
        this.id=id;
        this.title=title;
        this.artist=artist;
        this.songCount=songCount;
    }

    public long getId(){return id;}
    public String getTitle(){return title;}

    public String getPath() {
        return path;
    }
}
