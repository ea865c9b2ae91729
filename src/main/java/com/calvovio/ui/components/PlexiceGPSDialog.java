/*
 * Shows a GPS acquisition dialog that fills a form's geolocation value and marks the calling
 * button complete once a fix is found. The constructor reads the mode from value: a leading number
 * of seconds starts a timed mode, where a CountDownTimer started by the show listener polls
 * getCoordinates once a second. "NEVER" sets the static DEFAULT and makes one immediate lookup
 * while the three-image loading animation runs. A fix goes through setButtonComplete and
 * populateGpsCoordinates; running out of time, or failing in NEVER mode, reaches stopAnimation,
 * which raises an OK/Restart prompt while located is false. dismiss and stopAnimation share the
 * stopped, handler and image fields that end the animation thread.
 */
package com.calvovio.ui.components;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.location.LocationService.LocationManagerService;
import com.calvovio.ui.baseform.FormDataHelper;
import com.calvovio.ui.style.ComponentStyleMapper;

public class PlexiceGPSDialog extends Dialog {


    /**
     * Static, so shared by every instance: true when the dialog was opened with "NEVER". The
     * constructor and dismiss both reset it to false.
     */
    public static boolean DEFAULT=false;
    Context context;
    String value;
    PlexiceButton currentButton;
    /**
     * Cycles the three loading images according to iTagRun
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Handler() with no arguments binds to the looper of the thread that builds the
            // dialog, so these image changes run there and not on imageThread. The null check
            // skips updates once stopAnimation has cleared the images.
            if (imageOne != null && imageTwo != null && imageThree != null) {
                // iTagRun 0, 1 or 2 picks which image gets loading_2 while the other two get
                // loading_1; for example, 1 highlights the middle image.
                switch (iTagRun) {
                    case 0:
                        imageOne.setImageResource(R.drawable.loading_2);
                        imageTwo.setImageResource(R.drawable.loading_1);
                        imageThree.setImageResource(R.drawable.loading_1);
                        break;
                    case 1:
                        imageOne.setImageResource(R.drawable.loading_1);
                        imageTwo.setImageResource(R.drawable.loading_2);
                        imageThree.setImageResource(R.drawable.loading_1);
                        break;
                    case 2:
                        imageOne.setImageResource(R.drawable.loading_1);
                        imageTwo.setImageResource(R.drawable.loading_1);
                        imageThree.setImageResource(R.drawable.loading_2);
                        break;
                }
            }
            super.handleMessage(message);
        }
    };
    Thread imageThread;
    private int iTagRun = 0;
    /**
     * Volatile, so the animation thread sees writes made on another thread. The thread loops while
     * this is true, and dismiss and stopAnimation set it to false.
     */
    private volatile boolean stopped = true;
    View view;
    TextView idGPSTextView;
    /**
     * Timed-mode length in seconds.
     */
    long interval;
    /**
     * A value of zero in both coordinates is treated as no fix by getCoordinates.
     */
    double longitude=0;
    double latitude=0;
    boolean located;
    LocationManagerService svc;
    ImageView imageOne, imageTwo, imageThree;
    Button restartGPS,doneGPS;

    CountDownTimer countDownTimer;


    /**
     * OnShowListener that starts the countdown timer once the dialog is shown
     */
    DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        public void onShow(DialogInterface arg0) {
            // The timer exists only in timed mode, so in NEVER mode showing the dialog starts
            // nothing.
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        }
    };



    public PlexiceGPSDialog(Context context, Object value,PlexiceButton button) {
        super(context);
        this.context = context;
        this.value = value.toString();
        DEFAULT = false;
        this.currentButton=button;
        svc = new LocationManagerService(context);
        // value must begin with a number followed by a space; for example, "30 seconds" gives
        // interval 30 and a 30000 ms countdown. "never" in any letter case selects the untimed
        // mode.
        if (!this.value.equalsIgnoreCase("NEVER")) {
            this.interval = Long.parseLong(this.value.substring(0, this.value.indexOf(" ")));
        } else {
            DEFAULT = true;
        }
        // The constructor shows the dialog itself through displayGPS, so callers, including the
        // Restart button, only need to construct it.
        displayGPS();

    }

    public void displayGPS() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        view =  inflater.inflate( R.layout.gps, null, false );

        // requestWindowFeature has to run before setContentView, so the title is removed first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setContentView(view);
        setOnShowListener(showListener);
        show();

        imageOne = (ImageView) view.findViewById(R.id.idLoading_1);
        imageTwo = (ImageView) view.findViewById(R.id.idLoading_2);
        imageThree = (ImageView) view.findViewById(R.id.idLoading_3);
        idGPSTextView = (TextView) view.findViewById(R.id.idAcquiredTextView);

        restartGPS = (Button) findViewById(R.id.restart_gps);
        doneGPS = (Button) findViewById(R.id.done_gps);


        restartGPS.setVisibility(View.GONE);
        doneGPS.setVisibility(View.GONE);


        if (DEFAULT==false){

            // A timed dialog cannot be closed by touching outside it, though the back key still
            // dismisses it.
            setCanceledOnTouchOutside(false);

            // Each tick, until located is set, shows the whole seconds left (12500 ms shows 12
            // remaining) and makes one lookup.
            countDownTimer = new CountDownTimer(interval * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    if (!located) {
                        String waiting = context.getResources().getString(R.string.waiting_for_gps);
                        idGPSTextView.setText(waiting + "\n" + millisUntilFinished / 1000 + " remaining");
                        boolean getCoords = getCoordinates();
                        if (getCoords) {
                            located = true;
                            setButtonComplete(currentButton);
                            populateGpsCoordinates();
                        } else {
                            located = false;
                        }
                    }
                }

                // Reached only when dismiss has not cancelled the timer. Since a fix always leads
                // to dismiss, this means the countdown ran out without one, and stopAnimation
                // shows the prompt.
                public void onFinish() {
                    stopAnimation();
                }
            };
        }
        else{
            // NEVER mode makes a single lookup right away instead of polling, with the animation
            // running meanwhile.
            startAnimation();
            boolean getCoords = getCoordinates();
            if (getCoords) {
                located = true;
                setButtonComplete(currentButton);
                populateGpsCoordinates();
            } else {
                located = false;
                // No fix yet: the OK/Restart prompt shows, as when the timed mode ends.
                if (isShowing()) {
                    stopAnimation();
                }
            }

        }



    }


    public void populateGpsCoordinates() {
        // Stored as "latitude, longitude"; for example, 51.5 and -0.12 give "51.5, -0.12". located
        // is already true, so the stopAnimation that follows raises no prompt.
        FormDataHelper.plexGeoExplicit=latitude+", "+longitude;
        dismiss();
        stopAnimation();
    }

    /**
     * Stops the animation and sets the cancel listener
     */
    public void setOnCancelListener(OnCancelListener listener) {
        // stopAnimation shows the failure prompt when located is false, so setting a listener
        // before a fix also raises it.
        stopAnimation();
        super.setOnCancelListener(listener);
    }

    /**
     * Stops the animation and sets the dismiss listener
     */
    public void setOnDismissListener(OnDismissListener listener) {
        stopAnimation();
        super.setOnDismissListener(listener);
    }


    /**
     * Makes one lookup and returns true once either coordinate is non-zero, so a fix at exactly
     * 0,0 counts as no fix. When both GPS and network are disabled it closes the dialog and
     * returns false.
     */
    public boolean getCoordinates(){
        boolean gps=true;
        // Both branches break, so a call makes at most one lookup. If an earlier call stored a
        // non-zero coordinate, the loop is skipped and the stored values count as a fix again.
        while(longitude == 0 && latitude == 0){
            if(svc.getIsGPSEnabled() || svc.getIsNetworkEnabled()==true){
                svc.getLocation();
                longitude = svc.getmLongitude();
                latitude = svc.getmLatitude();
                break;
            }else{
                // With both providers off, the dialog closes, and stopAnimation shows the failure
                // prompt because located is still false.
                gps=false;
                dismiss();
                stopAnimation();
                break;
            }

        }
        return gps && (longitude != 0 || latitude != 0);
    }


    /**
     * This method will start the GPS loading images and lets the user know
     * that we are waiting for the GPS connection. This is done with a thread
     */
    public void startAnimation() {
        imageThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (stopped) {
                    try {
                        Thread.sleep(300);
                        // Copies the field first because dismiss and stopAnimation set handler to
                        // null from another thread.
                        Handler h = handler;
                        if (h != null) {
                            h.sendEmptyMessage(0);
                        }
                        // Steps through 0, 1 and 2, then wraps to 0, giving a 900 ms cycle across
                        // the three images.
                        if (iTagRun < 2) {
                            iTagRun++;
                        } else {
                            iTagRun = 0;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        imageThread.start();
    }


    @Override
    public void dismiss() {
        // Cancelling the timer keeps onTick and onFinish from running after close.
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        stopped = false;
        handler = null;
        imageThread = null;
        DEFAULT=false;
    }

    @Override
    public void onBackPressed() {
        // Dismisses directly instead of using the default cancel, so no cancel listener fires and
        // no failure prompt appears.
        dismiss();
    }


    /**
     * Shows the failure dialog if no location was found, stops the image
     * loading thread and hides the loading images
     */
    public void stopAnimation() {
        if (!located) {
            showDialog();
        }
        stopped = false;
        handler = null;
        imageThread = null;
        if (imageOne != null) {
            imageOne.setVisibility(View.GONE);
        }
        if (imageTwo != null) {
            imageTwo.setVisibility(View.GONE);
        }
        if (imageThree != null) {
            imageThree.setVisibility(View.GONE);
        }
        // Clearing the image fields makes the handler's null check skip any message already
        // queued.
        imageOne = null;
        imageTwo = null;
        imageThree = null;

    }


    public void showDialog() {
        String msg = context.getResources().getString(R.string.unable_to_get_gps);
        String finish = context.getResources().getString(R.string.ok_text);
        String restart = context.getResources().getString(R.string.restart);
        // Built on the main activity from AppData, not on this dialog's context. It is not
        // cancelable, so the user must choose OK or Restart.
        AlertDialog.Builder builder = new AlertDialog.Builder(AppData.getInstance().mainActivity);
        builder.setTitle("GPS").setMessage(msg).setCancelable(false)
                .setPositiveButton(finish, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        dismiss();
                    }
                })
                .setNegativeButton(restart, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        dismiss();
                        // Restart builds a fresh dialog with the same value and button. Its
                        // coordinates start at zero, so the lookup begins again.
                        new PlexiceGPSDialog(context, value,currentButton);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

    private void setButtonComplete(PlexiceButton gpsButtonClick) {
        // backColor is set first because the MULTIPLY filter below reads it.
        gpsButtonClick.backColor= context.getResources().getColor( R.color.button_lime);
        ComponentStyleMapper.StyleButtonWithSuccessColor(gpsButtonClick, context);
        gpsButtonClick.getBackground().setColorFilter(gpsButtonClick.backColor, PorterDuff.Mode.MULTIPLY);
        gpsButtonClick.Complete=true;

    }
}
