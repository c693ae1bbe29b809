/*
 * Hosts a date picker inside a parent fragment: a CalendarView, year and month headers, and a text
 * field that holds the selected date plus a time part. Selections and month changes from the
 * CalendarView are written into the headers and text by updataDate, then forwarded to whichever of
 * four known parent fragment types contains this one. That parent is also asked which days of the
 * new month have recordings. Answers arrive in handleMessage, registered on LiveDataBusController
 * under TAG in initCreat and removed in onDestroyView. setNowType and setRootLayoutBg only take
 * effect if called before initCreat.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DialogPopListAdapter;
import com.ml.yunmonitord.adapter.TextAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.MonthBinaryUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.view.calendarview.Calendar;
import com.ml.yunmonitord.view.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CalendarFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener,
                                                             CalendarView.OnMonthChangeListener, CalendarView.OnYearChangeListener, TextAdapter.onClick {

    public static final String TAG = "CalendarFragment";
    @BindView(R.id.calendarView_layout_time)
    TextView calendarViewLayoutTime;
    @BindView(R.id.calendarView_layout_year)
    TextView calendarViewLayoutYear;
    @BindView(R.id.calendarView_layout_year_select)
    ConstraintLayout calendarViewLayoutYearSelect;
    @BindView(R.id.calendarView_layout_root)
    ConstraintLayout calendarViewLayoutRoot;
    @BindView(R.id.calendarView_layout_root2)
    ConstraintLayout calendarViewLayoutRoot2;
    @BindView(R.id.calendarView_layout_month)
    TextView calendarViewLayoutMonth;
    @BindView(R.id.calendarView_layout_month_select)
    ConstraintLayout calendarViewLayoutMonthSelect;
    @BindView(R.id.calendarView_layout_calendarView)
    CalendarView calendarViewLayoutCalendarView;

    /**
     * Vertical list popup fed by textAdapter, built once in creatPopup; dismissed when the
     * fragment is hidden or destroyed, and after an item is picked in onItemClick.
     */
    private PopupWindow mPopupWindow;

    private TextAdapter textAdapter;


    /**
     * Layout variant set through setNowType; in initCreat, 1 and 3 restyle the inner panel, and
     * any other value keeps the layout as inflated.
     */
    private int nowType;
    @Override
    public int getLayoutId() {
        return   R.layout.fragment_calendar_layout;
    }


    /**
     * Shared backing list for the year and month pick lists, cleared and refilled each time a
     * header is tapped.
     */
    private List<String> adapterList = new ArrayList<>();

    @Override
    public void initCreat() {

        // rootBgColor holds a color resource id, and -1 means keep the layout's own background.
        if(rootBgColor != -1){
            calendarViewLayoutRoot.setBackgroundColor(mActivity.getResources().getColor(rootBgColor));
        }

        // Lets handleMessage receive bus messages; paired with removeRegister in onDestroyView.
        LiveDataBusController.getInstance().addRegister(TAG,this,null);
        calendarViewLayoutCalendarView.setOnCalendarSelectListener(this);
        calendarViewLayoutCalendarView.setOnMonthChangeListener(this);
        calendarViewLayoutCalendarView.setOnYearChangeListener(this);
        calendarViewLayoutMonthSelect.setOnClickListener(this);
        calendarViewLayoutYearSelect.setOnClickListener(this);
        // Taps on the root outside the inner panel reach onSingleClick, which asks the parent to
        // back out.
        calendarViewLayoutRoot.setOnClickListener(this);
        creatPopup();

        // The view reports 0 when it has no current date, so the text is only seeded when all
        // three fields are set; month 3 and day 5 give "<year>-3-5 00:00:00" with no zero padding.
        // Later updates keep everything after the first space.
        if(calendarViewLayoutCalendarView.getCurYear() !=0 && calendarViewLayoutCalendarView.getCurMonth() !=0 && calendarViewLayoutCalendarView.getCurDay() !=0){
            calendarViewLayoutYear.setText(""+calendarViewLayoutCalendarView.getCurYear());
            calendarViewLayoutMonth.setText(""+calendarViewLayoutCalendarView.getCurMonth());
            calendarViewLayoutTime.setText(
                    (calendarViewLayoutCalendarView.getCurYear()+"-" +
                            (calendarViewLayoutCalendarView.getCurMonth()) + "-" +
                            calendarViewLayoutCalendarView.getCurDay())+" 00:00:00");
        }

        // Type 1: panel docked on the right; type 3: panel docked at the bottom
        if(nowType == 1){
            calendarViewLayoutRoot2.setBackgroundResource(R.color.play_video_landscape_child_bg);
            calendarViewLayoutTime.setTextColor(mActivity.getResources().getColor(R.color.white));
            // Right-docked variant: the left constraint is released, right, top and bottom are
            // pinned to the parent, and the width is fixed to dp_360, making a side column.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) calendarViewLayoutRoot2.getLayoutParams();
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.width = mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_360);
            calendarViewLayoutRoot2.setLayoutParams(layoutParams);
            // The calendar view gets the same type so its painting matches the panel variant.
            calendarViewLayoutCalendarView.resetPiant(nowType);
        }else if(nowType == 3){
            calendarViewLayoutRoot2.setBackgroundResource(R.color.play_video_landscape_child_bg);
            calendarViewLayoutTime.setTextColor(mActivity.getResources().getColor(R.color.white));
            // Bottom-docked variant: left, right and bottom are pinned, top is released, and the
            // height is fixed to dp_360.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) calendarViewLayoutRoot2.getLayoutParams();
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.height = mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_360);
            calendarViewLayoutRoot2.setLayoutParams(layoutParams);
            calendarViewLayoutCalendarView.resetPiant(nowType);
        }
    }

    public void creatPopup() {

        // The null check makes repeated calls harmless; the popup and its adapter exist once per
        // fragment instance.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow();
            View view = LayoutInflater.from(mActivity).inflate(R.layout.calendar_popup_layout, null);
            mPopupWindow.setContentView(view);
            mPopupWindow.setHeight((int) mActivity.getResources().getDimension(R.dimen.calendar_popu_h));
            mPopupWindow.setWidth((int) mActivity.getResources().getDimension(R.dimen.calendar_popu_w));
            // Outside-touchable plus focusable lets a touch outside the popup, or the back key,
            // dismiss it.
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);

            mPopupWindow.setElevation(100F);

            RecyclerView recyclerView =  view.findViewById(R.id.calendar_popup_layout_rl);

            LinearLayoutManager manager = new LinearLayoutManager(mActivity);
            manager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(manager);
            textAdapter = new TextAdapter();
            // Taps on list items come back through onItemClick, together with the adapter's type.
            textAdapter.setListener(this);
            recyclerView.setAdapter(textAdapter);



        }
    }

    @Override
    public void onSingleClick(View v) {

        switch (v.getId()){
            case R.id.calendarView_layout_month_select:
                // Entries come from the month_array resource and are later parsed with
                // Integer.parseInt, so each must be a plain number.
                String[] month_array = mActivity.getResources().getStringArray(R.array.month_array);
                adapterList.clear();
                adapterList.addAll(Arrays.asList(month_array));

                ShowLoadWindowUtil.showPopListWithTitle(mActivity,mActivity.getResources().getString(R.string.str_select_month), adapterList, new DialogPopListAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(String text, int position) {
                        setCalendarValue(text,TextAdapter.MONTH_TYPE);
                        ShowLoadWindowUtil.dismiss();
                    }
                });
                break;
            case R.id.calendarView_layout_year_select:
                // Only two years are offered: the current year first, then the one before it.
                java.util.Calendar instance = java.util.Calendar.getInstance();
                int year = instance.get(java.util.Calendar.YEAR);
                adapterList.clear();

                adapterList.add(year +"");
                adapterList.add((year -1) +"");

                ShowLoadWindowUtil.showPopListWithTitle(mActivity,mActivity.getResources().getString(R.string.str_select_year), adapterList, new DialogPopListAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(String text, int position) {
                        setCalendarValue(text,TextAdapter.YEAR_TYPE);
                        ShowLoadWindowUtil.dismiss();
                    }
                });
                break;
            case R.id.calendarView_layout_root:
                // Only a BaseFragment parent is asked to go back; any other parent, or none,
                // leaves the tap without effect.
                Fragment parentFragment = getParentFragment();
                if(parentFragment instanceof BaseFragment){
                    ((BaseFragment) parentFragment).onBackPressed();
                }
                break;
        }
    }

    /**
     * Jumps the calendar to day 1 of the picked month or year, keeping the other part from the
     * selected calendar; picking the value already selected does nothing. Example: with month 5
     * selected, picking "7" calls updataDate2(selectedYear, 7, 1). Non-numeric text throws
     * NumberFormatException.
     */
    private void setCalendarValue(String value,int type){

        if(type == TextAdapter.MONTH_TYPE){
            Calendar calendarSelect = calendarViewLayoutCalendarView.getSelectedCalendar();
            int month = calendarSelect.getMonth();
            if(Integer.parseInt(value) != month){

                updataDate2(calendarViewLayoutCalendarView.getSelectedCalendar().getYear(),
                        Integer.parseInt(value),1);

            }

        }else if(type == TextAdapter.YEAR_TYPE){

            Calendar calendarSelect = calendarViewLayoutCalendarView.getSelectedCalendar();
            int year = calendarSelect.getYear();
            if(Integer.parseInt(value) != year){

                updataDate2(Integer.parseInt(value),
                        calendarViewLayoutCalendarView.getSelectedCalendar().getMonth(),1);

            }
        }

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onDestroyView() {
        // The popup is closed before the views go away, so it does not stay on screen after them.
        if(mPopupWindow != null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
        // Mirrors the registration in initCreat, so no bus messages reach a fragment whose views
        // are gone.
        LiveDataBusController.getInstance().removeRegister(TAG,this,null);
        super.onDestroyView();
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * The headers and text are updated before the parent is told. For a MediaPlayVideoFragment
     * parent its answer is returned; for the other parents, or none, the result is true.
     */
    @Override
    public boolean onCalendarSelect(Calendar calendar, boolean isClick) {

        updataDate(calendar);

        Fragment parentFragment = getParentFragment();

        if(parentFragment instanceof MediaPlayVideoFragment){
            return  ((MediaPlayVideoFragment) parentFragment).updataDateSelect(calendar,this);
        }else if(parentFragment instanceof MediaFileFiltrateFragment){
            ((MediaFileFiltrateFragment) parentFragment).updataDateSelect(calendar);
        }  else if(parentFragment instanceof MediaPlayVideo4DirectFragment){
            ((MediaPlayVideo4DirectFragment) parentFragment).updataDateSelect(calendar, this);
        }else if(parentFragment instanceof MediaPlayVideo4CloudFragment){
            ((MediaPlayVideo4CloudFragment) parentFragment).updataDateSelect(calendar,this);
        }

        return true;
    }

    @Override
    public void onYearChange(int year) {

    }

    /**
     * The text's day is reset to 1 without moving the selection, then the parent is asked which
     * days of the new month have files.
     */
    @Override
    public void onMonthChange(int year, int month) {
        updataDate(year, month, 1);
        updataHasFileCalendar(year,month);
    }

    /**
     * Rewrites the headers and the date part, keeping the time after the first space. The time
     * text must contain a space, otherwise split[1] throws ArrayIndexOutOfBoundsException.
     */
    private void updataDate(int year,int monty, int day) {
        calendarViewLayoutYear.setText(""+year);
        calendarViewLayoutMonth.setText(""+monty);

        String[] split = calendarViewLayoutTime.getText().toString().split(" ");

        calendarViewLayoutTime.setText( year +"-" +
                (monty) + "-" +
                day+ " " +split[1]);
    }
    private void updataDate(Calendar calendar){
        calendarViewLayoutYear.setText(""+calendar.getYear());
        calendarViewLayoutMonth.setText(""+calendar.getMonth());

        String[] split = calendarViewLayoutTime.getText().toString().split(" ");

        calendarViewLayoutTime.setText( calendar.getYear() +"-" +
                (calendar.getMonth()) + "-" +
                calendar.getDay()+ " " +split[1]);
    }

    /**
     * Performs the same text update as updataDate(int, int, int), then scrolls the calendar to
     * that day; setCalendarValue and onItemClick use it.
     */
    private void updataDate2(int year,int monty, int day) {
        calendarViewLayoutYear.setText(""+year);
        calendarViewLayoutMonth.setText(""+monty);

        String[] split = calendarViewLayoutTime.getText().toString().split(" ");

        calendarViewLayoutTime.setText( year +"-" +
                (monty) + "-" +
                day+ " " +split[1]);

        calendarViewLayoutCalendarView.scrollToCalendar(year,
                monty,
                day,false);
    }


    @Override
    public boolean handleMessage(Message msg) {


        // The shown year and month are read back from the header texts, so those texts must stay
        // numeric.
        switch (msg.what){

            case 65617:

                // obj must be a Long; yearMonthSeparation splits it into [year, month], and an
                // answer for a month other than the one shown is dropped.
                int[] ints = MonthBinaryUtils.yearMonthSeparation((Long) msg.obj);

                int selectYear = Integer.parseInt(calendarViewLayoutYear.getText().toString());
                int selectMonth = Integer.parseInt(calendarViewLayoutMonth.getText().toString());

                if(selectYear == ints[0]  && selectMonth == ints[1]){
                    // arg1 goes to setMonthScheme together with the shown month, marked in
                    // red_base with empty scheme text.
                    calendarViewLayoutCalendarView.setMonthScheme(selectMonth,msg.arg1, mActivity.getResources().getColor(R.color.red_base),"");
                }
                break;
            case 65620:

                // Requests the file days again for the month currently shown in the headers.
                int year = Integer.parseInt(calendarViewLayoutYear.getText().toString());
                int month = Integer.parseInt(calendarViewLayoutMonth.getText().toString());

                updataHasFileCalendar(year,month);

                break;

        }

        // The result is false for every message, including the two handled ones.
        return false;
    }

    private int rootBgColor = -1;
    public void setRootLayoutBg(int color){
        rootBgColor = color;
    }

    /**
     * Read only in initCreat, so later calls do not restyle an existing view.
     */
    public void setNowType(int nowType){
        this.nowType = nowType;
    }

    /**
     * Returns the text before the first space, for example "<year>-3-5".
     */
    public String nowDate(){
        return calendarViewLayoutTime.getText().toString().split(" ")[0];
    }

    public String nowSelectDate(){
      String[] split = calendarViewLayoutTime.getText().toString().split(" ");
      String[] years = split[0].split("-");

      return split[0];
    }

    /**
     * Returns the third dash-separated field of the date part, so "<year>-3-5" gives 5.
     */
    public int nowSelectDay(){
        String[] split = calendarViewLayoutTime.getText().toString().split(" ");
        String[] years = split[0].split("-");

        return Integer.parseInt(years[2]);
    }

    /**
     * Resets the time part to midnight and keeps the date.
     */
    public void updataTimeZore(){

        String[] split = calendarViewLayoutTime.getText().toString().split(" ");

        calendarViewLayoutTime.setText(split[0] +
                                " 00:00:00");
    }

    /**
     * Replaces the time part with hms exactly as given; nothing checks its format.
     */
    public void updataHMS(String hms){

        String[] split = calendarViewLayoutTime.getText().toString().split(" ");

        calendarViewLayoutTime.setText(split[0] +
                " "+hms);

    }

    /**
     * The header and time text are set directly by updataDate instead of through onCalendarSelect.
     * The scroll is bracketed by canclelisten and addlisten(this).
     */
    public void setCalendarSelectDate(Calendar calendar){

        calendarViewLayoutCalendarView.canclelisten();

        updataDate(calendar);

        calendarViewLayoutCalendarView.scrollToCalendar(calendar.getYear(),calendar.getMonth(),calendar.getDay(),false,true);

        calendarViewLayoutCalendarView.addlisten(this);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment closes an open popup; showing it again does not reopen it.
        if(hidden){
            if(mPopupWindow != null && mPopupWindow.isShowing()){
                mPopupWindow.dismiss();
            }
        }
    }

    /**
     * 根据用户选择的年月
     * 发起请求这个月有那些天录像文件
     * @param year
     * @param month
     */
    void updataHasFileCalendar(int year ,int month){

        // Dispatches to the first matching parent type; any other parent, or none, sends no
        // request.
        Fragment parentFragment = getParentFragment();

        if(parentFragment instanceof MediaPlayVideoFragment){
            ((MediaPlayVideoFragment) parentFragment).updataHasFileCalendar(year,month);
        }else if(parentFragment instanceof MediaFileFiltrateFragment){
            ((MediaFileFiltrateFragment) parentFragment).updataHasFileCalendar(year,month);
        } else if(parentFragment instanceof MediaPlayVideo4DirectFragment){
            ((MediaPlayVideo4DirectFragment) parentFragment).updataHasFileCalendar(year,month );
        }else if(parentFragment instanceof MediaPlayVideo4CloudFragment){
            ((MediaPlayVideo4CloudFragment) parentFragment).updataHasFileCalendar(year,month);
        }
    }

    /**
     * Returns false, so this fragment never consumes a back press.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Applies the same month and year rule as setCalendarValue to a pick from the popup list, then
     * dismisses the popup whether or not the date changed.
     */
    @Override
    public void onItemClick(String text, int type,int position) {

        if(type == TextAdapter.MONTH_TYPE){
            Calendar calendarSelect = calendarViewLayoutCalendarView.getSelectedCalendar();
            int month = calendarSelect.getMonth();
            if(Integer.parseInt(text) != month){

                updataDate2(calendarViewLayoutCalendarView.getSelectedCalendar().getYear(),
                        Integer.parseInt(text),1);

            }

        }else if(type == TextAdapter.YEAR_TYPE){

            Calendar calendarSelect = calendarViewLayoutCalendarView.getSelectedCalendar();
            int year = calendarSelect.getYear();
            if(Integer.parseInt(text) != year){

                updataDate2(Integer.parseInt(text),
                        calendarViewLayoutCalendarView.getSelectedCalendar().getMonth(),1);

            }
        }

        mPopupWindow.dismiss();
    }
}
