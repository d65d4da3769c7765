package app.media;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnonex.tageditormusicaudiophotosvideo.R;
import com.calnonex.tageditormusicaudiophotosvideo.radiant_Audio_TagEditor;

public class FileChooserFragment extends Fragment {
    View rootView;
    private TextView pathView;
    private ImageView browseButton, editButton;
    /**
     * This request code is sent with the chooser intent, but onActivityResult matches it by the
     * literal 1, so both must change together.
     */
    private final int requestCode = 1;
    private String selectedPath = "";
    private String artworkPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.radiant_file_chooser_layout, container, false);
        pathView = (TextView) rootView.findViewById(R.id.et_path);
        browseButton = (ImageView) rootView.findViewById(R.id.ib_browse);
        editButton = (ImageView) rootView.findViewById(R.id.ll_edit);

        browseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("audio/*");
                FileChooserFragment.this.startActivityForResult(Intent.createChooser(intent, "Choose a file"), requestCode);
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check is on the displayed text, which is set only from selectedPath after a
                // successful pick. An empty field therefore means nothing has been chosen yet.
                if (pathView.getText() != null && pathView.getText().length() > 0) {
                    Intent intent = new Intent(FileChooserFragment.this.getActivity(), radiant_Audio_TagEditor.class);
                    intent.putExtra("path", selectedPath);
                    // Source marker 3 identifies this chooser to the editor; the song list sends
                    // 1.
                    intent.putExtra("from", 3);
                    intent.putExtra("artwork", artworkPath);
                    FileChooserFragment.this.startActivity(intent);
                    // Finishing removes the chooser from the back stack, so pressing back in the
                    // editor does not return to this screen.
                    FileChooserFragment.this.getActivity().finish();
                } else {
                    Toast.makeText(FileChooserFragment.this.getActivity(), "Please select a file to edit",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultdata) {
        switch (requestCode) {
            case 1:
                // A cancelled chooser returns a different result code, which leaves the previous
                // path and text untouched.
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = resultdata.getData();
                    selectedPath = getPathFromUri(uri);
                    queryMediaInfo(uri);
                    pathView.setText(selectedPath);
                    pathView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private String getPathFromUri(Uri uri) {
        // Asks the provider for the DATA column, the absolute file path the media store records.
        // Images.Media.DATA is the same column name used for audio.
        String[] projection = { MediaStore.Images.Media.DATA };
        CursorLoader loader = new CursorLoader(getActivity(), uri, projection, null, null, null);
        // Called directly like this, loadInBackground runs the query synchronously on the calling
        // thread.
        Cursor cursor = loader.loadInBackground();
        // No cursor (no provider for the Uri) gives no path, so the field stays empty.
        if (cursor == null)
            return null;
        int column_index =
                cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Only the first row is read.
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    public void queryMediaInfo(Uri mediaContentUri) {
        ContentResolver contentResolver = getActivity().getContentResolver();
        final String[] cursor_cols = {
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.ALBUM_ID };
        final String where = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        Cursor cursor = contentResolver.query(mediaContentUri, cursor_cols, where, null, null);
        if (cursor != null)
            cursor.close();
    }
}
