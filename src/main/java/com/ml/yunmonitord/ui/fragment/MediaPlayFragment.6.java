package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.Card4GController;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.AlarmGetBean;
import com.ml.yunmonitord.model.Card4GInfoBean2;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DriveSetBean;
import com.ml.yunmonitord.model.HttpResultQueryCloud;
import com.ml.yunmonitord.model.OSDBean;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.model.ShareRuleHasPowerBean;
import com.ml.yunmonitord.model.VideoeffectBean;
import com.ml.yunmonitord.model.struct.GetDriveResultBean;
import com.ml.yunmonitord.presenter.MediaPlayFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.AudioManagerUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.TimeZoneUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.IconTextView;
import com.ml.yunmonitord.view.RemoteControlView;
import com.ml.yunmonitord.view.VideoPlayHelper;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaPlayFragment extends BasePresenterFragment<MediaPlayFragmentPersenter>
		implements RemoteControlView.RemoteListener, VideoPlayHelper.PlayStatusListener, PermissionUtils.PermissionGrant, VideoPlayHelper.GetScreenListener {

	@BindView(R.id.drive_cl)
	ConstraintLayout driveCl;
	@BindView(R.id.drive_tv)
	TextView driveTime;

	private MediaPlayChannelFragment mMediaPlayChannelFragment;
	private DeviceInfoBean mDeviceInfoBean;
	/**
	 * Keyed by window index starting at 0. Insertion order is kept for iteration over values().
	 */
	private Map<Integer, VideoPlayHelper> videoMap = new LinkedHashMap<>();
	private boolean mLiveIntercomStatus = false;
	private ArrayList<DeviceInfoBean> deviceChildList;
	/**
	 * Countdown length in seconds. 65713 replaces it with the device's duration.
	 */
	private int driveSetTime = 30;
	IconTextView mediaPlayLayoutAlarm;
	private IconTextView mediaPlayLayoutDrive;
	private boolean isDrive = false;

	public enum ChildFragmentOpenState {
		CLOSE,
		OPENING,
		OPENED
	}

	private MediaPTZControlFragment mMediaPTZControlFragment;
	MediaPTZControl2Fragment mMediaPTZControl2Fragment;
	private MediaPlayPictureFlipFragment mMediaPlayPictureFlipFragment;
	private MediaPlayShowControlFragment mMediaPlayShowControlFragment;
	private MediaLightConfigFragment mediaLightConfigFragment;

	/**
	 * CLOSE means colour results are dropped. OPENING becomes OPENED when valid parameters arrive.
	 */
	private ChildFragmentOpenState childColorState = ChildFragmentOpenState.CLOSE;

	//当前选中的视频
	private int nowSelectIndex = 0;

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			// Repeats every 1000 ms for as long as the device is not owned (owned == 0), and each
			// round also queues 69639 one second later. 65658 removes only the pending 69639.
			case 65657:
				if (mDeviceInfoBean.getOwned() == 0) {
					h.sendEmptyMessageDelayed(65657, 1000);
					h.sendEmptyMessageDelayed(69639, 1000);
				}
				break;
			case 65658:
				h.removeMessages(69639);
				break;
			case 65673:
				if (mMediaPlayShowControlFragment != null && mMediaPlayShowControlFragment.isAdded()) {
					mMediaPlayShowControlFragment.setOSD((OSDBean) msg.obj);
				}
				break;
			case 65669:
				if (msg.arg1 == 0) {
					if (FragmentCheckUtil.fragmentIsAdd(mMediaPlayPictureFlipFragment)) {
						mActivity.onBackPressed();
					}
				}
				break;
			case 65667:
				if (msg.arg1 == 0) {
					if (FragmentCheckUtil.fragmentIsAdd(mMediaPlayPictureFlipFragment)) {
						mMediaPlayPictureFlipFragment.handleMessage(Message.obtain(null, 65667, msg.obj));
					}
				}
				break;
			case 65593:
				((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
				break;
			case 65592:
				((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
				break;
			case 65614:
				startAllMedia();
				break;
			/*
			 * 停止所有视频
			 * */
			case 65623:
				stopAllMedia();
				if (mLiveIntercomStatus) {
					closeTalkBack();
				}
				break;
			/*
			 * 设置了报警成功后刷新界面
			 * */
			case 66560:
				if (msg.arg1 == 0) {
					ResultBean resultBean = (ResultBean) msg.obj;
					// Success here is code 1, unlike the arm and disarm results below, which check
					// code 0.
					if (resultBean != null && resultBean.getCode() == 1) {
						// 检查设备的布防信息
						getAlarmSupport(66561, "frmGetAlarmInfo");
					}
				}
				break;
			/*
			 * 获取设备当前报警支持状态
			 * */
			case 66561:
				if (msg.arg1 == 0) {
					AlarmGetBean bean = (AlarmGetBean) msg.obj;
					if (bean != null && bean.getData() != null) {
						boolean bl = bean.getData().getArming_status() == 1;
						// arming_status 1 means armed. The alarm button is shown only after a
						// status has been read.
						if (bl) {
							mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm, R.string.string_new_alarmon);
						} else {
							mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm2, R.string.string_new_alarm);
						}
						mediaPlayLayoutAlarm.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 66562:
				if (msg.arg1 == 0) {
					ResultBean resultBean = (ResultBean) msg.obj;
					if (resultBean != null) {
						if (resultBean.getCode() == 0) {
							mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm, R.string.string_new_alarmon);
							ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.string_new_alarmon1));
						}
					}
				}
				break;
			case 66563:
				if (msg.arg1 == 0) {
					ResultBean resultBean = (ResultBean) msg.obj;
					if (resultBean != null) {
						if (resultBean.getCode() == 0) {
							mediaPlayLayoutAlarm.setIcon(R.mipmap.preview_alarm2, R.string.string_new_alarm);
							ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.string_new_alarmon3));
						}
					}
				}
				break;
			/*
			 * 获取子设备信息监听
			 * */
			case 69640: {
				String iotid = (String) msg.obj;
				if (mDeviceInfoBean != null && mDeviceInfoBean.getDeviceId().equals(iotid)) {
					deviceChildList = (ArrayList<DeviceInfoBean>) DeviceListController.getInstance().getChildDeviceInfoBean(mDeviceInfoBean.getDeviceId());
					deviceChildList = Utils.filterChildList(deviceChildList, mDeviceInfoBean);
					// Both branches allocate videos. An empty filtered list additionally blocks
					// clicks.
					if (deviceChildList == null || deviceChildList.size() == 0) {
						setNoClickEvent(true);
						allocationChildVideo();
					} else {
						allocationChildVideo();
					}
				}
				break;
			}
			/*
			 * 获取子设备信息监听
			 * */
			case 65550: {
				List<DeviceInfoBean> list = DeviceListController.getInstance().getChildDeviceInfoBean(mDeviceInfoBean.getDeviceId());
				if (list != null && list.size() > 0) {
					deviceChildList = (ArrayList<DeviceInfoBean>) list;
					deviceChildList = Utils.filterChildList(deviceChildList, mDeviceInfoBean);
					setNoClickEvent(false);
					allocationChildVideo();
				} else {
					// With no child devices left, a dialog is shown instead of reallocating
					// windows.
					creatDialog(0, mActivity.getResources().getString(R.string.device_child_dismiss));
				}
				break;
			}
			case 65586:
				if (msg.arg1 == 0 && mMediaPlayChannelFragment != null && mMediaPlayChannelFragment.isAdded()) {
					List<String> shareChannelList = Utils.getShareList(mDeviceInfoBean);
					ChannelListInfoBean mChannelInfoBean = (ChannelListInfoBean) msg.obj;
					List<ChannelListInfoBean.ChannelStatusBean> realList = mChannelInfoBean.getChannelStatus();
					ChannelListInfoBean bean = new ChannelListInfoBean();
					List<ChannelListInfoBean.ChannelStatusBean> newList = new ArrayList<>();
					// The result keeps shared-prefix order, not device order. A channel whose name
					// starts with more than one shared prefix is added once per match.
					for (int i = 0; i < shareChannelList.size(); i++) {
						for (int j = 0; j < realList.size(); j++) {
							ChannelListInfoBean.ChannelStatusBean status = realList.get(j);
							if (status.getChannelName().startsWith(shareChannelList.get(i))) {
								newList.add(status);
							}
						}
					}
					bean.setChannelStatus(newList);
					mMediaPlayChannelFragment.setChannelInfo(bean);
				}
				break;
			case 65689:
			case 65690:
			case 65692:
			case 65693:
				if (FragmentCheckUtil.fragmentIsAdd(mMediaPTZControlFragment)) {
					mMediaPTZControlFragment.handleMessage(msg);
				}
				break;
			case 35: {
				// A result that arrives after the panel was closed is ignored.
				if (childColorState == ChildFragmentOpenState.CLOSE) {
					break;
				}
				VideoeffectBean param = (VideoeffectBean) msg.obj;
				// A value of -1 in any colour field means the device does not support it. The
				// state resets to CLOSE so a later result cannot open the panel.
				if (param == null || param.getBrigthness() == -1 || param.getContrast() == -1 || param.getHue() == -1 || param.getSaturation() == -1) {
					childColorState = ChildFragmentOpenState.CLOSE;
					//未获取到参数,美颜参数，刷新失败
					ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
					break;
				}
				if (childColorState == ChildFragmentOpenState.OPENING || childColorState == ChildFragmentOpenState.OPENED) {
					childColorState = ChildFragmentOpenState.OPENED;
					showColorFragment(param);
				}
				break;
			}
			case 65797: {
				boolean isFlip = (boolean) msg.obj;
				// videoMap is read by index 0..size-1, so this relies on its keys being contiguous
				// from 0. The loop stops at the first missing key, and windows after it are left
				// unchanged.
				for (int i = 0; i < videoMap.size(); i++) {
					VideoPlayHelper entry = videoMap.get(i);
					if (entry == null) {
						break;
					}
					entry.setSmartRuleFlag(isFlip);
					if (!isFlip) {
						entry.clearSmartView();
					}
				}
				break;
			}
			case 65798: {
				boolean isResult = (boolean) msg.obj;
				// Same contiguous-key rule as the smart-rule loop above.
				for (int i = 0; i < videoMap.size(); i++) {
					VideoPlayHelper entry = videoMap.get(i);
					if (entry == null) {
						break;
					}
					entry.setSmartReSultFlag(isResult);
					if (!isResult) {
						entry.clearSmartView();
					}
				}
				break;
			}
			/*
			 * 获取光照灯配置成功
			 * */
			case 65641:
				if (msg.arg1 == 0) {
					if (FragmentCheckUtil.fragmentIsAdd(mediaLightConfigFragment)) {
						mediaLightConfigFragment.handleMessage(Message.obtain(null, 65641, msg.obj));
					}
				}
				break;

			case 65671:
				if (msg.obj instanceof String && ((String) msg.obj).equals(mDeviceInfoBean.deviceId)) {
					VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
					// The card info is applied only when the selected window is showing this same
					// device.
					if (videoPlayHelper != null && mDeviceInfoBean.deviceId.equals(videoPlayHelper.getIotid())) {
						Card4GInfoBean2 card4GInfoBean2 = Card4GController.getInstance().getCardInfo((String) msg.obj);
						videoPlayHelper.getPlayLayout().setCardInfo(card4GInfoBean2,mDeviceInfoBean.deviceId);
					}
				}
				break;
			/*
			 *查询云存储服务成功
			 * */
			case 1048688:
				if (msg.arg1 == 0) {
					//查询云存储服务器
					HttpResultQueryCloud cloud = (HttpResultQueryCloud) msg.obj;
					if (cloud != null && cloud.getResultCode() == 0 && cloud.getBody() != null) {
						int used = cloud.getBody().getUsed();
						cloud.getBody().getRecordType();
						if (used == 1) {
							ShareRuleHasPowerBean bean = DeviceListController.getInstance().getShareRule(mDeviceInfoBean);
							// Owners always pass. Shared users pass only inside the share rule's
							// time window.
							if (mDeviceInfoBean.getOwned() == 1 || TimeZoneUtil.checkRuleTime(bean.rule)) {
								//判断当前设备是4G还是有线
								if (mDeviceInfoBean.getDeviceType() == 0) {
									VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
									//有线的将选中的设备传入
									String videoChoose = "";
									if (videoPlayHelper != null) {
										videoChoose = videoPlayHelper.getIotid();
									}
									((HomeAcitivty) mActivity).enterMediaPlayVideo4Cloud(mDeviceInfoBean, deviceChildList, videoChoose, 1, 99);
									//停止预览
									handleMessage(Message.obtain(null, 65623));
								} else {
									ArrayList<DeviceInfoBean> mapList = new ArrayList<DeviceInfoBean>();
									mapList.add(mDeviceInfoBean);
									//4G设备没有子设备，直接发送消息进入
									((HomeAcitivty) mActivity).enterMediaPlayVideo4Cloud(mDeviceInfoBean, mapList, "", 1, 99);
									//停止预览
									stopAllMedia();
									if (mLiveIntercomStatus) {
										closeTalkBack();
									}
								}
							} else {
								//提示没有查看权限
								ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.not_have_permission_view));
							}
						} else {
							//视频云服务未开通
							ToastUtils.getToastUtils().showToast(AApplication.getInstance(),getString(R.string.http_error_code_1000616));
						}
					}
				}

				break;
			case 65713: {
				DriveSetBean obj = (DriveSetBean) msg.obj;
				if (obj != null) {
					driveSetTime = obj.getDuration();
				}
				break;
			}
			case 65715:
				isDrive = true;
				mediaPlayLayoutDrive.setIcon(R.mipmap.driveno);
				driveCl.setVisibility(View.VISIBLE);
				driveTime.setText(driveSetTime + "");
				// Message 0 ends the countdown after driveSetTime seconds (default 30, i.e. 30000
				// ms). Message 1 is the first one-second tick.
				driveHandler.sendEmptyMessageDelayed(0, driveSetTime * 1000);
				driveHandler.sendEmptyMessageDelayed(1, 1000);
				break;
			case 65716:
				isDrive = false;
				driveCl.setVisibility(View.GONE);
				mediaPlayLayoutDrive.setIcon(R.mipmap.drive);
				// Clears both the pending end message and any queued tick.
				driveHandler.removeCallbacksAndMessages(null);
				break;
			case 65717: {
				GetDriveResultBean bean = (GetDriveResultBean) msg.obj;
				if (bean != null && bean.getData() != null) {
					if (bean.getData().getEnable() == 1) {
						// Resumes a countdown already running on the device, only when it is
						// enabled and has time left. Zero or a negative value leaves the button
						// unchanged.
						if (bean.getData().getRemainTime() > 0) {
							int remainTime = bean.getData().getRemainTime();
							isDrive = true;
							mediaPlayLayoutDrive.setIcon(R.mipmap.driveno);
							driveCl.setVisibility(View.VISIBLE);
							driveTime.setText(remainTime + "");
							driveHandler.sendEmptyMessageDelayed(0, remainTime * 1000);
							driveHandler.sendEmptyMessageDelayed(1, 1000);
						}
					}
				}
				break;
			}
			case 20560:
				if (mPersenter != null) {
					((MediaPlayFragmentPersenter) mPersenter).getDriveSetBean(mDeviceInfoBean);
				}
				break;
			case 1048721: {
				DeviceInfoBean deviceInfoBean = (DeviceInfoBean) msg.obj;
				if (deviceInfoBean != null) {
					for (VideoPlayHelper videoPlayHelper : videoMap.values()) {
						if (videoPlayHelper.getIotid().equals(deviceInfoBean.getDeviceId())) {
							// Only a window still in PREPARE_PLAY reacts to an online/offline
							// change. The search stops at the first window showing this device.
							if (videoPlayHelper.getPlayStatus() == VideoPlayHelper.playStatus.PREPARE_PLAY) {
								if (deviceInfoBean.getStatus() == 1) {
									videoPlayHelper.hideOffline();
								} else {
									videoPlayHelper.showOffline();
									videoPlayHelper.clearVideo();
								}
							}
							break;
						}
					}
				}
				break;
			}
			case 69905:
				showSmartFrame();
				break;
			case 1048722:
				if (msg.arg1 == 0) {
					if (FragmentCheckUtil.fragmentIsAdd(mMediaPTZControlFragment)) {
						// Each PTZ fragment gets its own new Message holding the same what, arg1
						// and obj.
						mMediaPTZControlFragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
					}
					if (FragmentCheckUtil.fragmentIsAdd(mMediaPTZControl2Fragment)) {
						mMediaPTZControl2Fragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
					}
				}
				break;
			case 1048723:
				if (mDeviceInfoBean != null) {
					DeviceInfoBean deviceBean = (DeviceInfoBean) DeviceListController.getInstance().getDeviceMap().get(mDeviceInfoBean.getDeviceId());
					if (deviceBean != null) {
						// Only the online status is copied from the device map; other fields of
						// the current bean stay as they were.
						mDeviceInfoBean.setStatus(deviceBean.getStatus());
					}
				}
				break;
			case 1048724:
			case 1048726:
				if (msg.arg1 == 0 && FragmentCheckUtil.fragmentIsAdd(mMediaPTZControl2Fragment)) {
					mMediaPTZControl2Fragment.handleMessage(Message.obtain(null, msg.what, msg.arg1, 0, msg.obj));
				}
				break;
		}
		// Always returns false, whichever case ran.
		return false;
	}

	void initCloseTalkBack() {
		// The microphone is re-enabled before the intercom error handling runs.
		AudioManagerUtil.enableMicrophone(AudioManagerUtil.getAudioManager(mActivity));
		liveIntercomError();
	}

	Handler driveHandler;
}
