/*
 * Deletes every file path in AppData's images-to-delete list, ignoring each delete result, then
 * empties that shared list.
 */
package com.calvovio.flow;

import com.calvovio.data.AppData;

import java.io.File;

public class ImageFolderHelper {

    public static void deleteUnusedImages() {
        for (String imageLocation : AppData.getInstance().getImagesToPotentiallyDelete()) {
            File file = new File(imageLocation);
            file.delete();
        }
        clearImageList();
    }

    public static void clearImageList() {
        AppData.getInstance().getImagesToPotentiallyDelete().clear();
    }
}
