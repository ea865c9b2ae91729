/*
 * Shows one photo full-screen from the bytes passed in the intent extra "Image". onCreate inflates
 * the layout, finds the image view and hands the bytes to a background task. The task decodes the
 * bitmap off the main thread. It then sets the bitmap on the activity's image view, provided the
 * activity can still be reached.
 */
package com.calvovio.smart.ui.screens;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

import com.calvovio.R;

import java.lang.ref.WeakReference;

public class FullPhotoActivity extends AppCompatActivity {

    ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        img = (ImageView) findViewById(R.id.photo_image);
        byte[] b = getIntent().getByteArrayExtra("Image");
        ImageBitmapWorkerTask bmp = new ImageBitmapWorkerTask(this);
        bmp.execute(b);
    }

    private class ImageBitmapWorkerTask extends AsyncTask<byte[], Void, Bitmap> {
        /**
         * Weak so that a task still running does not keep a finished activity in memory;
         * onPostExecute checks get() for null before touching the view.
         */
        private final WeakReference<FullPhotoActivity> imageViewReference;
        private byte[] data = null;

        public ImageBitmapWorkerTask(FullPhotoActivity activity) {
            imageViewReference = new WeakReference<>(activity);

        }

        // Decode image in background.
        @Override
        protected Bitmap doInBackground(byte[]... params) {

            Bitmap cBmp = null;
            data = params[0];
            BitmapFactory.Options opt = new BitmapFactory.Options();
            try {
                // A byte array that cannot be decoded gives null here, and an OutOfMemoryError
                // also leaves cBmp null after the toast is posted on the UI thread; either way
                // onPostExecute leaves the image view unchanged.
                cBmp = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Error while displaying photo. Please wait for a minute and retake the photo", Toast.LENGTH_LONG).show();
                    }
                });
                System.gc();
            }
            return cBmp;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The view is updated only when decoding produced a bitmap and the activity has not
            // been collected.
            if (imageViewReference != null && bitmap != null) {
                final FullPhotoActivity activity = imageViewReference.get();
                if (activity != null) {
                    activity.img.setImageBitmap(bitmap);
                }
            }
        }
    }
}
