package radiant_Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnonex.tageditormusicaudiophotosvideo.R;

import app.data.Track;

import java.util.ArrayList;

/**
 * The song list: a row of title and artist per track. filter refills the list it was given, so a
 * tap at position i still finds its song at songs.get(i).
 */
public class SongAdapter extends ItemAdapter<Track> {

    private final ArrayList<Track> allSongs;

    public SongAdapter(Context context, ArrayList<Track> songs) {
        super(context, songs);
        this.allSongs = new ArrayList<Track>(songs);
    }

    /**
     * Keeps the tracks whose title holds the text, case ignored; empty text keeps them all.
     */
    public void filter(String text) {
        String query = text.toLowerCase();
        items.clear();
        for (Track track : allSongs) {
            if (track.getTitle().toLowerCase().contains(query)) {
                items.add(track);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Track track = items.get(position);
        return songRow(context, convertView, parent, track.getTitle(), track.getArtist());
    }

    /**
     * A row of title and artist, shared with the album's song list.
     */
    static View songRow(Context context, View convertView, ViewGroup parent, String title, String artist) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.radiant_song_item, parent, false);
        ((TextView) row.findViewById(R.id.song_title)).setText(title);
        ((TextView) row.findViewById(R.id.song_artist)).setText(artist);
        return row;
    }
}
