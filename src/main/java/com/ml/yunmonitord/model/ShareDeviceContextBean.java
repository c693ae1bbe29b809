/*
 * Holds one share-permission list item: a display name, an int value and a selected flag, all
 * freely settable. The class does not tie contextInt to itemName.
 */
package com.ml.yunmonitord.model;

/**
 * 分享权限列表中的一项
 */
public class ShareDeviceContextBean {

    private String itemName;
    private int contextInt;
    private boolean select;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getContextInt() {
        return contextInt;
    }

    public void setContextInt(int contextInt) {
        this.contextInt = contextInt;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
