/*
 * Runs as a short-lived screen with no layout. onCreate launches the camera or the gallery at
 * once. onActivityResult turns the returned picture into a bitmap, applies the optional crop and
 * size limit taken from this screen's own intent extras, writes the JPEG and finishes.
 * showImagePickerOptions is a separate static helper that asks the user which source to use and
 * reports the choice through PickerOptionListener.
 */
package net.welrono.soliyammankudipattukararkal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes a picture with the camera (image_picker_option 0) or picks one from the gallery (1),
 * crops it to the asked aspect ratio, scales it down to the asked size, keeps it as a JPEG file in
 * the app's cache and returns that file's Uri as "path".
 */
public class ImagePickerActivity extends AppCompatActivity {
    static final int REQUEST_IMAGE_CAPTURE = 0;
    static final int REQUEST_GALLERY_IMAGE = 1;

    public interface PickerOptionListener {
        void onTakeCameraSelected();

        void onChooseGallerySelected();
    }

    public static void showImagePickerOptions(Context context, final PickerOptionListener listener) {
        String[] options = {context.getString(R.string.take_photo), context.getString(R.string.choose_from_gallery)};
        new AlertDialog.Builder(context)
                .setTitle(R.string.set_profile_photo)
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is the camera; any other index, which here can only be 1, picks
                        // the gallery.
                        if (which == 0) {
                            listener.onTakeCameraSelected();
                        } else {
                            listener.onChooseGallerySelected();
                        }
                    }
                })
                .create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no image_picker_option extra, the default is the gallery request.
        if (getIntent().getIntExtra("image_picker_option", REQUEST_GALLERY_IMAGE) == REQUEST_IMAGE_CAPTURE) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled is set first, so a refused picker, missing data or an IOException below all
        // return RESULT_CANCELED with no path.
        setResult(RESULT_CANCELED);
        if (resultCode == RESULT_OK && data != null) {
            try {
                Bitmap bitmap;
                if (requestCode == REQUEST_IMAGE_CAPTURE) {
                    // without EXTRA_OUTPUT the camera hands back its picture in "data"
                    bitmap = (Bitmap) data.getExtras().get("data");
                } else {
                    // try-with-resources closes the gallery stream even if decoding fails.
                    try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                }
                Intent options = getIntent();
                if (options.getBooleanExtra("lock_aspect_ratio", false)) {
                    bitmap = cropToAspectRatio(bitmap, options.getIntExtra("aspect_ratio_x", 1), options.getIntExtra("aspect_ratio_Y", 1));
                }
                if (options.getBooleanExtra("set_bitmap_max_width_height", false)) {
                    // The smaller of the two ratios wins, and taking the min with 1 stops any
                    // enlarging. A missing max extra defaults to the bitmap's own size, which
                    // gives a ratio of 1. For example, 1000x500 with max 400x400 gives ratios 0.4
                    // and 0.8, scale 0.4, and a 400x200 result.
                    float scale = Math.min(1f, Math.min(options.getIntExtra("max_width", bitmap.getWidth()) / (float) bitmap.getWidth(),
                            options.getIntExtra("max_height", bitmap.getHeight()) / (float) bitmap.getHeight()));
                    // Math.max(1, ...) keeps each side at least one pixel after rounding, because
                    // createScaledBitmap needs positive sizes.
                    bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                            Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                }
                // Named by the current time in milliseconds, so each pick gets its own cache file.
                File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                setResult(RESULT_OK, new Intent().putExtra("path", Uri.fromFile(file)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached on every result, so this screen never stays open after the picker returns.
        finish();
    }

    // the largest centred part of the bitmap with the ratio x:y
    private static Bitmap cropToAspectRatio(Bitmap bitmap, int x, int y) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The long products avoid int overflow; the test asks whether the bitmap is wider than
        // x:y. For example, 1000x500 at 1:1 gives 1000 > 500, so newWidth = 500 and the crop
        // starts at x = 250.
        if ((long) width * y > (long) height * x) {
            int newWidth = height * x / y;
            return Bitmap.createBitmap(bitmap, (width - newWidth) / 2, 0, newWidth, height);
        }
        // Otherwise the full width is kept and the height is cut; integer division rounds the kept
        // height down.
        int newHeight = width * y / x;
        return Bitmap.createBitmap(bitmap, 0, (height - newHeight) / 2, width, newHeight);
    }
}
