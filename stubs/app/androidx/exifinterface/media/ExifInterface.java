// Stand-in for the ExifInterface of the androidx exifinterface library, which Glide reads image
// orientation with and which is not served here: it reads the tags with the platform's
// android.media.ExifInterface.
package androidx.exifinterface.media;

import java.io.IOException;
import java.io.InputStream;

public class ExifInterface {

    private final android.media.ExifInterface exif;

    public ExifInterface(InputStream input) throws IOException {
        exif = new android.media.ExifInterface(input);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
