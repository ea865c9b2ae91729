package com.calvovio.smart.ui.screens;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

/**
 * The title loader of the response screens: it keeps the cursor it delivered, hands it back
 * without a new query when it starts again, and closes a cursor once a newer one replaces it or
 * the loader is reset.
 */
abstract class CursorTaskLoader extends AsyncTaskLoader<Cursor> {

    private Cursor mTaskData = null;

    CursorTaskLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        if (mTaskData != null) {
            deliverResult(mTaskData);
        } else {
            forceLoad();
        }
    }

    @Override
    public void deliverResult(Cursor data) {
        Cursor old = mTaskData;
        mTaskData = data;
        super.deliverResult(data);
        if (old != null && old != data && !old.isClosed()) {
            old.close();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        if (mTaskData != null && !mTaskData.isClosed()) {
            mTaskData.close();
        }
        mTaskData = null;
    }
}
