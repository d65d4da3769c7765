// Stand-in for the device's media metadata retriever, for the start and the tests only:
// Robolectric's retriever knows no embedded pictures, so this one reads the picture of the ID3v2
// tag at the start of the file it is given, through mp3agic. Registered in robolectric.properties.
package device;

import android.media.MediaMetadataRetriever;

import com.mpatric.mp3agic.ID3v2TagFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

@Implements(MediaMetadataRetriever.class)
public class EmbeddedPictureRetriever extends ShadowMediaMetadataRetriever {

    private byte[] file;

    @Override
    @Implementation
    protected void setDataSource(FileDescriptor fd, long offset, long length) {
        super.setDataSource(fd, offset, length);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            FileInputStream in = new FileInputStream(fd);
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        file = bytes.toByteArray();
    }

    /**
     * The tag's picture; null when there is no tag or no picture.
     */
    @Implementation
    protected byte[] getEmbeddedPicture(int pictureType) {
        try {
            return ID3v2TagFactory.createTag(file).getAlbumImage();
        } catch (Exception e) {
            return null;
        }
    }
}
