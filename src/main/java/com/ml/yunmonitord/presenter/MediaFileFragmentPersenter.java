/*
 * Builds and caches the gallery of locally saved pictures and videos for the current user, then
 * answers the screen's filter queries from those caches. getPicList and getVideoList scan two
 * folders: the user's own storage folder, and a shared direct folder filtered by user id. They
 * turn each file into a MediaFileBean, sort the beans, and insert a title bean before each run of
 * same-day files. The same pass fills three kinds of cache per media type: day-start time to that
 * day's list, device id to the device's files, and month key to the days that have files. The
 * filter methods read only these caches, so a list call must come first; until then they return
 * empty, zero or null results.
 */
package com.ml.yunmonitord.presenter;

import android.text.TextUtils;

import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.model.MediaFileBean;
import com.ml.yunmonitord.util.CacheUtil;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.FileUtils;
import com.ml.yunmonitord.util.MonthBinaryUtils;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.TimeZoneUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaFileFragmentPersenter extends BaseFragmentPersenter {

    //存放图片
    private Map<Long, ArrayList<MediaFileBean>> mTimeTypePicMediaFileBeanMap = new HashMap<>();
    /**
     * Picture beans per device id, in processing order; every list is created holding one bean, so
     * no stored list is ever empty.
     */
    private Map<String, ArrayList<MediaFileBean>> mDeviceIdTypePicMediaFileBeanMap = new HashMap<>();
    //存放视频
    private Map<Long, ArrayList<MediaFileBean>> mTimeTypeVideoMediaFileBeanMap = new HashMap<>();
    /**
     * Video counterpart of the per-device map, filled only when the bean type is 1.
     */
    private Map<String, ArrayList<MediaFileBean>> mDeviceIdTypeVideoMediaFileBeanMap = new HashMap<>();
    /**
     * Month key from MonthBinaryUtils.yearMonthPolymerization mapped to a value that folds in each
     * day having at least one picture; updated once per day group, not once per file.
     */
    private Map<Long, Integer> hasPicFileDayMap = new HashMap<>();
    /**
     * Same per-month day record for videos, read by updataHasFileCalendar with any fileType other
     * than 0.
     */
    private Map<Long, Integer> hasVideoFileDayMap = new HashMap<>();

    /**
     * Nothing to set up here; the caches fill only when getPicList or getVideoList runs.
     */
    @Override
    public void onCreat() {
    }

    /**
     * 获取图片的数据
     */
    public List<MediaFileBean> getPicList() {
        // Cleared first because addTitleMediaFileBeanMap only adds to the maps, so a rescan would
        // otherwise duplicate beans and keep deleted files.
        clearPicMap();
        ArrayList<MediaFileBean> mediaFileBeans = new ArrayList<>();
        String userId;
        File file;

        List<MediaFileBean> mediaFileBeanList = null;
        try {//获取保存图片的文件夹名称
            // With no user info the path stays empty and the user folder is skipped instead of
            // building a File from an empty path.
            String filePath = UserInfoController.getInstance().getUserInfoBean() == null ? "" : FileUtils.getFileStoragePathUid(UserInfoController.getInstance().getUserInfoBean().getUserId());
            file = new File(filePath);
            List<String> fileArray = filePath.isEmpty() ? new ArrayList<String>() : CacheUtil.getFolder(file, CacheUtil.imageType());// 获取文件夹下所有的文件
            for (int i = 0; i < fileArray.size(); i++) {
                String fileName = fileArray.get(i);
                // The path is built by plain concatenation, so the folder string has to end with a
                // separator for the file to be found.
                File temp = new File(filePath + fileName);
                // lastModified returns 0 when the file is missing; that value becomes the bean's
                // creation time and drives the day grouping.
                long fileTime = temp.lastModified();
                MediaFileBean bean = new MediaFileBean();
                bean.setFilePath(filePath + fileName);
                bean.setSelect(false);
                bean.setTitle(false);
                // Device id and name come from the file name; names with too few segments give two
                // empty strings, and such beans stay out of the device map.
                String[] strings = separationIotId(fileName);
                bean.setBelongToDeviceIotid(strings[0]);
                bean.setBelongToDeviceName(strings[1]);
                bean.setFileType(0);
                bean.setFileCreatTime(fileTime);
                mediaFileBeans.add(bean);
            }

            // A missing user falls back to "0", which is only used to filter the shared folder's
            // file names.
            userId = UserInfoController.getInstance().getUserInfoBean() == null ? "0" : UserInfoController.getInstance().getUserInfoBean().getUserId();
            file = new File(FileUtils.getFileStoragePath4Direct());
            // The shared folder is filtered by ".jpg" and the user id, while the user folder uses
            // CacheUtil.imageType().
            List<String> imageList = CacheUtil.getFolder(file, ".jpg", userId);// 获取文件夹下所有的文件
            for (int j = 0; j < imageList.size(); j++) {
                String fileName = imageList.get(j);
                File temp = new File(FileUtils.getFileStoragePath4Direct() + fileName);
                long fileTime = temp.lastModified();
                MediaFileBean bean = new MediaFileBean();
                bean.setFilePath(FileUtils.getFileStoragePath4Direct() + fileName);
                String[] strings = separationIotId(fileName);
                bean.setBelongToDeviceIotid(strings[0]);
                bean.setBelongToDeviceName(strings[1]);
                bean.setSelect(false);
                bean.setTitle(false);
                bean.setFileType(0);
                bean.setFileCreatTime(fileTime);
                mediaFileBeans.add(bean);
            }

            // Sorting is required because grouping compares each bean only with the one before it,
            // so files of one day must be adjacent.
            Collections.sort(mediaFileBeans);
            // Any exception leaves the result null, and the caches may then hold only part of the
            // scan.
            mediaFileBeanList = addTitleMediaFileBeanMap(mediaFileBeans, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaFileBeanList;
    }

    public int getPicNum() {
        // Stays -1 only when neither folder list was obtained.
        int number = -1;
        List<String> fileArray = null;
        List<String> imageList = null;
        try {
            File file;
            String filePath = UserInfoController.getInstance().getUserInfoBean() == null ? "" : FileUtils.getFileStoragePathUid(UserInfoController.getInstance().getUserInfoBean().getUserId());
            file = new File(filePath);
            fileArray = filePath.isEmpty() ? new ArrayList<String>() : CacheUtil.getFolder(file, CacheUtil.imageType());
            file = new File(FileUtils.getFileStoragePath4Direct());
            // This lookup passes no user id, so every image in the shared folder is counted, not
            // just those getPicList keeps.
            imageList = CacheUtil.getFolder(file, CacheUtil.imageType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: 3 user files and 5 shared ones give 8; if the shared lookup throws, the result
        // is 3; if the first lookup throws, both lists stay null and -1 is returned.
        if (fileArray != null) {
            number = fileArray.size();
        }
        if (imageList != null) {
            if (number == -1) {
                number = imageList.size();
            } else {
                number += imageList.size();
            }
        }
        return number;
    }

    /**
     * 获取视频的数据
     */
    public List<MediaFileBean> getVideoList() {
        // Same two-folder scan as getPicList, but for ".mp4" files, with every bean marked type 1
        // and the video caches rebuilt.
        clearVideoMap();
        ArrayList<MediaFileBean> mediaFileBeans = new ArrayList<>();
        String userId;
        File file;
        List<String> fileArray;
        List<MediaFileBean> mediaFileBeanList = null;

        try {
            String filePath = UserInfoController.getInstance().getUserInfoBean() == null ? "" : FileUtils.getFileStoragePathUid(UserInfoController.getInstance().getUserInfoBean().getUserId());
            file = new File(filePath);
            fileArray = filePath.isEmpty() ? new ArrayList<String>() : CacheUtil.getFolder(file, ".mp4");// 获取文件夹下所有的文件

            for (int i = 0; i < fileArray.size(); i++) {
                String fileName = fileArray.get(i);
                File temp = new File(filePath + fileName);
                long fileTime = temp.lastModified();
                MediaFileBean bean = new MediaFileBean();
                bean.setFilePath(filePath + fileName);
                String[] strings = separationIotId(fileName);
                bean.setBelongToDeviceIotid(strings[0]);
                bean.setBelongToDeviceName(strings[1]);
                bean.setSelect(false);
                bean.setTitle(false);
                bean.setFileType(1);
                bean.setFileCreatTime(fileTime);
                mediaFileBeans.add(bean);
            }

            userId = UserInfoController.getInstance().getUserInfoBean() == null ? "0" : UserInfoController.getInstance().getUserInfoBean().getUserId();
            file = new File(FileUtils.getFileStoragePath4Direct());
            // The shared folder is filtered by extension and user id, matching getPicList's
            // handling of pictures.
            List<String> videoList = CacheUtil.getFolder(file, ".mp4", userId);// 获取文件夹下所有的文件
            for (int j = 0; j < videoList.size(); j++) {
                String fileName = videoList.get(j);
                File temp = new File(FileUtils.getFileStoragePath4Direct() + fileName);
                long fileTime = temp.lastModified();
                MediaFileBean bean = new MediaFileBean();
                bean.setFilePath(FileUtils.getFileStoragePath4Direct() + fileName);
                String[] strings = separationIotId(fileName);
                bean.setBelongToDeviceIotid(strings[0]);
                bean.setBelongToDeviceName(strings[1]);
                bean.setSelect(false);
                bean.setTitle(false);
                bean.setFileType(1);
                bean.setFileCreatTime(fileTime);
                mediaFileBeans.add(bean);
            }
            Collections.sort(mediaFileBeans);
            // Type 1 sends the groups and day records into the video maps; an exception leaves the
            // result null.
            mediaFileBeanList = addTitleMediaFileBeanMap(mediaFileBeans, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaFileBeanList;
    }

    public int getVideoNum() {
        // Same -1 sentinel and summing as getPicNum; the shared folder count here is not filtered
        // by user.
        int number = -1;
        List<String> fileArray = null;
        List<String> videoList = null;
        try {
            File file;
            String filePath = UserInfoController.getInstance().getUserInfoBean() == null ? "" : FileUtils.getFileStoragePathUid(UserInfoController.getInstance().getUserInfoBean().getUserId());
            file = new File(filePath);
            fileArray = filePath.isEmpty() ? new ArrayList<String>() : CacheUtil.getFolder(file, ".mp4");
            file = new File(FileUtils.getFileStoragePath4Direct());
            // Counts every ".mp4" in the shared folder without the user filter that getVideoList
            // applies.
            videoList = CacheUtil.getFolder(file, ".mp4");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fileArray != null) {
            number = fileArray.size();
        }
        if (videoList != null) {
            if (number == -1) {
                number = videoList.size();
            } else {
                number += videoList.size();
            }
        }
        return number;
    }

    private void clearPicMap() {
        mTimeTypePicMediaFileBeanMap.clear();
        mDeviceIdTypePicMediaFileBeanMap.clear();
        hasPicFileDayMap.clear();
    }

    private void clearVideoMap() {
        mTimeTypeVideoMediaFileBeanMap.clear();
        mDeviceIdTypeVideoMediaFileBeanMap.clear();
        hasVideoFileDayMap.clear();
    }

    /**
     * 过滤日历
     */
    public int updataHasFileCalendar(int year, int month, int fileType) {
        // Returns the stored day value for the month, or 0 when no file of that type was seen in
        // it or no list was loaded yet.
        int days = 0;
        if (fileType == 0) {
            // The key must be built the same way addHasFileDay builds it, or the lookup misses.
            long yearMonth = MonthBinaryUtils.yearMonthPolymerization(year, month);
            Integer day = hasPicFileDayMap.get(yearMonth);
            if (day != null) {
                days = day;
            }
        } else {
            long yearMonth = MonthBinaryUtils.yearMonthPolymerization(year, month);
            Integer day = hasVideoFileDayMap.get(yearMonth);
            if (day != null) {
                days = day;
            }
        }
        return days;
    }

    /**
     * Builds device name to device id for the filter menu; fileType 0 reads pictures, any other
     * value videos.
     */
    public Map<String, String> getDeviceInfoMap(int fileType) {
        if (fileType == 0) {
            Map<String, String> deviceInfoMap = new HashMap<>();
            for (Map.Entry<String, ArrayList<MediaFileBean>> result : mDeviceIdTypePicMediaFileBeanMap.entrySet()) {
                try {
                    // Each stored list was created with one bean, so index 0 exists; it holds the
                    // device name shared by that id's files.
                    MediaFileBean mediaFileBean = result.getValue().get(0);
                    if (mediaFileBean != null) {
                        // Keyed by name, so two ids with the same name keep only one, whichever
                        // HashMap iteration reaches last.
                        deviceInfoMap.put(mediaFileBean.getBelongToDeviceName(), result.getKey());
                    }
                } catch (ArrayIndexOutOfBoundsException ignored) {
                }
            }
            return deviceInfoMap;
        } else {
            Map<String, String> deviceInfoMap = new HashMap<>();
            for (Map.Entry<String, ArrayList<MediaFileBean>> result : mDeviceIdTypeVideoMediaFileBeanMap.entrySet()) {
                try {
                    MediaFileBean mediaFileBean = result.getValue().get(0);
                    if (mediaFileBean != null) {
                        deviceInfoMap.put(mediaFileBean.getBelongToDeviceName(), result.getKey());
                    }
                } catch (ArrayIndexOutOfBoundsException ignored) {
                }
            }
            return deviceInfoMap;
        }
    }

    public List<MediaFileBean> getAllData(int fileType) {
        // Joins every day group, so title beans are included along with the files.
        List<MediaFileBean> mediaFileBeanList = new ArrayList<>();
        if (fileType == 0) {
            for (Map.Entry<Long, ArrayList<MediaFileBean>> entry : mTimeTypePicMediaFileBeanMap.entrySet()) {
                mediaFileBeanList.addAll(entry.getValue());
            }
        } else {
            for (Map.Entry<Long, ArrayList<MediaFileBean>> entry : mTimeTypeVideoMediaFileBeanMap.entrySet()) {
                mediaFileBeanList.addAll(entry.getValue());
            }
        }
        // Re-sorted because HashMap iteration does not follow day order.
        Collections.sort(mediaFileBeanList);
        return mediaFileBeanList;
    }

    public List<MediaFileBean> getFiltrateIotidData(String deviceIotid, int fileType) {
        List<MediaFileBean> mediaFileBeanList;
        if (fileType == 0) {
            // Null when the id was never seen, which is returned as-is.
            mediaFileBeanList = mDeviceIdTypePicMediaFileBeanMap.get(deviceIotid);

        } else {
            mediaFileBeanList = mDeviceIdTypeVideoMediaFileBeanMap.get(deviceIotid);
        }
        if (mediaFileBeanList != null) {
            // Sorts the cached list in place, so the map's own list order changes; titles are then
            // added to a new list, leaving the cache without them.
            Collections.sort(mediaFileBeanList);
            mediaFileBeanList = addTitleMediaFileBean((ArrayList<MediaFileBean>) mediaFileBeanList);
        }
        return mediaFileBeanList;
    }

    public List<MediaFileBean> getFiltrateTimeData(long thisDayZore, int fileType) {
        List<MediaFileBean> mediaFileBeanList;
        if (fileType == 0) {
            // The key must be a day start as produced by formatTimeToZore; the cached list itself
            // is returned, title bean first, so edits by the caller change the cache.
            mediaFileBeanList = mTimeTypePicMediaFileBeanMap.get(thisDayZore);
        } else {
            mediaFileBeanList = mTimeTypeVideoMediaFileBeanMap.get(thisDayZore);
        }
        return mediaFileBeanList;
    }

    /**
     * Keeps the files of one day that also belong to one device, matched by file path, in the day
     * list's order.
     */
    public List<MediaFileBean> filtrateIotidTime(String deviceIotid, long formatTimeToZore, int fileType) {
        List<MediaFileBean> mediaFileList;
        List<MediaFileBean> deviceIdIterator;
        if (fileType == 0) {
            deviceIdIterator = mDeviceIdTypePicMediaFileBeanMap.get(deviceIotid);
            mediaFileList = mTimeTypePicMediaFileBeanMap.get(formatTimeToZore);
        } else {
            deviceIdIterator = mDeviceIdTypeVideoMediaFileBeanMap.get(deviceIotid);
            mediaFileList = mTimeTypeVideoMediaFileBeanMap.get(formatTimeToZore);
        }
        List<MediaFileBean> data = new ArrayList<>();

        try {
            // If either lookup returned null, the loop throws, the catch swallows it and an empty
            // list is returned. Each day bean is compared against every device bean, so a path
            // listed twice on the device side is added twice.
            for (MediaFileBean mediaFileBean : mediaFileList) {
                for (MediaFileBean fileBean : deviceIdIterator) {
                    if (mediaFileBean.getFilePath().equals(fileBean.getFilePath())) {
                        data.add(mediaFileBean);
                    }
                }
            }
            // The day list's title bean is dropped or kept only by path match, so titles and
            // counts are rebuilt for the filtered result.
            data = addTitleMediaFileBean((ArrayList<MediaFileBean>) data);
        } catch (Exception ignored) {

        }

        return data;
    }

    /**
     * Returns the flat list title, files, title, files... and fills the time, device and day
     * caches on the way. Example: A and B on one day, then C on the next, give [T1, A, B, T2, C];
     * the first day's key maps to [T1, A, B] with count 2, the next to [T2, C] with count 1. An
     * empty input returns an empty list and touches no cache.
     */
    private List<MediaFileBean> addTitleMediaFileBeanMap(ArrayList<MediaFileBean> mediaFileBeans, int fileBeanType) {
        ArrayList<MediaFileBean> someDayList = new ArrayList<>();
        ArrayList<MediaFileBean> allList = new ArrayList<>();
        // 0 marks that no bean has been seen yet, which opens the first group.
        long fileCreateTime = 0;
        for (int i = 0; i < mediaFileBeans.size(); i++) {
            MediaFileBean mediaFileBean = mediaFileBeans.get(i);
            // Every real file goes to its device list, even when it opens a new day.
            addMediaFileBeanToDeviceMap(mediaFileBean, fileBeanType);
            if (fileCreateTime == 0) {
                MediaFileBean mediaTitle = new MediaFileBean();
                mediaTitle.setTitle(true);
                mediaTitle.setFileCreatTime(mediaFileBean.getFileCreatTime());
                someDayList.add(mediaTitle);
                addMediaFileBeanToDeviceMap(mediaTitle, fileBeanType);
                mediaTitle.setFilePath("");
                // The day record is updated once per group, from the group's first file.
                addHasFileDay(mediaFileBean.getFileCreatTime(), fileBeanType);
            } else if (fileCreateTime == mediaFileBean.getFileCreatTime() || TimeZoneUtil.twoTimeIsSameDay(mediaFileBean.getFileCreatTime(), fileCreateTime)) {
                //同一天，不加title
            } else {
                // Closes the finished group under the previous bean's day; a group for a day that
                // already has an entry replaces the older list.
                addMediaFileBeanToTimeMap(someDayList, fileBeanType, fileCreateTime);
                allList.addAll(someDayList);
                someDayList = new ArrayList<>();
                MediaFileBean mediaTitle = new MediaFileBean();
                mediaTitle.setTitle(true);
                mediaTitle.setFileCreatTime(mediaFileBean.getFileCreatTime());
                someDayList.add(mediaTitle);
                addMediaFileBeanToDeviceMap(mediaTitle, fileBeanType);
                mediaTitle.setFilePath("");
                addHasFileDay(mediaFileBean.getFileCreatTime(), fileBeanType);
            }
            // The file joins the current group after any title opened for it, so the title stays
            // at index 0.
            someDayList.add(mediaFileBean);

            // Remembered so the next bean is compared with the one just added.
            fileCreateTime = mediaFileBean.getFileCreatTime();

            // The last group has no following day to close it, so it is stored here.
            if (i == mediaFileBeans.size() - 1) {
                addMediaFileBeanToTimeMap(someDayList, fileBeanType, fileCreateTime);
                allList.addAll(someDayList);
            }

        }
        return allList;
    }

    /**
     * Splits the formatted date into year, month and day and folds the day into that month's
     * value; any parse failure is ignored and the day is not recorded.
     */
    private void addHasFileDay(long fileCreatTime, int fileBeanType) {
        try {
            String[] split = TimeUtils.millisecondToDate(fileCreatTime).split("-");
            int year = Integer.parseInt(split[0]);
            int month = Integer.parseInt(split[1]);
            int day = Integer.parseInt(split[2]);
            long yearMonth = MonthBinaryUtils.yearMonthPolymerization(year, month);
            if (fileBeanType == 0) {
                Integer days = hasPicFileDayMap.get(yearMonth);
                if (days == null) {
                    days = 0;
                }
                // The month's value starts at 0 when the month is new, and each further day is
                // folded into the running value.
                int sumDay = MonthBinaryUtils.addDayPolymerization(day, days);
                hasPicFileDayMap.put(yearMonth, sumDay);
            } else if (fileBeanType == 1) {
                Integer days = hasVideoFileDayMap.get(yearMonth);
                if (days == null) {
                    days = 0;
                }
                int sumDay = MonthBinaryUtils.addDayPolymerization(day, days);
                hasVideoFileDayMap.put(yearMonth, sumDay);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Beans without a device id are skipped, so they appear in the day groups but in no device
     * filter.
     */
    private void addMediaFileBeanToDeviceMap(MediaFileBean mediaFileBean, int fileBeanType) {
        // TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(mediaFileBean.getBelongToDeviceIotid())) {
            return;
        }
        if (fileBeanType == 0) {
            ArrayList<MediaFileBean> mediaFileBeans = mDeviceIdTypePicMediaFileBeanMap.get(mediaFileBean.getBelongToDeviceIotid());
            if (mediaFileBeans != null) {
                mediaFileBeans.add(mediaFileBean);
            } else {
                mediaFileBeans = new ArrayList<>();
                mediaFileBeans.add(mediaFileBean);
                mDeviceIdTypePicMediaFileBeanMap.put(mediaFileBean.getBelongToDeviceIotid(), mediaFileBeans);
            }
        } else if (fileBeanType == 1) {
            ArrayList<MediaFileBean> mediaFileBeans = mDeviceIdTypeVideoMediaFileBeanMap.get(mediaFileBean.getBelongToDeviceIotid());
            if (mediaFileBeans != null) {
                mediaFileBeans.add(mediaFileBean);
            } else {
                mediaFileBeans = new ArrayList<>();
                mediaFileBeans.add(mediaFileBean);
                mDeviceIdTypeVideoMediaFileBeanMap.put(mediaFileBean.getBelongToDeviceIotid(), mediaFileBeans);
            }
        }
    }

    /**
     * Turns the time into its date string and back, so all times on the same date give one key.
     */
    private long formatTimeToZore(long fileCreateTime) {
        String date = TimeUtils.millisecondToDate(fileCreateTime);
        long startTime = TimeUtils.dateToMillisecond(date);
        // If the date string cannot be parsed back, the raw time becomes the key and that day gets
        // a key of its own.
        if (startTime == -1) {
            startTime = fileCreateTime;
        }
        return startTime;
    }

    /**
     * The list must be non-empty; each caller passes a group that starts with its title bean.
     */
    private void addMediaFileBeanToTimeMap(ArrayList<MediaFileBean> mediaFileBeans, int fileType, long fileCreateTime) {
        long startTime = formatTimeToZore(fileCreateTime);
        MediaFileBean mediaFileBean = mediaFileBeans.get(0);
        if (mediaFileBean.isTitle()) {
            // The count excludes the title itself: a group of title plus 3 files stores 3.
            mediaFileBean.setFileCount(mediaFileBeans.size() - 1);
        }
        if (fileType == 0) {
            // Stores the group object itself, so the title bean's later changes are seen through
            // the map.
            mTimeTypePicMediaFileBeanMap.put(startTime, mediaFileBeans);
        } else if (fileType == 1) {
            mTimeTypeVideoMediaFileBeanMap.put(startTime, mediaFileBeans);
        }
    }

    /**
     * Same day grouping as addTitleMediaFileBeanMap, but it touches no cache and sets each title's
     * count with a running counter.
     */
    private List<MediaFileBean> addTitleMediaFileBean(ArrayList<MediaFileBean> mediaFileBeans) {
        List<MediaFileBean> allMediaFileBeans = new ArrayList<>();
        // Counts files added since the last title.
        int isEqualDay = 0;
        long fileTime = 0;
        MediaFileBean mediaFileBean;
        for (int i = 0; i < mediaFileBeans.size(); i++) {
            mediaFileBean = mediaFileBeans.get(i);
            // 0 marks the first bean, which always gets a title.
            if (fileTime == 0) {
                MediaFileBean mediaTitle = new MediaFileBean();//首次进入
                mediaTitle.setTitle(true);
                mediaTitle.setFileCreatTime(mediaFileBean.getFileCreatTime());
                allMediaFileBeans.add(mediaTitle);
                mediaTitle.setFilePath("");
            } else if (fileTime == mediaFileBean.getFileCreatTime() || TimeZoneUtil.twoTimeIsSameDay(mediaFileBean.getFileCreatTime(), fileTime)) {
                //同一天，不加title
            } else {
                //加title
                MediaFileBean mediaTitle = new MediaFileBean();
                mediaTitle.setTitle(true);
                mediaTitle.setFileCreatTime(mediaFileBean.getFileCreatTime());
                allMediaFileBeans.add(mediaTitle);
                mediaTitle.setFilePath("");
                // Points at the previous title. Example: with [T1, A, B] and T2 just added the
                // size is 4, and 4 - 2 - 1 = 1, so index 0 is T1, which gets count 2.
                int titlePosition = allMediaFileBeans.size() - isEqualDay - 1;
                try {
                    // The catch covers any out-of-range index or null bean and just skips the
                    // count.
                    MediaFileBean mediaFileBeanTitle = allMediaFileBeans.get(titlePosition - 1);
                    if (mediaFileBeanTitle.isTitle()) {
                        mediaFileBeanTitle.setFileCount(isEqualDay);
                    }
                } catch (Exception ignored) {

                }
                isEqualDay = 0;
            }

            //加data
            allMediaFileBeans.add(mediaFileBean);
            // Runs for every file, so the counter equals the current group's size.
            isEqualDay++;
            fileTime = mediaFileBean.getFileCreatTime();
            // The last group is not followed by a title, so its count is written here.
            if (i == mediaFileBeans.size() - 1) {
                // Here no new title has been added, so no extra -1 is needed: [T1, A, B, T2, C]
                // gives 5 - 1 - 1 = 3, which is T2, set to count 1.
                int position = allMediaFileBeans.size() - isEqualDay - 1;
                try {
                    MediaFileBean mediaFileBeanTitle = allMediaFileBeans.get(position);
                    if (mediaFileBeanTitle.isTitle()) {
                        mediaFileBeanTitle.setFileCount(isEqualDay);
                    }
                } catch (Exception ignored) {

                }
            }
        }
        return allMediaFileBeans;
    }

    /**
     * 分割出iotid和设备名id
     */
    public String[] separationIotId(String imageName) {
        // String.split takes a regular expression, so the separator constant is read as a pattern.
        String[] split = imageName.split(FileNameUtils.FILE_NAME_INTERVAL);
        // More than two segments are needed, so a trailing segment must follow the id and the
        // name; "a<sep>b" alone gives two empty strings.
        if (split.length > 2) {
            return new String[]{split[0], split[1]};
        }
        return new String[]{"", ""};
    }

    /**
     * 分割出iotid和设备名id
     */
    public String[] separationIotId2(String imageName) {
        String[] split = imageName.split(FileNameUtils.FILE_NAME_INTERVAL);
        // Needs more than three segments and skips the first, returning the second and third.
        if (split.length > 3) {
            return new String[]{split[1], split[2]};
        }
        return new String[]{"", ""};
    }

    /**
     * Nothing to refresh here; the caller reloads through the list methods.
     */
    @Override
    public void onResume() {

    }

    /**
     * No state to release; the caches are kept across pauses.
     */
    @Override
    public void onPause() {

    }

    /**
     * Only the base teardown runs; the cached maps are not cleared.
     */
    @Override
    public void onDestory() {
        super.onDestory();
    }
}
