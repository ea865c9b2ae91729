/*
 * Turns a Screen's tabs into TabHost tabs and builds their content one tab at a time.
 * addTabsToTabHost adds every TabSpec but starts building only the first tab, handing over
 * handlerForComplete and the index 1. Each message the handler gets names the next tab, which it
 * builds the same way, until that index reaches the tab count and finishedCreatingTabs runs. Every
 * build reuses the one FormBuilder and Screen held by the main activity's formForProject.
 */
package com.calvovio.ui.tab;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.TabHost;

import com.calvovio.data.AppData;
import com.calvovio.entity.Screen;
import com.calvovio.entity.Tab;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.baseform.FormBuilder;
import com.calvovio.ui.baseform.FormDataHelper;
import com.calvovio.ui.components.PlexiceButton;
import com.calvovio.ui.components.PlexiceContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabBuilder {
    // Builds the remaining tabs one after another, each time the previous one has finished
    static Handler handlerForComplete = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // msg.obj must be a HashMap whose "next" value is the index of the tab to build; with
            // three tabs, next 1 builds tab 1 and passes on 2, while next 3 ends the chain.
            HashMap<String, Object> data = (HashMap<String, Object>) msg.obj;

            int next =  Integer.parseInt(data.get("next").toString());
            int tabIndex = next + 1;


            FormBuilder fb = AppData.getInstance().mainActivity.formForProject.formBuilder;
            Screen scrn = fb.scrn;
            List<Tab> tabs = scrn.getPlexTabs();
            if (!(next == tabs.size())) {
                Tab t = tabs.get(next);
                PlexiceContainer tabPanel = new PlexiceContainer(AppData.getInstance().mainActivity.formForProject.getContext());
                // The shared Screen gets this tab's objects right before startCreateUI, replacing
                // the previous tab's list.
                scrn.plexObjects = (ArrayList) t.getPlexObjects().clone();
                fb.startCreateUI(tabPanel, handlerForComplete, tabIndex);
                scrn.getPlexTabs().get(next).setPanel(tabPanel);
            } else {
                fb.finishedCreatingTabs();
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    /**
     * Clears the background of every tab indicator and sets its height to 90 pixels, then marks
     * the current one grey; at least one tab must already exist.
     */
    public static void setTabHostLayout(TabHost tabHost) {

        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {

            tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.TRANSPARENT);

            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = 90;
        }
        tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(Color.GRAY);

    }


    public static void setTabHostLayoutOnTabChange(TabHost tabHost) {

        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
        }
        tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(Color.GRAY);

    }

    /**
     * Appends each tab's description to tabStrings, tags its TabSpec with its index and uses
     * formBuilder as content factory; only tab 0 is built here. Any exception goes to
     * FormDataHelper.setError, and tabs added before it stay in place.
     */
    public static void addTabsToTabHost(TabHost tabHost, FormBuilder formBuilder, Screen scrn, List<String> tabStrings) {
        try {
            for (int i = 0; i < scrn.getPlexTabs().size(); i++) {
                Tab t = scrn.getPlexTabs().get(i);
                tabStrings.add(t.getDescription());
                TabHost.TabSpec ts = tabHost.newTabSpec(String.valueOf(i));
                if (i == 0) {
                    PlexiceContainer tabPanel = new PlexiceContainer(formBuilder.baseForm.getContext());
                    formBuilder.scrn.plexObjects =  (ArrayList) t.getPlexObjects().clone();
                    formBuilder.startCreateUI(tabPanel, handlerForComplete, 1);
                    scrn.getPlexTabs().get(0).setPanel(tabPanel);
                }
                ts.setContent(formBuilder);
                ts.setIndicator(t.getDescription());
                tabHost.addTab(ts);

            }
        } catch (Exception ex) {
            FormDataHelper.setError(ex, "Tab Builder");
        }
    }

    public static void saveCurrentTabObjects(BaseForm baseForm) {
        getFakeButtonToClick(baseForm);
        baseForm.saveObjData(baseForm.buttonForClick);
    }

    /**
     * Creates the MenuBtn button only once, but sets goingBack and the button's page number on
     * every call, so saveObjData gets the current page.
     */
    private static void getFakeButtonToClick(BaseForm baseForm) {
        if (baseForm.buttonForClick == null) {
            baseForm.buttonForClick = new PlexiceButton(baseForm.getContext(), baseForm.formBuilder.formHeight);
            baseForm.buttonForClick.type = "MenuBtn";
        }
        baseForm.goingBack = true;
        baseForm.buttonForClick.pageNumber = baseForm.formBuilder.scrn.pageNumber;
    }
}
