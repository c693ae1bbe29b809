/*
 * Hosts a live camera scanner in a full-screen container and hands the first decoded value back to
 * the caller, either from the preview or from a picture picked in the gallery. onCreate builds the
 * RemoteView around a centred square box, wires its result and light callbacks, adds it to the
 * layout and then attaches the button handlers. Each Activity lifecycle callback is forwarded to
 * the RemoteView so the camera starts and stops with the screen. A successful decode from either
 * path puts the text under the extra "QRScanResult", sets RESULT_OK and finishes. A second panel
 * with a text field lets the user type a value that is posted on the event bus instead of being
 * returned as a result.
 */
package com.ml.yunmonitord.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.huawei.hms.hmsscankit.OnLightVisibleCallBack;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.util.Utils;

import java.io.IOException;

public class DefinedActivity2 extends Activity {

    private static final String TAG = "DefinedActivity";
    /**
     * Side of the square scan box in dp; onCreate multiplies it by the display density to get
     * pixels.
     */
    final int SCAN_FRAME_SIZE = 240;
    public static final String SCAN_RESULT = "scanResult";
    // get photo from album code
    public static final int REQUEST_CODE_PHOTO = 0X1113;
    // Defining a remote view
    private RemoteView remoteView;
    // Defining a control for displaying remote views.
    private FrameLayout frameLayout;
    private TextView rightTv;
    private ImageView backBtn;
    private ImageView imgBtn;
    private ImageView flushBtn;
    private ImageView btnManualSn;

    /**
     * Taken from the launching intent's "requestCode" extra, -1 when absent; the back button
     * compares it with 11004 to decide whether to post a bus message before finishing.
     */
    private int requestCode;

    /**
     * Screen size in pixels from the display metrics, used to centre the scan box in onCreate.
     */
    int mScreenWidth;
    int mScreenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags, status bar colour and requestWindowFeature all come before
        // setContentView, since a window feature must be requested before content is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Use RemoteView for scanning, which facilitates your development and reduces the development workload.
        setContentView(R.layout.activity_defined2);
        frameLayout = findViewById(R.id.rim);
        float density = getResources().getDisplayMetrics().density;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        Rect rect = new Rect();
        // The box is a square of (int)(density*240) pixels centred on the screen; for density 3 on
        // a 1080x2340 screen the side is 720, so left=540-360=180, right=900, top=1170-360=810 and
        // bottom=1530.
        rect.left = mScreenWidth / 2 - (int) (density * SCAN_FRAME_SIZE) / 2;
        rect.right = mScreenWidth / 2 + (int) (density * SCAN_FRAME_SIZE) / 2;
        rect.top = mScreenHeight / 2 - (int) (density * SCAN_FRAME_SIZE) / 2;
        rect.bottom = mScreenHeight / 2 + (int) (density * SCAN_FRAME_SIZE) / 2;
        // The rectangle becomes the bounding box, the area of the preview the scanner looks in.
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(0).build();
        flushBtn = findViewById(R.id.flush_btn);
        remoteView.setOnLightVisibleCallback(new OnLightVisibleCallBack() {
            @Override
            public void onVisibleChanged(boolean visible) { // Brightness callback
                // Only the true case is handled, so once the flash button is shown it stays
                // visible even if a later callback reports false.
                if (visible) {
                    flushBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) { // Code callback.
                // Only the first entry of the array is used; a null or empty array or a blank
                // value shows the failure toast, and the activity stays open so scanning goes on.
                if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("QRScanResult", result[0].getOriginalValue());
                    intent.putExtras(bundle);
                    // setResult is called before finish so the caller's onActivityResult receives
                    // RESULT_OK together with the value.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(DefinedActivity2.this, getString(R.string.identification_of_failure), Toast.LENGTH_SHORT).show();
                }
            }
        });
        frameLayout.getLayoutParams();
        // The RemoteView gets the saved state and its own onCreate before it is added to the
        // layout and before the lifecycle forwarding below begins.
        remoteView.onCreate(savedInstanceState);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(remoteView, params);
        // The handlers are set up after remoteView exists because the flash handler calls it, and
        // after flushBtn was looked up above.
        setBackOperation();
        setPictureScanOperation();
        setFlashOperation();
        setEdit();
        // Read last; the back handler only reads this field when clicked, so assigning it after
        // registration still works.
        requestCode = getIntent().getIntExtra("requestCode", -1);
    }

    // Lifecycle management of the remote view.
    @Override
    protected void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();
        // If the torch is on when the screen pauses, it is switched off and the icon reset to
        // img[1], so light and button agree when the user returns.
        if (remoteView.getLightStatus()) {
            remoteView.switchLight();
            flushBtn.setBackgroundResource(img[1]);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        remoteView.onDestroy();
    }


    /**
     * img[0] is the icon while the light is on and img[1] while it is off, the same mapping used
     * in setFlashOperation and onPause.
     */
    private int[] img = {R.mipmap.light_on2, R.mipmap.light_off2};


    // Code for album operations
    private void setPictureScanOperation() {
        imgBtn = findViewById(R.id.btn_album);
        imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Operations on picture scanning in an album
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Set the data and type. The search type of all images is image/*.
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // The picked image comes back in onActivityResult under REQUEST_CODE_PHOTO.
                startActivityForResult(pickIntent, REQUEST_CODE_PHOTO);
            }
        });
    }

    // Code for manual serial number operations
    protected void setSnOperation() {
        btnManualSn = findViewById(R.id.btn_manual_sn);
        btnManualSn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65631));
                finish();
            }
        });
    }

    // Code for flash operations
    private void setFlashOperation() {
        flushBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // switchLight toggles the torch, and the icon is chosen from the state read before
                // the toggle: on becomes off and shows img[1], off becomes on and shows img[0].
                if (remoteView.getLightStatus()) {
                    remoteView.switchLight();
                    flushBtn.setBackgroundResource(img[1]);
                } else {
                    remoteView.switchLight();
                    flushBtn.setBackgroundResource(img[0]);
                }
            }
        });
    }

    private void setRightTv() {

    }

    private void setBackOperation() {
        backBtn = findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bus message with what 65632 is posted only when the screen was opened with
                // requestCode 11004; otherwise the button just finishes.
                if (requestCode == 11004) LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65632));
                finish();
            }
        });
    }

    LinearLayout mLy1, mLy2;
    RelativeLayout mNextLayout;
    EditText mPhoneEditText;
    ImageView mEditImageView, mCancelImageView;

    /**
     * Sets up two panels, mLy1 shown and mLy2 hidden at start, plus a text field whose content
     * decides whether the next button works.
     */
    private void setEdit() {
        mEditImageView = findViewById(R.id.btn_edit);
        mLy1 = findViewById(R.id.scanner2_ly1);
        mLy2 = findViewById(R.id.scanner2_ly2);
        mCancelImageView = findViewById(R.id.scanner2_cancel);
        mPhoneEditText = findViewById(R.id.scanner2_et);
        mNextLayout = findViewById(R.id.scanner2_next);

        mLy1.setVisibility(View.VISIBLE);
        mLy2.setVisibility(View.GONE);

        // All three flags and the grey colour are set together so the next button both looks and
        // behaves disabled until the field holds text.
        mNextLayout.setClickable(false);
        mNextLayout.setEnabled(false);
        mNextLayout.setFocusable(false);
        mNextLayout.setBackgroundColor(getResources().getColor(R.color.color_gray2));

        mPhoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked after each edit, so deleting the last character disables the button
                // again and typing one character enables it and turns it blue.
                if (TextUtils.isEmpty(s.toString())) {
                    mNextLayout.setClickable(false);
                    mNextLayout.setEnabled(false);
                    mNextLayout.setFocusable(false);
                    mNextLayout.setBackgroundColor(getResources().getColor(R.color.color_gray2));
                } else {
                    mNextLayout.setClickable(true);
                    mNextLayout.setEnabled(true);
                    mNextLayout.setFocusable(true);
                    mNextLayout.setBackgroundColor(getResources().getColor(R.color.base_blue));
                }
            }
        });
        mEditImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit button swaps which panel is visible, and the keyboard is hidden on
                // every swap.
                if (mLy1.getVisibility() == View.VISIBLE) {
                    mLy1.setVisibility(View.GONE);
                    mLy2.setVisibility(View.VISIBLE);
                } else {
                    mLy1.setVisibility(View.VISIBLE);
                    mLy2.setVisibility(View.GONE);
                }
                Utils.hideInputMethod(AApplication.getInstance(), mEditImageView);
            }
        });
        mCancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel always returns to the first panel, whichever was showing.
                mLy1.setVisibility(View.VISIBLE);
                mLy2.setVisibility(View.GONE);
                Utils.hideInputMethod(AApplication.getInstance(), mCancelImageView);
            }
        });

        mNextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed text travels as the message object, with what 65830, to the
                // ShareDeviceToOtherFragment channel; the activity then finishes without setting a
                // result.
                LiveDataBusController.getInstance().sendBusMessage("ShareDeviceToOtherFragment", Message.obtain(null, 65830, mPhoneEditText.getText().toString()));
                finish();
            }
        });
    }

    // Processing album results.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this activity's gallery request with RESULT_OK is handled; a cancelled pick falls
        // through with nothing done.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PHOTO) {
            try {
                // Obtains the image Bitmap from the picked uri.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                // Decode the bitmap in photo mode.
                HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(this, bitmap, new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create());
                // Carry out album processing for the result.
                if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("QRScanResult", hmsScans[0].getOriginalValue());
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(this, getString(R.string.identification_of_failure), Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back button, but reads the intent extra directly instead of the requestCode
        // field.
        if (getIntent().getIntExtra("requestCode", -1) == 11004) LiveDataBusController.getInstance().sendBusMessage("HomeAcitivty", Message.obtain(null, 65632));
        super.onBackPressed();
    }
}
