/*
 * Builds the folder list the picker shows. files and otherFiles are joined, then grouped by folder
 * name in first-seen order through a LinkedHashMap. An all-media folder holding the whole joined
 * list is put in front.
 */
package com.ml.yunmonitord.util.loader;

import android.content.Context;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.MediaFile;
import com.ml.yunmonitord.model.MediaFolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups picked media into folders for the image picker.
 */
public class PICUtils {

    /**
     * The folder of everything first (named all_media), then one folder per parent folder in the
     * order first met. otherFiles, when given, are grouped along with files.
     */
    public static ArrayList<MediaFolder> getMediaFolder(Context context, ArrayList<MediaFile> files, ArrayList<MediaFile> otherFiles) {
        List<MediaFile> all = new ArrayList<>();
        // Either list may be null; if both are null the result is just an empty all-media folder.
        if (files != null) {
            all.addAll(files);
        }
        if (otherFiles != null) {
            all.addAll(otherFiles);
        }
        // Grouping is by folder name alone, so two different directories both named Camera share
        // one folder. Example: Camera, Screenshots, Camera gives [all (3), Camera (2), Screenshots
        // (1)].
        Map<String, List<MediaFile>> folders = new LinkedHashMap<>();
        for (MediaFile file : all) {
            List<MediaFile> folder = folders.get(file.getFolderName());
            if (folder == null) {
                folder = new ArrayList<>();
                folders.put(file.getFolderName(), folder);
            }
            folder.add(file);
        }
        ArrayList<MediaFolder> list = new ArrayList<>();
        list.add(new MediaFolder(context.getString(R.string.all_media), all));
        for (Map.Entry<String, List<MediaFile>> entry : folders.entrySet()) {
            list.add(new MediaFolder(entry.getKey(), entry.getValue()));
        }
        return list;
    }
}
