/*
 * Fills the video grid through the album grid's shared cell builder and has the given ImageLoader
 * load each thumbnail from the video's URI. A tap on a cell passes that video's fields to the
 * activity's tag editor. The context must therefore be a radiant_Video_Activity, or the cast in
 * the click listener fails.
 */
package radiant_Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnonex.tageditormusicaudiophotosvideo.R;
import com.calnonex.tageditormusicaudiophotosvideo.radiant_Video_Activity;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.player.MediaInfo;

import java.util.ArrayList;

/**
 * The video grid: a cell of thumbnail and display name each; a tap opens the tag editor.
 */
public class VideoAdapter extends ItemAdapter<MediaInfo> {

    private final ImageLoader imageLoader;

    public VideoAdapter(Context context, ArrayList<MediaInfo> videos, ImageLoader imageLoader) {
        super(context, videos);
        this.imageLoader = imageLoader;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MediaInfo info = items.get(position);
        // The cell's caption is the video's display name, not its title.
        View cell = AlbumAdapter.gridCell(context, convertView, parent, info.name);
        imageLoader.displayImage(info.uri.toString(), (ImageView) cell.findViewById(R.id.grid_image));
        // The listener is set on every call because a recycled cell must open the video now at
        // this position, not the one it showed before.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((radiant_Video_Activity) context).openVideoTagEditor(info.path, info.name, info.title,
                        info.duration, info.resolution, info.mimeType, info.size, info.date, info.artist);
            }
        });
        return cell;
    }
}
