/*
 * Looks up earlier album uploads by content MD5 through a greenDAO DAO held by a lazily created
 * shared instance; callers record uploads with insertOrReplace and clear them all with deleteAll.
 */
package com.zalritix.videoplus.client.core.dbservice;

import com.zalritix.videoplus.client.core.bean.album.AlbumUploadBean;
import com.zalritix.videoplus.client.greendao.AlbumUploadBeanDao;
import com.zalritix.videoplus.client.greendao.DbCore;

public class AlbumUploadService {

    private AlbumUploadBeanDao uploadDao;

    private static AlbumUploadService instance = null;

    public static AlbumUploadService getInstance() {
        if (instance == null) {
            instance = new AlbumUploadService();
        }
        return instance;
    }

    public AlbumUploadService() {
        this.uploadDao = DbCore.getDaoSession().getAlbumUploadBeanDao();
    }

    /**
     * Returns the stored path of the record whose Md5 column equals newMd5, or an empty string
     * when none matches; unique() throws if more than one row shares that MD5.
     */
    public String getFileNet(String path,String newMd5) {
        AlbumUploadBean uploadBean = uploadDao.queryBuilder().where(AlbumUploadBeanDao.Properties.Md5.eq(newMd5)).unique();
        if (uploadBean != null) {
            return uploadBean.getPath();
        }
        return "";
    }

    public void insertOrReplace(AlbumUploadBean uploadBean) {
        uploadDao.insertOrReplace(uploadBean);
    }

    public void deleteAll() {
        uploadDao.deleteAll();
    }

}
