/*
 * Shows the stored photo for a question in a RecyclerView row. The constructor finds the image
 * view and hides the save button it is given. onLayout then stores the question, context, helpers
 * and project and calls setVals. setVals loads the image named after q.pid from the standard-photo
 * folder, or shows a placeholder when no such file exists.
 */
package com.calvovio.smart.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.eltatro.storage.database.sqlite.SQLiteDatabaseHelper;
import com.calvovio.R;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.define.Define;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.smart.data.model.SMQuestion;
import com.calvovio.sync.models.UserCredentials;
import com.calvovio.ui.components.PlexiceButton;

import io.realm.Realm;

import java.io.File;

public class ViewHolderStdPhoto  extends RecyclerView.ViewHolder implements View.OnClickListener {

    private static final String TAG = "ViewHolderStdphoto";
    private ImageView ivViewSnap;
    public SMQuestion q;
    private View itemView;
    Context mCtx;
    private SQLiteDatabaseHelper sqdbHelper;
    private PlexiceDBHelper dbHelper;
    private PlexiceButton btnSAVEBTN;
    public static final String DATABASE_NAME = "Database";
    private ProjectInfo projectInfo;


    public ViewHolderStdPhoto(View itemView, PlexiceButton  btnSAVEBTN2) {
        super(itemView);
        this.itemView = itemView;

        ivViewSnap = (ImageView) itemView.findViewById(R.id.iv_view_snap);
        // The button passed in must be non-null; it is made invisible as soon as the holder is
        // built.
        btnSAVEBTN2.setVisibility(View.INVISIBLE);

    }
    public void onLayout(SMQuestion q, Context mCtx, PlexiceDBHelper dbHelper, ProjectInfo projectInfo2, boolean isValidate, PlexiceButton btnSAVEBTN) {

        this.q = q;
        this.mCtx = mCtx;
        this.dbHelper = dbHelper;
        this.btnSAVEBTN = btnSAVEBTN;
        this.projectInfo = projectInfo2;
        // setVals reads q, so the fields above must be assigned before this call.
        setVals(q.taskId);

    }
    private void setVals(String taskid) {

        // The Realm instance opened here is closed at the end of this method, after either branch.
        Realm realm = Realm.getDefaultInstance();

        UserCredentials credentials = realm.where(UserCredentials.class).equalTo("Id", 1).findFirst();
        // For a pid of 42 the path is the folder string from Define followed by 42.jpg.
        final File imgFile = new File(Define.getLocationOfStandardPhotos() + q.pid + ".jpg");

        if (imgFile.exists()) {

            final String locationPath = imgFile.getAbsolutePath();


            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath().toString());
            ivViewSnap.setImageBitmap(myBitmap);

        }
        else
        {
            // Clearing the drawable matters because holders are reused: without it, a row with no
            // file would keep showing the previous question's photo over the placeholder.
            ivViewSnap.setImageDrawable(null);
            ivViewSnap.setBackgroundResource(R.drawable.images);
        }

        realm.close();
    }

    @Override
    public void onClick(View view) {

    }
}
