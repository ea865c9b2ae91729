package com.calvovio.data;

import android.content.Context;

import com.calvovio.entity.FlowSequence;
import com.calvovio.entity.ProjectInfo;
import com.calvovio.parser.ProjectSAXParser;
import com.calvovio.sync.models.Alias;
import com.calvovio.sync.models.SettingDetailModel;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a project's screens from its XML file, the user's aliases from the settings, and writes
 * flow sequences to the task list.
 */
public class ResourceManager {

    private Context mContext;

    public ResourceManager(Context context) {
        mContext = context;
    }

    /**
     * @param file full path of the project XML
     * @param pg   page number of the screen; -1 gives the start screen
     * @return the project with the matching screens, or null when the file cannot be parsed
     */
    public ProjectInfo getScreenByPageIndex(String file, int pg, boolean load) {
        return new ProjectSAXParser().getProjectInfoByXML(file, pg, load);
    }

    public void saveSequenceToDB(List<FlowSequence> flowSequences, boolean blContainersOnSave, String strContainerName, String strVal) {
        AppData.getInstance().dbHelper.insertSequence(flowSequences, blContainersOnSave, strContainerName, strVal);
    }

    public List<Alias> getListAlias() {
        Realm realm = Realm.getDefaultInstance();
        try {
            SettingDetailModel settingDetail = realm.where(SettingDetailModel.class).findFirst();
            if (settingDetail == null || settingDetail.getAliases() == null) {
                return new ArrayList<Alias>();
            }
            return realm.copyFromRealm(settingDetail.getAliases());
        } finally {
            realm.close();
        }
    }
}
