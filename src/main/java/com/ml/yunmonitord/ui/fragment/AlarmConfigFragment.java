/*
 * Lets the user view and edit a device's alarm configuration, held in an AlarmConfigBean.
 * handleMessage stores an incoming bean through setAlarmConfigBean, which also keeps a baseline
 * copy, and initData then copies its values onto the switches, seek bars and labels. The switch
 * listeners write enable flags straight into the live bean. Save reads the remaining widget values
 * back into it, compares it with the baseline and passes it to the parent fragment. Sub-screens
 * for recording, time and region settings are stacked into alarm_config_fl and removed again by
 * onBackPressed. Region coordinates move between the bean and those screens through getRegion and
 * setMinionsRegion.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.AlarmConfigBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.MinionsRegionBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The type argument makes getMyParentFragment return the DeviceSetFragment2 parent, whose
 * getAlarmConfig, setAlarmConfig, audio and progress-bar methods this class calls.
 */
public class AlarmConfigFragment extends BaseFragment<DeviceSetFragment2> {
    public static final String TAG = "AlarmConfigFragment";
    /**
     * Title of the extra-data entry that holds region coordinates; initData, setMinionsRegion,
     * getHasRegion and getRegion all find that entry by comparing titles with this value.
     */
    static final String REGION="Region";


    @BindView(R.id.alarm_config_all_ly)
    LinearLayout mAllLinearLayout;
    @BindView(R.id.alarm_config_alarm_sw)
    Switch mAlarmSwitch;
    @BindView(R.id.alarm_config_sen_sb)
    SeekBar mSenSeekBar;
    @BindView(R.id.alarm_config_sen_tv)
    TextView mSenTextView;
    @BindView(R.id.alarm_config_type_sw)
    Switch mTypeSwitch;
    @BindView(R.id.alarm_config_type_tv)
    TextView mTypeTextView;
    @BindView(R.id.alarm_config_msg_ly)
    LinearLayout mMsgLinearLayout;
    @BindView(R.id.alarm_config_person_ly)
    LinearLayout mPersonLinearLayout;
    @BindView(R.id.alarm_config_person_tv)
    TextView mPersonTextView;
    @BindView(R.id.region)
    ConstraintLayout mRegion;
    @BindView(R.id.alarm_config_person_sw)
    Switch mPersonSwitch;
    @BindView(R.id.alarm_config_light_sw)
    Switch mLightSwitch;
    @BindView(R.id.alarm_config_light_tv)
    TextView mLightTextView;
    @BindView(R.id.alarm_config_light_sb)
    SeekBar mLightSeekBar;
    @BindView(R.id.alarm_config_light_time_ly)
    View mLightTimeLinearLayout;
    @BindView(R.id.alarm_config_light_time_tv)
    TextView mLightTimeTextView;
    @BindView(R.id.alarm_config_voice_sw)
    Switch mVoiceSwitch;
    @BindView(R.id.alarm_config_voice_tv)
    TextView mVoiceTextView;
    @BindView(R.id.alarm_config_voice_time_ly)
    View mVoiceTimeLinearLayout;
    @BindView(R.id.alarm_config_voice_time_tv)
    TextView mVoiceTimeTextView;
    @BindView(R.id.alarm_config_voice_set_ly)
    LinearLayout mVoiceSetLinearLayout;
    @BindView(R.id.alarm_config_voice_sb)
    SeekBar mVoiceSeekBar;
    @BindView(R.id.alarm_config_save)
    TextView mSaveView;
    @BindView(R.id.alarm_config_back)
    ImageView mBackView;


    @BindView(R.id.alarm_config_red_blue_light_ly)
    View mRedBlueLightLy2;
    @BindView(R.id.alarm_config_red_blue_light_time_tv)
    TextView mRedBlueLightTV;
    @BindView(R.id.alarm_config_red_blue_light_time_ly)
    View mRedBlueLightLy;
    @BindView(R.id.alarm_config_red_blue_light_sw)
    Switch mRedBlueLightSw;


    /**
     * Live bean. Switch listeners, save and setMinionsRegion change it in place, and it is later
     * handed to the parent.
     */
    AlarmConfigBean alarmConfigBean;
    /**
     * Baseline produced by DataPropertyComparUtil.copyData each time setAlarmConfigBean runs; save
     * compares the edited bean against it before submitting.
     */
    AlarmConfigBean copyAlarmConfigBean;



    /**
     * The child screens are created on first use and then reused, so each one keeps its fields
     * between openings.
     */
    AlarmConfigRecordFragment mAlarmConfigRecordFragment;
    AlarmConfigTimeFragment mAlarmConfigTimeFragment;
    private MinionsRegionSetFragment mMinionsRegionSetFragment;
    /**
     * Set through setDeviceInfo; the region screen can only open while this is non-null, otherwise
     * a toast is shown.
     */
    DeviceInfoBean deviceInfoBean ;



    /**
     * Set by initData to the type of the last alarm entry it recognises, so with a motion entry
     * followed by a humanoid entry it ends as 2; the region click uses it to choose which region
     * to edit.
     */
    private int nowAlarmType = ALARM_TYPE_MOTION_DETECTION;
    public static final int ALARM_TYPE_MOTION_DETECTION = 1;
    public static final int ALARM_TYPE_HUMANOID_DETECTION = 2;


    /**
     * Adds the recording screen only if fragmentIsAdd reports it is not already added, so repeated
     * taps do not stack copies in the container.
     */
    private void creatAlarmConfigRecordFragment() {
        if (mAlarmConfigRecordFragment == null) {
            mAlarmConfigRecordFragment = new AlarmConfigRecordFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAlarmConfigRecordFragment)) {
            addFragment(mAlarmConfigRecordFragment, R.id.alarm_config_fl, "AlarmConfigRecordFragment");

        }

    }

    /**
     * from selects the section being edited: onSingleClick passes 1 for push, 2 for light, 3 for
     * audio and 4 for the IO config. The values are only set while the fragment is not added, so
     * an instance already on screen keeps its earlier ones.
     */
    private void creatAlarmConfigTimeFragment(int from, AlarmConfigBean alarmConfigBean) {
        if (mAlarmConfigTimeFragment == null) {
            mAlarmConfigTimeFragment = new AlarmConfigTimeFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mAlarmConfigTimeFragment)) {
            mAlarmConfigTimeFragment.setFrom(from);
            mAlarmConfigTimeFragment.setAlarmConfigBean(alarmConfigBean);

            addFragment(mAlarmConfigTimeFragment, R.id.alarm_config_fl, "AlarmConfigTimeFragment");

        }

    }

    /**
     * Passes the device, alarm type and current region to the region screen before adding it. With
     * no device info a toast is shown and nothing is added.
     */
    private void creatMinionsRegionSetFragment(DeviceInfoBean deviceInfoBean,int alarmType,MinionsRegionBean minionsRegionBean) {
        if(deviceInfoBean!=null) {
            if (mMinionsRegionSetFragment == null) {
                mMinionsRegionSetFragment = new MinionsRegionSetFragment();
            }
            if (!FragmentCheckUtil.fragmentIsAdd(mMinionsRegionSetFragment)) {
                mMinionsRegionSetFragment.initDeviceInfoBean(deviceInfoBean, alarmType, minionsRegionBean);
                addFragment(mMinionsRegionSetFragment, R.id.alarm_config_fl, "MinionsRegionSetFragment");

            }
        }else {
            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.device_info_error));
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm_config_layout;
    }

    /**
     * Always returns false. Both branches depend on the integer in msg.what.
     */
    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 1048711:
                // Stores the bean and refreshes the baseline first. initData needs non-null data,
                // so it is only called after that check.
                setAlarmConfigBean((AlarmConfigBean) msg.obj);
                if (alarmConfigBean != null && alarmConfigBean.getData() != null) {
                    initData(alarmConfigBean);

                }
                break;
            case 1048712:
                if(msg.arg1 == 0) {

                    // Re-stores the current bean when arg1 is 0, which rebuilds the baseline from
                    // the bean as it now stands; later saves are compared against that state.
                    setAlarmConfigBean(alarmConfigBean);

				}
                break;
        }




        return false;
    }

    /**
     * Clicks on these views are handed to this fragment, and onSingleClick tells them apart by
     * view id.
     */
    @Override
    public void initCreat() {


        mBackView.setOnClickListener(this);
        mSaveView.setOnClickListener(this);
        mMsgLinearLayout.setOnClickListener(this);
        mLightTimeLinearLayout.setOnClickListener(this);

        mVoiceTimeLinearLayout.setOnClickListener(this);
        mRedBlueLightLy.setOnClickListener(this);
        mVoiceSetLinearLayout.setOnClickListener(this);
        mRegion.setOnClickListener(this);


        // Shows or hides the whole settings block and writes enable 1 or 0 into the bean at once.
        // Without a loaded bean only the visibility changes.
        mAlarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                if (isChecked) {
                    mAllLinearLayout.setVisibility(View.VISIBLE);
                    if (alarmConfigBean == null || alarmConfigBean.getData() == null) {

                    } else {
                        alarmConfigBean.getData().setEnable(1);
                    }

                } else {

                    mAllLinearLayout.setVisibility(View.GONE);
                    if (alarmConfigBean == null || alarmConfigBean.getData() == null) {

                    } else {
                        alarmConfigBean.getData().setEnable(0);
                    }

                }


            }
        });
        // Writes the same enable value to every alarm entry. It also shows or hides the
        // person-tracking row for humanoid entries and the region row, which appears only when
        // getHasRegion finds region data for that type.
        mTypeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                if (isChecked) {
                    if (alarmConfigBean == null || alarmConfigBean.getData() == null) {

                    } else {
                        if (alarmConfigBean.getData().getAlarmList() == null) {

                        } else {
                            List<AlarmConfigBean.DataDTO.AlarmListDTO> alarmListDTOS =
                                    alarmConfigBean.getData().getAlarmList();
                            for (int i = 0; i < alarmListDTOS.size(); i++) {
                                alarmListDTOS.get(i).setEnable(1);
								if(alarmListDTOS.get(i).getAlarmType() == ALARM_TYPE_HUMANOID_DETECTION){
									mPersonSwitch.setClickable(true);
									mPersonSwitch.setEnabled(true);
									mPersonLinearLayout.setVisibility(View.VISIBLE);

									if(getHasRegion(ALARM_TYPE_HUMANOID_DETECTION)){
										mRegion.setVisibility(View.VISIBLE);

									}

								}else if(alarmListDTOS.get(i).getAlarmType() == ALARM_TYPE_MOTION_DETECTION){

									if(getHasRegion(ALARM_TYPE_MOTION_DETECTION)){
										mRegion.setVisibility(View.VISIBLE);
									}
								}



                            }

                        }

                    }

                } else {

                    if (alarmConfigBean == null || alarmConfigBean.getData() == null) {

                    } else {
                        if (alarmConfigBean.getData().getAlarmList() == null) {

                        } else {
                            List<AlarmConfigBean.DataDTO.AlarmListDTO> alarmListDTOS =
                                    alarmConfigBean.getData().getAlarmList();
                            for (int i = 0; i < alarmListDTOS.size(); i++) {
                                alarmListDTOS.get(i).setEnable(0);

								if(alarmListDTOS.get(i).getAlarmType() == ALARM_TYPE_HUMANOID_DETECTION){
									mPersonSwitch.setClickable(false);
									mPersonSwitch.setEnabled(false);
									// Unchecking the person switch here fires its own listener,
									// which clears PersonTrack state in the bean as well.
									mPersonSwitch.setChecked(false);

									mPersonLinearLayout.setVisibility(View.GONE);
									mRegion.setVisibility(View.GONE);


								}else if(alarmListDTOS.get(i).getAlarmType() == ALARM_TYPE_MOTION_DETECTION){

									mRegion.setVisibility(View.GONE);
								}

                            }

                        }
                    }

                }


            }
        });

        // Sets the state of the first PersonTrack entry in each alarm entry that has extra data to
        // 1 or 0. Entries without extra data are skipped.
        mPersonSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    if (alarmConfigBean == null || alarmConfigBean.getData() == null) {

                    } else {
                        if (alarmConfigBean.getData().getAlarmList() == null) {

                        } else {
                            List<AlarmConfigBean.DataDTO.AlarmListDTO> alarmListDTOS =
                                    alarmConfigBean.getData().getAlarmList();
                            for (int i = 0; i < alarmListDTOS.size(); i++) {
                                if(alarmListDTOS.get(i).getExtraData() !=null){
                                    List<AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO> extraDataDTOS =
                                            alarmListDTOS.get(i).getExtraData();

                                    for (int i1 = 0; i1 < extraDataDTOS.size(); i1++) {
                                        if(extraDataDTOS.get(i1).getTitle().equals("PersonTrack")){
                                            extraDataDTOS.get(i1).setState(1);
                                            break;
                                        }

                                    }

                                }



                            }

                        }

                    }
                }else{
                    if (alarmConfigBean == null || alarmConfigBean.getData() == null) {

                    } else {
                        if (alarmConfigBean.getData().getAlarmList() == null) {

                        } else {
                            List<AlarmConfigBean.DataDTO.AlarmListDTO> alarmListDTOS =
                                    alarmConfigBean.getData().getAlarmList();
                            for (int i = 0; i < alarmListDTOS.size(); i++) {
                                if(alarmListDTOS.get(i).getExtraData() !=null){
                                    List<AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO> extraDataDTOS =
                                            alarmListDTOS.get(i).getExtraData();

                                    for (int i1 = 0; i1 < extraDataDTOS.size(); i1++) {
                                        if(extraDataDTOS.get(i1).getTitle().equals("PersonTrack")){
                                            extraDataDTOS.get(i1).setState(0);
                                            break;
                                        }

                                    }

                                }

                            }

                        }
                    }

                }


            }
        });



        // Mirrors the light switch into the light config's enable flag, but only when that
        // sub-config exists.
        mLightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    if (alarmConfigBean == null || alarmConfigBean.getData() == null) {

                    } else {
                        if (alarmConfigBean.getData().getLightCfg() == null) {

                        } else {


                            AlarmConfigBean.DataDTO.LightCfgDTO lightCfgDTO =
                                    alarmConfigBean.getData().getLightCfg();
                            lightCfgDTO.setEnable(1);

                        }

                    }
                } else {
                    if (alarmConfigBean == null || alarmConfigBean.getData() == null) {

                    } else {
                        if (alarmConfigBean.getData().getLightCfg() == null) {

                        } else {


                            AlarmConfigBean.DataDTO.LightCfgDTO lightCfgDTO =
                                    alarmConfigBean.getData().getLightCfg();
                            lightCfgDTO.setEnable(0);

                        }

                    }

                }


            }
        });



        // Same pattern for the audio config's enable flag.
        mVoiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    if (alarmConfigBean == null || alarmConfigBean.getData() == null) {

                    } else {
                        if (alarmConfigBean.getData().getAudioCfg() == null) {

                        } else {


                            AlarmConfigBean.DataDTO.AudioCfgDTO audioCfgDTO
                                    = alarmConfigBean.getData().getAudioCfg();
                            audioCfgDTO.setEnable(1);

                        }

                    }
                } else {
                    if (alarmConfigBean == null || alarmConfigBean.getData() == null) {

                    } else {
                        if (alarmConfigBean.getData().getAudioCfg() == null) {

                        } else {


                            AlarmConfigBean.DataDTO.AudioCfgDTO audioCfgDTO
                                    = alarmConfigBean.getData().getAudioCfg();
                            audioCfgDTO.setEnable(0);

                        }

                    }

                }

            }
        });

        // Only updates the label while dragging. The sensitivity is written into the bean on save,
        // not here.
        mSenSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                mSenTextView.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Label-only as well; save copies the progress into the audio play count.
        mVoiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mVoiceTextView.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Mirrors the red-blue light switch into the IO alarm config's enable flag when that
        // config exists.
        mRedBlueLightSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    if (alarmConfigBean == null || alarmConfigBean.getData() == null) {

                    } else {
                        if (alarmConfigBean.getData().getIOAlarmCfg() == null) {

                        } else {

                            AlarmConfigBean.DataDTO.IOAlarmCfg ioAlarmCfg
                                    = alarmConfigBean.getData().getIOAlarmCfg();
                            ioAlarmCfg.setEnable(1);

                        }

                    }
                } else {
                    if (alarmConfigBean == null || alarmConfigBean.getData() == null) {

                    } else {
                        if (alarmConfigBean.getData().getIOAlarmCfg() == null) {

                        } else {


                            AlarmConfigBean.DataDTO.IOAlarmCfg ioAlarmCfg
                                    = alarmConfigBean.getData().getIOAlarmCfg();
                            ioAlarmCfg.setEnable(0);

                        }

                    }

                }

            }
        });

		// Runs after every listener is attached, so the setChecked calls that initData makes later
		// go through those listeners and keep the bean in step. Android only fires them when the
		// checked state actually changes.
		if(getMyParentFragment()!=null){
			getMyParentFragment().getAlarmConfig();
		}

    }


	/**
	 * Requires getData to be non-null; handleMessage checks this before calling. Each section is
	 * guarded separately, so a missing part leaves its widgets as they were.
	 */
	public void initData(AlarmConfigBean alarmConfigBean) {
		if (alarmConfigBean.getData().getEnable() != null) {
			if (alarmConfigBean.getData().getEnable() == 1) {
				mAlarmSwitch.setChecked(true);
				mAllLinearLayout.setVisibility(View.VISIBLE);
			} else {
				mAlarmSwitch.setChecked(false);
				mAllLinearLayout.setVisibility(View.GONE);

			}
		}
		if (alarmConfigBean.getData().getSensitive() != null) {
			int sen = alarmConfigBean.getData().getSensitive();
			mSenSeekBar.setProgress(sen);
			mSenTextView.setText(sen + "");
		}

		if (alarmConfigBean.getData().getAlarmList() != null) {

			List<AlarmConfigBean.DataDTO.AlarmListDTO> alarmListDTOS =
					alarmConfigBean.getData().getAlarmList();
			// Every entry overwrites the type and person switches, so the last entry wins. For
			// example, with motion enabled (1) followed by humanoid disabled (0), the type switch
			// ends unchecked.
			for (int i = 0; i < alarmListDTOS.size(); i++) {

				// An exception while handling one entry is swallowed, and the loop goes on to the
				// next entry.
				try{
					if (alarmListDTOS.get(i).getEnable() == 1) {
						mTypeSwitch.setChecked(true);
						mPersonSwitch.setClickable(true);
						mPersonSwitch.setEnabled(true);
					} else {
						mTypeSwitch.setChecked(false);
						mPersonSwitch.setClickable(false);
						mPersonSwitch.setEnabled(false);
					}
					if(alarmListDTOS.get(i).getAlarmType() == ALARM_TYPE_MOTION_DETECTION){
						nowAlarmType = ALARM_TYPE_MOTION_DETECTION;

						mTypeTextView.setText(getString(R.string.motion_detection));
						// The person-tracking row belongs to humanoid detection, so the motion
						// branch hides it.
						mPersonLinearLayout.setVisibility(View.GONE);
						if(alarmListDTOS.get(i).getExtraData() !=null){
							List<AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO> extraDataDTOS =
									alarmListDTOS.get(i).getExtraData();
							boolean hasRegion = false;
							for (int i1 = 0; i1 < extraDataDTOS.size(); i1++) {
								if(extraDataDTOS.get(i1).getTitle().equals(REGION)){
									hasRegion = true;
									break;

								}
							}
							// The region row is only touched when the motion alarm carries a Region entry
							if (hasRegion&&alarmListDTOS.get(i).getEnable()!=0&&getHasRegion(nowAlarmType)) {
								mRegion.setVisibility(View.VISIBLE);
							} else if (hasRegion) {
								mRegion.setVisibility(View.GONE);
							}
						}

					}else if(alarmListDTOS.get(i).getAlarmType() == ALARM_TYPE_HUMANOID_DETECTION){
						nowAlarmType = ALARM_TYPE_HUMANOID_DETECTION;
						mTypeTextView.setText(getString(R.string.human_shape_detection));



						if(alarmListDTOS.get(i).getExtraData() !=null){
							List<AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO> extraDataDTOS =
									alarmListDTOS.get(i).getExtraData();
							// state is overwritten on each pass until the PersonTrack entry is
							// reached, so the switch reflects that entry's own state.
							int state = 0;


							for (int i1 = 0; i1 < extraDataDTOS.size(); i1++) {
								state = extraDataDTOS.get(i1).getState();

								if(extraDataDTOS.get(i1).getTitle().equals("PersonTrack")){
									try{
										mPersonTextView.setText(getString(R.string.alarm_config_string35));
										mPersonLinearLayout.setVisibility(View.VISIBLE);
										mPersonSwitch.setChecked(state==1);
										// A disabled humanoid alarm hides the person and region
										// rows even though they were just made visible.
										if(alarmListDTOS.get(i).getEnable()==0){
											mPersonLinearLayout.setVisibility(View.GONE);
											mRegion.setVisibility(View.GONE);
										}
									}catch (Exception e){

									}
									break;
								}
							}

							// The region row is shown only for an enabled humanoid alarm whose
							// Region entry has a coordinate list.
							if (getHasRegion(nowAlarmType)&&alarmListDTOS.get(i).getEnable()==1) {
								mRegion.setVisibility(View.VISIBLE);
							}
						}
					}

				}catch (Exception e){

				}

			}


		}

		if (alarmConfigBean.getData().getLightCfg() != null) {
			AlarmConfigBean.DataDTO.LightCfgDTO lightCfgDTO = alarmConfigBean.getData().getLightCfg();
			if (lightCfgDTO.getEnable() != null) {

				if (lightCfgDTO.getEnable() == 1) {
					mLightSwitch.setChecked(true);
				} else {
					mLightSwitch.setChecked(false);
				}
			}

			// Modes 1, 2 and 3 each select one of three label strings. Any other value leaves the
			// label text unchanged. The audio and IO sections below use the same three strings.
			if (lightCfgDTO.getAlarmMode() != null) {
				int lightAlarmMode = lightCfgDTO.getAlarmMode();

				switch (lightAlarmMode) {
					case 1:
						mLightTimeTextView.setText(getString(R.string.alarm_config_string13));
						break;
					case 2:
						mLightTimeTextView.setText(getString(R.string.alarm_config_string14));
						break;
					case 3:
						mLightTimeTextView.setText(getString(R.string.alarm_config_string15));
						break;

				}
			}
		}


		if (alarmConfigBean.getData().getAudioCfg() != null) {
			AlarmConfigBean.DataDTO.AudioCfgDTO audioCfgDTO
					= alarmConfigBean.getData().getAudioCfg();
			if (audioCfgDTO.getEnable() != null) {

				if (audioCfgDTO.getEnable() == 1) {
					mVoiceSwitch.setChecked(true);
				} else {
					mVoiceSwitch.setChecked(false);
				}
			}
			if (audioCfgDTO.getAlarmMode() != null) {
				int voiceAlarmMode = audioCfgDTO.getAlarmMode();
				switch (voiceAlarmMode) {
					case 1:
						mVoiceTimeTextView.setText(getString(R.string.alarm_config_string13));
						break;
					case 2:
						mVoiceTimeTextView.setText(getString(R.string.alarm_config_string14));
						break;
					case 3:
						mVoiceTimeTextView.setText(getString(R.string.alarm_config_string15));
						break;

				}
			}
			// The play count drives both the voice seek bar and its label.
			if (audioCfgDTO.getPlayCount() != null) {
				int voice = audioCfgDTO.getPlayCount();
				mVoiceSeekBar.setProgress(voice);
				mVoiceTextView.setText(voice + "");
			}
		}

        // If the IO config is absent, the else branch hides the red-blue light rows.
        if (alarmConfigBean.getData().getIOAlarmCfg() != null) {

            AlarmConfigBean.DataDTO.IOAlarmCfg ioAlarmCfg = alarmConfigBean.getData().getIOAlarmCfg();
            if (ioAlarmCfg.getEnable() != null) {

                if (ioAlarmCfg.getEnable() == 1) {
                    mRedBlueLightSw.setChecked(true);
                } else {
                    mRedBlueLightSw.setChecked(false);
                }
            }

            if (ioAlarmCfg.getAlarmMode() != null) {
                int redBlueLightMode = ioAlarmCfg.getAlarmMode();

                switch (redBlueLightMode) {
                    case 1:
                        mRedBlueLightTV.setText(getString(R.string.alarm_config_string13));
                        break;
                    case 2:
                        mRedBlueLightTV.setText(getString(R.string.alarm_config_string14));
                        break;
                    case 3:
                        mRedBlueLightTV.setText(getString(R.string.alarm_config_string15));
                        break;

                }
            }

        }else {
            //Nếu IOAlarmCfg không có gì tắt đi các phần liên quan
            if(mRedBlueLightLy!=null) mRedBlueLightLy.setVisibility(View.GONE);
            if(mRedBlueLightLy2!=null) mRedBlueLightLy2.setVisibility(View.GONE);
        }


    }








    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * If a child screen is in the container, it gets the back press first; if it does not handle
     * it, it is removed. Either way the press counts as handled. Only an empty container returns
     * false.
     */
    @Override
    public boolean onBackPressed() {


        Fragment fragment = getFragment(R.id.alarm_config_fl);
        if (fragment != null) {
            if (((BaseFragment) fragment).onBackPressed()) {
                return true;
            } else {
                removeFragment(R.id.alarm_config_fl);
                return true;
            }

        }
        return false;


    }

    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.alarm_config_back:
                // Goes back only when flagLeftClick returns false. leftClick applies the same
                // check.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }

                break;
            case R.id.alarm_config_voice_set_ly:
                creatAlarmConfigRecordFragment();
                break;
            // The three time entries below and this one each check that their own sub-config
            // exists, show a data-error toast if it does not, and then open the time screen with
            // their section code.
            case R.id.alarm_config_msg_ly:
                if (alarmConfigBean == null || alarmConfigBean.getData() == null
                        || alarmConfigBean.getData().getPushCfg() == null
                ) {

                    ToastUtils.getToastUtils().showToast(mActivity,
                            getString(R.string.data_error));
                    return;
                }
                creatAlarmConfigTimeFragment(1, alarmConfigBean);
                break;
            case R.id.alarm_config_light_time_ly:
                if (alarmConfigBean == null || alarmConfigBean.getData() == null
                        || alarmConfigBean.getData().getLightCfg() == null
                ) {

                    ToastUtils.getToastUtils().showToast(mActivity,
                            getString(R.string.data_error));
                    return;
                }
                creatAlarmConfigTimeFragment(2, alarmConfigBean);
                break;
            case R.id.alarm_config_voice_time_ly:
                if (alarmConfigBean == null || alarmConfigBean.getData() == null
                        || alarmConfigBean.getData().getAudioCfg() == null
                ) {

                    ToastUtils.getToastUtils().showToast(mActivity,
                            getString(R.string.data_error));
                    return;
                }
                creatAlarmConfigTimeFragment(3, alarmConfigBean);
                break;

            case R.id.alarm_config_red_blue_light_time_ly:
                if (alarmConfigBean == null || alarmConfigBean.getData() == null
                        || alarmConfigBean.getData().getIOAlarmCfg() == null
                ) {

                    ToastUtils.getToastUtils().showToast(mActivity,
                            getString(R.string.data_error));
                    return;
                }
                creatAlarmConfigTimeFragment(4, alarmConfigBean);

                break;


            // Saving requires the alarm list plus the audio, light and push configs. The IO config
            // is not required and is not written here.
            case R.id.alarm_config_save:


                if (alarmConfigBean == null || alarmConfigBean.getData() == null) {

                    ToastUtils.getToastUtils().showToast(mActivity,
                            getString(R.string.data_error));
                    return;
                }
                if ( alarmConfigBean.getData().getAlarmList() == null || alarmConfigBean.getData().getAudioCfg() == null
                        ||alarmConfigBean.getData().getLightCfg() == null || alarmConfigBean.getData().getPushCfg() == null){
                    ToastUtils.getToastUtils().showToast(mActivity,
                            getString(R.string.data_error));
                    return;
                }

                // Copies the widget states into the live bean: master enable, sensitivity,
                // per-entry enable and PersonTrack state, then light enable, audio enable and play
                // count.
                alarmConfigBean.getData().setEnable(mAlarmSwitch.isChecked()?1:0);

                alarmConfigBean.getData().setSensitive(mSenSeekBar.getProgress());
                List<AlarmConfigBean.DataDTO.AlarmListDTO> alarmListDTOS=
                        alarmConfigBean.getData().getAlarmList();
                for (int i = 0; i < alarmListDTOS.size(); i++) {
                    alarmListDTOS.get(i).setEnable(mTypeSwitch.isChecked()?1:0);
                    if(alarmListDTOS.get(i).getExtraData() !=null){
                        List<AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO> extraDataDTOS =
                                alarmListDTOS.get(i).getExtraData();

                        // Unlike the person-switch listener, this loop does not stop at the first
                        // match, so every PersonTrack entry in an alarm entry gets the switch
                        // state.
                        for (int i1 = 0; i1 < extraDataDTOS.size(); i1++) {
                            if(extraDataDTOS.get(i1).getTitle().equals("PersonTrack")){
                                extraDataDTOS.get(i1).setState(mPersonSwitch.isChecked()?1:0);

                            }

                        }

                    }

                }
                alarmConfigBean.getData().getLightCfg().setEnable(mLightSwitch.isChecked()?1:0);

                alarmConfigBean.getData().getAudioCfg().setEnable(mVoiceSwitch.isChecked()?1:0);

                alarmConfigBean.getData().getAudioCfg().setPlayCount(mVoiceSeekBar.getProgress());

				// The bean goes to the parent only when moreConsistent returns true for the edited
				// bean against the baseline. Otherwise a toast asks for changes before submitting.
				if(DataPropertyComparUtil.moreConsistent(alarmConfigBean,copyAlarmConfigBean)){
					getMyParentFragment().setAlarmConfig(alarmConfigBean);
				}else {
					ToastUtils.getToastUtils().showToast(mActivity,
							mActivity.getResources().getString(R.string.modify_data_before_submitting));
				}
				break;

			case R.id.region:

				// Opens the region screen for the alarm type recorded by initData. Without region
				// data getRegion returns null and the tap does nothing.
				MinionsRegionBean minionsRegionBean = getRegion(nowAlarmType);
				if(minionsRegionBean!=null) {
					creatMinionsRegionSetFragment(deviceInfoBean,nowAlarmType, minionsRegionBean);
				}

                break;

        }
    }

    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }


    /**
     * Pass-through to the parent fragment. The audio and progress-bar methods below follow the
     * same pattern.
     */
    public void setAudioDefault() {

        getMyParentFragment().setAudioDefault();
    }

    public void setAudio(String audioName, String audioUrl) {
        getMyParentFragment().setAudio(audioName, audioUrl);

    }



    public AlarmConfigBean getAlarmConfigBean() {
        return alarmConfigBean;
    }

    /**
     * Every call replaces the baseline as well, so what save compares against is the state at the
     * last call, whether that came from a load or from handleMessage after a save.
     */
    public void setAlarmConfigBean(AlarmConfigBean alarmConfigBean) {
        this.alarmConfigBean = alarmConfigBean;
		copyAlarmConfigBean = DataPropertyComparUtil.copyData(alarmConfigBean,AlarmConfigBean.class);
	}

	public void setDeviceInfo(DeviceInfoBean deviceInfoBean) {
		this.deviceInfoBean = deviceInfoBean;
	}

	public void showProgressBar(int type) {
		getMyParentFragment().showProgressBar(type);
	}

	public void dissProgressBar(int type) {
		getMyParentFragment().dissProgressBar(type);
	}





	/**
	 * Finds the first alarm entry of the given type and its first Region entry, then writes x, y,
	 * w and h into indices 0 to 3 in place. This is the same order that getRegion reads. Any type
	 * other than 1 or 2 changes nothing.
	 */
	public void setMinionsRegion(MinionsRegionBean minionsRegionBean,int alarmType) {

		if (alarmType == ALARM_TYPE_HUMANOID_DETECTION) {
			if (alarmConfigBean == null || alarmConfigBean.getData() == null
					|| alarmConfigBean.getData().getAlarmList() == null) return;
			Iterator<AlarmConfigBean.DataDTO.AlarmListDTO> iterator = alarmConfigBean.getData().getAlarmList().iterator();
			while (iterator.hasNext()){
				AlarmConfigBean.DataDTO.AlarmListDTO next = iterator.next();
				if(next.getAlarmType() == ALARM_TYPE_HUMANOID_DETECTION){
					//进入人形移测区域配置
					List<AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO> extraData1 = next.getExtraData();
					// With no extra data there is no Region entry to update, so the search ends.
					if(extraData1==null) break;
					Iterator<AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO> iterator1 = extraData1.iterator();
					while (iterator1.hasNext()){
						AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO next1 = iterator1.next();
						if(REGION.equals(next1.getTitle())){
							if(next1.getRegion()==null){
								next1.setRegion(new ArrayList<>());
							}
							//进入设置参数
							next1.getRegion().set(0,minionsRegionBean.getX());
							next1.getRegion().set(1,minionsRegionBean.getY());
							next1.getRegion().set(2,minionsRegionBean.getW());
							next1.getRegion().set(3,minionsRegionBean.getH());
							break;
						}
					}
					break;
				}
			}
		} else if (alarmType == ALARM_TYPE_MOTION_DETECTION) {
			//进入移测区域配置
			if (alarmConfigBean == null || alarmConfigBean.getData() == null
					|| alarmConfigBean.getData().getAlarmList() == null) return;
			Iterator<AlarmConfigBean.DataDTO.AlarmListDTO> iterator = alarmConfigBean.getData().getAlarmList().iterator();
			while (iterator.hasNext()){
				AlarmConfigBean.DataDTO.AlarmListDTO next = iterator.next();
				if(next.getAlarmType() == ALARM_TYPE_MOTION_DETECTION){
					List<AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO> extraData1 = next.getExtraData();
					if(extraData1==null) break;
					Iterator<AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO> iterator1 = extraData1.iterator();
					while (iterator1.hasNext()){
						AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO next1 = iterator1.next();
						if(REGION.equals(next1.getTitle())){
							if(next1.getRegion()==null){
								next1.setRegion(new ArrayList<>());
							}
							//进入设置参数
							next1.getRegion().set(0,minionsRegionBean.getX());
							next1.getRegion().set(1,minionsRegionBean.getY());
							next1.getRegion().set(2,minionsRegionBean.getW());
							next1.getRegion().set(3,minionsRegionBean.getH());
							break;
						}
					}
					break;

				}
			}
		}
	}

	/**
	 * Only the first alarm entry of the requested type is checked. The result is true only if that
	 * entry has a Region entry with a non-null coordinate list. An entry without extra data gives
	 * false.
	 */
	boolean getHasRegion(int alarmType) {
		if(alarmConfigBean==null||alarmConfigBean.getData()==null
				||alarmConfigBean.getData().getAlarmList()==null)return false;
		Iterator<AlarmConfigBean.DataDTO.AlarmListDTO> iterator1 = alarmConfigBean.getData().getAlarmList().iterator();
		while (iterator1.hasNext()){
			AlarmConfigBean.DataDTO.AlarmListDTO next1 = iterator1.next();
			if(next1.getAlarmType() != alarmType)continue;
			List<AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO> extraData1 = next1.getExtraData();
			if(extraData1==null) break;
			for (AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO extraDataDTO : extraData1) {
				if(REGION.equals(extraDataDTO.getTitle())){
					if(extraDataDTO.getRegion()!=null) return true;
				}
			}
			break;
		}
		return false;

	}


	/**
	 * Builds a region bean from indices 0 to 3 of the first matching Region list. If the list is
	 * shorter, the exception is ignored and the bean is returned with only the fields read so far:
	 * a list of two values sets x and y but leaves w and h unset. Returns null when there is no
	 * region list.
	 */
	MinionsRegionBean getRegion(int alarmType) {
		if(alarmConfigBean==null||alarmConfigBean.getData()==null
				||alarmConfigBean.getData().getAlarmList()==null)return null;
		Iterator<AlarmConfigBean.DataDTO.AlarmListDTO> iterator1 = alarmConfigBean.getData().getAlarmList().iterator();
		while (iterator1.hasNext()){
			AlarmConfigBean.DataDTO.AlarmListDTO next1 = iterator1.next();
			if(next1.getAlarmType() != alarmType)continue;
			List<AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO> extraData1 = next1.getExtraData();
			if(extraData1==null) break;
			for (AlarmConfigBean.DataDTO.AlarmListDTO.ExtraDataDTO extraDataDTO : extraData1) {
				if(REGION.equals(extraDataDTO.getTitle())){
					if(extraDataDTO.getRegion()!=null){
						MinionsRegionBean bean = new MinionsRegionBean();
						try {
							bean.setX(extraDataDTO.getRegion().get(0));
							bean.setY(extraDataDTO.getRegion().get(1));
							bean.setW(extraDataDTO.getRegion().get(2));
							bean.setH(extraDataDTO.getRegion().get(3));
						}catch (Exception ignored){

						}
						return bean;
					}
				}
			}
			break;
		}
		return null;

	}

}
