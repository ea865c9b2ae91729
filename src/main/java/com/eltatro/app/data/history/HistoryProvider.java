/*
 * Returns null for both lists; overrides must return names and classes in matching order.
 */
package com.eltatro.app.data.history;

import android.app.Activity;

import java.util.ArrayList;

public class HistoryProvider
{
    public ArrayList<String> getListNameActivity()
    {
        return null;
    }

    public ArrayList<Class<Activity>> getListActivity()
    {
        return null;
    }
}
