/*
 * Ties each screen to the application's shared DataApp. onCreate fetches the DataApp and asks the
 * subclass once for the data component names it follows. onResume marks the activity as current in
 * the HistoryManager and registers it with the DataObserver under each of those names, and onPause
 * undoes both. Subclasses override getListInterestedDataComponent to choose names and dataChange
 * to react.
 */
package com.eltatro.app.activity;

import android.app.Activity;
import android.os.Bundle;

import com.eltatro.app.BaseApplication;
import com.eltatro.app.data.DataApp;
import com.eltatro.app.data.history.HistoryManager;
import com.eltatro.app.data.observer.DataObserver;

import java.util.ArrayList;

public class BaseActivity extends Activity implements DataObserver.DataListener
{
    protected ArrayList<String> listInterestedNameComponent;
    protected DataApp dataApp;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The cast throws ClassCastException unless the manifest's application class is
        // BaseApplication or a subclass of it.
        BaseApplication customApp = (BaseApplication) getApplication();
        dataApp = customApp.getAppData();
        // Read only once, so later changes to what the override would return are not picked up.
        listInterestedNameComponent = getListInterestedDataComponent();
    }

    public void onPause()
    {
        super.onPause();

        HistoryManager historyManager = dataApp.getHistoryManager();
        // Between onPause and the next onResume, getCurrentActivity returns null.
        historyManager.setCurrentActivity(null);

        DataObserver dataObserver = dataApp.getGlobalDataObserver();
        for (int index = 0; index < listInterestedNameComponent.size(); index++)
        {
            String nameOfDataComponent = listInterestedNameComponent.get(index);
            dataObserver.removeListener(nameOfDataComponent, this);
        }
    }

    public void onResume()
    {
        super.onResume();

        HistoryManager historyManager = dataApp.getHistoryManager();
        historyManager.setCurrentActivity(this);

        DataObserver dataObserver = dataApp.getGlobalDataObserver();
        for (int index = 0; index < listInterestedNameComponent.size(); index++)
        {
            String nameOfDataComponent = listInterestedNameComponent.get(index);
            dataObserver.registerListener(nameOfDataComponent, this);
        }

    }

    /**
     * The default is an empty list, so the activity registers for nothing.
     */
    protected ArrayList<String> getListInterestedDataComponent()
    {
        return new ArrayList<String>();
    }


    /**
     * Listener callback for the registered names; does nothing unless a subclass overrides it.
     */
    public void dataChange(String nameOfData, Object oldValue, Object newValue)
    {
    }
}
