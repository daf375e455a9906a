/*
 * Models a category that has an id, an fId, a name and an action type, and holds a list of
 * subcategory beans. Only the nested SubCatgsBean implements Parcelable, so subcategories can be
 * written to and rebuilt from Android Parcels one at a time. The outer bean is a plain holder
 * filled through setters.
 */
package com.zalritix.videoplus.client.core.bean.vod;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VodBean {

    private String catgId;
    private String fId;
    private String catgName;
    private String actionType;
    private ArrayList<SubCatgsBean> subCatgs;

    public String getCatgId() {
        return catgId;
    }

    public void setCatgId(String catgId) {
        this.catgId = catgId;
    }

    public String getFId() {
        return fId;
    }

    public void setFId(String fId) {
        this.fId = fId;
    }

    public String getCatgName() {
        return catgName;
    }

    public void setCatgName(String catgName) {
        this.catgName = catgName;
    }

    /**
     * Returns the String field typed as Object, so callers must cast the result to use it as a
     * String.
     */
    public Object getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    /**
     * Returns the stored list itself, so changes made through the returned reference change this
     * bean.
     */
    public ArrayList<SubCatgsBean> getSubCatgs() {
        return subCatgs;
    }

    public void setSubCatgs(ArrayList<SubCatgsBean> subCatgs) {
        this.subCatgs = subCatgs;
    }

    /**
     * Its own subCatgs is an untyped list, so every element in it must be a type that
     * Parcel.writeList can write.
     */
    public static class SubCatgsBean implements Parcelable {

        private String catgId;
        private String fId;
        private String catgName;
        private String actionType;
        private List<?> subCatgs;

        public String getCatgId() {
            return catgId;
        }

        public void setCatgId(String catgId) {
            this.catgId = catgId;
        }

        public String getFId() {
            return fId;
        }

        public void setFId(String fId) {
            this.fId = fId;
        }

        public String getCatgName() {
            return catgName;
        }

        public void setCatgName(String catgName) {
            this.catgName = catgName;
        }

        public Object getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public List<?> getSubCatgs() {
            return subCatgs;
        }

        public void setSubCatgs(List<?> subCatgs) {
            this.subCatgs = subCatgs;
        }

        @Override
        public int describeContents() {
            // Returning 0 declares that the written contents hold no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // The fields are written in a fixed order that the Parcel constructor must read back
            // in exactly the same order. Reordering either side shifts every later value into the
            // wrong field.
            parcel.writeString(catgId);
            parcel.writeString(fId);
            parcel.writeString(catgName);
            parcel.writeString(actionType);
            parcel.writeList(subCatgs);
        }
        /**
         * Rebuilds a bean from a Parcel written by writeToParcel. Afterwards subCatgs is never
         * null, even when the written list was empty.
         */
        public SubCatgsBean(Parcel in) {
            catgId = in.readString();
            fId = in.readString();
            catgName = in.readString();
            actionType = in.readString();
            // readList fills the given list, so it must exist first
            subCatgs = new ArrayList<>();
            // The class loader is used to recreate any Parcelable elements stored in the list.
            in.readList(subCatgs, SubCatgsBean.class.getClassLoader());
        }

        /**
         * Android uses this to recreate SubCatgsBean instances and arrays from a Parcel. The field
         * must stay public, static and named CREATOR.
         */
        public static final Parcelable.Creator<SubCatgsBean> CREATOR = new Creator<SubCatgsBean>() {
            @Override
            public SubCatgsBean[] newArray(int size) {
                return new SubCatgsBean[size];
            }


            @Override
            public SubCatgsBean createFromParcel(Parcel in) {
                return new SubCatgsBean(in);
            }
        };

        /**
         * Sets only the id and the name, leaving fId, actionType and subCatgs null. writeToParcel
         * still accepts such a bean because Parcel writes null strings and null lists.
         */
        public SubCatgsBean(String catgId, String catgName) {
            this.catgId = catgId;
            this.catgName = catgName;
        }
    }
}
