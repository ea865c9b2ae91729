/*
 * Lists a batch's answers as cards that show the question, text, image name, numeric, float and
 * choice values. The image value is shown as plain text when it is "0" and otherwise as
 * link-styled text. Tapping the image field looks up the stored file path for that name in the
 * BatchImages table. It then opens the file in an external viewer through a FileProvider URI with
 * read permission. Both the lookup and the URI depend on AppData's singleton, whose dbHelper and
 * mainActivity must be set before any tap.
 */
package com.calvovio.batch.adapter;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.sync.models.Answer;

import io.realm.RealmList;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class BatchDetailsHeaderAdapter extends RecyclerView.Adapter<BatchDetailsHeaderAdapter.BatchDetailsHeaderViewHolder> {

    /**
     * Answer list given to the constructor and read directly on every bind and count.
     */
    RealmList<Answer> batchAnswerHeaders;

    @Override
    public BatchDetailsHeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.batch_details_header_item, parent, false);
        return new BatchDetailsHeaderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BatchDetailsHeaderViewHolder holder, int position) {
        holder.answerHeaderQuestion.setText(batchAnswerHeaders.get(position).getQuestion());
        holder.answerHeaderText.setText(batchAnswerHeaders.get(position).getText());
        // For example, "0" is shown as is, while "shot.jpg" is wrapped in an anchor and rendered
        // underlined.
        if ( (batchAnswerHeaders.get(position).getImage() != null) && (batchAnswerHeaders.get(position).getImage().equals("0"))) {
            holder.answerHeaderImage.setText(batchAnswerHeaders.get(position).getImage());
        } else {
            // The empty href only styles the text; taps are handled by the view holder's click
            // listener, not by the link.
            String styledText = "<a href=''>" + batchAnswerHeaders.get(position).getImage() + "</a>";
            holder.answerHeaderImage.setText(Html.fromHtml(styledText));
        }
        holder.answerHeaderNumeric.setText(batchAnswerHeaders.get(position).getNumeric());
        holder.answerHeaderFloat.setText(batchAnswerHeaders.get(position).getFloat());
        holder.answerHeaderChoice.setText(batchAnswerHeaders.get(position).getChoice());
    }

    @Override
    public int getItemCount() {
        return batchAnswerHeaders.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    public BatchDetailsHeaderAdapter(RealmList<Answer> batchAnswerHeaders){
        this.batchAnswerHeaders = batchAnswerHeaders;
    }


    public static class BatchDetailsHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CardView answerHeaderCardView;
        TextView answerHeaderQuestion;
        TextView answerHeaderText;
        TextView answerHeaderImage;
        TextView answerHeaderNumeric;
        TextView answerHeaderFloat;
        TextView answerHeaderChoice;

        BatchDetailsHeaderViewHolder(View itemView) {
            super(itemView);
            answerHeaderCardView = (CardView) itemView.findViewById(R.id.batch_details_header_cardview);
            answerHeaderQuestion = (TextView) itemView.findViewById(R.id.answer_header_question);
            answerHeaderText = (TextView) itemView.findViewById(R.id.answer_header_text);
            answerHeaderImage = (TextView) itemView.findViewById(R.id.answer_header_image);
            answerHeaderNumeric = (TextView) itemView.findViewById(R.id.answer_header_numeric);
            answerHeaderFloat = (TextView) itemView.findViewById(R.id.answer_header_float);
            answerHeaderChoice = (TextView) itemView.findViewById(R.id.answer_header_choice);

            // set on click listeners
            answerHeaderImage.setOnClickListener(this);
        }

        // Look up the stored image path for the clicked file name and open it in a viewer.
        @Override
        public void onClick(View v) {
            // The displayed text of the tapped field is used as the lookup key, so the file name
            // must appear exactly as it is stored.
            TextView imageTxtView = (TextView) v;

            HashMap<String, String> whereValues = new HashMap<>();
            whereValues.put("filename", imageTxtView.getText().toString());

            // Fetches the path column of BatchImages rows whose filename equals the tapped text.
            List<ContentValues> rs = AppData.getInstance().dbHelper.selectResultsWithWhere("BatchImages", "path", whereValues);

            File imgFile = null;
            // Rows with a null path are skipped, and each remaining row replaces imgFile, so the
            // last one wins; if any listed file is missing, the whole preview is abandoned.
            for (ContentValues values : rs) {
                String path = values.getAsString("path");
                if (path == null) continue;

                imgFile = new File(path);
                if ( ! imgFile.exists()) {
                    Log.d("IMG_DISP", "No image found. Aborting preview.");
                    return;
                }
            }

            // Still null when no row matched or every path was null, in which case the tap does
            // nothing.
            if (imgFile != null) {
                // The authority is the package name plus ".provider", which has to match the
                // FileProvider declared for the app.
                Uri imgUri = FileProvider.getUriForFile(
                        AppData.getInstance().mainActivity,
                        AppData.getInstance().mainActivity.getApplicationContext().getPackageName() + ".provider",
                        imgFile);

                MimeTypeMap mime = MimeTypeMap.getSingleton();
                // "shot.jpg" yields "jpg"; a name with no dot gives index -1, so substring(0)
                // returns the whole name.
                String ext = imgFile.getName().substring(imgFile.getName().lastIndexOf(".") + 1);
                String mimeType = mime.getMimeTypeFromExtension(ext);

                Intent showImageIntent = new Intent(Intent.ACTION_VIEW);
                // Lets the receiving viewer read the content URI without holding storage
                // permission itself.
                showImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                showImageIntent.setDataAndType(imgUri, mimeType);

                v.getContext().startActivity(showImageIntent);
            }
        }
    }
}
