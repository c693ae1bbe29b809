package com.ml.yunmonitord.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView holder that caches child views by id, so each id is looked up with findViewById
 * once per holder.
 */
public class SmipleViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews;
    private View mConvertView;
    private Context mContext;
    private int viewType;
    public SmipleViewHolder(Context context, View itemView, ViewGroup parent,int viewType)
    {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        mViews = new SparseArray<>();
        this.viewType = viewType;

    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    public static SmipleViewHolder getHolder(Context context ,ViewGroup parent, int layoutId,int viewType){
        View itemView = LayoutInflater.from(context).inflate(layoutId,parent,false);
        return new SmipleViewHolder(context,itemView,parent,viewType);
    }
    /**
     * 通过viewId获取控件
     * @param viewId
     * @param <T>
     * @return
     */
    public <T extends View> T getView(int viewId){
        // The cast to T is unchecked; asking for the wrong view type fails with ClassCastException
        // at the caller.
        View view = mViews.get(viewId);
        if(view == null){
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId,view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getViewType() {
        return viewType;
    }
}
