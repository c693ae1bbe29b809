/*
 * Holds one row of a settings list, built with the no-arg constructor followed by one of the init
 * overloads, or made as a group title by creatTypeItemTitle. Every init overload ends in the
 * four-argument init, which sets name, right text, image id and type together. The select and
 * upgrade flags start as false, and among them only selectStatus has a setter.
 */
package com.ml.yunmonitord.model;

/**
 * 设置列表中的一行：名称、右侧文字、右侧图标和行类型（itemType，各页面按它区分点击的是哪一行）
 */
public class TitleItemBean<T> {

    /**
     * 分组标题行（分隔行）的类型，适配器用标题布局显示它
     */
    public static final int ITEM_TYPE_TITLE = 0x0200;

    private String itemName;
    private String itemRightInfo;
    private int rightImageResId;
    private int itemType;
    /**
     * 右侧图标是否作为勾选框，勾选状态为 selectStatus
     */
    private boolean rightImIsSelect;
    private boolean selectStatus;
    /**
     * 是否显示有新版本的标记
     */
    private boolean upgradeStatus;

    /**
     * 分组标题行
     */
    public static TitleItemBean creatTypeItemTitle() {
        TitleItemBean titleItemBean = new TitleItemBean();
        // Only itemType is set here, so name and right text stay null rather than the empty
        // strings that init would give.
        titleItemBean.itemType = ITEM_TYPE_TITLE;
        return titleItemBean;
    }

    /**
     * 空行：没有名称、右侧内容和类型
     */
    public void init() {
        // Passes empty strings for both texts, unlike creatTypeItemTitle which leaves them null,
        // and 0 for both the image id and the type.
        init("", 0, "", 0);
    }

    /**
     * 只有名称和右侧图标的行
     */
    public void init(String itemName, int rightImageResId, int itemType) {
        // The right-side text becomes the empty string, not null.
        init(itemName, rightImageResId, "", itemType);
    }

    /**
     * Overwrites all four fields at once, so calling it again resets any value set earlier through
     * setItemRightInfo or setRightImageResId.
     */
    public void init(String itemName, int rightImageResId, String itemRightInfo, int itemType) {
        this.itemName = itemName;
        this.rightImageResId = rightImageResId;
        this.itemRightInfo = itemRightInfo;
        this.itemType = itemType;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemRightInfo() {
        return itemRightInfo;
    }

    public void setItemRightInfo(String itemRightInfo) {
        this.itemRightInfo = itemRightInfo;
    }

    public int getRightImageResId() {
        return rightImageResId;
    }

    public void setRightImageResId(int rightImageResId) {
        this.rightImageResId = rightImageResId;
    }

    public int getItemType() {
        return itemType;
    }

    public boolean getRightImIsSelect() {
        return rightImIsSelect;
    }

    public boolean getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(boolean selectStatus) {
        this.selectStatus = selectStatus;
    }

    public boolean isUpgradeStatus() {
        return upgradeStatus;
    }
}
