/*
 * Shows and edits the person detection settings of an NVR one channel at a time, and sends changes
 * back through the parent fragment. Loading is a chain of requests driven by handleMessage:
 * initCreat asks for the enable state of the current channel, and a success reply asks for the
 * detection parameters. The parameter reply then asks for the link configuration. Parameters are
 * kept per channel in two static maps, a live bean edited by the controls and a separate baseline
 * copy, which isDataChange compares before a channel switch. Saving validates the minimum size,
 * sends the parameters, then encodes the alarm output check boxes as a bit mask and sends the link
 * configuration.
 */
package com.ml.yunmonitord.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.AudioBean;
import com.ml.yunmonitord.model.ChannelCheck;
import com.ml.yunmonitord.model.PersonBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.GridView4NoScroll;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Person detection settings for an NVR, one channel at a time. The parent (an AISetParent) makes
 * the device calls and posts the results back to handleMessage.
 */
public class AIPersonSet4NVRFragment extends BaseFragment<AISetParent> implements View.OnClickListener {
	public static final String TAG = AIPersonSet4NVRFragment.class.getSimpleName();
	@BindView(R.id.person_nvr_back)
	ImageView mBackView;//返回
	@BindView(R.id.person_nvr_save)
	TextView mSaveTextView;//保存按钮

	@BindView(R.id.person_nvr_enabletv1)
	TextView mIsenableTextView;//是否启用按钮
	@BindView(R.id.person_nvr_sw1)
	Switch mEnableSwitch;//是否启用按钮

	@BindView(R.id.person_nvr_ch_ly)
	LinearLayout mCHLayout;
	@BindView(R.id.person_nvr_ch)
	TextView mCHTextView;//通道号

	@BindView(R.id.person_nvr_time)
	LinearLayout mTimeLayout;//布防时间

	@BindView(R.id.person_nvr_zone)
	LinearLayout mZoneLayout;//警区设置

	@BindView(R.id.person_nvr_link)
	LinearLayout mLinkLayout;//联动配置

	/**
	 * Typed values above 300 are rewritten to 300 by the watcher set up in initCreat; values below
	 * 30 are only rejected later by saveView.
	 */
	@BindView(R.id.person_nvr_et1)
	EditText mMinSizeEditText;
	@BindView(R.id.person_nvr_progress)
	TextView mProgressText;
	/**
	 * Every progress change rewrites both the edit box and mProgressText with the new value.
	 */
	@BindView(R.id.person_nvr_sb)
	SeekBar mSeekBar;



	/**
	 * Recreated on every link configuration reply so the grid shows the freshly decoded mLists.
	 */
	MyAdapter mMyAdapter;
	@BindView(R.id.person_nvr_alarm_gv)
	GridView4NoScroll mAlarmGridView;

	@BindView(R.id.person_nvr_alarm_all_ly)
	LinearLayout mAlarmAllLayout;

	@BindView(R.id.person_nvr_alarm_ly2)
	LinearLayout mAlarmLayout2;
	@BindView(R.id.person_nvr_alarm_ly)
	LinearLayout mAlarmLayout;

	@BindView(R.id.person_nvr_alarm_ly1)
	LinearLayout mAlarmLayout1;
	@BindView(R.id.person_nvr_alarm_iv)
	ImageView mAlarmImageView;
	/**
	 * Mirrors the link configuration's EnableAudio: checked for 1, unchecked otherwise, and sent
	 * back as 1 or 0 by setLink.
	 */
	@BindView(R.id.person_nvr_alarm_sw1)
	Switch mAlarmSwitch1;
	/**
	 * Checked when the link configuration's AlarmOut is above 0; toggling it by hand sets every
	 * output flag in mLists to the same state.
	 */
	@BindView(R.id.person_nvr_alarm_sw2)
	Switch mAlarmSwitch2;
	@BindView(R.id.person_nvr_alarm_tv)
	TextView mAlarmTextView;
	/**
	 * Shows the device's audio output volume from the volume reply.
	 */
	@BindView(R.id.person_nvr_alarm_sb)
	SeekBar mAlarmSeekBar;
	@BindView(R.id.person_nvr_alarm_ly3)
	LinearLayout mAlarmLayout3;

	@BindView(R.id.person_nvr_alarm_ly4)
	LinearLayout mAlarmLayout4;
	@BindView(R.id.person_nvr_simi_ly)
	LinearLayout mSimiLayout;
	@BindView(R.id.person_nvr_simi_bar_ly)
	LinearLayout mSimiLayout1;
	@BindView(R.id.person_nvr_simi_iv)
	ImageView mSimiImageView;

	/**
	 * Both cover views are shown whenever the current channel has no loaded data; mCover1Layout
	 * alone also follows the enable switch, visible while it is off.
	 */
	@BindView(R.id.person_nvr_cover)
	View mCoverLayout;
	@BindView(R.id.person_nvr_cover1)
	View mCover1Layout;

	/**
	 * Resets the shared static state, wires the listeners, builds the channel list and starts
	 * loading by requesting the enable state of the first listed channel. The enable switch stays
	 * locked and both covers visible until setView finds data for that channel.
	 */
	public void initCreat() {
		mPersonMap.clear();
		mPersonMap4Default.clear();
		// Channel 1 is the fallback when the filtered channel list turns out empty.
		mCurChannel=1;
		mBackView.setOnClickListener(this);

		mSaveTextView.setOnClickListener(this);

		mTimeLayout.setOnClickListener(this);
		mZoneLayout.setOnClickListener(this);
		mLinkLayout.setOnClickListener(this);
		mCHLayout.setOnClickListener(this);
		// Toggling only changes the label and the cover; the value reaches the bean when saveView
		// reads isChecked.
		mEnableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					mIsenableTextView.setText(getString(R.string.start_using));
					mCover1Layout.setVisibility(View.GONE);
				}else{
					mIsenableTextView.setText(getString(R.string.forbidden));
					mCover1Layout.setVisibility(View.VISIBLE);
					mCover1Layout.setOnClickListener(null);
				}
			}
		});
		mMinSizeEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty or non-numeric text is left alone here and rejected later by saveView.
				if (TextUtils.isEmpty(s.toString())) {
					return;
				}
				if(!Utils.isInteger(s.toString())){
					return;
				}
				// Clamping with setText fires this watcher again with 300, which passes the check,
				// so the loop ends after one extra pass.
				if(Integer.valueOf(s.toString())>300) {
					mMinSizeEditText.setText("300");
				}
			}
		});
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Any progress change, including one made by setView, overwrites the edit box, so
				// a seek bar move replaces a typed value.
				mMinSizeEditText.setText(""+progress);
				mProgressText.setText(""+progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		// Without a device property bean mChanNum stays 0 and the loop below adds no names.
		if (getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean() != null) {
			mChanNum = getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean().getChanNum();
		}
		mCHLists.clear();
		for (int i = 0; i < mChanNum; i++) {
			// Names are 1-based and padded to two digits: i = 0 gives CH01, i = 9 gives CH10.
			if (i < 9) {
				mCHLists.add("CH0" + (i + 1));
			} else {
				mCHLists.add("CH" + (i + 1));
			}
		}
		mCHLists = Utils.filterChList(mCHLists,getMyParentFragment().getDeviceInfoBean());
		if (mCHLists.size() > 0) {
			String temp = mCHLists.get(0);
			// Strips the prefix to get the channel number, for example CH05 becomes 5 and CH12
			// becomes 12.
			temp = temp.startsWith("CH0") ? temp.replace("CH0", "") : temp.startsWith("CH") ? temp.replace("CH", "") : "";
			mCurChannel = Integer.parseInt(temp);
			mCHTextView.setText(mCHLists.get(0));
		}
		init2();
		// Locked until the parameter reply arrives, so the user cannot toggle a channel whose data
		// is not loaded yet.
		mEnableSwitch.setClickable(false);
		mEnableSwitch.setEnabled(false);
		mEnableSwitch.setChecked(false);
		mIsenableTextView.setText(getString(R.string.forbidden));
		mCover1Layout.setVisibility(View.VISIBLE);
		mCover1Layout.setOnClickListener(null);
		mCoverLayout.setVisibility(View.VISIBLE);
		mCoverLayout.setOnClickListener(null);
		// First request of the loading chain; the reply is handled in handleMessage.
		getMyParentFragment().getNVRPersonEable(mCurChannel);
	}

	/**
	 * Registers the expander rows and seeds mLists with four unchecked alarm outputs numbered 1 to
	 * 4; a link configuration reply later replaces these with two entries decoded from the
	 * device's bit mask.
	 */
	public void init2() {
		mAlarmLayout.setOnClickListener(this);
		mAlarmAllLayout.setOnClickListener(this);
		mAlarmLayout1.setOnClickListener(this);
		mAlarmLayout2.setOnClickListener(this);
		mAlarmLayout3.setOnClickListener(this);
		mAlarmLayout4.setOnClickListener(this);
		mSimiLayout.setOnClickListener(this);
		mSimiLayout1.setOnClickListener(this);
		mLists.clear();
		for (int i = 0; i < 4; i++) {
			ChannelCheck channelCheck = new ChannelCheck();
			channelCheck.setChannel(i + 1);
			channelCheck.setFlag(false);
			mLists.add(channelCheck);
		}

	}



	@Override
	public int getLayoutId() {
		return R.layout.fragment_ai_person_nvr_layout;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onSingleClick(View view) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.person_nvr_ch_ly:
				chooseChannelFragment(view.getId(), getString(R.string.channel_name), mCHLists);
				break;
			case R.id.person_nvr_back:
				// Leaves through the activity only when flagLeftClick returns false.
				if (!flagLeftClick()) {
					mActivity.onBackPressed();
				}
				break;
			case R.id.person_nvr_save:
				// saveView validates and writes the controls into the live bean first; only if it
				// succeeds are the parameters and then the link configuration sent.
				if(!saveView(true)){
					return;
				}
				save();
				setLink();

				break;
			case R.id.person_nvr_time:
				//开启布防时间页面
				getMyParentFragment().creatNVRPersonTheirTimeFragment();
				break;
			case R.id.person_nvr_zone:
				//开启画矩形的页面
				if(mPersonMap.get(mCurChannel)==null){
					ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
					return;
				}
				getMyParentFragment().creatNVRPersonZoneSettingFragment();
				break;
			case R.id.person_nvr_link:
				//开启联动配置页面
				getMyParentFragment().creatPersonLinkConfigFragment();
				break;
			case R.id.person_nvr_alarm_ly:
				// The alarm and similarity sections act as an accordion: opening one collapses the
				// other and resets its arrow.
				if(mAlarmAllLayout.getVisibility()==View.VISIBLE){

					mAlarmAllLayout.setVisibility(View.GONE);
					mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
				}else{
					mAlarmAllLayout.setVisibility(View.VISIBLE);
					mAlarmImageView.setBackgroundResource(R.mipmap.arrow_up_gray);
					mSimiLayout1.setVisibility(View.GONE);
					mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
				}
				break;
			// Clicks inside the expanded alarm section are consumed with no action.
			case R.id.person_nvr_alarm_all_ly:
				break;

			case R.id.person_nvr_simi_ly:
				if(mSimiLayout1.getVisibility()==View.VISIBLE){
					mSimiLayout1.setVisibility(View.GONE);
					mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
				}else{
					mSimiLayout1.setVisibility(View.VISIBLE);
					mSimiImageView.setBackgroundResource(R.mipmap.arrow_up_gray);
					mAlarmAllLayout.setVisibility(View.GONE);
					mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
				}
				break;
		}
	}

	/**
	 * Handles the device replies posted by the parent. Each reply is stored under whichever
	 * channel is current when it arrives, not the channel it was requested for. Always returns
	 * false.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 65809://人形检测启用结果
				Object enableObj = msg.obj;
				if(enableObj!=null) {
					ResultBean resultBean = (ResultBean) enableObj;
					// A success code continues the chain by requesting the parameters; any other
					// code locks the page and reports the channel as unsupported for person
					// detection.
					if (resultBean != null && resultBean.getCode() == 0) {
						getMyParentFragment().getNVRPersonBean(mCurChannel);
					}else{

						mEnableSwitch.setClickable(false);
						mEnableSwitch.setEnabled(false);
						mEnableSwitch.setChecked(false);
						mIsenableTextView.setText(getString(R.string.forbidden));
						mCover1Layout.setVisibility(View.VISIBLE);
						mCover1Layout.setOnClickListener(null);
						mCoverLayout.setVisibility(View.VISIBLE);
						mCoverLayout.setOnClickListener(null);
						ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.smart_nvr_ch_not_support)+getString(R.string.smart_string_person));
					}
					Log.e("wy","1111GET_PERSON_ENBLE=="+new Gson().toJson(enableObj));
				}

				break;
			case 65792://人形检测参数
				Object obj = msg.obj;
				if(obj!=null) {
					PersonBean personBean = (PersonBean) obj;
					if (personBean != null&&personBean.getData()!=null ) {
						// A Gson round trip makes an independent copy for the baseline map, so
						// editing the live bean leaves the baseline unchanged.
						String temp = new Gson().toJson(personBean.getData());
						PersonBean.DataBean deafultData = new Gson().fromJson(temp,PersonBean.DataBean.class);
						// ConcurrentHashMap.replace only acts on an existing key, so the first
						// reply for a channel has to use put.
						if(mPersonMap.get(mCurChannel)!=null) {
							mPersonMap.replace(mCurChannel, personBean.getData());
							mPersonMap4Default.replace(mCurChannel, deafultData);
						}else{
							mPersonMap.put(mCurChannel, personBean.getData());
							mPersonMap4Default.put(mCurChannel, deafultData);
						}
						// Continues the chain with the link configuration request, then fills the
						// controls from the stored bean.
						getMyParentFragment().getNVRPersonLinkBean(mCurChannel);
						setView();
					}else{
					mEnableSwitch.setClickable(false);
					mEnableSwitch.setEnabled(false);
					mEnableSwitch.setChecked(false);
					mIsenableTextView.setText(getString(R.string.forbidden));
						mCover1Layout.setVisibility(View.VISIBLE);
						mCover1Layout.setOnClickListener(null);
						mCoverLayout.setVisibility(View.VISIBLE);
						mCoverLayout.setOnClickListener(null);
					ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.data_error));
				}
					Log.e("wy","1111111personBean=="+new Gson().toJson(personBean));
				}

				break;
			// Shows the parent's error text after a fixed prefix.
			case 65796://设置失败
				String errorMsg = (String) msg.obj;
				ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.ai_config_string1)+errorMsg);
				break;
			case 65795://联动配置
				Log.e("wy","GET_LINK_CONFIG=="+new Gson().toJson(msg.obj));
				Object linkObj = msg.obj;
				if(linkObj!=null) {
					PersonLinkBean personLinkBean = (PersonLinkBean) linkObj;
					if (personLinkBean != null&&personLinkBean.getData()!=null ) {
						mLinkConfigParam = ((PersonLinkBean)msg.obj).getData();
						if (mLinkConfigParam.getEnableAudio() == 1) {
							mAlarmSwitch1.setChecked(true);
						} else {
							mAlarmSwitch1.setChecked(false);
						}
						// AlarmOut is a bit mask with bit 0 for output 1. For example 2 turns the
						// switch on and decodes to output 1 unchecked and output 2 checked; a
						// negative value leaves mLists as it was.
						int alarmout = mLinkConfigParam.getAlarmOut();
						if (alarmout > 0) {
							mAlarmSwitch2.setChecked(true);
						} else {
							mAlarmSwitch2.setChecked(false);
						}
						if (alarmout >= 0) {
							mLists.clear();

							for (int i = 0; i < 2; i++) {
								ChannelCheck channelCheck = new ChannelCheck();
								boolean mFlag = ((alarmout >> i) & 0x1) == 1;
								channelCheck.setChannel(i + 1);
								channelCheck.setFlag(mFlag);
								mLists.add(channelCheck);
							}
						}
						boolean ischeck1 = mAlarmSwitch1.isChecked();
						boolean ischeck2 = mAlarmSwitch2.isChecked();
						// The adapter is built after mLists is rebuilt so it reads the new
						// entries.
						mMyAdapter = new MyAdapter(AApplication.getInstance());
						mAlarmGridView.setAdapter(mMyAdapter);
						mAlarmSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

							}
						});
						// Attached after the setChecked calls above, so loading the state does not
						// overwrite the decoded per-output flags; only later toggles set every
						// flag.
						mAlarmSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								if(isChecked){
									for (int i = 0; i < mLists.size(); i++) {
										mLists.get(i).setFlag(true);
									}
								}else{
									for (int i = 0; i < mLists.size(); i++) {
										mLists.get(i).setFlag(false);
									}
								}
							}
						});
					}else{
						ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
					}
				}
				break;
			case 65859://设备音量
				Object audioObj = msg.obj;
				if(audioObj!=null) {
					AudioBean audioBean = (AudioBean) audioObj;
					if (audioBean != null&&audioBean.getData()!=null ) {
						AudioBean.DataBean data = audioBean.getData();
						// The label follows the bar while dragging, but the volume is written into
						// the reply's data bean only when the drag ends.
						int progress = data.getAudioOutVol();
						mAlarmTextView.setText("(" + progress + ")");
						mAlarmSeekBar.setProgress(progress);
						mAlarmSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
								mAlarmTextView.setText("(" + progress + ")");
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
								data.setAudioOutVol(seekBar.getProgress());
							}
						});
					}else{
						ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
					}
					Log.e("wy","audioBean=="+new Gson().toJson(audioBean));
				}


				break;
		}
		return false;
	}

	/**
	 * Pushes the current channel's live bean into the controls. With no bean it locks the page and
	 * shows a no-data toast; otherwise it unlocks the enable switch and hides the outer cover.
	 */
	public void setView() {
		if(mPersonMap.get(mCurChannel)==null){
			mCover1Layout.setVisibility(View.VISIBLE);
			mCover1Layout.setOnClickListener(null);
			mCoverLayout.setVisibility(View.VISIBLE);
			mCoverLayout.setOnClickListener(null);
			mEnableSwitch.setClickable(false);
			mEnableSwitch.setEnabled(false);
			mEnableSwitch.setChecked(false);
			ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.smart_string_save_no_data));
			return;
		}
		PersonBean.DataBean data = mPersonMap.get(mCurChannel);
		if(data!=null){
			mEnableSwitch.setClickable(true);
			mEnableSwitch.setEnabled(true);
			if (data.getEnable() == 1) {
				mEnableSwitch.setChecked(true);
				mIsenableTextView.setText(getString(R.string.start_using));
				mCover1Layout.setVisibility(View.GONE);
			} else {
				mEnableSwitch.setChecked(false);
				mIsenableTextView.setText(getString(R.string.forbidden));
				mCover1Layout.setVisibility(View.VISIBLE);
				mCover1Layout.setOnClickListener(null);
			}
			mCoverLayout.setVisibility(View.GONE);
			// The bar is capped at 300, for example 350 sets it to 300; the edit box watcher also
			// rewrites such a value to 300.
			int progress = data.getMinSize();
			mMinSizeEditText.setText(""+progress);
			mProgressText.setText(""+progress);
			if(progress>300){
				mSeekBar.setProgress(300);
			}else{
				mSeekBar.setProgress(progress);
			}

		}
	}

	/**
	 * Validates the controls and writes the enable state and minimum size into the current
	 * channel's live bean, returning true only on success. ifSave only decides whether the
	 * unsupported-channel toast appears, so editChange can call it quietly; nothing is written
	 * when validation fails.
	 */
	public boolean saveView(boolean ifSave) {
		if(mPersonMap.get(mCurChannel)==null){
			mCover1Layout.setVisibility(View.VISIBLE);
			mCover1Layout.setOnClickListener(null);
			mCoverLayout.setVisibility(View.VISIBLE);
			mCoverLayout.setOnClickListener(null);
			mEnableSwitch.setClickable(false);
			mEnableSwitch.setEnabled(false);
			mEnableSwitch.setChecked(false);
			if(ifSave) {
				ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.smart_nvr_ch_not_support) + getString(R.string.smart_string_person));
			}
			return false;
		}
		// The size is read from the edit box, which holds both typed text and seek bar moves.
		String minSizeStr = mMinSizeEditText.getText().toString().trim();
		if (TextUtils.isEmpty(minSizeStr)) {
			ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.smart_string_person_min)+getString(R.string.can_not_empty));
			return false;
		}
		if(!Utils.isInteger(minSizeStr)){
			ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.please_input_number));
			return false;
		}
		int minSize = Integer.valueOf(minSizeStr);
		// The accepted range is 30 to 300 inclusive: 30 and 300 pass, 29 and 301 are rejected with
		// a toast.
		if (minSize < 30 || minSize > 300) {
			ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.please_input_number_from_30_to_300));
			return false;
		}

		PersonBean.DataBean data= mPersonMap.get(mCurChannel);
		data.setEnable(mEnableSwitch.isChecked()?1:0);
		data.setMinSize(minSize);
		data.setDetectRegion(mPersonMap.get(mCurChannel).getDetectRegion());
		data.setMaskRegion0(mPersonMap.get(mCurChannel).getMaskRegion0());
		data.setMaskRegion1(mPersonMap.get(mCurChannel).getMaskRegion1());
		data.setMaskRegion2(mPersonMap.get(mCurChannel).getMaskRegion2());
		data.setMaskRegion3(mPersonMap.get(mCurChannel).getMaskRegion3());

		mPersonMap.replace(mCurChannel,data);
		return true;
	}

	/**
	 * Sends the current channel's live bean through the parent and makes it the new baseline for
	 * isDataChange.
	 */
	public void save() {
		if(mPersonMap.get(mCurChannel)==null){
			ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.smart_nvr_ch_not_support)+getString(R.string.smart_string_person));
			return;
		}
		PersonBean.DataBean data= mPersonMap.get(mCurChannel);
		// The default entry gets a separate copy of the saved data, so later edits to the live
		// bean are still detected by isDataChange.
		mPersonMap4Default.replace(mCurChannel,new Gson().fromJson(new Gson().toJson(data),PersonBean.DataBean.class));
		getMyParentFragment().setNVRPersonBean(data,mCurChannel);
	}
	/**
	 * Link configuration from the latest reply; stays null until one arrives, and setLink edits
	 * and sends this same object.
	 */
	PersonLinkBean.DataBean mLinkConfigParam=null;
	/**
	 * Encodes the check boxes into the AlarmOut bit mask and sends the link configuration for the
	 * current channel; it does nothing but show a toast until a link reply has been received.
	 */
	public void setLink() {
		if(mLinkConfigParam==null){
			ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
			return;
		}
		int alarmOut = 0;
		// Output n sets bit n - 1, so outputs 1 and 2 checked give 1 | 2 = 3.
		for (int i = 0; i < mLists.size(); i++) {
			int channel = mLists.get(i).getChannel();
			if (mLists.get(i).isFlag()) {
				alarmOut |= 1 << (channel - 1);
			}
		}
		// A negative AlarmOut from the device is kept; otherwise the switch picks between the
		// built mask and 0.
		if (mAlarmSwitch2.isChecked()) {
			if (mLinkConfigParam.getAlarmOut() >= 0) {
				mLinkConfigParam.setAlarmOut(alarmOut);
			}
		} else {
			if (mLinkConfigParam.getAlarmOut() >= 0) {
				mLinkConfigParam.setAlarmOut(0);
			}
		}
		mLinkConfigParam.setEnableAudio(mAlarmSwitch1.isChecked()?1:0);
		// Link type and alarm time type are always sent as these fixed values, whatever the device
		// reported.
		mLinkConfigParam.setDetectLinkType(16);
		mLinkConfigParam.setAlarmTimeType(1);
		Log.e("wy","data====aiebikeset==="+new Gson().toJson(mLinkConfigParam));
		getMyParentFragment().setNVRPersonLinkBean(mLinkConfigParam, mCurChannel);
	}



	/**
	 * The picker dialog is created once and reused, and a tap while it is showing does nothing; it
	 * receives the row's view id, a title and the channel names.
	 */
	private void chooseChannelFragment(int viewId, String title, List<String> list) {
		if (mChannelEncodeSetDialogFragment == null) {
			mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
		}
		if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
			mChannelEncodeSetDialogFragment.initData(viewId, title, list);
			mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
		}
	}
	/**
	 * Live per-channel beans keyed by 1-based channel number. Static, so every instance shares it;
	 * initCreat clears it.
	 */
	static ConcurrentHashMap<Integer, PersonBean.DataBean> mPersonMap = new ConcurrentHashMap<>();
	/**
	 * Compares the live bean with its baseline copy as JSON text; if either is missing the result
	 * is false, so a channel that never loaded does not trigger a prompt.
	 */
	public boolean isDataChange() {
		PersonBean.DataBean cur = mPersonMap.get(mCurChannel);
		PersonBean.DataBean defaultData = mPersonMap4Default.get(mCurChannel);
		if(cur==null||defaultData==null){
			return false;
		}
		String curStr = new Gson().toJson(cur);
		String defaultStr = new Gson().toJson(defaultData);
		if(!curStr.equals(defaultStr)){
			return true;
		}
		return false;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

		return super.onCreateView(inflater, container, bundle);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onFastClick(View view) {

	}

	/**
	 * Switches to another channel given its display name. saveView(false) first copies the
	 * controls into the live bean so isDataChange can see unsaved edits, and if there are any the
	 * user is asked whether to save first. Every path locks the page and restarts loading for the
	 * new channel.
	 */
	public void editChange(String channel, int temp1) {
		String temp = "";
		// Same prefix parsing as in initCreat, for example CH03 gives 3.
		temp = channel.startsWith("CH0") ? channel.replace("CH0", "") : channel.startsWith("CH") ? channel.replace("CH", "") : "";
		Log.e("wy","temp====="+temp);
		mCover1Layout.setVisibility(View.VISIBLE);
		mCover1Layout.setOnClickListener(null);
		mCoverLayout.setVisibility(View.VISIBLE);
		mCoverLayout.setOnClickListener(null);
		mEnableSwitch.setClickable(false);
		mEnableSwitch.setEnabled(false);
		saveView(false);
		if(mPersonMap.get(mCurChannel)!=null && isDataChange()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setIcon(R.mipmap.attention);
			builder.setTitle(AApplication.getInstance().getString(R.string.reminder));
			builder.setMessage(AApplication.getInstance().getString(R.string.smart_string_save_this));
			String finalTemp = temp;
			builder.setPositiveButton(AApplication.getInstance().getString(R.string.sure), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// save runs before mCurChannel changes, so it sends the previous channel's
					// data.
					save();
					mCHTextView.setText(channel);
					mEnableSwitch.setChecked(false);
					 mCurChannel= Integer.parseInt(finalTemp);
					 mAlarmAllLayout.setVisibility(View.GONE);
					 mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
					mSimiLayout1.setVisibility(View.GONE);
					mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
					getMyParentFragment().getNVRPersonEable(mCurChannel);
				}
			});
			// Cancel switches channel without sending anything.
			builder.setNegativeButton(AApplication.getInstance().getString(R.string.cancle), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mCHTextView.setText(channel);
					mEnableSwitch.setChecked(false);
					 mCurChannel= Integer.parseInt(finalTemp);
					mAlarmAllLayout.setVisibility(View.GONE);
					mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
					mSimiLayout1.setVisibility(View.GONE);
					mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
					getMyParentFragment().getNVRPersonEable(mCurChannel);
					dialog.dismiss();
				}
			});
			builder.show();
		}else{
			// No loaded data or no change: switch at once without asking.
			mCHTextView.setText(channel);
			mEnableSwitch.setChecked(false);
			 mCurChannel= Integer.parseInt(temp);
			mAlarmAllLayout.setVisibility(View.GONE);
			mAlarmImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
			mSimiLayout1.setVisibility(View.GONE);
			mSimiImageView.setBackgroundResource(R.mipmap.arrow_down_gray);
			getMyParentFragment().getNVRPersonEable(mCurChannel);
		}
	}

	/**
	 * Shows one check box per entry in mLists, labelled with its output number. Each check box
	 * writes its state straight into the matching ChannelCheck, which setLink reads at save time.
	 */
	public class MyAdapter extends BaseAdapter {
		Context mContext = null;
		LayoutInflater mLayoutInflater = null;

		public MyAdapter(Context mContext) {
			this.mContext = mContext;
			mLayoutInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return mLists.size();
		}

		@Override
		public Object getItem(int position) {
			return mLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ChannelCheck channelCheck = mLists.get(position);
			// A fresh row is inflated on every call, so the listener attached below always belongs
			// to this position.
			convertView = mLayoutInflater.inflate(R.layout.item_push_set, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.textView = convertView.findViewById(R.id.item_push_set_tv);
			holder.checkBox = convertView.findViewById(R.id.item_push_set_cb);
			convertView.setTag(holder);
			holder.textView.setText(getString(R.string.ai_config_string7) + channelCheck.getChannel());
			holder.checkBox.setChecked(channelCheck.isFlag());
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						channelCheck.setFlag(true);
					} else {
						channelCheck.setFlag(false);
					}
					mLists.set(position, channelCheck);

				}
			});

			return convertView;
		}

		private class ViewHolder {
			//声明控件的集合
			TextView textView;
			CheckBox checkBox;
		}
	}
	/**
	 * Channel whose data the page shows; static and reset to 1 by initCreat. Replies, saves and
	 * requests all use its value at the moment they run.
	 */
	static int mCurChannel=1;
	/**
	 * Baseline copies of each channel's bean as last loaded or saved, compared by isDataChange.
	 */
	static ConcurrentHashMap<Integer, PersonBean.DataBean> mPersonMap4Default = new ConcurrentHashMap<>();
	/**
	 * Display names such as CH01, after filtering by Utils.filterChList.
	 */
	List<String> mCHLists=new ArrayList<>();
	int mChanNum=0;
	ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment = null;
	/**
	 * Alarm output check states: four entries from init2 until a link reply with a non-negative
	 * AlarmOut replaces them with two.
	 */
	List<ChannelCheck> mLists=new ArrayList<>();
}
