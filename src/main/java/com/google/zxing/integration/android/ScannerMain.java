/*
 * Starts a barcode scan through IntentIntegrator, shows the format and content, and on finish
 * writes the result into a form row on BaseForm.startScreen. The launcher passes btnTag, the tag
 * of the row's button, and scanType, which picks "text input" or "combo input". For text input the
 * content goes into the row's text view. For combo input the content is looked up through
 * PlexiceDBHelper, and the matching item is selected in the combo box. The save button appears
 * only after a scan result arrives, and it finishes the activity.
 */
package com.google.zxing.integration.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovio.R;
import com.calvovio.data.AppData;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.baseform.FormDataHelper;
import com.calvovio.ui.components.PlexiceComboBox;

public class ScannerMain extends Activity implements
        DialogInterface.OnClickListener, View.OnClickListener {
    private TextView formatTxt, contentTxt;
    private Button scanBtn, saveScan;
    private String btnTag, scanType;
    private PlexiceDBHelper dbh;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanner);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            btnTag = extras.getString("btnTag");
            scanType = extras.getString("scanType");
        }

        scanBtn = (Button) findViewById(R.id.scan_button);
        formatTxt = (TextView) findViewById(R.id.scan_format);
        contentTxt = (TextView) findViewById(R.id.scan_content);
        saveScan = (Button) findViewById(R.id.scan_save);
        saveScan.setOnClickListener(this);
        // It stays hidden until onActivityResult receives a scan result.
        saveScan.setVisibility(View.GONE);

        scanBtn.setOnClickListener(this);
        // This helper runs the lookup in querySelect.
        dbh = AppData.getInstance().dbHelper;

    }

    public void onClick(View v) {
        if (v.getId() == R.id.scan_button) {
            IntentIntegrator scanIntegrator = new IntentIntegrator(this);
            // The scanner result comes back through onActivityResult.
            scanIntegrator.initiateScan();
        }
        if (v.getId() == R.id.scan_save) {
            this.finish();
        }

    }

    @Override
    public void finish() {

        // The write-back happens here, so every finish applies it. A scanType other than the two
        // known values writes nothing.
        if (scanType.equals("combo input")) {
            getCombo();
        } else if (scanType.equals("text input")) {
            getTextField();
        }
        super.finish();

    }

    public void onClick(DialogInterface dialog, int which) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        // Non-null only for the integrator's own request. A cancelled scan can still carry null
        // contents, which concatenation turns into "CONTENT: null".
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(
                requestCode, resultCode, intent);

        if (scanningResult != null) {
            String scanContent = scanningResult.getContents();
            String scanFormat = scanningResult.getFormatName();
            formatTxt.setText("FORMAT: " + scanFormat);
            contentTxt.setText("CONTENT: " + scanContent);
            saveScan.setVisibility(View.VISIBLE);
        } else {

            Toast toast = Toast.makeText(getApplicationContext(),
                    "No scan data received!", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    private void getTextField() {

        int screenSize = BaseForm.startScreen.getChildCount();

        TextView plxTxtField = null;
        String lblText = null;

        // Looks for a LinearLayout whose second child is a Button tagged btnTag; the row's first
        // child is the text view to fill. On the pass where i equals the count, getChildAt gives
        // null, which fails the instanceof test.
        for (int i = 0; i <= screenSize; i++) {

            View obj = BaseForm.startScreen.getChildAt(i);

            if (obj instanceof LinearLayout) {

                LinearLayout ll = (LinearLayout) obj;

                if (ll.getChildAt(1) instanceof Button) {

                    Button btn = (Button) ll.getChildAt(1);
                    lblText = (String) btn.getTag();

                }

                if (lblText != null && lblText.equals(btnTag)) {

                    plxTxtField = (TextView) ll.getChildAt(0);

                    break;

                }

            }
        }


            // The label is cut off at the first space, so "CONTENT: 12345" becomes "12345" and a
            // missing scan becomes "null".
            String result = (String) contentTxt.getText();
            result = result.substring(result.indexOf(" ") + 1);


            // Both "null" and an empty string count as no scan and only set a hint.
            if ((!(result.equals("null"))) && (!(result.equals("")))) {
                plxTxtField.setText(result);

            } else {
                plxTxtField.setHint("No scan details found");
            }


    }

    private void getCombo() {

        int screenSize = BaseForm.startScreen.getChildCount();
        PlexiceComboBox plxCombo = null;
        TextView plxTxtField = null;
        String lblText = null;

        // The search works as in getTextField, but it also takes the row that follows the matched
        // row.
        for (int i = 0; i <= screenSize; i++) {

            View obj = BaseForm.startScreen.getChildAt(i);

            if (obj instanceof LinearLayout) {

                LinearLayout ll = (LinearLayout) obj;

                if (ll.getChildAt(1) instanceof Button) {

                    Button btn = (Button) ll.getChildAt(1);
                    lblText = (String) btn.getTag();

                }

                if (lblText != null && lblText.equals(btnTag)) {

                    // the combo box sits in the row right after the label/button row
                    plxCombo = (PlexiceComboBox) BaseForm.startScreen.getChildAt(i + 1);
                    plxTxtField = (TextView) ll.getChildAt(0);

                    break;

                }

            }
        }


            String result = (String) contentTxt.getText();
            result = result.substring(result.indexOf(" ") + 1);



            if ((!(result.equals("null"))) && (!(result.equals("")))) {
                // A real value is looked up in the combo's table, and the hint is set from the
                // outcome.
                querySelect(plxCombo, result, plxTxtField);

            } else {
                plxTxtField.setHint("No scan details found, please type to seach");
            }


    }

    private void querySelect(PlexiceComboBox plxCombo, String result, TextView plxTxtField) {

        // The combo box supplies the table name, the column to match the scan against, and the
        // column whose value is shown. Both column names are lowercased.
        String tableName = plxCombo.dataListID;
        String searchField = plxCombo.scanDataListField.toLowerCase();
        // escape quotes so scanned content cannot break out of the SQL literal
        String selection = searchField + " = '" + result.replace("'", "''") + "'";
        // Table and column names are joined in unquoted. For example, a scan of O'Neil yields
        // WHERE field = 'O''Neil'.
        String strQuery = "SELECT * FROM " + tableName + " WHERE " + selection;
        String displayField = plxCombo.dataListInputField.toLowerCase();
        Cursor cur = dbh.selectQuery(strQuery);

        String displayVal = "";

        // Only the first matching row is used; its display column value picks the combo item.
        if (cur.moveToFirst()) {

            displayVal = cur.getString(cur.getColumnIndex(displayField));
            setScannedVal(plxCombo, displayVal);
        }

        // Repeats the same test as above, so the hint reports either a missing value or the
        // scanned value.
        if (!cur.moveToFirst()) {

            plxTxtField.setHint("Scanned number does not exist");
            plxTxtField.postInvalidate();
        } else {

            plxTxtField.setHint("Scanned value : " + result);

        }

        cur.close();

    }

    /**
     * Finds the item by selecting each position in turn (laid out at once, so the selected view
     * shows it) and comparing the selected view's text,
     * with NoStars applied, to displayVal; the first equal item stays selected.
     */
    private void setScannedVal(PlexiceComboBox plxCombo, String displayVal) {

        for (int i = 0; i <= plxCombo.comboList.size(); i++) {

            // Passing false selects without animation.
            plxCombo.setSelection(i, false);

            String chldText = "";

            // An item with no selected view compares as empty text, which matches only an empty
            // displayVal.
            if (plxCombo.getSelectedView() == null) {

                chldText = "";
            } else {

                chldText = FormDataHelper.NoStars(((TextView) plxCombo.getSelectedView()).getText()
                        .toString());
            }

            if (chldText.equals(displayVal)) {

                plxCombo.setSelection(i);
                break;
            }
        }

        // Redraws the combo box with the final selection.
        plxCombo.invalidate();
    }

}
