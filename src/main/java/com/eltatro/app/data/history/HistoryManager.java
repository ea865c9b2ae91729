/*
 * Keeps a list of visited screen names and maps each name to an Activity class through a
 * HistoryProvider. The provider's name list and class list are read in step by the same index.
 * nextToStage looks up a name and can append it to the list. backToPreviousState and backToState
 * shorten the list and return the class for the new last name. The manager also holds the
 * foreground activity, which BaseActivity sets on resume and clears on pause.
 */
package com.eltatro.app.data.history;

import android.app.Activity;

import java.util.ArrayList;

public class HistoryManager
{
    private static final String DEBUG_TAG = "HistoryManager";
    private Boolean isDebug;
    private String nameLog;
    private HistoryProvider provider;

    /**
     * Visited screen names, oldest first; the last entry is the current screen.
     */
    private ArrayList<String> stateList;

    private Activity currentActivity;

    public HistoryManager(HistoryProvider providerEx, Boolean isDebugEx, String nameLogEx)
    {
        provider = providerEx;
        isDebug = isDebugEx;
        nameLog = nameLogEx;

        init();
    }


    private void init()
    {
        stateList = new ArrayList<String>();
    }

    /**
     * A linear search over the provider's name list, fetched afresh on each call; it returns the
     * first equal position, or -1.
     */
    private int indexOfActivityName(String nameOfActivity)
    {

        ArrayList<String> listNameActivity = provider.getListNameActivity();

        for(int index = 0; index < listNameActivity.size(); index++)
        {
            String itemNameActivity = listNameActivity.get(index);
            if(itemNameActivity.equals(nameOfActivity))
            {
                return index;
            }
        }

        return -1;
    }

    private void addState(String stateName)
    {
        stateList.add(stateName);
    }

    public void setCurrentActivity(Activity currentActivityEx)
    {
        currentActivity = currentActivityEx;
    }

    public Activity getCurrentActivity() { return currentActivity; };

    /**
     * Needs at least two states. With isUpdateHistory the last state is dropped first; the class
     * returned is the one that the provider gives for the name now last, e.g. [A,B,C] becomes
     * [A,B] and yields B's activity.
     */
    public Class<Activity> backToPreviousState(Boolean isUpdateHistory)
    {
        if (stateList.size() < 2)
        {
            if(isDebug)
            {
            }
            return null;
        }

        if(isUpdateHistory)
        {
            // With isUpdateHistory false nothing is removed, so [A,B,C] yields C's class.
            stateList.remove(stateList.size() - 1);
        }

        Class<Activity> nextClassActivity;

        ArrayList<Class<Activity>> listClassActivity = provider.getListActivity();
        // The position found in the name list is used directly in the class list, so the two must
        // line up.
        nextClassActivity = listClassActivity.get(indexOfActivityName(stateList.get(stateList.size() - 1)));

        return nextClassActivity;
    }


    /**
     * Drops stateName's provider index and everything after it from the state list, then returns
     * the class of the last remaining state.
     */
    public Class<Activity> backToState(String stateName)
    {
        int indexName = indexOfActivityName(stateName);

        // The index comes from the provider's list but is checked against the history size. Index
        // 0 or -1 returns null. With names [A,B,C] and history [A,B,C,D], backToState("C") finds
        // index 2, clears positions 2 and on, and returns B's class.
        if(indexName > 0 && indexName <= stateList.size())
        {
            stateList.subList(indexName, stateList.size()).clear();
            // Only shrinks the list's spare capacity; the contents are unchanged.
            stateList.trimToSize();

            Class<Activity> nextClassActivity;
            ArrayList<Class<Activity>> listClassActivity = provider.getListActivity();
            nextClassActivity = listClassActivity.get(indexOfActivityName(stateList.get(stateList.size() - 1)));
            return nextClassActivity;
        }
        else
        {
            if(isDebug)
            {
            }

            return null;
        }
    }


    public Class<Activity> nextToStage(String stateName, Boolean isUpdateHistory)
    {
        int indexName = indexOfActivityName(stateName);

        if(indexName != -1)
        {
            if(isUpdateHistory)
            {
                // Appended without a duplicate check, so the same name can appear more than once.
                addState(stateName);
            }

            Class<Activity> nextClassActivity;
            ArrayList<Class<Activity>> listClassActivity = provider.getListActivity();
            nextClassActivity = listClassActivity.get(indexName);
            return nextClassActivity;
        }
        else
        {
            if(isDebug)
            {
            }

            return null;
        }
    }

}
