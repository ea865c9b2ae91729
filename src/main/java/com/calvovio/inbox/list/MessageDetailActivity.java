/*
 * Shows one inbox message stored in Realm, picked by an int id taken from the launching intent's
 * extras. onCreate reads the id, then setupRecyclerViewForBatchHeaderCards loads a detached copy
 * into mItem and fills title, body and footer. Depending on the message type, it also fetches an
 * image on a background thread through getBitmapfromUrl or loads a page into the WebView. Once
 * loaded, the message is marked read. The floating button confirms, deletes it and reopens
 * MessageListActivity with a deletion text, which that screen shows as a snackbar; Back and Up
 * also finish this screen and start the list.
 */
package com.calvovio.inbox.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.batch.helper.BatchActivityStyleHelper;
import com.calvovio.inbox.helper.InboxMessageHelper;
import com.calvovio.inbox.models.InboxMessage;
import com.calvovio.ui.style.StyleInitializer;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MessageDetailActivity extends AppCompatActivity {
    private Activity activity;
    private InboxMessage mItem;
    private int messageId;
    private ImageView imgView;
    private TextView txtTitle;
    private TextView txtMessage;
    private TextView txtFooter;
    private ProgressBar progressBar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        // ------- Layout stuff ---------
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, and a null bundle leaves the field at its
            // default 0, so both cases reach the fallback to the last stored message.
            messageId = bundle.getInt("INBOX_MESSAGE_ID");
        }
        // Load the message and fill the views
        setupRecyclerViewForBatchHeaderCards();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        StyleInitializer styles = StyleInitializer.getInstance(this);
        // parseColor accepts strings such as #RRGGBB or a named colour and throws
        // IllegalArgumentException for anything else.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(styles.getStyles().get("PrimaryColor"))));

        // This must run after setupRecyclerViewForBatchHeaderCards, because that call sets both
        // mItem and, on the fallback path, messageId.
        if (mItem != null) {
            InboxMessageHelper.markMessageReaded(messageId);
        }
        FloatingActionButton floatingDeleteAction = (FloatingActionButton) findViewById(R.id.delete_floating_action);

        floatingDeleteAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = getApplicationContext().getResources().getString(R.string.delete_message);
                String ok = getApplicationContext().getResources().getString(R.string.ok_text);
                String cancel = getApplicationContext().getResources().getString(R.string.cancel);
                String title = getApplicationContext().getResources().getString(R.string.title_delete_batch);

                // Inside the anonymous listener, this would be the listener, so getActivity()
                // supplies the activity the dialog needs as its context.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // When no message was found, mItem is null and nothing is
                                        // deleted, but the user is still taken to the list.
                                        if (mItem != null) {
                                            InboxMessageHelper.deleteMessageFromInbox(messageId);
                                        }
                                        Intent intent = new Intent(getActivity(), MessageListActivity.class);
                                        String deletedMessage = "Message has been deleted.";
                                        // MessageListActivity checks for this extra and shows its
                                        // text in a snackbar.
                                        intent.putExtra("INBOX_DELETE_MESSAGE", deletedMessage);
                                        // Finishing before starting the list keeps this screen off
                                        // the back stack, so Back from the list cannot return to a
                                        // deleted message.
                                        getActivity().finish();
                                        startActivity(intent);
                                    }
                                })
                        .setNegativeButton(cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);




        BatchActivityStyleHelper.setBatchReviewHeaderAndFooter(MessageDetailActivity.this, R.id.batch_detail_header_image, R.id.batch_answer_detail_layout);
        BatchActivityStyleHelper.setDeleteFloatingActionButtonColor(MessageDetailActivity.this, R.id.delete_floating_action);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This id is the Up arrow enabled above; sending it to onBackPressed makes Up and Back
            // take the same path to the list.
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    private Activity getActivity() {
        return this;
    }

    /**
     * Runs the Realm query on the main thread, closes the Realm, and only then binds views, which
     * is why mItem must be a detached copy.
     */
    private void setupRecyclerViewForBatchHeaderCards() {
        Realm realm = Realm.getDefaultInstance();
        // An id of 0 or less means no message was chosen. The last message in findAll order is
        // shown instead, and messageId is updated so marking read and deleting act on that
        // message. With no message at all, the screen stays empty.
        if (messageId <= 0) {
            RealmResults<InboxMessage> messageList = realm.where(InboxMessage.class).findAll();
            mItem = messageList.isEmpty() ? null : realm.copyFromRealm(messageList.last());
            if (mItem != null) {
                messageId = mItem.getMessageId();
            }
        }
        InboxMessage message = realm.where(InboxMessage.class)
                .equalTo("messageId", messageId)
                .findFirst();
        // copyFromRealm detaches the object. mItem then stays readable after realm.close() and
        // from the AsyncTask's background thread. A managed Realm object allows neither. A message
        // that is gone (deleted already) leaves mItem null.
        mItem = message == null ? null : realm.copyFromRealm(message);
        realm.close();

        imgView = (ImageView) findViewById(R.id.message_image);
        txtTitle = (TextView) findViewById(R.id.message_title);
        txtMessage = (TextView) findViewById(R.id.message_description);
        webView = (WebView) findViewById(R.id.webview);
        txtFooter = (TextView) findViewById(R.id.txtMesageFooter);
        if (mItem != null) {
            txtTitle.setText(mItem.getTitle());
            txtMessage.setText(mItem.getMessage());
            // A footer of only whitespace trims to an empty string and is hidden; for example, "
            // " gives GONE and " Thanks " is shown as is.
            if (!mItem.getFooter().trim().equalsIgnoreCase("")) {
                txtFooter.setText(mItem.getFooter());
                txtFooter.setVisibility(View.VISIBLE);
            } else {
                txtFooter.setVisibility(View.GONE);
            }
            // Types are matched ignoring case, so "image", "IMAGE" and "Image" all take this
            // branch; a type matching none of the three leaves the image and web views as the
            // layout sets them.
            if (mItem.getType().equalsIgnoreCase("Image")) {
                imgView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // The download runs in doInBackground because network access on the main thread
                // throws NetworkOnMainThreadException; onPostExecute runs back on the main thread
                // where views may be touched.
                new AsyncTask<Void, Void, Bitmap>() {


                    @Override
                    protected Bitmap doInBackground(Void[] params) {
                        Bitmap logo = null;
                        // TextUtils.isEmpty covers both null and an empty string, so no request is
                        // made and the task just returns null.
                        if (!TextUtils.isEmpty(mItem.getImage())) {
                            logo = getBitmapfromUrl(mItem.getImage());
                        }
                        return logo;
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        super.onPostExecute(bitmap);
                        // The progress bar is hidden whether or not a bitmap arrived, so a failed
                        // download leaves the image view as the layout defines it.
                        progressBar.setVisibility(View.GONE);
                        if(bitmap != null) {
                            // Set the image to the ImageView
                            imgView.setImageBitmap(bitmap);
                        }
                    }
                }.execute();
            } else if (mItem.getType().equalsIgnoreCase("Text")) {
                imgView.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
            } else if (mItem.getType().equalsIgnoreCase("html")) {
                imgView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                // The HTML content is loaded from the URI stored on the message, not from text
                // held in the message itself.
                webView.loadUrl(mItem.getHtmlUri());
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Back always opens a fresh MessageListActivity instead of only returning to whatever lies
        // below this screen on the stack.
        Intent intent = new Intent(getActivity(), MessageListActivity.class);
        getActivity().finish();
        startActivity(intent);
        super.onBackPressed();
    }

    /**
     * Blocking download used only from doInBackground. Any exception, such as a malformed URL or
     * an IOException from getInputStream, is printed and null is returned. decodeStream also
     * yields null when the bytes are not a decodable image.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        Bitmap bitmap = null;

        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect(); // Establish connection with the server
            InputStream input = connection.getInputStream(); // Catch inputStream from the connection
            bitmap = BitmapFactory.decodeStream(input); // Decode it to bitmap

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }
}
