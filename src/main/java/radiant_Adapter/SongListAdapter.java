/*
 * Shows an album's SongInfo rows through SongAdapter's shared row builder, so an album's songs
 * look the same as the main song list and reuse its row views.
 */
package radiant_Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.data.SongInfo;

import java.util.ArrayList;

/**
 * An album's songs: a row of title and artist each.
 */
public class SongListAdapter extends ItemAdapter<SongInfo> {

    public SongListAdapter(Context context, ArrayList<SongInfo> songs) {
        super(context, songs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SongInfo song = items.get(position);
        return SongAdapter.songRow(context, convertView, parent, song.getTitle(), song.getArtist());
    }
}
