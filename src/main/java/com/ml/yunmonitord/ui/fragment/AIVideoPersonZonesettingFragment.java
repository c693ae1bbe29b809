/*
 * Edits the counting areas of the video person settings on top of the live picture. It reuses the
 * e-bike area screen and swaps its data source for the HumanoidParam list held in
 * AIVideoPersonFragment.mVideoPerson. getPointMap and getScaleMap turn that shared list into the
 * area lines and scales that the draw view shows, keyed by area number from 1, and showType pushes
 * the current area's line and scale into the views. remove and save write edits straight back into
 * the same list, and the save click then hands the whole settings object to the parent
 * DeviceSetFragment2. While no settings are held, remove and save only show a data error.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.PointParam;
import com.ml.yunmonitord.model.VideoPersonBean;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Counting areas (HumanoidParam 1 to 4: a closed line and a target scale each) of the video person
 * settings AIVideoPersonFragment read, drawn over the live picture like the e-bike areas.
 */
public class AIVideoPersonZonesettingFragment extends AIEbikeZonesettingFragment {
    public static final String TAG = "AIVideoPersonZonesettingFragment";

    /**
     * Null when no video person settings are held; every caller checks for this.
     */
    static List<VideoPersonBean.DataDTO.HumanoidParamDTO> getParams() {
        return AIVideoPersonFragment.mVideoPerson == null ? null : AIVideoPersonFragment.mVideoPerson.getHumanoidParam();
    }

    /**
     * Each area's line in 0..1 of the 704 x 576 device picture, closed on its first point and
     * keyed from 1; the first device point is not part of the line.
     */
    static Map<Integer, List<PointParam>> getPointMap() {
        // Areas are numbered from 1, so list index i becomes key i + 1, and an area whose line is
        // missing or has one point gets no key at all.
        Map<Integer, List<PointParam>> map = new HashMap<>();
        List<VideoPersonBean.DataDTO.HumanoidParamDTO> params = getParams();
        for (int i = 0; params != null && i < params.size(); i++) {
            List<List<Integer>> points = params.get(i).getCounterPoint();
            if (points != null && points.size() > 1) {
                List<PointParam> list = new ArrayList<>();
                for (int j = 1; j < points.size(); j++) {
                    list.add(new PointParam(points.get(j).get(0) / 704f, points.get(j).get(1) / 576f));
                }
                // Worked example: the device line [[a, b], [352, 288], [704, 576]] gives (0.5,
                // 0.5) and (1, 1), and then (0.5, 0.5) again to close the line. A line that remove
                // has reset to a single point is skipped by the size check above.
                list.add(new PointParam(points.get(1).get(0) / 704f, points.get(1).get(1) / 576f));
                map.put(i + 1, list);
            }
        }
        return map;
    }

    static Map<Integer, Integer> getScaleMap() {
        // Areas whose scale is null are left out of the map, so showType falls back to 0 for them.
        Map<Integer, Integer> map = new HashMap<>();
        List<VideoPersonBean.DataDTO.HumanoidParamDTO> params = getParams();
        for (int i = 0; params != null && i < params.size(); i++) {
            if (params.get(i).getScale() != null) {
                map.put(i + 1, params.get(i).getScale());
            }
        }
        return map;
    }

    @Override
    public void init() {
        // showType runs after the base set-up, so the person areas and their scale are what the
        // screen ends up showing.
        super.init();
        showType();
    }

    void showType() {
        mMyDrawView.setPointMap(getPointMap());
        // The draw view's area number is the map key, so area 2 reads list index 1. A missing
        // scale shows as 0 in the seek bar, in both edit texts, in the target label and in the
        // draw view.
        Integer scale = getScaleMap().get(mMyDrawView.getDetectType());
        int progress = scale == null ? 0 : scale;
        mSeekBar.setProgress(progress);
        mScaleEditText.setText("" + progress);
        mScaleEditText4Land.setText("" + progress);
        mTargetTextView.setText("(" + progress + ")");
        mMyDrawView.setScaleNum(progress);
    }

    @Override
    public void editChange(String type, int number) {
        mDetectTextView.setText(type);
        mDetectTextView4Land.setText(type);
        // type must be a decimal area number, because Integer.valueOf throws on anything else.
        // Switching areas drops any unfinished drawing and resets the draw button text before the
        // new area is shown.
        mMyDrawView.setDetectType(Integer.valueOf(type));
        mMyDrawView.mStartDrawFlag = false;
        mMyDrawView.mPointLists.clear();
        mDrawTextView.setText(getString(R.string.smart_string_startdraw));
        showType();
    }

    @Override
    public void remove() {
        List<VideoPersonBean.DataDTO.HumanoidParamDTO> params = getParams();
        // Area n maps to list index n - 1. An area number of 0, or any number past the end of the
        // list, is refused with a data error.
        int index = mMyDrawView.getDetectType() - 1;
        if (params == null || index < 0 || index >= params.size()) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
            return;
        }
        // The line is reset to the single point [0, 20] rather than emptied. getPointMap needs
        // more than one point, so the area draws nothing afterwards.
        List<List<Integer>> points = new ArrayList<>();
        List<Integer> first = new ArrayList<>();
        first.add(0);
        first.add(20);
        points.add(first);
        params.get(index).setCounterPoint(points);
        // Pending edits of the area are dropped as well, so a later save cannot write the removed
        // line or scale back.
        mCountWireMap.remove(mMyDrawView.getDetectType());
        mTargetMap.remove(mMyDrawView.getDetectType());
    }

    @Override
    public void save() {
        List<VideoPersonBean.DataDTO.HumanoidParamDTO> params = getParams();
        if (params == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
            return;
        }
        // Only areas with pending edits are written, and keys past the end of the list are
        // skipped. Each coordinate is truncated to an int, so 351.9 is stored as 351.
        for (Map.Entry<Integer, List<List<Float>>> entry : mCountWireMap.entrySet()) {
            if (entry.getKey() - 1 < params.size()) {
                List<List<Integer>> points = new ArrayList<>();
                for (List<Float> point : entry.getValue()) {
                    List<Integer> p = new ArrayList<>();
                    for (Float f : point) {
                        p.add((int) (float) f);
                    }
                    points.add(p);
                }
                params.get(entry.getKey() - 1).setCounterPoint(points);
            }
        }
        // Scales are written the same way, after the lines, into the same list entries.
        for (Map.Entry<Integer, Integer> entry : mTargetMap.entrySet()) {
            if (entry.getKey() - 1 < params.size()) {
                params.get(entry.getKey() - 1).setScale(entry.getValue());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click other than save goes to the e-bike screen's handler unchanged.
        if (v.getId() != R.id.zonesetting_save) {
            super.onClick(v);
            return;
        }
        // Nothing is saved or sent when getMap returns false; the toast then joins the
        // invalid-input text with the target-scale text.
        if (!getMap()) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.dev_wifi_config_string_is_invailb) + getString(R.string.smart_string_targetthan));
        } else if (AIVideoPersonFragment.mVideoPerson != null) {
            // The edits go into the shared settings before they are sent, and the parent must be a
            // DeviceSetFragment2 for the cast to hold.
            save();
            ((DeviceSetFragment2) getParentFragment()).setVideoPersonBean(AIVideoPersonFragment.mVideoPerson, 1, 1);
        }
    }
}
