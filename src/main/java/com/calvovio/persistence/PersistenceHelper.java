/*
 * Saves and restores the values of form components in one private SharedPreferences file. The
 * public save and get methods walk a view, covering the view itself, the first child of a
 * LinearLayout tagged "Scan Component", and the children returned by ComponentUtils. Each
 * component with a container key and persistence turned on is handed to a private method that
 * writes or reads a string. The key is built from the project id and name, the component's
 * container key and, away from the start screen, the names and values of the current flow's
 * containers. getAvailablePersistedData restores a whole panel, and clearPersistenceData wipes
 * every stored value.
 */
package com.calvovio.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.eltatro.util.StringUtil;
import com.calvovio.entity.ContainerData;
import com.calvovio.entity.FlowSequence;
import com.calvovio.flow.models.GoWithTheFlow;
import com.calvovio.flow.models.InnerComponentModel;
import com.calvovio.persistence.interfaces.PersistentComponent;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.baseform.FormBuilder;
import com.calvovio.ui.components.ComponentUtils;
import com.calvovio.ui.components.PlexiceContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Persistence Helper class to persist the data .
 */
public class PersistenceHelper {

    /**
     * A single preferences file is shared by all projects; the project id and name in each key
     * keep their entries apart.
     */
    public static final String PREFS_NAME = "PersistencePreferenceFile";

    /**
     * Save the Last data captured for the view based on key
     */
    public static void saveLastCapturedData(BaseForm baseForm, View view) {
        // A view can be handled in up to three ways: as itself, through the first child of a scan
        // layout, and through each child found by ComponentUtils.
        if (view instanceof PersistentComponent) {
            saveLastCapturedData(baseForm, (PersistentComponent) view);
        }

        //Handling scan components
        if (view instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) view;
            // A LinearLayout tagged "Scan Component" must have a PersistentComponent as its first
            // child, or the cast throws ClassCastException.
            if (linearLayout.getTag() != null && linearLayout.getTag().equals("Scan Component")) {
                View innerView = linearLayout.getChildAt(0);
                saveLastCapturedData(baseForm, (PersistentComponent) innerView);
            }
        }
        InnerComponentModel innerComponentModel = ComponentUtils.getChildComponentsFromPanel(view);
        for (View innerView : innerComponentModel.getAllChildren()) {
            if (innerView instanceof PersistentComponent) {
                saveLastCapturedData(baseForm, (PersistentComponent) innerView);
            }
        }
    }

    private static void saveLastCapturedData(BaseForm baseForm, PersistentComponent component) {
        // Save value for components with persistence key only.
        if (StringUtil.isNullorEmpty(component.getContainerKey()) || !component.getPersistData()) {
            return;
        }
        SharedPreferences settings = baseForm.mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        String persistenceKey = getPersistenceKey(baseForm, component);
        String value = component.getValueForPersistence();
        editor.putString(persistenceKey, value);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }

    /**
     * Get the Last data captured for the view based on key
     */
    public static void getLastCapturedData(BaseForm baseForm, View view) {
        if (view instanceof PersistentComponent) {
            getLastCapturedData(baseForm, (PersistentComponent) view);
        }
        //Handling scan components
        if (view instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) view;
            if (linearLayout.getTag() != null && linearLayout.getTag().equals("Scan Component")) {
                View innerView = linearLayout.getChildAt(0);
                getLastCapturedData(baseForm, (PersistentComponent) innerView);
            }
        }
        InnerComponentModel innerComponentModel = ComponentUtils.getChildComponentsFromPanel(view);
        for (View innerView : innerComponentModel.getAllChildren()) {
            if (innerView instanceof PersistentComponent) {
                getLastCapturedData(baseForm, (PersistentComponent) innerView);
            }
        }
    }

    private static void getLastCapturedData(BaseForm baseForm, PersistentComponent component) {
        // Get value for components with persistence key only.
        if (StringUtil.isNullorEmpty(component.getContainerKey()) || !component.getPersistData()) {
            return;
        }
        SharedPreferences settings = baseForm.mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String persistenceKey = getPersistenceKey(baseForm, component);
        String value = settings.getString(persistenceKey, null);
        // A missing or empty stored value leaves the component's current value unchanged.
        if (!StringUtil.isNullorEmpty(value)) {
            component.setValueForPersistence(value);
        }
    }

    private static String getPersistenceKey(BaseForm baseForm, PersistentComponent component) {
        /* ProjectId, ProjectName, container key of the component, flow container names with values */
        String projectId = baseForm.projectInfo.projectId;
        String projectName = baseForm.projectInfo.projectName;
        List<String> containers = new ArrayList<>();
        String flowKey = "";
        // On the start screen the flow part stays empty, so the key depends only on the project
        // and the container key. On later screens it also carries the flow's container values, so
        // the same component can keep separate values per flow state.
        if (baseForm.naviPgNumber != baseForm.startScreenPgNumber) {
            flowKey = getFlowKey(GoWithTheFlow.getCurrentFlow(), baseForm.SequenceNo);
        }
        flowKey += TextUtils.join("|", containers);
        // For example, project "7", name "Demo" and key "Qty" on the start screen give
        // "|7|Demo|Qty|". With a flow container Site=A the key becomes "|7|Demo|Qty||Site|A|".
        return String.format("|%s|%s|%s|%s", projectId, projectName, component.getContainerKey(), flowKey);
    }

    private static String getFlowKey(List<FlowSequence> flowSequences, int sequence) {
        // When the same container name appears in several sequences, the later value overwrites
        // the earlier one, so each name appears once in the key.
        HashMap<String, String> containerDetails = new HashMap<>();
        for (FlowSequence flowSequence : flowSequences) {
            for (ContainerData containerData : flowSequence.getContainers()) {
                containerDetails.put(containerData.getContainerName(), containerData.getContainerValue());
            }
        }
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : containerDetails.entrySet()) {
            result.append(String.format("|%s|%s|", entry.getKey(), entry.getValue()));
        }
        return String.valueOf(result);
    }

    /**
     * clear persistence data
     */
    public static void clearPersistenceData(Context context) {
        // clear() removes every saved value for every project.
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Get all the available data from persist based on key
     */
    public static void getAvailablePersistedData(FormBuilder formBuilder) {
        // Starts the restore from the form's main panel.
        getAvailablePersistedData(formBuilder, formBuilder.pnlMain);
    }

    public static void getAvailablePersistedData(FormBuilder formBuilder, PlexiceContainer container) {
        // Restores every top-level control of the container; nested components are reached through
        // the view walk in getLastCapturedData.
        for (View view : container.Controls) {
            PersistenceHelper.getLastCapturedData(formBuilder.baseForm, view);
        }
    }
}
