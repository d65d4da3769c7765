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
 * radiant_Video_Activity fills MediaInfo by position, not by field name: the path stands in
 * artist, the display name in id, the duration in album, the resolution in size, the format in
 * mimeType, the size in dateAdded, the date in path and the artist in displayName.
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
        View cell = AlbumAdapter.gridCell(context, convertView, parent, info.id);
        imageLoader.displayImage(info.uri.toString(), (ImageView) cell.findViewById(R.id.grid_image));
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((radiant_Video_Activity) context).openVideoTagEditor(info.artist, info.id, info.title,
                        info.album, info.size, info.mimeType, info.dateAdded, info.path, info.displayName);
            }
        });
        return cell;
    }
}
