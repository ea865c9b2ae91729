/*
 * Builds one DataApp when the application is created and hands it out through getAppData.
 * Subclasses can supply their own data by overriding initDataForApp, and can react to
 * configuration changes or low memory through the onConfigChanged and onDestroyApp hooks.
 */
package com.eltatro.app;

import android.app.Application;
import android.content.res.Configuration;
import android.util.Log;

import com.eltatro.app.data.DataApp;

import java.util.Arrays;

public class BaseApplication extends Application
{
    protected DataApp globalDataApp;

    public void onCreate()
    {
        super.onCreate();
        globalDataApp = initDataForApp();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        onConfigChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory()
    {
        onDestroyApp();
        super.onLowMemory();
    }

    public DataApp getAppData()
    {
        return globalDataApp;
    }

    protected DataApp initDataForApp()
    {
        return new DataApp();
    }

    protected void onConfigChanged(Configuration newConfig)
    {
    }


    protected void onDestroyApp()
    {
        // The base hook only logs the current thread's stack trace; a subclass overrides it to act
        // on low memory.
        Log.d("LOW MEMORY", Arrays.toString(Thread.currentThread().getStackTrace()));
    }


}
