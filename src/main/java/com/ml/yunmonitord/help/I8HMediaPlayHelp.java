/*
 * Forwards split-screen work to one private MediaPlayHelp and narrows its cells to I8hPlayLayout.
 * It also drives the eight direction arrows of the play cell that an I8HVideoPlayHelper holds.
 * Every layout call shares that one MediaPlayHelp, so all of its state belongs to this instance.
 */
package com.ml.yunmonitord.help;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ml.yunmonitord.view.I8HVideoPlayHelper;
import com.ml.yunmonitord.view.I8hPlayLayout;
import com.ml.yunmonitord.view.PlayLayout;

import java.util.LinkedList;

/**
 * MediaPlayHelp for the direct-device play screen, whose sixteen cells are I8hPlayLayout tiles:
 * the split-screen layout is MediaPlayHelp's, the cells and the direction arrows are typed for
 * I8hPlayLayout and I8HVideoPlayHelper.
 */
public class I8HMediaPlayHelp {
    /**
     * One instance per helper, so the selection and split state used by the delegating methods
     * below stay consistent.
     */
    private final MediaPlayHelp mediaPlayHelp = new MediaPlayHelp();

    /**
     * The sixteen cells mediaplay_layout_video1 to 16 with the listener set, position n holding
     * video(n + 1).
     */
    public LinkedList<I8hPlayLayout> findViewById_setOnClickListener(View view, View.OnClickListener listener) {
        LinkedList<I8hPlayLayout> videoLayouts = new LinkedList<>();
        // The cast is a precondition: the view must hold I8hPlayLayout cells, or a
        // ClassCastException is thrown before the list is returned.
        for (PlayLayout playLayout : mediaPlayHelp.findViewById_setOnClickListener(view, listener)) {
            videoLayouts.add((I8hPlayLayout) playLayout);
        }
        return videoLayouts;
    }

    /**
     * The calls below only pass their arguments straight to the shared MediaPlayHelp.
     */
    public int getSelectIndex(int selectedVideoLayoutId) {
        return mediaPlayHelp.getSelectIndex(selectedVideoLayoutId);
    }

    public void resetLayout(int screenSpil, ConstraintLayout constraintLayout, int screenIndex) {
        mediaPlayHelp.resetLayout(screenSpil, constraintLayout, screenIndex);
    }

    public int setNowLastScreenSpil(int nowMaxScreenSpil) {
        return mediaPlayHelp.setNowLastScreenSpil(nowMaxScreenSpil);
    }

    public void setSingleScreenResetLayout(int selectIndex, ConstraintLayout constraintLayout) {
        mediaPlayHelp.setSingleScreenResetLayout(selectIndex, constraintLayout);
    }

    /**
     * 100 hides every arrow; 101 up, 102 down, 103 left, 104 right, 105 left-up, 106 left-down,
     * 107 right-up and 108 right-down show that arrow alone; other codes change nothing.
     */
    public void showImgTag(int direction, I8HVideoPlayHelper videoPlayHelper) {
        // Codes outside 100 to 108 return early, so the arrows keep whatever state they had.
        if (direction < 100 || direction > 108) {
            return;
        }
        I8hPlayLayout playLayout = videoPlayHelper.getPlayLayout();
        // Every arrow is set on each call, so at most one stays visible. For example, 105 leaves
        // only left-up shown, and 100 matches no arrow, so all eight are hidden.
        playLayout.showHideDirectionUp(direction == 101);
        playLayout.showHideDirectionDown(direction == 102);
        playLayout.showHideDirectionLeft(direction == 103);
        playLayout.showHideDirectionRight(direction == 104);
        playLayout.showHideDirectionLeftUp(direction == 105);
        playLayout.showHideDirectionLeftDown(direction == 106);
        playLayout.showHideDirectionRightUp(direction == 107);
        playLayout.showHideDirectionRightDown(direction == 108);
    }
}
