/*
 * A plain holder filled through setters and read through getters; every field is 0 or null until
 * it is set.
 */
package com.ml.yunmonitord.model;

/**
 * One entry of the add-device choice lists: a type code (0 to 7), an icon resource id, a title
 * and a line of explanation.
 */
public class AddDeviceChooseBean {

    private int type;
    private int icon;
    private String title;
    /**
     * Holds the explanation text shown under the title, not an Android Context.
     */
    private String context;

    public String getContext() {
        return context;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
