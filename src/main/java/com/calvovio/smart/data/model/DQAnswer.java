/*
 * Holds one question's answer as parallel per-column arrays and converts between them and a single
 * packed string stored in the question's actualResponse, with each cell written as column`response
 * and cells ended by |. The first constructor sizes the arrays from the column headers and then
 * unpacks any saved string with splitCResponses. Edits made through setResponses also update the
 * packed pair array and the question. isValid passes numeric and decimal answers to list
 * validators, and error column ids and messages are kept in lists that it clears or extends. The
 * class also looks up the question's image bytes and decodes them into an ImageView off the UI
 * thread.
 */
package com.calvovio.smart.data.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.smart.utils.Conversions;
import com.calvovio.smart.utils.Utilities;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DQAnswer {
    private static final String TAG = "DQAnswer";
    /**
     * Separates a column name from its response inside one cell of the packed string.
     */
    public final String QR_SEPARATOR = "`";
    /**
     * Ends each cell in the packed string; it is also a regex metacharacter, so splits escape it.
     */
    public final String Q_SEPARATOR = "|";

    /**
     * Codes for the response kinds returned by getRType; kinds it does not recognise fall back to
     * T_NONE.
     */
    public static final int T_NONE = 0;
    public static final int T_TEXT = 1;
    public static final int T_NUMERIC = 2;
    public static final int T_DECIMAL = 3;
    public static final int T_BOOLEAN = 4;
    public static final int T_SINGLE = 5;

    private Context mContext;
    private PlexiceDBHelper db;
    private SMQuestion question;
    private int id;
    private int iRType;
    private String rType;
    private String response;
    private int colCount;
    /**
     * The three arrays are indexed by column position and are sized together in setColCount.
     */
    private String[] columns = null;
    private String[] responses = null;
    /**
     * Each entry has the form column`response and is rebuilt by setcResponses(int) whenever a
     * response changes.
     */
    private String[] cResponses = null;

    private Utilities utilities;

    private int length = 0;
    /**
     * Error messages by position; setErr either overwrites a message or appends one.
     */
    private ArrayList<String> err;
    private byte[] bImg;
    /**
     * Column positions that failed validation; isValid clears this list before each check.
     */
    private ArrayList<Integer> errColoumnID;
    private boolean isSaveClick = false;

    /**
     * setColCount allocates all three arrays, and then the columns field is pointed at the
     * caller's array. splitCResponses runs last because it needs both colCount and the question.
     */
    public DQAnswer(Context mContext, int id, SMQuestion question, String[] columns, PlexiceDBHelper db) {
        this.mContext = mContext;
        this.question = question;
        this.db = db;
        utilities = new Utilities(mContext);

        this.rType = question.responsetype;
        err = new ArrayList<>();
        setId(id);
        setiRType(getRType(rType));
        setColCount(columns.length);
        this.columns = columns;
        errColoumnID = new ArrayList<>();
        splitCResponses();
    }


    /**
     * The question, database and colCount are not set here, so the arrays stay null and the
     * positional getters return null.
     */
    public DQAnswer(Context mContext, int id, String rType) {
        this.mContext = mContext;
        utilities = new Utilities(mContext);
        this.rType = rType;
        err = new ArrayList<>();
        errColoumnID = new ArrayList<>();
        setId(id);
        setiRType(getRType(rType));
    }

    /**
     * Numeric is matched as a substring in two casings, while the other kinds need an exact match
     * that ignores case; Multiple shares the Boolean code.
     */
    public int getRType(String rType) {
        if (rType.equalsIgnoreCase("Text")) return T_TEXT;
        else if (rType.contains("Numeric") || rType.contains("numeric")) return T_NUMERIC;
        else if (rType.equalsIgnoreCase("Decimal")) return T_DECIMAL;
        else if (rType.equalsIgnoreCase("Boolean") || rType.equalsIgnoreCase("Multiple"))
            return T_BOOLEAN;
        else if (rType.equalsIgnoreCase("Single")) return T_SINGLE;
        else return T_NONE;
    }

    public int getiRType() {
        return iRType;
    }

    public void setiRType(int iRType) {
        this.iRType = iRType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public SMQuestion getQuestion() {
        return question;
    }

    public void setQuestion(SMQuestion question) {
        this.question = question;
    }

    public int getColCount() {
        return colCount;
    }

    public void setColCount(int colCount) {
        this.colCount = colCount;
        columns = new String[colCount];
        responses = new String[colCount];
        cResponses = new String[colCount];
    }


    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    /**
     * The value is parsed again from the question on every call, and any text that cannot be
     * parsed gives 0.
     */
    public int getLength() {
        try {
            length = Integer.parseInt(question.length);
        } catch (Exception e) {
            length = 0;
        }
        return length;
    }

    public String[] getColumns() {
        return columns;
    }

    public String getColumns(int position) {
        if (!(columns == null) && colCount >= position)
            return columns[position];
        else
            return null;
    }

    public void setColumns(String[] columns) {
        this.columns = columns;
    }

    public void setColumns(String column, int position) {
        if (!(columns == null) && colCount >= position)
            this.columns[position] = column;
    }

    public String[] getResponses() {
        return responses;
    }

    public String getResponses(int position) {
        if (!(responses == null) && colCount >= position)
            return responses[position];
        else
            return null;
    }

    public void setResponses(String[] responses) {
        this.responses = responses;
    }

    /**
     * A blank Boolean answer is stored as NO, and a null Single answer becomes an empty string.
     */
    public void setResponses(String response, int position) {
        if (!(this.responses == null) && colCount >= position) {
            if (getiRType() == DQAnswer.T_BOOLEAN) {
                if (response == null || response.length() <= 0)
                    response = "NO";
            } else if (getiRType() == DQAnswer.T_SINGLE) {
                if (response == null || response.length() <= 0)
                    response = "";
            }

            // The question's actualResponse briefly holds only this one cell, and callers rebuild
            // it with getCompleteCResponse.
            this.responses[position] = response;
            setcResponses(position);
            getQuestion().actualResponse = response;
        }
    }

    public String[] getcResponses() {
        return cResponses;
    }

    public String getcResponses(int position) {
        if (!(cResponses == null) && colCount >= position)
            return cResponses[position];
        else
            return null;
    }

    public void setcResponses(String[] cResponses) {
        this.cResponses = cResponses;
    }

    /**
     * For example, column Size with response 4 gives Size`4.
     */
    public void setcResponses(int position) {
        if (!(this.columns == null) && colCount >= position) {
            if (!(this.responses == null))
                this.cResponses[position] = columns[position] + QR_SEPARATOR + responses[position];
        }
    }

    /**
     * A null column or response adds nothing but keeps its separators. For example, columns {A,B}
     * with responses {1,null} give A`1|B`|, and the result also replaces the question's
     * actualResponse.
     */
    public String getCompleteCResponse() {
        String res = "";
        if (!(cResponses == null)) {
            for (int i = 0; i < this.colCount; i++) {
                if (columns[i] == null) res = res + "";
                else res = res + columns[i];
                res = res + QR_SEPARATOR;
                if (responses[i] == null) res = res + "";
                else res = res + responses[i];
                res = res + Q_SEPARATOR;
            }
        }
        getQuestion().actualResponse = res;
        return res;
    }

    /**
     * Returns false and leaves the arrays unchanged unless the packed string has exactly colCount
     * cells and every cell contains the column separator.
     */
    public boolean splitCResponses() {
        String res = getQuestion().actualResponse;
        boolean isValid = true;
        if (res != null && res.contains(Q_SEPARATOR) && res.contains(QR_SEPARATOR)) {
            if (colCount > 0) {
                // String.split drops trailing empty strings, so A`1|B`| splits into 2 cells and
                // matches a colCount of 2.
                String[] qr = res.split("\\" + Q_SEPARATOR);
                if (qr.length == colCount) {
                    for (int i = 0; i < this.colCount; i++) {
                        if (!qr[i].contains(QR_SEPARATOR)) {
                            isValid = false;
                            break;
                        }
                    }
                    if (isValid) {
                        for (int i = 0; i < this.colCount; i++) {
                            // A cell such as B` splits into just [B], so reading index 1 throws
                            // and the catch below supplies the response.
                            String Q = qr[i].split("\\" + QR_SEPARATOR)[0];
                            String R = "";
                            try {
                                R = qr[i].split("\\" + QR_SEPARATOR)[1];
                            } catch (IndexOutOfBoundsException e) {
                                // A Boolean cell with no response becomes NO, and any other kind
                                // keeps the empty string.
                                if (getiRType() == DQAnswer.T_BOOLEAN)
                                    R = "NO";
                                e.printStackTrace();
                            }
                            setColumns(Q, i);
                            setResponses(R, i);
                        }
                        // setResponses wrote a single cell here, so the parsed string is put back.
                        getQuestion().actualResponse = res;
                    }
                } else isValid = false;
            } else isValid = false;
        } else isValid = false;
        return isValid;
    }

    /**
     * Answers that are neither numeric nor decimal always pass. The validators receive this
     * object, and errColoumnID is emptied first so stale positions do not carry over.
     */
    public boolean isValid() {
        boolean isValid = true;
        errColoumnID.clear();
        switch (iRType) {
            case T_NUMERIC:
                SMNumericList nl = new SMNumericList(mContext, this, db);
                isValid = nl.isValid();
                break;
            case T_DECIMAL:
                SMDecimalList dl = new SMDecimalList(mContext, this, db);
                isValid = dl.isValid();
                break;
        }
        return isValid;
    }

    public boolean isSaveClick() {
        return isSaveClick;
    }

    public void setSaveClick(boolean isSaveClick) {
        this.isSaveClick = isSaveClick;
    }

    /**
     * Returns true only if the given column position is in the error list.
     */
    public boolean getErrColoumnID(int index) {
        boolean result = false;
        for (Integer ii : errColoumnID) {
            if (ii != null) {
                if (ii == index) {
                    result = true;
                    break;
                }
            }
            result = false;
        }
        return result;
    }

    /**
     * Appends the position to the error list.
     */
    public void setErrColoumnID(Integer eColoumnID) {
        int i = 0;
        if (errColoumnID.size() > 0) {
            for (Integer ii : errColoumnID) {
                if (ii != null && ii == eColoumnID) {
                    errColoumnID.set(i, eColoumnID);
                    break;
                }
                i++;
            }
            errColoumnID.add(eColoumnID);
        } else errColoumnID.add(eColoumnID);
    }

    /**
     * pid is used first and qpid second, and a value that is null, the text null or blank is
     * skipped. If neither qualifies, an empty id is passed to the database.
     */
    public void setImage() {
        String pId = question.pid;
        String qpId = question.qpid;
        String imgId = "";
        if (pId != null && !pId.equalsIgnoreCase("null") && pId.trim().length() > 0)
            imgId = pId;
        else if (qpId != null && !qpId.equalsIgnoreCase("null") && qpId.trim().length() > 0)
            imgId = qpId;
        bImg = db.getImageBytes(imgId);
    }

    public byte[] getImage() {
        return bImg;
    }

    /**
     * Decoding runs on a background thread, and the bitmap is applied to the view afterwards on
     * the UI thread.
     */
    public void loadBitmap(byte[] cSnap, ImageView imageView) {
        BitmapWorkerTask task = new BitmapWorkerTask(imageView);
        task.execute(cSnap);
    }


    /*
     * AsyncTask to decode the image from byte[] and show it on the ImageView
     */
    private class BitmapWorkerTask extends AsyncTask<byte[], Void, Bitmap> {
        private byte data[] = null;
        /**
         * A weak reference lets the ImageView be released if it goes away before decoding ends.
         */
        private final WeakReference<ImageView> imageViewReference;

        public BitmapWorkerTask(ImageView imageView) {
            imageViewReference = new WeakReference<>(imageView);
        }

        @Override
        protected Bitmap doInBackground(byte[]... params) {
            Bitmap cBmp = null;
            data = params[0];
            BitmapFactory.Options opt = new BitmapFactory.Options();
            try {
                // If the image does not fit in memory the error is caught and null is returned, so
                // onPostExecute leaves the view unchanged.
                cBmp = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            return cBmp;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (imageViewReference != null && bitmap != null) {
                final ImageView imageView = imageViewReference.get();
                if (imageView != null) {
                    double i = 0.6;
                    // The image size is 0.6 divided by the display index, times 100, converted to
                    // pixels. For example, an index of 1.0 gives 60, and an index of 1.5 gives 40.
                    int percen = (int) (i / utilities.getDisplayIndex() * 100.0);
                    int px = new Conversions(mContext).dpToPxCase(percen);

                    imageView.setLayoutParams(new LinearLayout.LayoutParams(px, px));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setPadding(5, 0, 5, 0);
                    imageView.setAdjustViewBounds(true);
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * An index at or past the end appends rather than placing the message at that index. For
     * example, with one message, setErr(e, 3) stores e at position 1.
     */
    public void setErr(String error, int index) {
        if (err.size() > 0 && index < err.size())
            err.set(index, error);
        else err.add(error);
    }

    /**
     * Out-of-range positions return an empty string instead of throwing.
     */
    public String getErr(int index) {
        return err.size() > 0 && index < err.size()?err.get(index):"";
    }
}
