/*
 * Serializable model of one top navigation column. It holds an id, display name, icon and icon
 * spec, an editable flag kept as a String, a nullable hide flag, and category and action fields.
 * It has getters, setters and a toString that covers all ten fields.
 */
package com.zalritix.videoplus.client.core.bean.home;

import java.io.Serializable;

/**
 * 顶部导航的栏目
 */
public class NavigationsBean implements Serializable {
    private String navigateId;
    private String name;
    private String icon;
    private String iconSpec;
    private String editAble;
    /**
     * isHide is a Boolean wrapper, so it can be null when unset; unboxing it to boolean in that
     * case throws NullPointerException.
     */
    private Boolean isHide;
    private String categoryId;
    private String parentCategId;
    private String actionType;

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    private String actionUrl;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getParentCategId() {
        return parentCategId;
    }

    public void setParentCategId(String parentCategId) {
        this.parentCategId = parentCategId;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    /**
     * Fills only the six basic navigation fields. categoryId, parentCategId, actionType and
     * actionUrl stay null, so objects built this way have no category or action data.
     */
    public NavigationsBean(String navigateId, String name, String icon, String iconSpec, String editAble, Boolean isHide, Boolean isValid) {
        this.navigateId = navigateId;
        this.name = name;
        this.icon = icon;
        this.iconSpec = iconSpec;
        this.editAble = editAble;
        this.isHide = isHide;
    }
    /**
     * Leaves every field null; the setters fill them in afterwards.
     */
    public NavigationsBean() {

    }

    /**
     * Sets all ten fields, with arguments in field order. Because most arguments are Strings,
     * swapping two of them still compiles and stores the values in the wrong fields.
     */
    public NavigationsBean(String navigateId, String name, String icon, String iconSpec, String editAble, Boolean isHide, String categoryId, String parentCategId, String actionType,String actionUrl) {
        this.navigateId = navigateId;
        this.name = name;
        this.icon = icon;
        this.iconSpec = iconSpec;
        this.editAble = editAble;
        this.isHide = isHide;
        this.categoryId = categoryId;
        this.parentCategId = parentCategId;
        this.actionType = actionType;
        this.actionUrl = actionUrl;
    }

    /**
     * getHide/setHide and getIsHide/setIsHide read and write the same isHide field, so a value set
     * through one pair is seen through the other.
     */
    public Boolean getHide() {
        return isHide;
    }

    public void setHide(Boolean hide) {
        isHide = hide;
    }

    public String getNavigateId() {
        return navigateId;
    }

    public void setNavigateId(String navigateId) {
        this.navigateId = navigateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconSpec() {
        return iconSpec;
    }

    public void setIconSpec(String iconSpec) {
        this.iconSpec = iconSpec;
    }

    public String getEditAble() {
        return editAble;
    }

    public void setEditAble(String editAble) {
        this.editAble = editAble;
    }

    public Boolean getIsHide() {
        return isHide;
    }

    public void setIsHide(Boolean isHide) {
        this.isHide = isHide;
    }

    @Override
    public String toString() {
        return "NavigationsBean{" +
                "navigateId='" + navigateId + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", iconSpec='" + iconSpec + '\'' +
                ", editAble='" + editAble + '\'' +
                ", isHide=" + isHide +
                ", categoryId='" + categoryId + '\'' +
                ", parentCategId='" + parentCategId + '\'' +
                ", actionType='" + actionType + '\'' +
                ", actionUrl='" + actionUrl + '\'' +
                '}';
    }
}
