/*
 * Shows one survey question whose answer must pass a validator, such as a mobile number, email,
 * text or numeric value, in a RecyclerView row, and runs the one-time-password step the stored
 * status can ask for. The question's actualResponse string holds pipe-separated segments. setVals
 * splits it into the actualResponse array, and setActualResponseView shows the controls for the
 * status segment. The text watcher writes edits back into the first segment, while OTP entry and
 * the expiry timer rewrite the status and store it in the SMResponse table through updateResponse.
 * onLayout must run before any click or timer callback, since those read q, mCtx, projectInfo and
 * onClickListener set there.
 */
package com.calvovio.smart.ui.controls;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.smart.data.managers.SMSyncManager;
import com.calvovio.smart.data.model.SMQuestion;
import com.calvovio.smart.utils.TextUtils;
import com.calvovio.sync.models.AuthDetailModel;
import com.calvovio.sync.models.UserCredentials;
import com.calvovio.ui.components.PopupLoadingbar;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Each instance is rebound through onLayout as the RecyclerView recycles it, so every per-question
 * state (timer, watcher, flags) is reset in setVals rather than in the constructor.
 */
public class ViewHolderValidator extends RecyclerView.ViewHolder {

    private final static String WAITING_FOR_OTP = "WAITING_FOR_OTP";
    public static final String TAG = "TAG";
    private static final String SUBMIT = "Submit";
    private static final long ONE_MINUTE_IN_MILLIS = 60000;
    public static PopupLoadingbar loadingView;

    private TextView tvTitle, tvError, tvTimer, tvActualResponse;
    private EditText etValidator, etResponse;
    Button btValidateOTP;

    // Split response: value|status|...; when OTP_GENERATED, [3] is the expiry time in millis and [4] the OTP
    private String[] actualResponse;
    Context mCtx;
    SMQuestion q;

    /**
     * User id read once in the constructor; it narrows the SMResponse where clauses to the
     * signed-in user's rows.
     */
    private String mUserAccountId = null;
    private String mOTP = "";
    private long mCountDown;
    /**
     * Holds the running expiry countdown; setVals cancels it before rebinding, so a recycled row
     * does not keep ticking for the question it showed before.
     */
    private CountDownTimer mCountDownTimer = null;
    private ProjectInfo projectInfo;

    private OnBClickListener onClickListener;

    private String validatorType;
    private boolean mWaitingForOTP = false;

    private int low = 0, high = 0;

    /**
     * Set when the OTP is verified so a countdown that still reaches onFinish does not regenerate;
     * setVals clears it for the next binding.
     */
    private boolean cancelingCounter = false;

    /**
     * Kept so the next setVals can detach it; the watcher reads the q and actualResponse fields,
     * so a watcher left attached would run again on each edit of later questions.
     */
    private TextWatcher validatorWatcher;

    private String keyName;
    Realm realm;

    /**
     * onBClick is called after a successful OTP check with the adapter position, the rewritten
     * response and the validate button; onRefreshItemBB is not called here.
     */
    public interface OnBClickListener extends View.OnClickListener {
        void onBClick(int position, String response, Button editText);

        void onRefreshItemBB(int position, String response, Button editText);
    }


    public ViewHolderValidator(View itemView) {
        super(itemView);
        realm = Realm.getDefaultInstance();
        // Needs a stored AuthDetailModel: Realm's findFirst yields null when none exists, and
        // getUserId would then throw during construction.
        AuthDetailModel auth = realm.where(AuthDetailModel.class).findFirst();
        mUserAccountId =Long.toString( auth.getUserId());
        realm.close();
        setViews();
    }


    private void setViews() {
        tvTitle = itemView.findViewById(R.id.tv_iqv_title);
        tvError = itemView.findViewById(R.id.tv_iqv_error);

        etValidator = itemView.findViewById(R.id.et_iqv_validator);
        etResponse = itemView.findViewById(R.id.et_iqv_response);
        btValidateOTP = itemView.findViewById(R.id.bt_iqv_validate_otp);
        tvTimer = itemView.findViewById(R.id.tv_iqv_timer);
        tvActualResponse = itemView.findViewById(R.id.tv_iqv_actualresponse);
        // Views start hidden before the listener is attached; the real state is drawn only once
        // onLayout supplies a question.
        setDefault();
        setListener();
    }


    /**
     * Hides and empties every view that depends on the status; etValidator is left alone because
     * each status branch sets it up itself.
     */
    private void setDefault() {
        etResponse.setVisibility(View.GONE);
        etResponse.setText("");
        btValidateOTP.setVisibility(View.GONE);
        tvError.setVisibility(View.GONE);
        tvError.setText("");
        tvTimer.setVisibility(View.GONE);
        tvTimer.setText("");
        tvActualResponse.setVisibility(View.GONE);
        tvActualResponse.setText("");
    }


    private void setListener() {
        btValidateOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so an entry of only spaces counts as empty and gets "Required field".
                String otp = etResponse.getText().toString().trim();

                if (otp.isEmpty()) {
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText("Required field");
                } else {
                    tvError.setVisibility(View.GONE);
                    tvError.setText("");
                    // Segment 4 exists only for OTP_GENERATED responses, and the button is visible
                    // only in that state.
                    String serverOTP = actualResponse[4];

                    if (serverOTP.equalsIgnoreCase(otp)) {
                        tvError.setVisibility(View.GONE);
                        tvError.setText("");
                        // The flag is raised before cancel so a finish callback can no longer
                        // start regeneration.
                        cancelingCounter = true;
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }
                        // Keeps three segments and drops expiry and OTP, e.g.
                        // "123|OTP_GENERATED|A|90000|4321" becomes "123|OTP_VERIFIED|A".
                        q.actualResponse = actualResponse[0] + "|" + "OTP_VERIFIED" + "|" + actualResponse[2];
                        // Re-split so the array matches the new string; the watcher rebuilds
                        // q.actualResponse from this array.
                        actualResponse = q.actualResponse.split("\\s*\\|\\s*");
                        updateResponse(q.actualResponse);
                        Button button = (Button) v;
                        if (v.getId() == R.id.bt_iqv_validate_otp) {
                            // Redraws the row as a disabled, "Verified" field before the adapter
                            // hears about the change.
                            setActualResponseView((Button) v);
                            onClickListener.onBClick(getAdapterPosition(), q.actualResponse, btValidateOTP);
                        }
                        ArrayList<String> lstS = new ArrayList<String>();
                        lstS.add(q.storecode);
                        String[] lstMasters = new String[]{
                                "SMResponse"
                        };
                        // Starts a sync through SMSyncManager for this question's store and task2
                        // with SMResponse as the only master name, after the row was already
                        // updated locally.
                        new SMSyncManager(mCtx).initStoreMastersSyncing(projectInfo, lstS, false, lstMasters, q.task2);

                    } else {
                        tvError.setVisibility(View.VISIBLE);
                        tvError.setText("Invalid OTP");
                    }
                }
            }
        });
    }


    /**
     * Stores the bound question and collaborators, then draws the row; with isValidate the
     * question's errorMessage is also shown or cleared.
     */
    public void onLayout(SMQuestion q, Context mCtx, boolean isValidate, OnBClickListener onClickListener, ProjectInfo projectInfo, Drawable background, ColorStateList colorRed) {
        this.q = null;
        this.q = q;
        this.mCtx = mCtx;
        this.projectInfo = projectInfo;


        this.onClickListener = onClickListener;
        if (isValidate) {
            setVals();
            notifyAnswerValidation(isValidate);
        } else {
            setVals();
        }


    }


    /**
     * Shows q.errorMessage when it is set and hides the error line otherwise; with isNotify false
     * nothing changes.
     */
    private void notifyAnswerValidation(boolean isNotify) {
        if (isNotify) {
            if (!TextUtils.isEmpty(q.errorMessage)) {
                tvError.setVisibility(View.VISIBLE);
                tvError.setText(q.errorMessage);
            } else {
                tvError.setText("");
                tvError.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Cancels any old timer, normalises the response fields, draws the title, parses the response
     * and attaches a fresh watcher, in that order.
     */
    public void setVals() {

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        cancelingCounter = false;


        // An empty string splits into one empty segment, which setActualResponseView treats as a
        // plain editable answer.
        if (TextUtils.isEmpty(q.actualResponse))
            q.actualResponse = "";

        if (TextUtils.isEmpty(q.defaultResponse))
            q.defaultResponse = "";


        // Only the exact value "1", in any case, marks the question mandatory and prefixes the
        // title with "* ".
        if (q.mandatory.equalsIgnoreCase("1")) {

            tvTitle.setText("* " + q.description);
        } else
            tvTitle.setText(q.description);

        // The pattern also trims spaces around each pipe: "abc | DUPLICATE | A" gives
        // ["abc","DUPLICATE","A"]; Java's split drops trailing empty segments, so "abc||" gives
        // just ["abc"].
        actualResponse = q.actualResponse.split("\\s*\\|\\s*");
        // Drawn before the watcher below is attached, so the setText calls here do not pass
        // through it.
        setActualResponseView(btValidateOTP);


        if (validatorWatcher != null) {
            etValidator.removeTextChangedListener(validatorWatcher);
        }
        validatorWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                Log.d("validatorcheck", q.actualResponse.indexOf("|") + "");
                // Replaces only the value segment and joins with a bare pipe, keeping status and
                // the rest: ["9","OTP_NOT_VERIFIED","A"] after typing "98" gives
                // "98|OTP_NOT_VERIFIED|A".
                actualResponse[0] = s.toString();
                StringBuilder temp = new StringBuilder();
                for (int i = 0; i < actualResponse.length; i++) {

                    if (i == 0)
                        temp = new StringBuilder(actualResponse[i]);
                    else
                        temp.append("|").append(actualResponse[i]);
                }
                q.actualResponse = temp.toString();

            }

        };
        etValidator.addTextChangedListener(validatorWatcher);


    }

    /**
     * The first segment of responseoption picks the keyboard; any other kind leaves input type and
     * filters unchanged.
     */
    private void setInputType(SMQuestion q) {
        String[] options = q.responseoption.split("\\s*\\|\\s*");
        if (options[0].equalsIgnoreCase("MobileNumber")) {
            int length;
            // A length filter is set only when q.length is present, not "null" and non-zero; a
            // non-numeric value there makes parseInt throw.
            if (!(TextUtils.isEmpty(q.length) || q.length.equalsIgnoreCase("null") || Integer.parseInt(q.length) == 0)) {
                length = Integer.valueOf(q.length);
                InputFilter[] filterArray = new InputFilter[1];
                filterArray[0] = new InputFilter.LengthFilter(Integer.valueOf(length));
                etValidator.setFilters(filterArray);
            }
            etValidator.setInputType(InputType.TYPE_CLASS_NUMBER);

        }

        // Email gets no length filter, only the email-address text variation.
        if (options[0].equalsIgnoreCase("Email")) {

            etValidator.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }

        if (options[0].equalsIgnoreCase("Text")) {

            if (!(TextUtils.isEmpty(q.length) || q.length.equalsIgnoreCase("null") || Integer.parseInt(q.length) == 0)) {
                int length = Integer.valueOf(q.length);
                InputFilter[] filterArray = new InputFilter[1];
                filterArray[0] = new InputFilter.LengthFilter(Integer.valueOf(length));
                etValidator.setFilters(filterArray);
            }
            etValidator.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        if (options[0].equalsIgnoreCase("Numeric")) {
            int length;
            if (!(TextUtils.isEmpty(q.length) || q.length.equalsIgnoreCase("null") || Integer.parseInt(q.length) == 0)) {
                length = Integer.valueOf(q.length);
                InputFilter[] filterArray = new InputFilter[1];
                filterArray[0] = new InputFilter.LengthFilter(Integer.valueOf(length));
                etValidator.setFilters(filterArray);
            }
            etValidator.setInputType(InputType.TYPE_CLASS_NUMBER);
        }


    }


    /**
     * Picks the controls from the status segment: one segment means an editable answer, while each
     * known status shows the value read-only with its own label, message or OTP entry.
     */
    private void setActualResponseView(Button v) {
        setDefault();
        if (actualResponse.length == 1) {
            setInputType(q);
            etValidator.setEnabled(true);
            etValidator.setText(actualResponse[0]);
            etValidator.setVisibility(View.VISIBLE);
        } else {
            if (actualResponse[1].equalsIgnoreCase("OTP_VERIFIED")) {
                setInputType(q);
                etValidator.setEnabled(false);
                etValidator.setText(actualResponse[0]);
                etValidator.setVisibility(View.VISIBLE);
                tvActualResponse.setText("Verified");
                tvActualResponse.setVisibility(View.VISIBLE);
            }
            if (actualResponse[1].equalsIgnoreCase("OTP_NOT_VERIFIED") || actualResponse[1].equalsIgnoreCase("OTP_NOT_GENERATED")) {
                // Needs at least two segments in responseoption; its second segment, with_otp or
                // only_message, picks the hint on how to retry.
                if (q.responseoption.split("\\s*\\|\\s*")[1].equalsIgnoreCase("with_otp")) {
                    tvError.setText("Svae again to generate OTP!");
                }
                if (q.responseoption.split("\\s*\\|\\s*")[1].equalsIgnoreCase("only_message")) {
                    tvError.setText("Save again to validate!");
                }
                setInputType(q);
                tvError.setVisibility(View.VISIBLE);
                etValidator.setEnabled(false);
                etValidator.setText(actualResponse[0]);
                etValidator.setVisibility(View.VISIBLE);
            }
            if (actualResponse[1].equalsIgnoreCase("DUPLICATE")) {

                tvActualResponse.setText("Duplicate");
                tvActualResponse.setVisibility(View.VISIBLE);
                setInputType(q);
                etValidator.setEnabled(false);
                etValidator.setText(actualResponse[0]);
                etValidator.setVisibility(View.VISIBLE);
            }
            // Needs segments 3 (expiry millis) and 4 (OTP); the OTP field and button appear only
            // here.
            if (actualResponse[1].equalsIgnoreCase("OTP_GENERATED")) {
                setInputType(q);
                etValidator.setEnabled(false);
                etValidator.setText(actualResponse[0]);
                etValidator.setVisibility(View.VISIBLE);
                etResponse.setText("");
                etResponse.setVisibility(View.VISIBLE);
                etResponse.setHint("Enter OTP");

                btValidateOTP.setVisibility(View.VISIBLE);

                // An expiry of "0" shows no timer, so the OTP stays enterable without a countdown.
                if (!actualResponse[3].equalsIgnoreCase("0")) {

                    tvTimer.setText("");
                    tvTimer.setVisibility(View.VISIBLE);
                    startTimer(Long.valueOf(actualResponse[3]), v);

                }

            }
        }

    }


    /**
     * Remaining time is expiry minus the current clock; a positive remainder ticks once a second,
     * otherwise the OTP is regenerated at once.
     */
    private void startTimer(Long expDateTimeMil, Button v) {

        long expDateTimeMilRemain = expDateTimeMil - Calendar.getInstance().getTimeInMillis();
        if (expDateTimeMilRemain > 0) {
            mCountDownTimer = null;
            mCountDownTimer = new CountDownTimer(expDateTimeMilRemain, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Formats minutes:seconds with two-digit seconds: 65000 ms gives 65 s, then
                    // "1:" plus "005".substring(1) = "1:05"; 45 s gives "0045".substring(2) =
                    // "0:45".
                    tvTimer.setText((millisUntilFinished / 1000) / 60 + ":" + ("00" + String.valueOf((millisUntilFinished / 1000) % 60)).substring(String.valueOf((millisUntilFinished / 1000) % 60).length()));
                }

                public void onFinish() {
                    // Skips regeneration when verification already happened through the button or
                    // the stored status says verified.
                    if (!cancelingCounter) {
                        if (!actualResponse[1].equalsIgnoreCase("OTP_VERIFIED")) {

                            regenerateOTP(v);
                        }
                    }


                }
            }.start();
        } else {
            if (!actualResponse[1].equalsIgnoreCase("OTP_VERIFIED")) {
                regenerateOTP(v);

            }

        }

    }

    /**
     * Moves to OTP_NOT_VERIFIED and keeps three segments; the array is rebuilt before redrawing
     * because setActualResponseView reads it, then the new string is stored.
     */
    private void regenerateOTP(Button v) {
        actualResponse[1] = "OTP_NOT_VERIFIED";
        q.actualResponse = actualResponse[0] + "|" + actualResponse[1] + "|" + actualResponse[2];
        actualResponse = q.actualResponse.split("\\s*\\|\\s*");
        setActualResponseView(v);
        updateResponse(q.actualResponse);
    }


    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSql(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Matches the same row updateResponse targets, today's local-date response for this user,
     * question and tasks, without the ticket filter.
     */
    private void deleteResponse() {
        final String where = "projectid='" + escapeSql(projectInfo.projectId) + "' "
                + " AND storecode='" + escapeSql(q.storecode) + "' "
                + " AND title='" + escapeSql(q.title) + "' "
                + " AND task1='" + escapeSql(q.task1) + "' "
                + " AND task2='" + escapeSql(q.task2) + "' "
                + " AND activitycode='" + escapeSql(q.activitycode) + "' "
                + " AND Date(responsedate,'localtime')=Date('now','localtime') "
                + " AND userid='" + escapeSql(mUserAccountId) + "' ";
        AppData.getInstance().dbHelper.deleteDataWhere("SMResponse", where);
    }

    /**
     * Writes the new response and sync = 0 onto this question's row for today and this user;
     * nothing happens when the SMResponse table does not exist.
     */
    private void updateResponse(String actualResponse) {

        if (AppData.getInstance().dbHelper.tableExists("SMResponse")) {
            ContentValues dataLine = new ContentValues();
            dataLine.put("response", actualResponse);
            // Zero flags the row as not yet uploaded, so a later sync picks up the changed
            // response.
            dataLine.put("sync", 0);


            String where = "projectid='" + escapeSql(projectInfo.projectId) + "' "
                    + " AND storecode='" + escapeSql(q.storecode) + "' "
                    + " AND title='" + escapeSql(q.title) + "' "
                    + " AND task1='" + escapeSql(q.task1) + "' "
                    + " AND task2='" + escapeSql(q.task2) + "' "
                    + " AND activitycode='" + escapeSql(q.activitycode) + "' "
                    + " AND Date(responsedate,'localtime')=Date('now','localtime') "
                    + " AND userid='" + escapeSql(mUserAccountId) + "' ";
            // without a ticket the row holds "null" while the question holds "", as updateReference allows
            if (!(TextUtils.isEmpty(q.ticketNo) || q.ticketNo.equalsIgnoreCase("null")))
                where += " AND ticketno='" + escapeSql(q.ticketNo) + "' ";
            AppData.getInstance().dbHelper.updateVals("SMResponse", dataLine, where);

        }
    }

    /**
     * Takes the user name from the UserCredentials record with Id 1 and lowers the completed count
     * on the matching SMReference rows by one; CAST keeps the subtraction numeric even if the
     * column holds text.
     */
    private void updateReference(SMQuestion data) {
        realm = Realm.getDefaultInstance();
        UserCredentials credentials = realm.where(UserCredentials.class).equalTo("Id", 1).findFirst();
        String userName = credentials.getUsername();
        realm.close();

        String sql = "UPDATE SMReference SET completed = CAST(completed as int) - 1 "
                + " WHERE userId= '" + escapeSql(userName) + "' "
                + " AND storeCode = '" + escapeSql(data.storecode) + "' "
                + " AND task = '" + escapeSql(data.task1) + "' "
                + " AND taskId = '" + escapeSql(data.taskId) + "' "
                + " AND title='" + escapeSql(data.title) + "'";

        // The ticket condition is added only when the question carries a real ticket number, so
        // rows without one still match.
        if (!(TextUtils.isEmpty(data.ticketNo) || data.ticketNo.equalsIgnoreCase("null"))) {
            sql = sql + " AND ticket='" + escapeSql(data.ticketNo) + "' ";
        }
        AppData.getInstance().dbHelper.execSQL(sql);
    }


}
