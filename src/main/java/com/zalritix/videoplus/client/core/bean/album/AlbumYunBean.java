/*
 * Holds one set of cloud album resources: a totalSize count and a list of ResourceListBean
 * entries. Each entry implements Android's Parcelable, so it can travel in an Intent or Bundle.
 * The Parcel constructor and writeToParcel must handle the fields in exactly the same order. Only
 * thumbnailUrl and downloaded can change after creation.
 */
package com.zalritix.videoplus.client.core.bean.album;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class AlbumYunBean {
    /**
     * totalSize is read from the source data, not counted from resourceList, so it can differ from
     * the list's size.
     */
    private int totalSize;
    private List<ResourceListBean> resourceList;

    public int getTotalSize() { return totalSize; }
    public List<ResourceListBean> getResourceList() { return resourceList; }

    public static class ResourceListBean implements Parcelable {
        private String code;
        private String resourceType;
        private String resourceUrl;
        private String thumbnailUrl;
        private String faceImg;
        private String uploadNickName;
        private String source;
        private String createTime;
        private int resourceLength;
        private boolean delete;
        private boolean downloaded;

        public String getCode() { return code; }
        public String getResourceType() { return resourceType; }
        public String getResourceUrl() { return resourceUrl; }
        public String getThumbnailUrl() { return thumbnailUrl; }
        public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
        public String getFaceImg() { return faceImg; }
        public String getUploadNickName() { return uploadNickName; }
        public String getSource() { return source; }
        public String getCreateTime() { return createTime; }
        public int getResourceLength() { return resourceLength; }
        public boolean isDelete() { return delete; }
        public boolean isDownloaded() { return downloaded; }
        public void setDownloaded(boolean downloaded) { this.downloaded = downloaded; }

        public ResourceListBean() {
        }

        /**
         * Reads in the order writeToParcel writes: eight strings, one int, then two bytes. Adding
         * or moving a field on one side only shifts every later read, so for example createTime
         * would be read into resourceLength's slot.
         */
        protected ResourceListBean(Parcel in) {
            code = in.readString();
            resourceType = in.readString();
            resourceUrl = in.readString();
            thumbnailUrl = in.readString();
            faceImg = in.readString();
            uploadNickName = in.readString();
            source = in.readString();
            createTime = in.readString();
            resourceLength = in.readInt();
            // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
            delete = in.readByte() != 0;
            downloaded = in.readByte() != 0;
        }

        /**
         * flags is not used; every field is written in one fixed order that the Parcel constructor
         * mirrors.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(resourceType);
            dest.writeString(resourceUrl);
            dest.writeString(thumbnailUrl);
            dest.writeString(faceImg);
            dest.writeString(uploadNickName);
            dest.writeString(source);
            dest.writeString(createTime);
            dest.writeInt(resourceLength);
            // Each boolean goes out as one byte, 1 for true and 0 for false, and is read back with
            // a nonzero test.
            dest.writeByte((byte) (delete ? 1 : 0));
            dest.writeByte((byte) (downloaded ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this static field by the name CREATOR to rebuild entries. createFromParcel
         * delegates to the Parcel constructor, and newArray only allocates an array of nulls of
         * the given size.
         */
        public static final Creator<ResourceListBean> CREATOR = new Creator<ResourceListBean>() {
            @Override
            public ResourceListBean createFromParcel(Parcel in) {
                return new ResourceListBean(in);
            }

            @Override
            public ResourceListBean[] newArray(int size) {
                return new ResourceListBean[size];
            }
        };
    }
}
