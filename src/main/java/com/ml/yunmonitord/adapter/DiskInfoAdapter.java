/*
 * Shows one entry per hard disk from a DiskParam list: its number, capacity and free space, in GB
 * or MB depending on the unit type chosen at construction. Each entry has seven clickable rows. A
 * click reports the view, the entry's position and the row's number from 1 to 7 to the
 * ButtonInterface set through buttonSetOnclick. Rows are recycled through a ViewHolder kept in the
 * view's tag, so every bind rewrites the texts and the click listeners.
 */
package com.ml.yunmonitord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DiskParam;

import java.text.DecimalFormat;
import java.util.List;

public class DiskInfoAdapter extends android.widget.BaseAdapter{
	Context context = null;
    LayoutInflater inflater = null;
	List<DiskParam.DataBean.HDInfoListBean> hdInfoList = null;
	/**
	 * 0 selects GB display; any other value, including the default 1, selects MB.
	 */
	int unitType = 1;
	public DiskInfoAdapter(Context context,List<DiskParam.DataBean.HDInfoListBean> hdInfoList,int unitType){
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.hdInfoList = hdInfoList;
        this.unitType = unitType;
    }
	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return null==hdInfoList ? 0 : hdInfoList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null==hdInfoList ? null : hdInfoList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return null==hdInfoList ? 0 : arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if(convertView == null){
			// Inflating against the parent with attachToRoot false keeps the layout's own size
			// parameters without adding the row to the parent yet.
			convertView = inflater.inflate(R.layout.item_device_hd_info2, arg2, false);
			holder = new ViewHolder();
			holder.hdNoText = (TextView) convertView.findViewById(R.id.item_hd_tv1);
			holder.capacityText = (TextView) convertView.findViewById(R.id.item_hd_tv2);
			holder.freeSpaceText = (TextView) convertView.findViewById(R.id.item_hd_tv3);
			holder.extraTextFour = (TextView) convertView.findViewById(R.id.item_hd_tv4);
			holder.extraTextFive = (TextView) convertView.findViewById(R.id.item_hd_tv5);
			holder.extraTextSix = (TextView) convertView.findViewById(R.id.item_hd_tv6);
			holder.labelTextOne= (TextView) convertView.findViewById(R.id.item_hd_tvt1);
			holder.storageSizeLabel= (TextView) convertView.findViewById(R.id.item_hd_tvt2);
			holder.freeSizeLabel= (TextView) convertView.findViewById(R.id.item_hd_tvt3);
			holder.labelTextFour= (TextView) convertView.findViewById(R.id.item_hd_tvt4);
			holder.labelTextFive= (TextView) convertView.findViewById(R.id.item_hd_tvt5);
			holder.labelTextSix= (TextView) convertView.findViewById(R.id.item_hd_tvt6);
			holder.rowOne = (LinearLayout) convertView.findViewById(R.id.item_hd_ly1);
			holder.rowTwo = (LinearLayout) convertView.findViewById(R.id.item_hd_ly2);
			holder.rowThree = (LinearLayout) convertView.findViewById(R.id.item_hd_ly3);
			holder.rowFour = (LinearLayout) convertView.findViewById(R.id.item_hd_ly4);
			holder.rowFive = (LinearLayout) convertView.findViewById(R.id.item_hd_ly5);
			holder.rowSix = (LinearLayout) convertView.findViewById(R.id.item_hd_ly6);
			holder.rowSeven = (LinearLayout) convertView.findViewById(R.id.item_hd_ly7);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The disk number is turned into text by concatenating it with an empty string.
		holder.hdNoText.setText(hdInfoList.get(position).getHDNo()+"");
		// The GB branch divides the stored values by 1024, while the MB branch shows them
		// unchanged, so the stored values are read as megabytes. For example, a free space of
		// 512000 shows as 500 under GB and 512000 under MB. The labels get a matching (GB) or (MB)
		// suffix.
		if(unitType==0){
			holder.storageSizeLabel.setText(AApplication.getInstance().getString(R.string.disk_storage_size_describe)+"(GB)");
			holder.freeSizeLabel.setText(AApplication.getInstance().getString(R.string.disk_free_size_describe)+"(GB)");
			holder.capacityText.setText(hdInfoList.get(position).getCapacity()/1024+"");
			// The pattern #####0 prints at least one digit and no fraction digits, so free space
			// in GB appears as a whole number.
			holder.freeSpaceText.setText(new DecimalFormat("#####0").format((double)(hdInfoList.get(position).getFreeSpace()/1024)));
		}else{
			holder.storageSizeLabel.setText(AApplication.getInstance().getString(R.string.disk_storage_size_describe)+"(MB)");
			holder.freeSizeLabel.setText(AApplication.getInstance().getString(R.string.disk_free_size_describe)+"(MB)");
			holder.capacityText.setText(hdInfoList.get(position).getCapacity()+"");
			holder.freeSpaceText.setText(hdInfoList.get(position).getFreeSpace()+"");
		}

		// Listeners are set again on every bind so a recycled view reports the position it now
		// shows, not the one it was built for. The type argument is 1 for rowOne through 7 for
		// rowSeven.
		holder.rowOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clicks made before a listener is registered, or after it is set to null, do
				// nothing.
				if (buttonInterface != null) {
					buttonInterface.onclick(view, position, 1);
				}
			}
		});
		holder.rowTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (buttonInterface != null) {
					buttonInterface.onclick(view, position, 2);
				}
			}
		});
		holder.rowThree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (buttonInterface != null) {
					buttonInterface.onclick(view, position, 3);
				}
			}
		});
		holder.rowFour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (buttonInterface != null) {
					buttonInterface.onclick(view, position, 4);
				}
			}
		});
		holder.rowFive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (buttonInterface != null) {
					buttonInterface.onclick(view, position, 5);
				}
			}
		});
		holder.rowSix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (buttonInterface != null) {
					buttonInterface.onclick(view, position, 6);
				}
			}
		});
		holder.rowSeven.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (buttonInterface != null) {
					buttonInterface.onclick(view, position, 7);
				}
			}
		});
		return convertView;
	}
	/**
	 * Holds the views found once when a row is inflated, so later binds skip findViewById.
	 */
	private class ViewHolder{
		TextView hdNoText,capacityText,freeSpaceText;
		TextView extraTextFour,extraTextFive,extraTextSix;
		TextView labelTextOne;
		TextView storageSizeLabel,freeSizeLabel;
		TextView labelTextFour,labelTextFive,labelTextSix;
		LinearLayout rowOne,rowTwo,rowThree;
		LinearLayout rowFour,rowFive,rowSix,rowSeven;
	}
	private ButtonInterface buttonInterface;
	/**
	 * Registers the receiver of row clicks. It is read at click time, so it can be set or replaced
	 * after rows are already bound.
	 */
	public void buttonSetOnclick(ButtonInterface buttonInterface) {
		this.buttonInterface = buttonInterface;
	}

	/**
	 * 回调接口ButtonInterface
	 */
	public interface ButtonInterface {
		/**
		 * type is the row number, from 1 to 7, within the disk entry at position.
		 */
		public void onclick(View view, int position, int type);
	}
}
