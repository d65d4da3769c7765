package radiant_Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnonex.tageditormusicaudiophotosvideo.R;

import app.data.QueueItem;

import java.util.ArrayList;

/**
 * The album grid: a cell of album art and title each. An album whose art file is missing or does
 * not decode shows default_thumb.
 */
public class AlbumAdapter extends ItemAdapter<QueueItem> {

    public AlbumAdapter(Context context, ArrayList<QueueItem> albums) {
        super(context, albums);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QueueItem album = items.get(position);
        View cell = gridCell(context, convertView, parent, album.getTitle());
        ImageView art = (ImageView) cell.findViewById(R.id.grid_image);
        Bitmap bitmap = album.getPath() == null ? null : BitmapFactory.decodeFile(album.getPath());
        if (bitmap != null) {
            art.setImageBitmap(bitmap);
        } else {
            art.setImageResource(R.drawable.default_thumb);
        }
        return cell;
    }

    /**
     * A cell of a picture and a title, shared with the video grid.
     */
    static View gridCell(Context context, View convertView, ViewGroup parent, String title) {
        View cell = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.radiant_grid_item, parent, false);
        ((TextView) cell.findViewById(R.id.grid_title)).setText(title);
        return cell;
    }
}
