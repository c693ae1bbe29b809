/*
 * Lists six device-type cards for adding a device. Each tap first asks the host activity for a
 * runtime permission: location for the first card, camera for the others. It then opens one reused
 * add-type child fragment in container fl, passing a bean for the chosen type and a mode constant
 * that tells the child which sub-screen to open. While the view exists, the fragment is registered
 * on the LiveData bus under its TAG, and handleMessage forwards two message codes to the child
 * while the child is added. Back presses go to the child in fl first. Calling setOpenSubInterface
 * before creation makes initCreat open a sub-screen immediately.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.AddDeviceChooseAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.AddDeviceChooseBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceChooseFragment extends BaseFragment implements AddDeviceChooseAdapter.onClick, PermissionUtils.PermissionGrant {
  public static final String TAG = "AddDeviceChooseFragment";
  @BindView(R.id.title)
  TitleView title;
  @BindView(R.id.tv)
  TextView tv;
  @BindView(R.id.tv1)
  TextView tv1;
  @BindView(R.id.tv2)
  TextView tv2;
  @BindView(R.id.tv3)
  TextView tv3;
  @BindView(R.id.tv4)
  TextView tv4;
  @BindView(R.id.tv5)
  TextView tv5;
  @BindView(R.id.card1)
  ConstraintLayout card1;
  @BindView(R.id.card2)
  ConstraintLayout card2;
  @BindView(R.id.card3)
  ConstraintLayout card3;
  @BindView(R.id.card4)
  ConstraintLayout card4;
  @BindView(R.id.card5)
  ConstraintLayout card5;
  @BindView(R.id.card6)
  ConstraintLayout card6;
  /**
   * Created lazily on the first card tap and reused afterwards, so at most one instance is kept.
   */
  private AddDeviceChooseAddTypeFragment addDeviceChooseAddTypeFragment;
  private AddDeviceChooseAdapter addDeviceChooseAdapter;
  /**
   * Built in initCreat. Entry i matches icons[i] and card i+1 in onSingleClick.
   */
  private List<AddDeviceChooseBean> addDeviceChooseBeans;
  /**
   * Mode values passed to the child through setOpenSubInterface. OPEN_QR_WIFI_DISTRIBUTION_NETWORK
   * is used only by openSubView.
   */
  public static final int OPEN_QR_WIFI_DISTRIBUTION_NETWORK = 1;
  public static final int OPEN_QR_SCAN = 2;
  public static final int OPEN_QR_WIFI = 3;
  //分享设备
  public static final int OPEN_QR_SCAN_SHARE = 4;
  /**
   * -1 means no sub-screen opens on entry. Any other value is acted on once in initCreat.
   */
  private int openSubInterface = -1;


  String[] permission_Camera = new String[]{
          Manifest.permission.CAMERA, Manifest.permission.CAMERA};

  /**
   * Its length, six, decides how many beans are built. The device_type_title array must therefore
   * hold at least six entries, or creatAddDeviceChooseBean indexes past its end.
   */
  int[] icons = new int[]{
          R.mipmap.device_type_wifi,
          R.mipmap.device_type_ipc,
          R.mipmap.device_type_g4,
          R.mipmap.device_type_ladder_control,
          R.mipmap.device_type_nvr,
          R.mipmap.device_add_share
  };

  @Override
  public int getLayoutId() {
    return R.layout.fragment_add_device_for_device_type_layout;
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      // Defers onBackPressed by 100 ms on a new Handler bound to the current thread's looper
      // instead of calling it inline.
      case 20561:
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            onBackPressed();
          }
        }, 100);
        break;
      // These two codes reach the child only while it is added; otherwise they are dropped.
      case 11002:
      case 11013:
        if (FragmentCheckUtil.fragmentIsAdd(this.addDeviceChooseAddTypeFragment)){
          addDeviceChooseAddTypeFragment.handleMessage(msg);
        }
        break;
    }
    return false;
  }

  @Override
  public void initCreat() {
    title.initTitleView(
            R.mipmap.arrow_left_white,
            mActivity.getResources().getString(R.string.device_add),
            mActivity.getResources().getString(R.string.how_add),
            this);

    title.setTitleRightTVColor(mActivity.getResources().getColor(R.color.white));

    //注册广播
    LiveDataBusController.getInstance().addRegister(TAG, this, null);

    // Indices 0, 2, 3 and 4 are read, so the array needs at least five entries. Index 1 is not
    // used, and tv2 and tv5 take single strings instead.
    String[] strings = mActivity.getResources().getStringArray(R.array.device_type_title1);

    tv.setText(strings[0]);
    tv1.setText(strings[2]);
    tv2.setText(mActivity.getResources().getString(R.string.ordinary_camera));
    tv3.setText(strings[3]);
    tv4.setText(strings[4]);
    tv5.setText(mActivity.getResources().getString(R.string.add_sharing_device));

    card1.setOnClickListener(this);
    card2.setOnClickListener(this);
    card3.setOnClickListener(this);
    card4.setOnClickListener(this);
    card5.setOnClickListener(this);
    card6.setOnClickListener(this);

    // Must run before openSubView and before any card tap, because both rely on the list or on
    // mActivity resources.
    addDeviceChooseBeans = creatAddDeviceChooseBean();

    //如果进入界面时就需要打开一个子页面
    if (openSubInterface != -1) openSubView(openSubInterface);

  }

  @Override
  public void leftClick() {
    // Checks mActivity for null before forwarding the back arrow to the activity's back handling.
    if (mActivity != null)
      mActivity.onBackPressed();
    super.leftClick();
  }

  /**
   * 点击列表事件
   *
   * @param bean
   */
  @Override
  public void onItemClick(AddDeviceChooseBean bean) {
    // The local variable shadows the field, so a list tap never changes the entry mode stored for
    // initCreat.
    int openSubInterface;
    // Type 0 needs location permission and opens OPEN_QR_WIFI. Type 6 needs the camera and opens
    // OPEN_QR_SCAN_SHARE. Every other type needs the camera and opens OPEN_QR_SCAN. A refused
    // check returns without opening anything.
    if (bean.getType() == 0) {
      boolean permission = ((HomeAcitivty) mActivity).checkAppPermission(
              true, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
      if (!permission) return;
      openSubInterface = OPEN_QR_WIFI;
    } else if (bean.getType() == 6) {//分享二维码
      boolean cammer = ((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.CAMERA);
      if (!cammer) return;
      openSubInterface = OPEN_QR_SCAN_SHARE;
    } else {
      boolean cammer = ((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.CAMERA);
      if (!cammer) return;
      openSubInterface = OPEN_QR_SCAN;
    }
    creatAddDeviceChooseAddTypeFragment(bean, openSubInterface);
  }

  @Override
  public void onFastClick(View v) {

  }

  @Override
  public void onSingleClick(View v) {
    // Unlike onItemClick, the mode here comes from which card was tapped, not from the bean's
    // type. Card6 takes the sixth bean, whose type is never set, and still opens the share scan.
    switch (v.getId()) {
      case R.id.card1:
        boolean permission = ((HomeAcitivty) mActivity).checkAppPermission(
                true, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!permission) return;
        creatAddDeviceChooseAddTypeFragment(addDeviceChooseBeans.get(0), OPEN_QR_WIFI);
        break;
      case R.id.card2:
        if (!((HomeAcitivty) mActivity).checkAppPermission(
                true, Manifest.permission.CAMERA)) return;
        creatAddDeviceChooseAddTypeFragment(addDeviceChooseBeans.get(1), OPEN_QR_SCAN);
        break;
      case R.id.card3:
        if (!((HomeAcitivty) mActivity).checkAppPermission(
                true, Manifest.permission.CAMERA)) return;
        creatAddDeviceChooseAddTypeFragment(addDeviceChooseBeans.get(2), OPEN_QR_SCAN);
        break;
      case R.id.card4:
        if (!((HomeAcitivty) mActivity).checkAppPermission(
                true, Manifest.permission.CAMERA)) return;
        creatAddDeviceChooseAddTypeFragment(addDeviceChooseBeans.get(3), OPEN_QR_SCAN);
        break;
      case R.id.card5:
        if (!((HomeAcitivty) mActivity).checkAppPermission(
                true, Manifest.permission.CAMERA)) return;
        creatAddDeviceChooseAddTypeFragment(addDeviceChooseBeans.get(4), OPEN_QR_SCAN);
        break;
      case R.id.card6:
        if (!((HomeAcitivty) mActivity).checkAppPermission(
                true, Manifest.permission.CAMERA)) return;
        creatAddDeviceChooseAddTypeFragment(addDeviceChooseBeans.get(5), OPEN_QR_SCAN_SHARE);
        break;
    }
  }

  @Override
  public void onDestroyView() {
    //注销广播
    LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
    super.onDestroyView();
  }

  @Override
  public boolean onBackPressed() {
    // The child in fl gets the back press first. If it returns false it is removed. Either way
    // this fragment reports the press as handled. With no child it returns false, so the caller
    // handles it.
    BaseFragment fragment = (BaseFragment) getFragment(R.id.fl);
    if (fragment != null) {
      if (!fragment.onBackPressed()) {
        removeFragment(R.id.fl);
      }
      return true;
    }
    return false;
  }

  /**
   * Opens the child with mode -1, meaning no sub-screen. rigthClick uses this.
   */
  void creatAddDeviceChooseAddTypeFragment(AddDeviceChooseBean addDeviceChooseBean) {
    creatAddDeviceChooseAddTypeFragment(addDeviceChooseBean, -1);
  }

  void creatAddDeviceChooseAddTypeFragment(AddDeviceChooseBean addDeviceChooseBean, int openSubInterface) {
    // A null bean is ignored before the child fragment is created.
    if (addDeviceChooseBean == null) return;

    if (addDeviceChooseAddTypeFragment == null) {
      addDeviceChooseAddTypeFragment = new AddDeviceChooseAddTypeFragment();
    }

    // Data and mode are set before addFragment so the child has them when it is created. If the
    // child is already added, the new bean and mode are dropped, so a second tap while it is
    // showing changes nothing.
    if(!FragmentCheckUtil.fragmentIsAdd(addDeviceChooseAddTypeFragment)){
      addDeviceChooseAddTypeFragment.setData(addDeviceChooseBean);
      addDeviceChooseAddTypeFragment.setOpenSubInterface(openSubInterface);
      addFragment(addDeviceChooseAddTypeFragment, R.id.fl, "AddDeviceChooseAddTypeFragment");
    }
  }


  /**
   * Builds one bean per icon. Each bean's context is the "add" string followed by its title; for
   * example, index 2 takes ts[2] and icons[2] and gets type 2.
   */
  private List<AddDeviceChooseBean> creatAddDeviceChooseBean() {
    String[] ts = mActivity.getResources().getStringArray(R.array.device_type_title);
    List<AddDeviceChooseBean> list = new ArrayList<>();
    for (int i = 0; i < icons.length; i++) {
      AddDeviceChooseBean bean = new AddDeviceChooseBean();
      bean.setTitle(ts[i]);
      bean.setContext(mActivity.getResources().getString(R.string.add) + ts[i]);
      bean.setIcon(icons[i]);
      // Only indices 0 to 4 get a type equal to their index. Index 5, the share entry, keeps
      // whatever type the bean starts with.
      switch (i) {
        case 0:
          bean.setType(0);
          break;
        case 1:
          bean.setType(1);
          break;
        case 2:
          bean.setType(2);
          break;
        case 3:
          bean.setType(3);
          break;
        case 4:
          bean.setType(4);
          break;
      }
      list.add(bean);
    }
    return list;
  }

  /**
   * 打开进入界面时指定的子页面
   *
   * @param subInterface 子页面类型
   */
  private void openSubView(int subInterface) {
    // Only OPEN_QR_WIFI_DISTRIBUTION_NETWORK is handled. It builds a bean with the first title and
    // type 0 and no icon or context. Any other value opens nothing.
    if (subInterface == OPEN_QR_WIFI_DISTRIBUTION_NETWORK) {
      AddDeviceChooseBean bean = new AddDeviceChooseBean();
      String[] ts = mActivity.getResources().getStringArray(R.array.device_type_title);
      bean.setTitle(ts[0]);
      bean.setType(0);
      creatAddDeviceChooseAddTypeFragment(bean, OPEN_QR_WIFI_DISTRIBUTION_NETWORK);
    }
  }

  /**
   * Takes effect only if called before initCreat. After that the value is stored but never read
   * again.
   */
  public void setOpenSubInterface(int i) {
    openSubInterface = i;
  }

  @Override
  public void rigthClick() {
    super.rigthClick();
    // The "how to add" title button opens the child with an empty bean and no sub-screen mode.
    creatAddDeviceChooseAddTypeFragment(new AddDeviceChooseBean());
  }

  @Override
  public void onPermissionGranted(int requestCode) {

  }

}
