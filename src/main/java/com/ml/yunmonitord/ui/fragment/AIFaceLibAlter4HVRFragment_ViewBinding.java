/*
 * Connects the eight @BindView fields of AIFaceLibAlter4HVRFragment to views found in the inflated
 * layout, and on unbind clears every field it set.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class AIFaceLibAlter4HVRFragment_ViewBinding implements Unbinder {
    private AIFaceLibAlter4HVRFragment target;

    @UiThread
    public AIFaceLibAlter4HVRFragment_ViewBinding(final AIFaceLibAlter4HVRFragment target, View source) {
        this.target = target;

        // Butterknife's findRequiredViewAsType throws, naming the field in the message, if the id
        // is missing from the layout or the view is not of the given class.
        target.mBackView = Utils.findRequiredViewAsType(source,R.id.facelib_alter_back,"field 'mBackView'",ImageView.class);
		target.mFaceLibNameLayout = Utils.findRequiredViewAsType(source,R.id.facelib_alter_ly1,"field 'mFaceLibNameLayout'",LinearLayout.class);
		target.mFaceLibTypeLayout = Utils.findRequiredViewAsType(source,R.id.facelib_alter_ly2,"field 'mFaceLibTypeLayout'",LinearLayout.class);
		target.mFaceLibNameTextView = Utils.findRequiredViewAsType(source,R.id.facelib_alter_tv1,"field 'mFaceLibNameTextView'",TextView.class);
		target.mFaceLibTypeTextView = Utils.findRequiredViewAsType(source,R.id.facelib_alter_tv2,"field 'mFaceLibTypeTextView'",TextView.class);
		target.mSelectTextView = Utils.findRequiredViewAsType(source,R.id.facelib_alter_selectall,"field 'mSelectTextView'",TextView.class);
		target.mAlterTextView = Utils.findRequiredViewAsType(source,R.id.facelib_alter_alter,"field 'mAlterTextView'",TextView.class);
		target.mListView = Utils.findRequiredViewAsType(source,R.id.facelib_alter_lv,"field 'mListView'",ListView.class);
	
    }

    @Override
    @CallSuper
    public void unbind() {
        AIFaceLibAlter4HVRFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        

        // Nulling the fields stops the fragment from holding on to views from a destroyed layout.
        target.mBackView = null;
        target.mFaceLibNameLayout = null;
        target.mFaceLibTypeLayout = null;
        target.mFaceLibNameTextView = null;
        target.mFaceLibTypeTextView = null;
        target.mSelectTextView = null;
        target.mAlterTextView = null;
        target.mListView = null;

    }
}
