/*
 * Binds a photo question made of a label, a tappable image and a view button, with the caller's
 * click listener attached to both. onLayout stores the question, context, listener and adapter
 * position, optionally shows the validation error, and calls setVals. setVals shows the view
 * button only if photo bytes are already held. setBitmap stores new bytes on the holder, the
 * button tag and the question, then decodes them on an AsyncTask that puts the result into the
 * image view. Hidden questions ignore both new photos and validation messages.
 */
package com.calvovio.smart.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.smart.data.model.SMQuestion;

import java.lang.ref.WeakReference;

public class ViewHolderPhoto extends RecyclerView.ViewHolder {

    public TextView txtChar;
    public ImageView img;
    public TextView txtLat;
    public TextView txtLong;
    public TextView txtError;
    /**
     * Encoded image bytes from the last setBitmap call. A non-null value is what makes setVals
     * show the view button.
     */
    byte[] bitmap;

    View.OnClickListener clickListener;
    private Context mCtx;
    private SMQuestion q;
    private int position;
    private Button btnView;

    public ViewHolderPhoto(View itemView) {
        super(itemView);
        txtChar = (TextView) itemView.findViewById(R.id.txt_photo);
        img = (ImageView) itemView.findViewById(R.id.img_photo);
        txtLat = (TextView) itemView.findViewById(R.id.txt_location_lat);
        txtLong = (TextView) itemView.findViewById(R.id.txt_location_long);
        btnView = (Button) itemView.findViewById(R.id.btnView);
        txtError = (TextView) itemView.findViewById(R.id.txt_error);
    }

    public void onLayout(SMQuestion q, Context mCtx, View.OnClickListener onClickListener, int position, boolean isValidate) {
        this.q = q;
        this.mCtx = mCtx;
        clickListener = onClickListener;
        this.position = position;
        if (isValidate) {
            notifyAnswerValidation(isValidate);
            setVals();
        } else {
            setVals();
        }
    }

    public void setVals() {
        if (q.mandatory.equalsIgnoreCase("1")) {
            txtChar.setText("* " + q.description);
        } else {
            txtChar.setText(q.description);
        }

        img.setOnClickListener(clickListener);
        btnView.setOnClickListener(clickListener);
        // Tagging the image with the adapter position lets the shared listener tell which row was
        // tapped.
        img.setTag(position);
        if (bitmap != null) {
            btnView.setVisibility(View.VISIBLE);
        } else {
            btnView.setVisibility(View.GONE);
        }
    }

    public void setBitmap(byte[] bitmap) {
        // For a hidden question nothing changes. On a visible question, null clears the held bytes
        // but leaves the button and the image untouched.
        if(!q.isHide) {
            this.bitmap = bitmap;
            Log.d("Bitmap", " setBitmap() : " + (bitmap != null));
            if (bitmap != null) {
                btnView.setVisibility(View.VISIBLE);
                btnView.setTag(bitmap);
                img.setScaleType(ImageView.ScaleType.FIT_START);
                img.setAdjustViewBounds(true);
                q.b = bitmap;
                // Decoding runs off the main thread so large photos do not block scrolling.
                ViewHolderPhoto.ImageBitmapWorkerTask bmp = new ViewHolderPhoto.ImageBitmapWorkerTask(this);
                bmp.execute(bitmap);
            }
        }
    }

    /**
     * Decodes in doInBackground and sets the image in onPostExecute on the main thread. Because
     * only a weak reference is held, a collected holder is skipped rather than kept alive.
     */
    private class ImageBitmapWorkerTask extends AsyncTask<byte[], Void, Bitmap> {
        private final WeakReference<ViewHolderPhoto> imageViewReference;
        private byte[] data = null;
        private boolean decodeFailed = false;

        public ImageBitmapWorkerTask(ViewHolderPhoto imageView) {
            imageViewReference = new WeakReference<ViewHolderPhoto>(imageView);
        }

        @Override
        protected Bitmap doInBackground(byte[]... params) {
            Bitmap cBmp = null;
            data = params[0];
            BitmapFactory.Options opt = new BitmapFactory.Options();
            try {
                // Running out of memory is caught and flagged, then reported as a toast on the
                // main thread, and the image keeps what it showed. Undecodable data returns null,
                // and null is simply not displayed.
                cBmp = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                decodeFailed = true;
                System.gc();
            }
            return cBmp;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (decodeFailed) {
                Toast.makeText(mCtx, "Error while displaying photo. Please wait for a minute and retake the photo", Toast.LENGTH_LONG).show();
            }
            if (imageViewReference != null) {
                if (bitmap != null) {
                    final ViewHolderPhoto imageView = imageViewReference.get();
                    if (imageView != null) {
                        imageView.img.setImageBitmap(bitmap);
                    }
                }
            }
        }
    }

    /**
     * No error is shown or hidden for a hidden question, whatever isNotify is.
     */
    public void notifyAnswerValidation(boolean isNotify) {
        if(!q.isHide) {
            if (isNotify) {
                if (!TextUtils.isEmpty(q.errorMessage)) {
                    txtError.setVisibility(View.VISIBLE);
                    txtError.setText(q.errorMessage);
                } else {
                    txtError.setVisibility(View.GONE);
                }
            }
        }
    }

    private void hideQuestion(boolean isHide){
        if(isHide){
            itemView.setVisibility(View.GONE);
        }else{
            itemView.setVisibility(View.VISIBLE);
        }
    }

}
