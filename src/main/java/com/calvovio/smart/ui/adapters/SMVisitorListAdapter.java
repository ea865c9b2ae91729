/*
 * Renders each visit record as a list row showing the employee name and ID, in and out times, a
 * sync status icon with a matching color strip, and a photo. getView reuses row views through a
 * ViewHolder kept in the row's tag, then fills every widget from the item at that position.
 * getCount and getItem read the same list that was handed to the superclass. When an out time is
 * present, that time and its photo decide the final icon, color and image; otherwise the in photo
 * is used.
 */
package com.calvovio.smart.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.smart.data.model.SMVisitMaster;

import java.util.ArrayList;

public class SMVisitorListAdapter extends ArrayAdapter<SMVisitMaster> {
    private final String tag = "AlertItemAdapter";
    private ArrayList<SMVisitMaster> objects;
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<SMVisitMaster> realData;

    public SMVisitorListAdapter(Context context, ArrayList<SMVisitMaster> objects) {
        super(context, R.layout.visitorlistitem, objects);
        this.objects = objects;
        this.context = context;
        // The context is cast to Activity to get its inflater, so the adapter must be built with
        // an Activity context.
        this.inflater = ((Activity) context).getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled row whose tag already holds its ViewHolder, so the
        // lookups below run only when a new row is inflated.
        View row = convertView;
        ViewHolder holder = new ViewHolder();
        if (row == null) {
            row = inflater.inflate(R.layout.visitorlistitem, null);
            holder.txt_color = (TextView) row.findViewById(R.id.txt_color);
            holder.txtVisitor = (TextView) row.findViewById(R.id.txt_visitor);
            holder.txtVisitorID = (TextView) row.findViewById(R.id.txt_visitorID);
            holder.txtIn = (TextView) row.findViewById(R.id.txt_In);
            holder.txtOut = (TextView) row.findViewById(R.id.txt_Out);
            holder.ivStatus = (ImageView) row.findViewById(R.id.ivstatus);
            holder.img_user = (ImageView) row.findViewById(R.id.img_user);
            holder.llclick = (LinearLayout) row.findViewById(R.id.ll_click);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Every widget is set on every call, because a recycled row still shows the values of
        // whichever item it displayed before.
        SMVisitMaster item = getItem(position);
        holder.txtVisitor.setText(item.getEmployee_name());
        holder.txtVisitorID.setText(item.getEmployee_id());
        // Resetting to the placeholder stops a recycled row from keeping the previous item's photo
        // when this item has none or its photo fails to decode.
        holder.img_user.setImageResource(R.drawable.images);

        // A null, "0", "null" or empty sync value counts as not yet synced; any other value counts
        // as synced.
        if (item.getSync() == null || item.getSync().equalsIgnoreCase("0") || (item.getSync().equalsIgnoreCase("null")) || (item.getSync().equalsIgnoreCase(""))){
            holder.ivStatus.setImageResource(R.drawable.icon_syncing);
            holder.txt_color.setBackgroundResource(R.color.raw_red);
        } else {
            holder.ivStatus.setImageResource(R.drawable.icon_syncing_complete);
            holder.txt_color.setBackgroundResource(R.color.green1);
        }



        if (item.inTime != null && item.inTime.length() > 0) {
            // Keeps the first five characters after the first space, so a value of the form "D
            // 09:45:30" shows as "In : 09:45". The value needs a space with at least five
            // characters after it.
            String[] timeIn = item.inTime.split(" ");
            String time = timeIn[1].substring(0, 5);
            holder.txtIn.setText("In : " + time);

        } else {
            holder.txtIn.setText("In : ");
        }

        if (item.outTime != null && item.outTime.length() > 0) {
            String[] timeOut = item.outTime.split(" ");
            String time = timeOut[1].substring(0, 5);
            holder.txtOut.setText("Out : " + time);

            // These overwrite the sync-based icon and color set above, so a row with an out time
            // always ends up complete and green.
            holder.ivStatus.setImageResource(R.drawable.icon_syncing_complete);
            holder.txt_color.setBackgroundResource(R.color.green1);
            Bitmap cBmp = null;

            if (item.outsnap != null) {
                // The photo is Base64 text decoded without line wrapping. If decodeByteArray
                // cannot decode the bytes it returns null, and the placeholder stays in place.
                byte[] decodeResponse = Base64.decode(item.outsnap, Base64.NO_WRAP);

                BitmapFactory.Options opt = new BitmapFactory.Options();

                try {
                    cBmp = BitmapFactory.decodeByteArray(decodeResponse, 0, decodeResponse.length, opt);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Error while displaying photo. Please wait for a minute and retake the photo", Toast.LENGTH_LONG).show();
                    System.gc();
                }
                if (cBmp != null) {
                    holder.img_user.setImageBitmap(cBmp);
                }

            }


        } else {
            holder.txtOut.setText("Out : ");
            // With no out time, the row is forced to pending and red whatever its sync value, and
            // the in photo is shown instead.
            holder.ivStatus.setImageResource(R.drawable.icon_syncing);
            holder.txt_color.setBackgroundResource(R.color.raw_red);
            Bitmap cBmp = null;

            if (item.insnap != null) {
                byte[] decodeResponse = Base64.decode(item.insnap,Base64.NO_WRAP);

                BitmapFactory.Options opt = new BitmapFactory.Options();

                try {
                    cBmp = BitmapFactory.decodeByteArray(decodeResponse, 0, decodeResponse.length, opt);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Error while displaying photo. Please wait for a minute and retake the photo", Toast.LENGTH_LONG).show();
                    System.gc();
                }
                if (cBmp != null) {
                    holder.img_user.setImageBitmap(cBmp);
                }

            }
        }


        return row;

    }

    @Override
    public int getCount() {
        // The count comes from the list passed to the constructor, the same list the superclass
        // was given.
        return objects.size();
    }

    @Override
    public SMVisitMaster getItem(int position) {
        return objects.get(position);

    }

    private static class ViewHolder {
        protected TextView txtVisitor, txtVisitorID, txtIn, txtOut;
        protected TextView txt_color;
        public ImageView ivStatus;
        public ImageView img_user;
        public LinearLayout llclick;
    }


}
