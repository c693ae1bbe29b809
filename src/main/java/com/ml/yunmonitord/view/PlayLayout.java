/*
 * Builds every child of the tile in code in the constructor, and the order they are added sets the
 * drawing order: the TextureView is at the bottom, and each later notice, label and arrow is drawn
 * above it. Touches go first through the pinch and gesture detectors. Then onTouchEvent compares
 * the press and release points itself. Pinch, drag and swipe all read the shared mScale to decide
 * what a movement means. The show and hide helpers only change child visibility, and
 * mShowResetFlag and mNoVideo keep state that players ask about. The smart overlay is created only
 * when first needed and is inserted at index 1, just above the picture.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.Card4GInfoBean2;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.yuv.MyGLSurfaceView;

/**
 * One video tile: the TextureView a player draws into, and over it the loading circle, the retry
 * button, the offline and no-signal notices, the record mark, the eight PTZ arrows, the channel
 * name, the 4G data, the cloud mark and the smart frame overlay. A pinch zooms the picture (up to
 * 4x), a drag moves a zoomed picture, a tap clicks the tile and a swipe over an unzoomed picture
 * is handed to the listener with its start and end points.
 */
public class PlayLayout extends FrameLayout {

    /**
     * The owner's callbacks: the retry button asks for the video to play again, and an unzoomed
     * swipe reports where the finger went down (x, y) and where it came up (leftX, leftY).
     */
    public interface PlayLayoutListener {
        void PlayLayoutRefreshVideo();

        void calculateDistanceTraveled(float x, float y, float leftX, float leftY);
    }

    /**
     * Upper bound for the pinch zoom; setPictureScale keeps the scale between 1 and this.
     */
    private static final float MAX_SCALE = 4f;
    /**
     * A finger that moves less than this (in dp) between down and up is a tap.
     */
    private static final int SWIPE_SLOP_DP = 10;

    private TextureView mTextureView;
    private ProgressBar mProgressBar;
    private TextView mResetView;
    private TextView mNoVideoView;
    private TextView mOfflineView;
    private TextView mRecordView;
    private TextView mChannelNameView;
    private TextView mCardView;
    private ImageView mCloudView;
    /**
     * Arrow labels indexed 0 to 7 in the order of the arrows in the constructor; the
     * showHideDirection methods use the same indices.
     */
    private final TextView[] mDirectionViews = new TextView[8];
    /**
     * Stays null until the first showSmartFrameView, which is why every smart method checks it for
     * null.
     */
    MyGLSurfaceView mSmartView;

    PlayLayoutListener mListener;
    private boolean mShowResetFlag;
    /**
     * Mirrors whether the no-signal notice is showing, so callers can ask through getNoVideo.
     */
    private boolean mNoVideo;
    /**
     * Device that the shown 4G data belongs to; setCardInfo sets it and showHide4g matches against
     * it.
     */
    private String mCardIotId;

    /**
     * Current zoom of the picture, from 1 to MAX_SCALE; a drag moves the picture only above 1, and
     * a swipe is reported only at exactly 1.
     */
    private float mScale = 1f;
    private float mDownX, mDownY;
    /**
     * Set once a pinch changes the scale during this gesture and cleared on the next press, so a
     * pinch whose finger lifts far away is not taken as a swipe.
     */
    private boolean mScaling;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PlayLayout(Context context) {
        this(context, null);
    }

    public PlayLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The black shows around the picture; showHidePlayVideoRootPadding swaps it for the frame
        // colour.
        setBackgroundColor(Color.BLACK);
        mTextureView = new TextureView(context);
        // Added first, so it lies beneath every overlay added after it.
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mNoVideoView = notice(R.string.no_video_signal);
        mOfflineView = notice(R.string.device_offline);
        mResetView = notice(R.string.play_failed_reset);
        mResetView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.video_play, 0, 0);
        // The button hides itself, which also clears the retry flag, before asking the listener to
        // play again, so a later failure can show it once more.
        mResetView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideReset();
                if (mListener != null) {
                    mListener.PlayLayoutRefreshVideo();
                }
            }
        });

        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(GONE);
        // Centred 36dp spinner; showReset and showOffline hide it.
        addView(mProgressBar, new LayoutParams(dp(36), dp(36), Gravity.CENTER));

        // A red 8dp dot drawn to the left of the record text.
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        dot.setSize(dp(8), dp(8));
        mRecordView = label(Gravity.TOP | Gravity.START);
        mRecordView.setText(R.string.video);
        mRecordView.setCompoundDrawablesWithIntrinsicBounds(dot, null, null, null);
        mRecordView.setCompoundDrawablePadding(dp(4));
        mChannelNameView = label(Gravity.BOTTOM | Gravity.START);
        mCardView = label(Gravity.TOP | Gravity.END);
        mCloudView = new ImageView(context);
        mCloudView.setImageResource(R.mipmap.cloud);
        mCloudView.setVisibility(GONE);
        addView(mCloudView, new LayoutParams(dp(20), dp(20), Gravity.BOTTOM | Gravity.END));

        // up, down, left, right, left-up, left-down, right-up, right-down
        String[] arrows = {"\u25B2", "\u25BC", "\u25C0", "\u25B6", "\u25E4", "\u25E3", "\u25E5", "\u25E2"};
        int[] gravities = {Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                Gravity.START | Gravity.CENTER_VERTICAL, Gravity.END | Gravity.CENTER_VERTICAL,
                Gravity.TOP | Gravity.START, Gravity.BOTTOM | Gravity.START,
                Gravity.TOP | Gravity.END, Gravity.BOTTOM | Gravity.END};
        for (int i = 0; i < arrows.length; i++) {
            mDirectionViews[i] = label(gravities[i]);
            mDirectionViews[i].setText(arrows[i]);
            mDirectionViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        }

        // Each pinch step multiplies the current scale by the detector's factor (for example 2 x
        // 1.5 gives 3), and setPictureScale then clamps the result.
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mScaling = true;
                setPictureScale(mScale * detector.getScaleFactor());
                return true;
            }
        });
        // Taps become a click of the tile; scrolls pan the picture, but only while it is zoomed.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                performClick();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // onScroll gives the distance as the previous position minus the current one, so
                // subtracting it moves the picture with the finger.
                if (mScale > 1f) {
                    movePicture(mTextureView.getTranslationX() - distanceX, mTextureView.getTranslationY() - distanceY);
                }
                // The scroll is consumed even when unzoomed; onTouchEvent reports the swipe at
                // release instead.
                return true;
            }
        });
    }

    /**
     * Makes a hidden, centred white notice and adds it to the tile; views made later are drawn
     * over it.
     */
    private TextView notice(int textRes) {
        TextView view = new TextView(getContext());
        view.setText(textRes);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    /**
     * Makes a hidden small white label at the given edge or corner; its visibility is left to the
     * show and hide methods.
     */
    private TextView label(int gravity) {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setPadding(dp(4), dp(2), dp(4), dp(2));
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /**
     * Converts dp to pixels, rounding to the nearest: 10dp at density 2.75 is 27.5 + 0.5 = 28.
     */
    int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public TextureView getTextureView() {
        return mTextureView;
    }

    /**
     * Only one listener is kept; a later call replaces it, and null turns the callbacks off.
     */
    public void setClick(PlayLayoutListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mScaling = false;
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                // The slop is checked on each axis on its own. At density 2 the slop is 20px, so a
                // 15px by 15px move is still a tap even though its diagonal is about 21px.
                boolean moved = Math.abs(dx) > dp(SWIPE_SLOP_DP) || Math.abs(dy) > dp(SWIPE_SLOP_DP);
                // A swipe is reported only when no pinch happened and the picture is unzoomed; a
                // drag on a zoomed picture pans it instead.
                if (moved && !mScaling && mScale == 1f && mListener != null) {
                    mListener.calculateDistanceTraveled(mDownX, mDownY, event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void setPictureScale(float scale) {
        // Clamps the scale to 1..4: 5.2 becomes 4 and 0.8 becomes 1.
        mScale = Math.max(1f, Math.min(MAX_SCALE, scale));
        // Scales about the view's default pivot, its centre, so zooming grows the picture evenly
        // on each side.
        mTextureView.setScaleX(mScale);
        mTextureView.setScaleY(mScale);
        // Clamps the offset again, because a smaller scale shrinks how far the picture may move.
        movePicture(mTextureView.getTranslationX(), mTextureView.getTranslationY());
    }

    /**
     * Keeps the zoomed picture over the whole tile: at scale s it may move by (s - 1) / 2 of the
     * tile each way.
     */
    private void movePicture(float x, float y) {
        // For example, a 400px wide tile at scale 2 is 800px wide, so it may move 400 x 1 / 2 =
        // 200px either way before an edge shows.
        float maxX = getWidth() * (mScale - 1) / 2;
        float maxY = getHeight() * (mScale - 1) / 2;
        mTextureView.setTranslationX(Math.max(-maxX, Math.min(maxX, x)));
        mTextureView.setTranslationY(Math.max(-maxY, Math.min(maxY, y)));
    }

    /**
     * Resets zoom and pan together, skipping the clamp; mScaling is left unchanged.
     */
    public void clearScale() {
        mScale = 1f;
        mTextureView.setScaleX(1f);
        mTextureView.setScaleY(1f);
        mTextureView.setTranslationX(0);
        mTextureView.setTranslationY(0);
    }

    public void showProgressbar() {
        mProgressBar.setVisibility(VISIBLE);
    }

    public void hideProgressbar() {
        mProgressBar.setVisibility(GONE);
    }

    /**
     * The flag tells that the retry button is up (or is not wanted on this tile), so players show
     * it only while the flag is false.
     */
    public void showReset() {
        mShowResetFlag = true;
        // The spinner is hidden so that the retry button takes its place.
        mProgressBar.setVisibility(GONE);
        mResetView.setVisibility(VISIBLE);
    }

    public void hideReset() {
        mShowResetFlag = false;
        mResetView.setVisibility(GONE);
    }

    public boolean isShowResetFlag() {
        return mShowResetFlag;
    }

    public void setShowResetFlag(boolean showResetFlag) {
        // Changes only the flag; the button's visibility stays as it is.
        mShowResetFlag = showResetFlag;
    }

    public void showHideNoVideo(boolean isShow) {
        mNoVideo = isShow;
        mNoVideoView.setVisibility(isShow ? VISIBLE : GONE);
    }

    public boolean getNoVideo() {
        return mNoVideo;
    }

    /**
     * The error shown over the picture is the no-signal notice.
     */
    public void hideError() {
        showHideNoVideo(false);
    }

    public void showOffline() {
        // Offline takes over from loading and retry: both are hidden, and hideReset also clears
        // the retry flag.
        mProgressBar.setVisibility(GONE);
        hideReset();
        mOfflineView.setVisibility(VISIBLE);
    }

    public void hideOffline() {
        mOfflineView.setVisibility(GONE);
    }

    public void showHideRecord(boolean isShow) {
        mRecordView.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * The selected tile gets a blue frame 2dp wide.
     */
    public void showHidePlayVideoRootPadding(boolean isShow) {
        int padding = isShow ? dp(2) : 0;
        // The padding insets every child, so the 2dp of background left around them is what shows
        // as the frame.
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(isShow ? getResources().getColor(R.color.base_blue) : Color.BLACK);
    }

    public void setChannelName(String name) {
        mChannelNameView.setText(name);
        // Every call makes the label visible; no method here hides it again.
        mChannelNameView.setVisibility(VISIBLE);
    }

    /**
     * Shows the card's used and total data (kept in KB) in MB for the device iotId.
     */
    public void setCardInfo(Card4GInfoBean2 cardInfo, String iotId) {
        // Null hides the label but keeps the previous iotId, so a later showHide4g can still match
        // it.
        if (cardInfo == null) {
            mCardView.setVisibility(GONE);
            return;
        }
        mCardIotId = iotId;
        // Both values are divided by 1024 to turn KB into MB; the text is the used-flow string,
        // then used MB, a slash and total MB.
        mCardView.setText(getResources().getString(R.string.used_flow) + cardInfo.getUsed_flow_size() / 1024 + "MB/" + cardInfo.getFlow_total() / 1024 + "MB");
        mCardView.setVisibility(VISIBLE);
    }

    /**
     * Shows the 4G data only when it is the data of the device iotId.
     */
    public void showHide4g(boolean isShow, String iotId) {
        // Needs a matching iotId from an earlier setCardInfo; before one, or for another device,
        // the label stays hidden even when isShow is true.
        mCardView.setVisibility(isShow && mCardIotId != null && mCardIotId.equals(iotId) ? VISIBLE : GONE);
    }

    public void setDeviceCloud(DeviceInfoBean deviceInfoBean) {
        // Whether the cloud mark shows is decided entirely by Utils.isSupportCloud for this
        // device.
        mCloudView.setVisibility(Utils.isSupportCloud(deviceInfoBean) ? VISIBLE : GONE);
    }

    public void showHideDirectionUp(boolean isShow) {
        showHideDirection(0, isShow);
    }

    public void showHideDirectionDown(boolean isShow) {
        showHideDirection(1, isShow);
    }

    public void showHideDirectionLeft(boolean isShow) {
        showHideDirection(2, isShow);
    }

    public void showHideDirectionRight(boolean isShow) {
        showHideDirection(3, isShow);
    }

    public void showHideDirectionLeftUp(boolean isShow) {
        showHideDirection(4, isShow);
    }

    public void showHideDirectionLeftDown(boolean isShow) {
        showHideDirection(5, isShow);
    }

    public void showHideDirectionRightUp(boolean isShow) {
        showHideDirection(6, isShow);
    }

    public void showHideDirectionRightDown(boolean isShow) {
        showHideDirection(7, isShow);
    }

    private void showHideDirection(int index, boolean isShow) {
        // The index follows the arrow order in the constructor; an index outside 0..7 makes the
        // array access throw.
        mDirectionViews[index].setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Puts the smart frame overlay over the part of the tile the picture takes. The picture keeps
     * its width:height, e.g. 1280x720 in a 400x400 tile takes 400x225 in the middle; an unknown
     * size (0) takes the whole tile.
     */
    public void showSmartFrameView(int[] videoResolution) {
        if (mSmartView == null) {
            mSmartView = new MyGLSurfaceView(getContext());
            // Index 1 puts the overlay right above the picture and below the notices and labels
            // added in the constructor.
            addView(mSmartView, 1);
        }
        // Sized before it is shown, using the tile's current size; before layout that size is 0,
        // so the overlay fills the tile.
        adjustmentSmartView(videoResolution);
        mSmartView.setVisibility(VISIBLE);
    }

    public void adjustmentSmartView(int[] videoResolution) {
        if (mSmartView == null) {
            return;
        }
        int width = LayoutParams.MATCH_PARENT;
        int height = LayoutParams.MATCH_PARENT;
        // Padding is subtracted so the fit stays inside a selected tile's frame.
        int tileWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int tileHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (videoResolution != null && videoResolution[0] > 0 && videoResolution[1] > 0 && tileWidth > 0 && tileHeight > 0) {
            // The smaller ratio fits the picture inside the tile: 400/1280 = 0.3125 and 400/720 is
            // about 0.556, so 0.3125 gives 400x225.
            float scale = Math.min((float) tileWidth / videoResolution[0], (float) tileHeight / videoResolution[1]);
            width = (int) (videoResolution[0] * scale);
            height = (int) (videoResolution[1] * scale);
        }
        // Centred, so the leftover space is split equally above and below, or left and right.
        mSmartView.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
    }

    public void showSmartView() {
        if (mSmartView != null) {
            mSmartView.setVisibility(VISIBLE);
        }
    }

    public void hideSmartView() {
        if (mSmartView != null) {
            mSmartView.setVisibility(GONE);
        }
    }

    /**
     * Clears what the overlay drew and asks for a redraw; its visibility is unchanged.
     */
    public void clearSmartView() {
        if (mSmartView != null) {
            mSmartView.clearSmartView();
            mSmartView.requestRender();
        }
    }
}
