/*
 * Binds a list of SMLibrary items to rows that show the description, a type icon, a download-state
 * colour bar, and "Downloaded" and "Viewed" ages computed from stored timestamps. A click on a row
 * is passed to the listener. Each row's checkbox is visible only in download mode and writes its
 * state back into the item through onCheckedChanged. The adapter holds the caller's list and the
 * mode flag as shared state. setDownloadClicked switches the mode and rebinds rows, and outside
 * download mode the checked flag of each item is cleared as its row is bound.
 */
package com.calvovio.smart.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.smart.data.model.SMLibrary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SMLibraryDetailsRVAdapter extends RecyclerView.Adapter<SMLibraryDetailsRVAdapter.ViewHolder>implements CompoundButton.OnCheckedChangeListener {
    List<SMLibrary> list;
    Context context;
    /**
     * Download mode. When false, the checkboxes are hidden and binding a row unchecks its item.
     */
    private boolean isDownloadClicked = false;

    OnListFragmentInteractionListenerLibDet mListener;

    /**
     * Keeps the given list reference itself, so changes the caller makes to that list show after a
     * notify call.
     */
    public SMLibraryDetailsRVAdapter(List<SMLibrary> items, OnListFragmentInteractionListenerLibDet listener,Context ctx) {
        this.list = items;
        context = ctx;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sm_fragment_library_data, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final SMLibrary library = list.get(position);
        holder.tvName.setText(library.description);
        // type must be non-null, since getIcon calls equalsIgnoreCase on it.
        holder.iv_type.setImageDrawable(getIcon(library.type));


        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("alex", "alex");
                mListener.onListFragmentInteractionLibDet(library);
            }
        });

        // The tag is set before setChecked runs. On a recycled holder, the change event that
        // setChecked fires is then written into this row's item and not into the item bound
        // earlier.
        holder.cb.setTag(library);
        holder.cb.setOnCheckedChangeListener(this);
        holder.cb.setChecked(library.isChecked());
        if (isDownloadClicked) {
            holder.cb.setVisibility(View.VISIBLE);
        } else {
            holder.cb.setVisibility(View.GONE);
        }
        // Outside download mode the box is unchecked and the item's flag is cleared too, so a
        // selection made in download mode does not survive leaving it.
        if (!isDownloadClicked) {
            holder.cb.setChecked(false);
            list.get(position).setChecked(false);
        }
        // A refreshed value that is null, the text "null" or empty hides the label; any other
        // value is parsed as a timestamp.
        if (list.get(position).getRefreshed() != null && !list.get(position).getRefreshed().equalsIgnoreCase("null") && !list.get(position).getRefreshed().equalsIgnoreCase("")) {
            // Set visible explicitly because a recycled holder may still be hidden from an earlier
            // bind.
            holder.txt_refreshed.setVisibility(View.VISIBLE);
            String refreshedTime =list.get(position).getRefreshed();
            // SimpleDateFormat parses in the device's default time zone, so the stored text is
            // read as local time.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long diffTime =0 ;
            // The counts start at zero; an unparseable timestamp hides the text like an absent
            // value.
            long diffSeconds=0,diffMinutes=0,diffHours = 0,diffDays=0;
            try {
                Date oldDate = dateFormat.parse(refreshedTime);
                System.out.println(oldDate);
                Date currentDate = new Date();
                diffTime = currentDate.getTime() - oldDate.getTime();
                // Each unit is the previous one truncated by integer division. A gap of 90,000,000
                // ms gives 90,000 s, 1,500 min, 25 h and 1 day, so the label reads "1 days ago".
                diffSeconds = diffTime / 1000;
                diffMinutes = diffSeconds / 60;
                diffHours = diffMinutes / 60;
                diffDays = diffHours / 24;
                if (oldDate.before(currentDate)) {

                    Log.e("oldDate", "is previous date");
                    Log.e("Difference: ", " seconds: " + diffSeconds + " minutes: " + diffMinutes + " hours: " + diffHours + " days: " + diffDays);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                holder.txt_refreshed.setVisibility(View.GONE);
            }
            // The largest nonzero unit wins. A timestamp in the future gives a negative gap, which
            // leaves every unit at zero or below and falls through to "Just now".
            if(diffDays>0){
                holder.txt_refreshed.setText("Downloaded : "+String.valueOf(diffDays)+" days  ago");
            }else if(diffHours>0){
                holder.txt_refreshed.setText("Downloaded : "+String.valueOf(diffHours)+" hours  ago");
            }else if(diffMinutes>0){
                holder.txt_refreshed.setText("Downloaded : "+String.valueOf(diffMinutes)+" mins  ago");
            }else if(diffSeconds<60){
                holder.txt_refreshed.setText("Downloaded Just now");
            }

        } else {
            holder.txt_refreshed.setVisibility(View.GONE);
        }


        // Green for downloaded items, red for all others.
        if(list.get(position).isDownloaded){
            holder.txt_color.setBackgroundColor(Color.GREEN);
        }else{
            holder.txt_color.setBackgroundColor(Color.RED);
        }
        // Same rules and arithmetic as the refreshed label above, applied to the viewed timestamp.
        if (list.get(position).getViewed() != null && !list.get(position).getViewed().equalsIgnoreCase("null") && !list.get(position).getViewed().equalsIgnoreCase("")) {
            holder.txt_viewed.setVisibility(View.VISIBLE);
            String viewedTime = list.get(position).getViewed();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long diffTime = 0;
            long diffSeconds = 0, diffMinutes = 0, diffHours = 0, diffDays = 0;
            try {
                Date oldDate = dateFormat.parse(viewedTime);
                System.out.println(oldDate);
                Date currentDate = new Date();
                diffTime = currentDate.getTime() - oldDate.getTime();
                diffSeconds = diffTime / 1000;
                diffMinutes = diffSeconds / 60;
                diffHours = diffMinutes / 60;
                diffDays = diffHours / 24;
                if (oldDate.before(currentDate)) {

                    Log.e("oldDate", "is previous date");
                    Log.e("Difference: ", " seconds: " + diffSeconds + " minutes: " + diffMinutes + " hours: " + diffHours + " days: " + diffDays);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                holder.txt_viewed.setVisibility(View.GONE);
            }
            if (diffDays > 0) {
                holder.txt_viewed.setText("Viewed : " + String.valueOf(diffDays) + " days  ago");
            } else if (diffHours > 0) {
                holder.txt_viewed.setText("Viewed : " + String.valueOf(diffHours) + " hours  ago");
            } else if (diffMinutes > 0) {
                holder.txt_viewed.setText("Viewed : " + String.valueOf(diffMinutes) + " mins  ago");
            } else if (diffSeconds < 60) {
                holder.txt_viewed.setText("Viewed Just now");
            }
        }else {
                holder.txt_viewed.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount () {
            return list.size();
        }


        /**
         * Looks up the row's views once per inflated layout, so binding does no view searches.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tvName;
            public TextView txt_color;
            public TextView txt_refreshed;
            public TextView txt_viewed;
            public ImageView iv_type;
            public ImageView imgNext;
            public CheckBox cb;
            final View mView;

            public ViewHolder(View view) {
                super(view);
                this.mView = view;
                tvName = (TextView) view.findViewById(R.id.libraryDetail_tv_name);
                txt_color = (TextView) view.findViewById(R.id.txt_color);
                txt_refreshed = (TextView) view.findViewById(R.id.txt_refreshed);
                txt_viewed = (TextView) view.findViewById(R.id.txt_viewed);
                iv_type = (ImageView) view.findViewById(R.id.iv_library_type);
                cb = (CheckBox) view.findViewById(R.id.cb_lib);
            }
        }


        /**
         * Matches the type case-insensitively against groups of names. Anything unmatched, such as
         * "zip", falls back to the default icon.
         */
        private Drawable getIcon(String type) {
            Drawable img;
            if (type.equalsIgnoreCase("Photo") || type.equalsIgnoreCase("Image")) {
                img = context.getResources().getDrawable(R.drawable.ic_library_photo);
            } else if (type.equalsIgnoreCase("Video")) {
                img = context.getResources().getDrawable(R.drawable.ic_library_video);
            } else if (type.equalsIgnoreCase("pdf")) {
                img = context.getResources().getDrawable(R.drawable.ic_library_pdf);
            } else if (type.equalsIgnoreCase("Word") || type.equalsIgnoreCase("Doc") || type.equalsIgnoreCase("Document")) {
                img = context.getResources().getDrawable(R.drawable.ic_library_doc);
            } else if (type.equalsIgnoreCase("ppt") || type.equalsIgnoreCase("Presentation") || type.equalsIgnoreCase("Slide Show") || type.equalsIgnoreCase("SlideShow")) {
                img = context.getResources().getDrawable(R.drawable.ic_library_ppt);
            } else if (type.equalsIgnoreCase("music") || type.equalsIgnoreCase("mp3") || type.equalsIgnoreCase("Audio") || type.equalsIgnoreCase("Sounds") || type.equalsIgnoreCase("Sound")) {
                img = context.getResources().getDrawable(R.drawable.ic_library_mp3);
            } else {
                img = context.getResources().getDrawable(R.drawable.ic_library_default);
            }
            return img;
        }

        /**
         * notifyDataSetChanged rebinds the rows, so checkbox visibility and the clearing of
         * checked flags follow the new mode.
         */
        public void setDownloadClicked(boolean isDownloadClick) {
            isDownloadClicked = isDownloadClick;
            notifyDataSetChanged();
        }

        /**
         * Reads the item from the tag set during binding. This also fires when onBindViewHolder
         * calls setChecked, not only when the user taps.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SMLibrary contact = (SMLibrary) buttonView.getTag();
            contact.setChecked(isChecked);
        }
    }
