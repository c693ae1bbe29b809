/*
 * Shows the locally stored pictures and videos in a four-column grid in which date title rows span
 * the full width. The user can switch between the picture and video lists, and can enter an edit
 * mode to select, share or delete files. A child filter fragment narrows the list by device and/or
 * time. The presenter supplies the lists, counts and filtered results, and initData loads both
 * lists but only pushes the active type into the adapter. Bus messages either force a reload
 * through constraintUpdata or trigger a delayed count comparison in checkIsUpdata. Recorded filter
 * conditions are reapplied after a reload when both are set.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.MediaFileAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.MediaFileBean;
import com.ml.yunmonitord.presenter.MediaFileFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.CacheUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.MonthBinaryUtils;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.ShareFileUtils;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the swipe-to-refresh listener and the permission callback target. The swipe gesture and
 * a granted request both end in onRefresh.
 */
public class MediaFileFragment extends BasePresenterFragment<MediaFileFragmentPersenter> implements
        SwipeRefreshLayout.OnRefreshListener,PermissionUtils.PermissionGrant{

    public static final String TAG="MediaFileFragment";
    @BindView(R.id.media_file_layout_title_left)
    TextView mediaFileLayoutTitleLeft;
    @BindView(R.id.media_file_layout_title)
    TextView mediaFileLayoutTitle;
    @BindView(R.id.media_file_layout_title_sd)
    LinearLayout mediaFileLayoutTitleSd;
    @BindView(R.id.media_file_layout_title_right)
    TextView mediaFileLayoutTitleRight;
    @BindView(R.id.media_file_layout_file_pic_tag)
    TextView mediaFileLayoutFilePicTag;
    @BindView(R.id.media_file_layout_file_video_tag)
    TextView mediaFileLayoutFileVideoTag;
    @BindView(R.id.media_file_layout_file_pic_video)
    LinearLayout mediaFileLayoutFilePicVideo;
    @BindView(R.id.media_file_layout_sr)
    SwipeRefreshLayout mediaFileLayoutSr;
    @BindView(R.id.media_file_layout_rv)
    RecyclerView mediaFileLayoutRv;
    @BindView(R.id.media_file_layout_title_sd_delete)
    ImageView mediaFileLayoutTitleSdDelete;
    @BindView(R.id.media_file_layout_title_sd_share)
    ImageView mediaFileLayoutTitleSdShare;
    @BindView(R.id.media_file_layout_no_data)
    ImageView mediaFileLayoutNoData;
    //当前页面状态值 0 是查看模式 1是编辑模式
    int  nowType=TYPE_SHOW;
    /**
     * nowType starts at TYPE_SHOW. changeNowType toggles between these two values and passes the
     * new value to the adapter through setType.
     */
    public static final int TYPE_SHOW=0;
    public static final int TYPE_EDIT=1;
    //当前选中的类型文件，0 图片 1视频
    private int nowFileType=0;

    private MediaFileAdapter mediaFileAdapter;
    //用于过滤的fragment
    private MediaFileFiltrateFragment mediaFileFiltrateFragment;
    //图片和视频列表
    private List<MediaFileBean> picList;
    private List<MediaFileBean> videoList;

    /**
     * -1 means no count has been recorded yet. initPicData, initVideoData, checkIsUpdata and
     * constraintUpdata overwrite these counts with the presenter's current counts.
     */
    private int lastPicNum=-1;
    private int lastVideoNum=-1;


    /**
     * Holds the last filter conditions chosen. initPicData and initVideoData reapply them only
     * when the id is non-empty and the time is non-zero, so "" and 0 together mean that no filter
     * is recorded.
     */
    private String userChooseIotid="";
    private long userChooseTime=0;


    /**
     * Set to true by filtrateIotidTime and set back to false by initCreat and onRefresh. While it
     * is true, constraintUpdata leaves the filter panel's selection in place.
     */
    private boolean isFiltrate=false;

    String[] permissionRead_Write={"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    public MediaFileFragmentPersenter creatPersenter() {
        return new MediaFileFragmentPersenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_file_layout;
    }

    /**
     * Resets the filter state, registers on the bus under TAG (removed again in onDestroyView),
     * wires the listeners, builds the adapter and grid, and then loads the data.
     */
    @Override
    public void initCreat() {
        userChooseIotid="";
        userChooseTime=0;
        isFiltrate=false;
        LiveDataBusController.getInstance().addRegister(TAG,this,null);
        mediaFileLayoutTitleLeft.setOnClickListener(this);
        mediaFileLayoutTitleRight.setOnClickListener(this);
        mediaFileLayoutFilePicTag.setOnClickListener(this);
        mediaFileLayoutFileVideoTag.setOnClickListener(this);
        mediaFileLayoutSr.setOnRefreshListener(this);
        mediaFileLayoutTitleSdShare.setOnClickListener(this);
        mediaFileLayoutTitleSdDelete.setOnClickListener(this);
        mediaFileLayoutSr.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mediaFileAdapter=new MediaFileAdapter();
        mediaFileAdapter.setClick(new MediaFileAdapter.MediaFileAdapterLongClick() {
            @Override
            public void adapterLongClick() {
                // A long press toggles the mode. Entering edit mode clears the adapter's selection
                // and sets the left label to select-all.
                changeNowType();
                if(nowType==TYPE_EDIT){
                    //当前是编辑模式，只有一个文件时长按后即为全选
                    boolean hasData=false;
                    if(nowFileType==0){
                        // filterList counts the non-title entries of the full list for the active
                        // tab. With exactly one such entry, the left label is switched to the
                        // deselect-all text.
                        hasData=filterList(picList);
                    }else{
                        hasData=filterList(videoList);
                    }
                    if(hasData){
                        mediaFileLayoutTitleLeft.setText(mActivity.getResources().getString(R.string.all_select_no));
                    }
                }
            }

            @Override
            public void selsectChange() {
                changeTextSelectOrNo();
            }

            @Override
            public void adapeterClick(MediaFileBean mediaFileBean, int position) {
                // Pictures open the viewer with the whole picList and the tapped adapter position
                // so it can page through them. Videos open only the tapped file's path.
                if (mediaFileBean.getFileType() == 0) {
                    createMediaFileShowFragmentList(picList,mediaFileBean.getFileType(), TimeUtils.msecToYearMonthDayWeek(mediaFileBean.getFileCreatTime()),position);
                } else {
                    createMediaFileShowFragment(mediaFileBean.getFilePath(),mediaFileBean.getFileType(), TimeUtils.msecToYearMonthDayWeek(mediaFileBean.getFileCreatTime()));
                }
            }
        });
        // Title rows take all 4 spans, so each date header sits alone on its row. Any failure to
        // read the item, such as an out-of-range position, falls back to a span of 1.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(mActivity,4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                MediaFileBean mediaFileBean=null;
                try {
                    mediaFileBean=nowFileType==0?mediaFileAdapter.getList().get(position):mediaFileAdapter.getList().get(position);
                }catch (Exception e){}
                if(mediaFileBean!=null){
                    if(mediaFileBean.isTitle()){
                        return 4;
                    }
                }
                return 1;
            }
        });
        mediaFileLayoutRv.setLayoutManager(gridLayoutManager);
        mediaFileAdapter.setType(nowType);
        mediaFileLayoutRv.setAdapter(mediaFileAdapter);
        initData();
        //分享和文件模式不同时存在
if(nowType==TYPE_SHOW){
    mediaFileLayoutTitleSd.setVisibility(View.GONE);
    mediaFileLayoutFilePicVideo.setVisibility(View.VISIBLE);
}
    }
    //全选和反选当前文件
    //其实只是选中当前页面的文件
    private void changeTextSelectOrNo() {
        // In show mode the left label reads "filtrate", so there is nothing to update.
        if(nowType==TYPE_SHOW){
            return;
        }
        if (mediaFileAdapter.checkIsSelectAll()) {
            mediaFileLayoutTitleLeft.setText(mActivity.getResources().getString(R.string.all_select_no));
        } else {
            mediaFileLayoutTitleLeft.setText(mActivity.getResources().getString(R.string.all_select));
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        // The left label's current text is the state here. "filtrate" toggles the filter panel,
        // select-all selects every item, and deselect-all clears the selection. Any other text
        // returns without updating the label.
        switch (v.getId()) {
            case R.id.media_file_layout_title_left:
                if(mediaFileLayoutTitleLeft.getText().toString().equals(mActivity.getResources().getString(R.string.filtrate))){
                    //打开或关闭筛选页面
                    showOrHideFiltrateFragment();
                    return;
                }
                //其他的情况对应视频和拍照，要全选和反选
                 if(mediaFileLayoutTitleLeft.getText().toString().equals(mActivity.getResources().getString(R.string.all_select))){
                     setSelectAll();
                }else if(mediaFileLayoutTitleLeft.getText().toString().equals(mActivity.getResources().getString(R.string.all_select_no))){
                     mediaFileAdapter.setSelectAllNo();
                 }else{
                     return;
                 }
                //设置之后，更新一下选中状态
                changeTextSelectOrNo();
                break;
            case R.id.media_file_layout_title_right:
                changeNowType();
                break;
            case R.id.media_file_layout_file_pic_tag:
                //只有在视频按钮中才能切换为拍摄的图片按钮
                if(nowFileType==1) {
                    // Leaving edit mode before switching tabs keeps a selection from one list from
                    // carrying over to the other.
                    if (nowType == TYPE_EDIT) {
                        changeNowType();
                    }
                    changeFileType();
                }
                break;
            case R.id.media_file_layout_file_video_tag:
                //只有在拍摄的图片按钮按钮中才能切换为视频按钮中
                if(nowFileType==0) {
                    if (nowType == TYPE_EDIT) {
                        changeNowType();
                    }
                    changeFileType();
                }
                break;
            case R.id.media_file_layout_title_sd_share:
                shareFile();
                break;
            case R.id.media_file_layout_title_sd_delete:
                deletFile();
                break;

        }
    }

    private void shareFile() {
        // An empty selection only shows a toast. A video share needs exactly one file, and an
        // image share allows up to 9; for example, 10 selected images show the limit toast and
        // nothing is shared. API 29 and above use shareFileToCopy, and lower levels use shareFile.
        List<String> selectList=mediaFileAdapter.getSelectList();
       if(selectList.size()<=0){
           ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.select_file_you_want_share));
            return;
        }
       if(nowFileType==1){
           //分享视频
           if(selectList.size()==1){
               if(Build.VERSION.SDK_INT>=29){
                   ShareFileUtils.shareFileToCopy(mActivity,selectList.get(0), ShareFileUtils.FileType.FILE_VIDEO);
                   return;
               }
               ShareFileUtils.shareFile(mActivity,selectList.get(0), ShareFileUtils.FileType.FILE_VIDEO);
           }else{
               ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.share_video_file_max_one));
           }
       }else{
           //分享图片
           if(selectList.size()<=9){
               if(Build.VERSION.SDK_INT>=29){
                   ShareFileUtils.shareFileToCopy(mActivity,selectList, ShareFileUtils.FileType.FILE_IMAGE);
                   return;
               }
               ShareFileUtils.shareFile(mActivity,selectList, ShareFileUtils.FileType.FILE_IMAGE);
           }else{
               ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.share_image_file_max_nine));
           }
       }
    }
    private void deletFile() {
        // No deletion happens here. A confirmation dialog is shown with the share-button id, and
        // selectSure deletes only when that same id comes back.
        List<String> selectList=mediaFileAdapter.getSelectList();
        if(selectList.size()<=0){
            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.select_file_you_want_delete2));
            return;
        }
        CreatDialog(R.id.media_file_layout_title_sd_share,mActivity.getResources().getString(R.string.is_delet_mediafile));
    }

    private void setSelectAll() {
        mediaFileAdapter.setSelectAll();
    }

    /**
     * 这个是改变整个页面的 有可能改变的内容有
     * 标题栏 ： 出现或消失 显示内容
     * 图片与视频栏：消失或出现
     */
    private void changeNowType(){
     // Edit mode shows the share/delete bar, hides the tabs, and sets the labels to "complete" and
     // select-all. Show mode reverses this and sets the labels to "compile" and "filtrate".
     if(nowType==TYPE_SHOW){
         nowType=TYPE_EDIT;
         mediaFileLayoutTitleSd.setVisibility(View.VISIBLE);
         mediaFileLayoutFilePicVideo.setVisibility(View.GONE);
         mediaFileLayoutTitleRight.setText(mActivity.getResources().getString(R.string.complete));
         mediaFileLayoutTitleLeft.setText(mActivity.getResources().getString(R.string.all_select));
         //进入编辑模式时把文件都变成没被选中的
         mediaFileAdapter.clearSelect();
     }else{
         nowType=TYPE_SHOW;
         mediaFileLayoutTitleSd.setVisibility(View.GONE);
         mediaFileLayoutFilePicVideo.setVisibility(View.VISIBLE);
         mediaFileLayoutTitleRight.setText(mActivity.getResources().getString(R.string.compile));
         mediaFileLayoutTitleLeft.setText(mActivity.getResources().getString(R.string.filtrate));
     }
      // setType tells the adapter which mode to render, such as whether selection applies.
      if (mediaFileAdapter != null) {
             mediaFileAdapter.setType(nowType);
      }
    }
    private boolean changeNowTypeToTYPE_SHOW(){
        // A back press is consumed in this order: close an open filter panel first, otherwise
        // leave edit mode. The method returns false only when neither applies.
        if(mediaFileFiltrateFragment!=null){
            if(FragmentCheckUtil.fragmentIsAdd(mediaFileFiltrateFragment)){
                removeFragment(R.id.media_file_layout_fl);
                return true;
            }
        }
        if(nowType==TYPE_EDIT){
            changeNowType();
            return true;
        }
        return false;
    }

    /**
     * 判断列表中是否只有一个非标题文件
     */
    public boolean filterList(List<MediaFileBean> mediaFileBeanList ){
        // A null list and an empty list both count as not having a single file.
        if(mediaFileBeanList==null){
            return false;
        }
        if(mediaFileBeanList.size()==0){
            return false;
        }
        List<MediaFileBean> temp=new ArrayList<>();
        for(int i=0;i<mediaFileBeanList.size();i++){
            if(!mediaFileBeanList.get(i).isTitle()){
                temp.add(mediaFileBeanList.get(i));
            }
        }
        return temp.size()==1;
    }


    /**
     * 切换当前文件类型（图片/视频），切换时清除筛选条件
     */
    private void changeFileType() {
        // Both lists must already be loaded by initData, because size() is called on them
        // directly. The filter panel is cleared so that a filter chosen for one type is not shown
        // against the other.
        if(mediaFileFiltrateFragment!=null) {
                mediaFileFiltrateFragment.clearFiltrate();
        }
        if(nowFileType==0){
            //这说明要变成视频
            if(videoList.size()>0){
                mediaFileLayoutNoData.setVisibility(View.GONE);
            }else{
                mediaFileLayoutNoData.setVisibility(View.VISIBLE);
            }
            nowFileType=1;
            mediaFileLayoutFilePicTag.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_left_wh));
            mediaFileLayoutFilePicTag.setTextColor(mActivity.getResources().getColor(R.color.black));
            mediaFileLayoutFileVideoTag.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_right_bl));
            mediaFileLayoutFileVideoTag.setTextColor(mActivity.getResources().getColor(R.color.white));
            mediaFileAdapter.setData(videoList);
        }else{
            //这说明要变成图片
            if(picList.size()>0){
                mediaFileLayoutNoData.setVisibility(View.GONE);
            }else{
                mediaFileLayoutNoData.setVisibility(View.VISIBLE);
            }
            nowFileType=0;
            mediaFileLayoutFilePicTag.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_left_bl));
            mediaFileLayoutFilePicTag.setTextColor(mActivity.getResources().getColor(R.color.white));
            mediaFileLayoutFileVideoTag.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_tag_right_wh));
            mediaFileLayoutFileVideoTag.setTextColor(mActivity.getResources().getColor(R.color.black));
            mediaFileAdapter.setData(picList);
        }
    }

    public void filtrateIotid(String  iotid){
        List<MediaFileBean> list = null;
        if(mPersenter!=null){
            // The all_device string means no device filter. If the presenter is absent, the
            // adapter receives a null list.
            if(mActivity.getResources().getString(R.string.all_device).equals(iotid)){
                list=mPersenter.getAllData(nowFileType);
            }else{
                list=mPersenter.getFiltrateIotidData(iotid,nowFileType);
            }
        }
        mediaFileAdapter.setData(list);
    }

    public void filtrateTime(long creatTime){
        List<MediaFileBean> list = null;
        // Filters by creation time only, using the active file type. The adapter receives null if
        // the presenter is absent.
        if(mPersenter!=null){
            list=mPersenter.getFiltrateTimeData(creatTime,nowFileType);
        }
        mediaFileAdapter.setData(list);
    }

    /**
     * 按设备和时间过滤数据
     * @param iotid
     * @param creatTime
     */
    public void filtrateIotidTime(String  iotid,long  creatTime ){
        //每次筛选时记录用户的筛选条件，刷新数据后继续按该条件筛选
        if(!TextUtils.equals(userChooseIotid,iotid)||userChooseTime != creatTime){
            // Each call with different values records the conditions, so the latest choice is
            // kept until onRefresh or initCreat clears it. isFiltrate
            // then keeps constraintUpdata from clearing the panel.
            userChooseIotid=iotid;
            userChooseTime=creatTime;
            isFiltrate=true;
        }



        // The all_device text means any device, and -1 means any time. ("all", -1) gives all data,
        // ("all", t) filters by time, (id, -1) filters by device, and (id, t) filters by both.
        // Because -1 is non-zero, a device-only choice is reapplied after reloads.
        List<MediaFileBean> list = null;
         if(mActivity.getResources().getString(R.string.all_device).equals(iotid)&&creatTime==-1){
            list=mPersenter.getAllData(nowFileType);
        }else if(mActivity.getResources().getString(R.string.all_device).equals(iotid)&&creatTime!=-1){
             list=mPersenter.getFiltrateTimeData(creatTime,nowFileType);
         }else if(!mActivity.getResources().getString(R.string.all_device).equals(iotid)&&creatTime==-1){
             list=mPersenter.getFiltrateIotidData(iotid,nowFileType);
         }else{
             list=mPersenter.filtrateIotidTime(iotid,creatTime,nowFileType);
         }
          mediaFileAdapter.setData(list);
         // The no-data image follows the filtered result rather than the full list.
         mediaFileLayoutNoData.setVisibility(list!=null&&list.size()>0?View.GONE:View.VISIBLE);
    }

    /**
     * 添加或移除过滤fragment
     */
    public void showOrHideFiltrateFragment(){
        // The first call creates the panel and adds it to media_file_layout_fl. Later calls remove
        // the panel when it is added and add the same instance again when it is not.
        if(mediaFileFiltrateFragment==null){
            mediaFileFiltrateFragment=new MediaFileFiltrateFragment();
            if(FragmentCheckUtil.fragmentIsAdd(mediaFileFiltrateFragment)){
                return;
            }
        }else if(FragmentCheckUtil.fragmentIsAdd(mediaFileFiltrateFragment)){
            removeFragment(R.id.media_file_layout_fl);
            return;
        }

        addFragment(mediaFileFiltrateFragment,R.id.media_file_layout_fl,"MediaFileFiltrateFragment");
    }

    public Map<String,String> getDeviceData(){
        // Returns an empty map instead of null when no presenter exists, so callers can iterate it
        // directly.
        if(mPersenter!=null){
            return mPersenter.getDeviceInfoMap(nowFileType);
        }
        return new HashMap<>();
    }

    @Override
    public boolean onBackPressed() {
       // After the panel and edit-mode checks, the back press is delegated to whatever fragment
       // occupies the container. That fragment must be a BaseFragment because of the cast.
       if(changeNowTypeToTYPE_SHOW()){
           return true;
       }
        Fragment mediaFileFiltrateFragment = getFragment(R.id.media_file_layout_fl);
        if (mediaFileFiltrateFragment != null) {

           return  ((BaseFragment) mediaFileFiltrateFragment).onBackPressed();
        }
        return false;
    }
    /**
     * The host activity must be a HomeAcitivty, because the viewer is opened through it.
     */
    private void createMediaFileShowFragment(String url,int type,String date) {
        ((HomeAcitivty)mActivity).createMediaFileShowFragment(url,type,date);
    }
    private void createMediaFileShowFragmentList(List<MediaFileBean> list,int type,String date,int index) {
        ((HomeAcitivty)mActivity).createMediaFileShowFragmentList(list,type,date,index);
    }

    public void setTypeShow(){
       // Forces show mode without clearing the adapter's selection and closes the filter panel if
       // it is open. Any exception is swallowed, leaving whatever steps already ran.
       try {
           nowType=TYPE_SHOW;
           if (mediaFileAdapter != null) {
               mediaFileAdapter.setType(nowType);
           }
           if(FragmentCheckUtil.fragmentIsAdd(mediaFileFiltrateFragment)){
               removeFragment(R.id.media_file_layout_fl);
           }
           //分享和文件模式不同时存在
           mediaFileLayoutTitleSd.setVisibility(View.GONE);
           mediaFileLayoutFilePicVideo.setVisibility(View.VISIBLE);
           mediaFileLayoutTitleRight.setText(mActivity.getResources().getString(R.string.compile));
           mediaFileLayoutTitleLeft.setText(mActivity.getResources().getString(R.string.filtrate));
       }catch (Exception e){}
    }
    /**
     * 查询指定年月的文件情况并通知日历页面
     */
    public void updataHasFileCalendar(int year,int month){
        // The presenter's result goes in arg1 and the combined year-month value in obj, and the
        // message is sent to the bus entry registered as "CalendarFragment".
        int hasFileResult=mPersenter.updataHasFileCalendar(year,month,nowFileType);
        LiveDataBusController.getInstance().sendBusMessage("CalendarFragment",  Message.obtain(null, 65617,hasFileResult,0,Long.valueOf(MonthBinaryUtils.yearMonthPolymerization(year,month))));
    }

    @Override
    public void onRefresh() {
        // The recorded conditions are cleared before initData so the reload is not filtered again,
        // and then the panel itself is reset.
        userChooseIotid="";
        userChooseTime=0;
        isFiltrate=false;
        initData();
        if(mediaFileFiltrateFragment!=null) {
            mediaFileFiltrateFragment.clearFiltrate();
        }
    }
    /**
     * Both lists are always reloaded, whichever tab is active, and the refresh spinner is stopped
     * even when no swipe started it.
     */
    void initData(){
        initPicData();
        initVideoData();
        mediaFileLayoutSr.setRefreshing(false);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Always returns false after handling.
        switch (msg.what){
            //用户操作文件变动后，用于更新图片与视频的地址变化
            case 1048663:
                constraintUpdata();
                break;
            case 65567:
                //延时1秒检查图片和视频数量是否有变化
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkIsUpdata();
                }
            },1000);
                break;
        }
        return false;
    }

    //图片或视频数量有变化时刷新对应列表
    public void checkIsUpdata() {
        // Unlike constraintUpdata, a changed count here always clears the filter panel, even when
        // isFiltrate is true. The recorded conditions stay set, so the reload inside initPicData
        // or initVideoData can still reapply them.
        if(mPersenter!=null){
            int picNum=mPersenter.getPicNum();
            int videoNum=mPersenter.getVideoNum();
            // A value of -1 means the lists have not loaded yet, so that check only records the
            // counts. A list is reloaded only when its count differs from the one recorded when it
            // last loaded, for example pictures going from 12 to 11.
            if(lastPicNum==-1){
                lastPicNum=picNum;
            }else if(lastPicNum!=picNum){
                initPicData();
                lastPicNum=picNum;
                if(mediaFileFiltrateFragment!=null){
                    mediaFileFiltrateFragment.clearFiltrate();
                }
            }
            if(lastVideoNum==-1){
                lastVideoNum=videoNum;
            }else if(lastVideoNum!=videoNum){
                initVideoData();
                lastVideoNum=videoNum;
                if(mediaFileFiltrateFragment!=null){
                    mediaFileFiltrateFragment.clearFiltrate();
                }
            }
        }
    }

    //更新当前图片和视频库
    private void constraintUpdata() {
        // Reloads both lists unconditionally and records the current counts, so a later
        // checkIsUpdata sees no change. The filter panel is cleared only when no filter has been
        // recorded.
        int picNum=mPersenter.getPicNum();
        int videoNum=mPersenter.getVideoNum();
        lastPicNum=picNum;
        initPicData();
        if(mediaFileFiltrateFragment!=null){
            if(!isFiltrate){
                mediaFileFiltrateFragment.clearFiltrate();
            }
        }
        lastVideoNum=videoNum;
        initVideoData();
        if(mediaFileFiltrateFragment!=null){
            if(!isFiltrate){
                mediaFileFiltrateFragment.clearFiltrate();
            }
        }
    }
    private void CreatDialog(int id, String tempName) {
        // The id travels with the dialog and comes back to selectSure on confirmation. The dialog
        // is shown through the child fragment manager.
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(tempName, id);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }
    public void selectSure(int MessageId) {
        // The selection is read when the user confirms. Each path is deleted through CacheUtil,
        // and constraintUpdata then reloads both lists so the removed files and the counts match
        // what is stored.
        if (MessageId == R.id.media_file_layout_title_sd_share) {
            List<String> selectList = mediaFileAdapter.getSelectList();
            for(String url:selectList){
                CacheUtil.deleteFile(url);
            }
            constraintUpdata();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addRegister in initCreat, so the bus stops delivering to this view after
        // it is destroyed.
        LiveDataBusController.getInstance().removeRegister(TAG,this,null);
    }

    public void changeStatusColor() {
        // Requires the host to be a HomeAcitivty and does nothing while it is detached.
        if(mActivity!=null){
            ((HomeAcitivty)mActivity).changeStatusColor(R.color.white);
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Only request code 100 triggers a full reload.
        if(requestCode==100){
            onRefresh();
        }
    }

    private void initPicData() {
        // Always refreshes picList and its count, but changes the adapter and the no-data image
        // only while the picture tab is active. The stored filter is reapplied only when both
        // conditions are set.
        if(mPersenter!=null){
            picList = mPersenter.getPicList();
            lastPicNum=mPersenter.getPicNum();
            if(nowFileType==0) {
                if (picList != null) {
                    mediaFileLayoutNoData.setVisibility(picList.size() > 0 ? View.GONE : View.VISIBLE);
                    mediaFileAdapter.setData(picList);
                        mediaFileAdapter.notifyDataSetChanged();
                    if(!TextUtils.isEmpty(userChooseIotid)){
                        if(userChooseTime!=0) {
                            filtrateIotidTime(userChooseIotid, userChooseTime);
                        }
                    }
                }
            }
        }
    }
    private void initVideoData() {
        // Mirrors initPicData for videos. The presenter's getVideoList must return a non-null list
        // here, because size() is read from it directly when the video tab is active.
        if(mPersenter!=null){
            videoList = mPersenter.getVideoList();
            lastVideoNum=mPersenter.getVideoNum();
            if(nowFileType==1) {
                mediaFileLayoutNoData.setVisibility(videoList.size() > 0 ? View.GONE : View.VISIBLE);
                mediaFileAdapter.setData(videoList);
                mediaFileAdapter.notifyDataSetChanged();
                if(!TextUtils.isEmpty(userChooseIotid)){
                    if(userChooseTime!=0) {
                        filtrateIotidTime(userChooseIotid, userChooseTime);
                    }
                }
            }
        }
    }
}
