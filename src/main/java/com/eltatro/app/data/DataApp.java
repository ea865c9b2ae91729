/*
 * Holds the application-wide HistoryManager and DataObserver, building both in the constructor.
 * Subclasses swap either one by overriding initHistory or initGlobalStatusObserver.
 */
package com.eltatro.app.data;

import com.eltatro.app.data.history.HistoryManager;
import com.eltatro.app.data.history.HistoryProvider;
import com.eltatro.app.data.observer.DataObserver;
import com.eltatro.app.data.observer.DataProvider;

public class DataApp
{
    private HistoryManager historyManager;
    private DataObserver globalStatusObserver;

    public DataApp()
    {
        // init runs inside the constructor, so an overriding init method runs before the
        // subclass's own field initializers.
        init();
    }

    private void init()
    {
        historyManager = initHistory();
        globalStatusObserver = initGlobalStatusObserver();
    }

    protected HistoryManager initHistory()
    {
        HistoryProvider provider = new HistoryProvider();
        // Default manager with a plain provider, debug off and an empty log name.
        return new HistoryManager(provider, false, "");
    }

    public HistoryManager getHistoryManager()
    {
        return historyManager;
    }


    protected DataObserver initGlobalStatusObserver()
    {
        DataProvider globalDataProvider = new DataProvider();
        return new DataObserver(globalDataProvider, false, "");
    }

    public DataObserver getGlobalDataObserver()
    {
        return globalStatusObserver;
    }
}
