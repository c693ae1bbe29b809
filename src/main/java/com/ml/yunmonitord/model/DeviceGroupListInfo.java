/*
 * Plain holder for one group's name, checked state and member list; the setters store the given
 * objects as they are, so the list held here is the same one the caller passed in.
 */
package com.ml.yunmonitord.model;

import java.util.List;

/**
 * A group on the group editing screen: its name, checked flag and members.
 */
public class DeviceGroupListInfo {

    private String name;
    private boolean check;
    /**
     * Null until setGridInfoList is called. getGridInfoList returns this same list object, so
     * changes made through it change the group.
     */
    private List<DeviceGroupGridInfo> gridInfoList;

    public List<DeviceGroupGridInfo> getGridInfoList() {
        return gridInfoList;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setGridInfoList(List<DeviceGroupGridInfo> gridInfoList) {
        this.gridInfoList = gridInfoList;
    }

    public void setName(String name) {
        this.name = name;
    }
}
