/*
 * Builds a gallery-picking intent and turns the Uri it returns into a bitmap. getImageFromResult
 * reads the Uri three times, each through a fresh stream: first only the dimensions, to choose a
 * power-of-two sample size, then the down-sampled pixels, then the EXIF orientation. When the
 * orientation is 90, 180 or 270 degrees, it returns a rotated copy.
 */
package ir.lanlenia.android.app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picks an image from the gallery and reads it back as a down-sampled, upright bitmap.
 */
public class ImagePicker {
    /**
     * Longest side the decoded bitmap is reduced towards.
     */
    private static final int MAX_SIZE = 1024;

    /**
     * Offers the GET_CONTENT handlers in a chooser with a Persian title and adds the ACTION_PICK
     * apps as extra choices, so both document providers and gallery apps appear in one list.
     */
    public static Intent getPickImageIntent(Context context) {
        Intent getContent = new Intent(Intent.ACTION_GET_CONTENT);
        getContent.setType("image/*");
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        Intent chooser = Intent.createChooser(getContent, "انتخاب تصویر");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pick});
        return chooser;
    }

    /**
     * Null unless resultCode is RESULT_OK, or when the Uri cannot be read.
     */
    public static Bitmap getImageFromResult(Context context, int resultCode, Uri uri) {
        if (resultCode != Activity.RESULT_OK || uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, this pass returns no bitmap; it only fills outWidth and
            // outHeight.
            options.inJustDecodeBounds = true;
            decode(context, uri, options);
            // Halve until the longest side is at most MAX_SIZE.
            int sampleSize = 1;
            // Integer division; for example, for 4000x3000: 4000/1 and 4000/2 are above 1024,
            // 4000/4 = 1000 is not, so the sample size is 4 and the decoded image is about
            // 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIZE) {
                sampleSize *= 2;
            }
            // New options clear inJustDecodeBounds, so this pass decodes real pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = decode(context, uri, options);
            if (bitmap == null) {
                return null;
            }
            // The orientation comes from a new stream, because each decode opens and closes its
            // own.
            int rotation = getRotation(context, uri);
            if (rotation == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // The filtered rotation swaps width and height for 90 and 270 degrees.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream stream = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(stream, null, options);
        } finally {
            stream.close();
        }
    }

    /**
     * Degrees the EXIF orientation asks for; 0 when there is none.
     */
    private static int getRotation(Context context, Uri uri) throws IOException {
        InputStream stream = context.getContentResolver().openInputStream(uri);
        try {
            int orientation = new ExifInterface(stream).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Flipped and transposed orientations fall to 0 and are left as decoded.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } finally {
            stream.close();
        }
    }
}
