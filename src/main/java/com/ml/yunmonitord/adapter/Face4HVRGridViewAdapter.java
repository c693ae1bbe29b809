/*
 * Fills a grid with face entries from a FacePic4HVRBean result list. Each cell shows the face
 * picture loaded from its URL through GlideUtils, a name and a description. One set of request
 * options, built in the constructor, is shared by every cell, and refresh swaps in a new list and
 * redraws the grid.
 */
package com.ml.yunmonitord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.Face2Channel;
import com.ml.yunmonitord.model.FacePic4HVRBean;
import com.ml.yunmonitord.util.GlideUtils;

import java.util.List;

public class Face4HVRGridViewAdapter extends android.widget.BaseAdapter{
	Context context = null;
    LayoutInflater inflater = null;
    List<FacePic4HVRBean.FaceResultsBean> faceList = null;
	RequestOptions requestOptions = null;
	public Face4HVRGridViewAdapter(Context context,List<FacePic4HVRBean.FaceResultsBean> faceList){
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.faceList = faceList;
        // Images skip both Glide's memory cache and its disk cache, so each bind fetches the
        // picture again. A placeholder shows until it arrives, and the request has a 2000 ms
        // timeout.
        requestOptions = new RequestOptions()
                .placeholder(R.mipmap.icon_no_data_base).fitCenter()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).timeout(2000);
    }
	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before any data arrives.
		return null==faceList ? 0 : faceList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null==faceList ? null : faceList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return null==faceList ? 0 : arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_facelib_info2, arg2, false);
			holder = new ViewHolder();
			holder.faceImage = (ImageView) convertView.findViewById(R.id.item_facelib_info2_iv);
			holder.nameText = (TextView) convertView.findViewById(R.id.item_facelib_info2_tv1);
			holder.describeText = (TextView) convertView.findViewById(R.id.item_facelib_info2_tv2);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Each bind requests the image for the current position into the cell's ImageView, so a
		// recycled cell is pointed at its new picture.
		GlideUtils.loadImage(context,faceList.get(position).getFaceDataUrl(),requestOptions,holder.faceImage);
		holder.nameText.setText(faceList.get(position).getName());
		holder.describeText.setText(faceList.get(position).getDescribe());
		return convertView;
	}
	/**
	 * Replaces the list reference, which may be null, and asks the grid to rebind its cells.
	 */
	public void refresh(List<FacePic4HVRBean.FaceResultsBean> faceList) {
		this.faceList = faceList;
		this.notifyDataSetChanged();
	}
	private class ViewHolder{
		ImageView faceImage;
		TextView nameText,describeText;
	}
	private Face4HVRGridViewAdapter.ButtonInterface buttonInterface;
	/**
	 * Stores the listener given by the caller, replacing any earlier one.
	 */
	public void buttonSetOnclick(Face4HVRGridViewAdapter.ButtonInterface buttonInterface) {
		this.buttonInterface = buttonInterface;
	}
	/**
	 * 回调接口ButtonInterface
	 */
	public interface ButtonInterface {
		public void onclick(int position,Face2Channel currentChannel, int type);
		public void selsectChange();
	}
}
