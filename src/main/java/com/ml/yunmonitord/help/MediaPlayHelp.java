/*
 * Lays out and wires a wall of up to sixteen PlayLayout video cells held in one ConstraintLayout.
 * One method fetches the cells by the ids mediaplay_layout_video1 to mediaplay_layout_video16,
 * gives them all the same click listener and returns them in that numeric order. getSelectIndex
 * turns a clicked cell's id back into its zero-based position in that list. resetLayout rewrites
 * the anchor constraints of the first 1, 4, 9 or 16 children into a square grid,
 * setNowLastScreenSpil reduces any other count to 1, and setSingleScreenResetLayout stretches one
 * cell over the whole container. The class keeps no state, and the grid code relies on the
 * container's children being ordered the same way as the id numbers; showImgTag separately
 * switches the eight direction markers of one cell.
 */
package com.ml.yunmonitord.help;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.PlayLayout;
import com.ml.yunmonitord.view.VideoPlayHelper;

import java.util.LinkedList;

/**
 * Has no fields, so a single instance can serve any screen; every method works only on its
 * arguments and the R.id constants.
 */
public class MediaPlayHelp {

    /**
     * Precondition: view must contain all sixteen ids. findViewById returns null for an id it
     * cannot find, and the matching setOnClickListener call below would then throw a
     * NullPointerException before any list is returned.
     */
    public  LinkedList<PlayLayout> findViewById_setOnClickListener(View view, View.OnClickListener listener){
         // A new list is built on each call and handed to the caller; nothing is cached on this
         // helper, so calling twice gives two lists over the same views.
         LinkedList<PlayLayout> videoLayouts= new LinkedList<>();
        // findViewById is generic, so the cast to PlayLayout happens at this assignment; an id
        // that names a view of another class fails here with a ClassCastException.
        PlayLayout mediaplay_layout_video1 = view.findViewById(R.id.mediaplay_layout_video1);
        PlayLayout mediaplay_layout_video2 = view.findViewById(R.id.mediaplay_layout_video2);
        PlayLayout mediaplay_layout_video3 = view.findViewById(R.id.mediaplay_layout_video3);
        PlayLayout mediaplay_layout_video4 = view.findViewById(R.id.mediaplay_layout_video4);
        PlayLayout mediaplay_layout_video5 = view.findViewById(R.id.mediaplay_layout_video5);
        PlayLayout mediaplay_layout_video6 = view.findViewById(R.id.mediaplay_layout_video6);
        PlayLayout mediaplay_layout_video7 = view.findViewById(R.id.mediaplay_layout_video7);
        PlayLayout mediaplay_layout_video8 = view.findViewById(R.id.mediaplay_layout_video8);
        PlayLayout mediaplay_layout_video9 = view.findViewById(R.id.mediaplay_layout_video9);
        PlayLayout mediaplay_layout_video10 = view.findViewById(R.id.mediaplay_layout_video10);
        PlayLayout mediaplay_layout_video11 = view.findViewById(R.id.mediaplay_layout_video11);
        PlayLayout mediaplay_layout_video12 = view.findViewById(R.id.mediaplay_layout_video12);
        PlayLayout mediaplay_layout_video13 = view.findViewById(R.id.mediaplay_layout_video13);
        PlayLayout mediaplay_layout_video14 = view.findViewById(R.id.mediaplay_layout_video14);
        PlayLayout mediaplay_layout_video15 = view.findViewById(R.id.mediaplay_layout_video15);
        PlayLayout mediaplay_layout_video16 = view.findViewById(R.id.mediaplay_layout_video16);

        // All sixteen cells share one listener, so the listener must tell them apart itself, and
        // the clicked view's id is exactly the input getSelectIndex expects.
        mediaplay_layout_video1.setOnClickListener(listener);
        mediaplay_layout_video2.setOnClickListener(listener);
        mediaplay_layout_video3.setOnClickListener(listener);
        mediaplay_layout_video4.setOnClickListener(listener);
        mediaplay_layout_video5.setOnClickListener(listener);
        mediaplay_layout_video6.setOnClickListener(listener);
        mediaplay_layout_video7.setOnClickListener(listener);
        mediaplay_layout_video8.setOnClickListener(listener);
        mediaplay_layout_video9.setOnClickListener(listener);
        mediaplay_layout_video10.setOnClickListener(listener);
        mediaplay_layout_video11.setOnClickListener(listener);
        mediaplay_layout_video12.setOnClickListener(listener);
        mediaplay_layout_video13.setOnClickListener(listener);
        mediaplay_layout_video14.setOnClickListener(listener);
        mediaplay_layout_video15.setOnClickListener(listener);
        mediaplay_layout_video16.setOnClickListener(listener);

        // Insertion order fixes each cell's position: video1 lands at index 0 and video16 at index
        // 15, the same numbering getSelectIndex returns, so list.get(getSelectIndex(id)) gives
        // back the clicked cell.
        videoLayouts.add(mediaplay_layout_video1);videoLayouts.add(mediaplay_layout_video2);
        videoLayouts.add(mediaplay_layout_video3);videoLayouts.add(mediaplay_layout_video4);
        videoLayouts.add(mediaplay_layout_video5);videoLayouts.add(mediaplay_layout_video6);
        videoLayouts.add(mediaplay_layout_video7);videoLayouts.add(mediaplay_layout_video8);
        videoLayouts.add(mediaplay_layout_video9);videoLayouts.add(mediaplay_layout_video10);
        videoLayouts.add(mediaplay_layout_video11);videoLayouts.add(mediaplay_layout_video12);
        videoLayouts.add(mediaplay_layout_video13);videoLayouts.add(mediaplay_layout_video14);
        videoLayouts.add(mediaplay_layout_video15);videoLayouts.add(mediaplay_layout_video16);

        // The list always holds exactly sixteen entries, whatever split is on screen; this method
        // changes no visibility or constraints.
        return videoLayouts;
    }

    /**
     * 获取选择的VideoLayout的索引
     * @param selectedVideoLayoutId id
     * @return 索引，未匹配时为0
     */
    public  int getSelectIndex(int selectedVideoLayoutId){
        // Starts at 0, which is also the answer for video1, since it has no case of its own; a
        // result of 0 therefore cannot tell video1 apart from an id that matched nothing.
        int playIndex = 0;
        // A switch over resource ids compiles only because the R.id values in this module are
        // constant expressions, so the mapping is fixed when the app is built.
        switch (selectedVideoLayoutId){
            // Each case returns the cell number minus one; for example, a click on cell 7 passes
            // R.id.mediaplay_layout_video7 and gets 6, the seventh slot of the list built above.
            case R.id.mediaplay_layout_video2:{
                playIndex = 1;
                break;
            }
            case R.id.mediaplay_layout_video3:{
                playIndex = 2;
                break;
            }
            case R.id.mediaplay_layout_video4:{
                playIndex = 3;
                break;
            }
            case R.id.mediaplay_layout_video5:{
                playIndex = 4;
                break;
            }
            case R.id.mediaplay_layout_video6:{
                playIndex = 5;
                break;
            }
            case R.id.mediaplay_layout_video7:{
                playIndex = 6;
                break;
            }
            case R.id.mediaplay_layout_video8:{
                playIndex = 7;
                break;
            }
            case R.id.mediaplay_layout_video9:{
                playIndex = 8;
                break;
            }
            case R.id.mediaplay_layout_video10:{
                playIndex = 9;
                break;
            }
            case R.id.mediaplay_layout_video11:{
                playIndex = 10;
                break;
            }
            // Example from the middle of the table: R.id.mediaplay_layout_video12 yields 11.
            case R.id.mediaplay_layout_video12:{
                playIndex = 11;
                break;
            }
            case R.id.mediaplay_layout_video13:{
                playIndex = 12;
                break;
            }
            case R.id.mediaplay_layout_video14:{
                playIndex = 13;
                break;
            }
            case R.id.mediaplay_layout_video15:{
                playIndex = 14;
                break;
            }
            case R.id.mediaplay_layout_video16:{
                playIndex = 15;
                break;
            }
        }
        // The result always lies in 0..15, so it is a valid index into the sixteen-entry list from
        // findViewById_setOnClickListener.
        return playIndex;
    }

    /**
     * 按分屏数重置播放窗口的约束
     * @param screenSpil 分屏数
     * @param constraintLayout 父容器布局
     */
    public void resetLayout(int screenSpil, ConstraintLayout constraintLayout, int screenIndex){
        // Besides the null check, the method expects at least screenSpil children, each holding
        // ConstraintLayout.LayoutParams; getChildAt returns null past the last child, and both the
        // cast and the field writes depend on that params type.
        if (constraintLayout == null){
            return;
        }
        // Only 1, 4, 9 and 16 have cases, and any other count leaves every constraint as it was.
        // Children from index screenSpil onward are never touched, so their old constraints and
        // their visibility stay as they were.
        switch (screenSpil){
            // Single view: child 0 is tied to all four parent edges, so it spans the container as
            // far as its own width and height settings allow.
            case 1:{
                // Runs once, and getChildAt(0) is the container's first child, which the grid
                // cases below treat as video1.
                for (int i = 0; i < screenSpil; i++) {
                    View childAt = constraintLayout.getChildAt(i);
                    // Each branch takes the view's current params object, edits it in place and
                    // writes it back; width, height, margins and any constraint not named here
                    // carry over from before the call.
                    ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                    params2.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                    params2.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                    params2.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    params2.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                    // The four neighbour links are cleared to UNSET because a view coming from a
                    // grid still holds links to other cells; if they stayed set, they would
                    // compete with the parent anchors on the same sides.
                    params2.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
                    params2.leftToRight = ConstraintLayout.LayoutParams.UNSET;
                    params2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                    params2.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                    // Writing the params back with setLayoutParams makes the view request a new
                    // layout pass; changing the fields alone would not move the view until some
                    // later layout happened.
                    childAt.setLayoutParams(params2);
                }
                break;
            }
            // Two by two grid, numbered row by row: 1 2 on top, 3 4 below. Cells 1 and 2 point at
            // each other (1 rightToLeft 2, 2 leftToRight 1), which ConstraintLayout treats as a
            // horizontal chain that shares the width between them; 3 and 4 do the same in the
            // lower row.
            case 4:{
                // Child i gets the constraints written for cell i+1, so the container's children
                // must be in the order video1, video2 and so on; otherwise a child could be given
                // links to the wrong cells or to itself.
                for (int i = 0; i < screenSpil; i++) {
                    View childAt = constraintLayout.getChildAt(i);
                    if (i==0){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        // Top-left cell: left and top on the parent, right edge against video2's
                        // left, bottom against video3's top.
                        params2.rightToLeft = R.id.mediaplay_layout_video2;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                        params2.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                        // This bottomToTop video3, together with video3's topToBottom video1
                        // further down, forms the vertical chain that splits the height into two
                        // rows.
                        params2.bottomToTop = R.id.mediaplay_layout_video3;

                        // Clearing the opposite four sides drops what the view kept from an
                        // earlier split, for example the rightToRight parent set by the
                        // single-view case.
                        params2.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }else if (i == 1){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                        params2.leftToRight = R.id.mediaplay_layout_video1;
                        params2.topToTop = R.id.mediaplay_layout_video1;
                        params2.bottomToBottom = R.id.mediaplay_layout_video1;

                        params2.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }else if (i==2){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToLeft = R.id.mediaplay_layout_video4;
                        params2.leftToLeft = R.id.mediaplay_layout_video1;
                        params2.topToBottom = R.id.mediaplay_layout_video1;
                        params2.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

                        params2.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToTop = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }else if (i == 3){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                        params2.leftToRight = R.id.mediaplay_layout_video3;
                        params2.topToTop = R.id.mediaplay_layout_video3;
                        params2.bottomToBottom = R.id.mediaplay_layout_video3;

                        params2.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }
                }
                break;
            }
            // Three by three grid with rows 1-3, 4-6 and 7-9. The first cells of the rows (1, 4,
            // 7) form the vertical chain, each row is its own horizontal chain, and the middle and
            // right cells copy top and bottom from their row's first cell.
            case 9:{
                for (int i = 0; i < screenSpil; i++) {
                    View childAt = constraintLayout.getChildAt(i);
                    // Top-left corner: parent on the left and top, chained to video2 on the right
                    // and to video4 below.
                    if (i==0){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToLeft = R.id.mediaplay_layout_video2;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                        params2.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                        params2.bottomToTop = R.id.mediaplay_layout_video4;
                        params2.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }else if (i == 1){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToLeft = R.id.mediaplay_layout_video3;
                        params2.leftToRight = R.id.mediaplay_layout_video1;
                        params2.topToTop = R.id.mediaplay_layout_video1;
                        params2.bottomToBottom = R.id.mediaplay_layout_video1;
                        params2.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }else if (i == 2){
                        // Right end of row one: closes that chain against the parent's right edge,
                        // and takes its band from video1.
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                        params2.leftToRight = R.id.mediaplay_layout_video2;
                        params2.topToTop = R.id.mediaplay_layout_video1;
                        params2.bottomToBottom = R.id.mediaplay_layout_video1;
                        params2.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }else if (i==3){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToLeft = R.id.mediaplay_layout_video5;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                        params2.topToBottom = R.id.mediaplay_layout_video1;
                        params2.bottomToTop = R.id.mediaplay_layout_video7;
                        params2.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToTop = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }else if (i == 4){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToLeft = R.id.mediaplay_layout_video6;
                        params2.leftToRight = R.id.mediaplay_layout_video4;
                        params2.topToTop = R.id.mediaplay_layout_video4;
                        params2.bottomToBottom = R.id.mediaplay_layout_video4;

                        params2.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }else if (i == 5){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                        params2.leftToRight = R.id.mediaplay_layout_video5;
                        params2.topToTop = R.id.mediaplay_layout_video4;
                        params2.bottomToBottom = R.id.mediaplay_layout_video4;
                        params2.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }else if (i == 6){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToLeft = R.id.mediaplay_layout_video8;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                        params2.topToBottom = R.id.mediaplay_layout_video4;
                        params2.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                        params2.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToTop = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }else if (i==7){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToLeft = R.id.mediaplay_layout_video9;
                        params2.leftToRight = R.id.mediaplay_layout_video7;
                        params2.topToTop = R.id.mediaplay_layout_video7;
                        params2.bottomToBottom = R.id.mediaplay_layout_video7;
                        params2.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }else if (i==8){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                        params2.leftToRight = R.id.mediaplay_layout_video8;
                        params2.topToTop = R.id.mediaplay_layout_video7;
                        params2.bottomToBottom = R.id.mediaplay_layout_video7;
                        params2.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }
                }
                break;
            }
            // Four by four grid with rows 1-4, 5-8, 9-12 and 13-16. The vertical chain runs down
            // the first column through 1, 5, 9 and 13; inside each row the cells chain left to
            // right and take top and bottom from the row's first cell. Example: video11 sits
            // between video10 and video12 and copies video9's vertical band.
            case 16:{
                for (int i = 0; i < screenSpil; i++) {
                    View childAt = constraintLayout.getChildAt(i);
                    // Top-left cell: chained to video2 across and to video5 down.
                    if (i==0){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToLeft = R.id.mediaplay_layout_video2;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                        params2.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                        params2.bottomToTop = R.id.mediaplay_layout_video5;
                        params2.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }else if (i == 1){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToLeft = R.id.mediaplay_layout_video3;
                        params2.leftToRight = R.id.mediaplay_layout_video1;
                        params2.topToTop = R.id.mediaplay_layout_video1;
                        params2.bottomToBottom = R.id.mediaplay_layout_video1;
                        params2.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }else if (i == 2){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToLeft = R.id.mediaplay_layout_video4;
                        params2.leftToRight = R.id.mediaplay_layout_video2;
                        params2.topToTop = R.id.mediaplay_layout_video1;
                        params2.bottomToBottom = R.id.mediaplay_layout_video1;
                        params2.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }else if (i==3){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                        params2.leftToRight = R.id.mediaplay_layout_video3;
                        params2.topToTop = R.id.mediaplay_layout_video1;
                        params2.bottomToBottom = R.id.mediaplay_layout_video1;
                        params2.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }else if (i == 4){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToLeft = R.id.mediaplay_layout_video6;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                        params2.topToBottom = R.id.mediaplay_layout_video1;
                        params2.bottomToTop = R.id.mediaplay_layout_video9;
                        params2.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToTop = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }else if (i == 5){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToLeft = R.id.mediaplay_layout_video7;
                        params2.leftToRight = R.id.mediaplay_layout_video5;
                        params2.topToTop = R.id.mediaplay_layout_video5;
                        params2.bottomToBottom = R.id.mediaplay_layout_video5;
                        params2.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }else if (i == 6){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToLeft = R.id.mediaplay_layout_video8;
                        params2.leftToRight = R.id.mediaplay_layout_video6;
                        params2.topToTop = R.id.mediaplay_layout_video5;
                        params2.bottomToBottom = R.id.mediaplay_layout_video5;
                        params2.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }else if (i==7){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                        params2.leftToRight = R.id.mediaplay_layout_video7;
                        params2.topToTop = R.id.mediaplay_layout_video5;
                        params2.bottomToBottom = R.id.mediaplay_layout_video5;
                        params2.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }else if (i == 8){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToLeft = R.id.mediaplay_layout_video10;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                        params2.topToBottom = R.id.mediaplay_layout_video5;
                        params2.bottomToTop = R.id.mediaplay_layout_video13;
                        params2.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToTop = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }else if (i==9){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToLeft = R.id.mediaplay_layout_video11;
                        params2.leftToRight = R.id.mediaplay_layout_video9;
                        params2.topToTop = R.id.mediaplay_layout_video9;
                        params2.bottomToBottom = R.id.mediaplay_layout_video9;
                        params2.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }else if (i == 10){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToLeft = R.id.mediaplay_layout_video12;
                        params2.leftToRight = R.id.mediaplay_layout_video10;
                        params2.topToTop = R.id.mediaplay_layout_video9;
                        params2.bottomToBottom = R.id.mediaplay_layout_video9;
                        params2.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }else if (i == 11){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                        params2.leftToRight = R.id.mediaplay_layout_video11;
                        params2.topToTop = R.id.mediaplay_layout_video9;
                        params2.bottomToBottom = R.id.mediaplay_layout_video9;
                        params2.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }else if (i == 12){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToLeft = R.id.mediaplay_layout_video14;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                        params2.topToBottom = R.id.mediaplay_layout_video9;
                        params2.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                        params2.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToTop = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }else if (i==13){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToLeft = R.id.mediaplay_layout_video15;
                        params2.leftToRight = R.id.mediaplay_layout_video13;
                        params2.topToTop = R.id.mediaplay_layout_video13;
                        params2.bottomToBottom = R.id.mediaplay_layout_video13;
                        params2.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }else if (i == 14){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToLeft = R.id.mediaplay_layout_video16;
                        params2.leftToRight = R.id.mediaplay_layout_video14;
                        params2.topToTop = R.id.mediaplay_layout_video13;
                        params2.bottomToBottom = R.id.mediaplay_layout_video13;
                        params2.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }else if (i == 15 ){
                        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                        params2.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                        params2.leftToRight = R.id.mediaplay_layout_video15;
                        params2.topToTop = R.id.mediaplay_layout_video13;
                        params2.bottomToBottom = R.id.mediaplay_layout_video13;
                        params2.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                        params2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                        params2.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                        childAt.setLayoutParams(params2);
                    }
                }
                break;
            }
        }
    }

    /**
     * 返回支持的分屏数，其他值返回1
     * @param nowMaxScreenSpil 分屏数
     * @return 分屏数
     */
    public int setNowLastScreenSpil(int nowMaxScreenSpil){

        // Defaults to 1, so any count without a case, such as 0, 2, 6 or a negative value, comes
        // back as single view; passing 6 returns 1.
        int result = 1;
        // The four cases are exactly the counts resetLayout handles, so handing this result to
        // resetLayout always lands in one of its branches. Nothing is stored here; the value only
        // goes back to the caller.
        switch (nowMaxScreenSpil){
            // This case only repeats the default value.
            case 1:{
                result = 1;
                break;
            }
            case 4:{
                result = 4;
                break;
            }
            case 9:{
                result = 9;
                break;
            }
            case 16:{
                result = 16;
                break;
            }
        }
        return result;
    }

    /**
     * 重置单个播放窗口为最大
     * @param selectIndex 播放窗口的id
     */
    public void setSingleScreenResetLayout(int selectIndex, ConstraintLayout constraintLayout) {
        // A null container returns at once; an id that no child has changes nothing.
        if (constraintLayout == null){
            return;
        }
        // Keeps scanning after a match instead of stopping, so every child that shares the given
        // id is stretched.
        for (int i = 0; i < constraintLayout.getChildCount(); i++) {
            int id = constraintLayout.getChildAt(i).getId();
            // The parameter is compared with view ids, so the caller passes an id such as
            // R.id.mediaplay_layout_video5, not the 0..15 slot from getSelectIndex.
            if (selectIndex == id){
                View childAt = constraintLayout.getChildAt(i);
                // Same pattern as resetLayout's single-view case, four parent anchors set and four
                // links cleared, but for whichever cell carries the id.
                ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childAt.getLayoutParams();
                params2.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                params2.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                params2.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                params2.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                // Clearing the neighbour links matters because the cell usually comes from a grid;
                // the other children are not hidden or moved by this method.
                params2.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
                params2.leftToRight = ConstraintLayout.LayoutParams.UNSET;
                params2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                params2.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                childAt.setLayoutParams(params2);
            }
        }

    }

    //显示方向标志
    public void showImgTag(int direction, VideoPlayHelper videoPlayHelper) {
        // Direction codes 100 to 108. Each case sets all eight markers, so the result does not
        // depend on which were showing before; any other code matches no case and leaves the
        // markers as they are. getPlayLayout() is asked for again before each marker call.
        switch (direction){
            // 100 turns all eight markers off.
            case 100:{
                videoPlayHelper.getPlayLayout().showHideDirectionUp(false);
                videoPlayHelper.getPlayLayout().showHideDirectionDown(false);
                videoPlayHelper.getPlayLayout().showHideDirectionLeft(false);
                videoPlayHelper.getPlayLayout().showHideDirectionRight(false);
                videoPlayHelper.getPlayLayout().showHideDirectionLeftUp(false);
                videoPlayHelper.getPlayLayout().showHideDirectionRightUp(false);
                videoPlayHelper.getPlayLayout().showHideDirectionLeftDown(false);
                videoPlayHelper.getPlayLayout().showHideDirectionRightDown(false);
                break;
            }
            // 101 shows only the up marker.
            case 101:{
                videoPlayHelper.getPlayLayout().showHideDirectionUp(true);
                videoPlayHelper.getPlayLayout().showHideDirectionDown(false);
                videoPlayHelper.getPlayLayout().showHideDirectionLeft(false);
                videoPlayHelper.getPlayLayout().showHideDirectionRight(false);
                videoPlayHelper.getPlayLayout().showHideDirectionLeftUp(false);
                videoPlayHelper.getPlayLayout().showHideDirectionRightUp(false);
                videoPlayHelper.getPlayLayout().showHideDirectionLeftDown(false);
                videoPlayHelper.getPlayLayout().showHideDirectionRightDown(false);
                break;
            }
            // 102 shows only the down marker.
            case 102:{
                videoPlayHelper.getPlayLayout().showHideDirectionUp(false);
                videoPlayHelper.getPlayLayout().showHideDirectionDown(true);
                videoPlayHelper.getPlayLayout().showHideDirectionLeft(false);
                videoPlayHelper.getPlayLayout().showHideDirectionRight(false);
                videoPlayHelper.getPlayLayout().showHideDirectionLeftUp(false);
                videoPlayHelper.getPlayLayout().showHideDirectionRightUp(false);
                videoPlayHelper.getPlayLayout().showHideDirectionLeftDown(false);
                videoPlayHelper.getPlayLayout().showHideDirectionRightDown(false);
                break;
            }
            // 103 shows only the left marker.
            case 103:{
                videoPlayHelper.getPlayLayout().showHideDirectionUp(false);
                videoPlayHelper.getPlayLayout().showHideDirectionDown(false);
                videoPlayHelper.getPlayLayout().showHideDirectionLeft(true);
                videoPlayHelper.getPlayLayout().showHideDirectionRight(false);
                videoPlayHelper.getPlayLayout().showHideDirectionLeftUp(false);
                videoPlayHelper.getPlayLayout().showHideDirectionRightUp(false);
                videoPlayHelper.getPlayLayout().showHideDirectionLeftDown(false);
                videoPlayHelper.getPlayLayout().showHideDirectionRightDown(false);
                break;
            }
            // 104 shows only the right marker.
            case 104:{
                videoPlayHelper.getPlayLayout().showHideDirectionUp(false);
                videoPlayHelper.getPlayLayout().showHideDirectionDown(false);
                videoPlayHelper.getPlayLayout().showHideDirectionLeft(false);
                videoPlayHelper.getPlayLayout().showHideDirectionRight(true);
                videoPlayHelper.getPlayLayout().showHideDirectionLeftUp(false);
                videoPlayHelper.getPlayLayout().showHideDirectionRightUp(false);
                videoPlayHelper.getPlayLayout().showHideDirectionLeftDown(false);
                videoPlayHelper.getPlayLayout().showHideDirectionRightDown(false);
                break;
            }
            // 105 shows only the left-up marker.
            case 105:{
                videoPlayHelper.getPlayLayout().showHideDirectionUp(false);
                videoPlayHelper.getPlayLayout().showHideDirectionDown(false);
                videoPlayHelper.getPlayLayout().showHideDirectionLeft(false);
                videoPlayHelper.getPlayLayout().showHideDirectionRight(false);
                videoPlayHelper.getPlayLayout().showHideDirectionLeftUp(true);
                videoPlayHelper.getPlayLayout().showHideDirectionRightUp(false);
                videoPlayHelper.getPlayLayout().showHideDirectionLeftDown(false);
                videoPlayHelper.getPlayLayout().showHideDirectionRightDown(false);
                break;
            }
            // 106 shows left-down; the codes do not follow the order of the calls, so left-down
            // comes before right-up here.
            case 106:{
                videoPlayHelper.getPlayLayout().showHideDirectionUp(false);
                videoPlayHelper.getPlayLayout().showHideDirectionDown(false);
                videoPlayHelper.getPlayLayout().showHideDirectionLeft(false);
                videoPlayHelper.getPlayLayout().showHideDirectionRight(false);
                videoPlayHelper.getPlayLayout().showHideDirectionLeftUp(false);
                videoPlayHelper.getPlayLayout().showHideDirectionRightUp(false);
                videoPlayHelper.getPlayLayout().showHideDirectionLeftDown(true);
                videoPlayHelper.getPlayLayout().showHideDirectionRightDown(false);
                break;
            }
            // 107 shows only the right-up marker.
            case 107:{
                videoPlayHelper.getPlayLayout().showHideDirectionUp(false);
                videoPlayHelper.getPlayLayout().showHideDirectionDown(false);
                videoPlayHelper.getPlayLayout().showHideDirectionLeft(false);
                videoPlayHelper.getPlayLayout().showHideDirectionRight(false);
                videoPlayHelper.getPlayLayout().showHideDirectionLeftUp(false);
                videoPlayHelper.getPlayLayout().showHideDirectionRightUp(true);
                videoPlayHelper.getPlayLayout().showHideDirectionLeftDown(false);
                videoPlayHelper.getPlayLayout().showHideDirectionRightDown(false);
                break;
            }
            // 108 shows only the right-down marker, the last code handled.
            case 108:{
                videoPlayHelper.getPlayLayout().showHideDirectionUp(false);
                videoPlayHelper.getPlayLayout().showHideDirectionDown(false);
                videoPlayHelper.getPlayLayout().showHideDirectionLeft(false);
                videoPlayHelper.getPlayLayout().showHideDirectionRight(false);
                videoPlayHelper.getPlayLayout().showHideDirectionLeftUp(false);
                videoPlayHelper.getPlayLayout().showHideDirectionRightUp(false);
                videoPlayHelper.getPlayLayout().showHideDirectionLeftDown(false);
                videoPlayHelper.getPlayLayout().showHideDirectionRightDown(true);
                break;
            }
        }
    }
}
