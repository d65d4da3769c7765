package radiant_Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.data.SongInfo;

import java.util.ArrayList;

/**
 * An album's songs: a row of title and artist each.
 */
public class SongListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<SongInfo> songs;

    public SongListAdapter(Context context, ArrayList<SongInfo> songs) {
        this.context = context;
        this.songs = songs;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SongInfo song = songs.get(position);
        return SongAdapter.songRow(context, convertView, parent, song.getTitle(), song.getArtist());
    }
}
