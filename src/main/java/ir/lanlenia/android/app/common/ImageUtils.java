package ir.lanlenia.android.app.common;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves bitmaps as JPEG files in the app's files directory.
 */
public class ImageUtils {

    /**
     * Writes bitmap as a JPEG under a new time-stamped name and returns the file's absolute path.
     * A failed write is printed and leaves the file missing or partial.
     */
    public static String SaveImage(Bitmap bitmap) {
        File file = new File(AppContexts.getAppContext().getFilesDir(),
                "image_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
