package com.zalritix.videoplus.client.core.view.person.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumAdapter extends BaseAdapter {

    private List<String> mPhotoUriList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Leaves the inflater null, so getView can only work after the two-argument constructor has
     * been used.
     */
    public PhotoAlbumAdapter() {

    }

    public PhotoAlbumAdapter(Context context, List<String> photoUriList) {
        mContext = context;
        mPhotoUriList = photoUriList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only swaps the list; the caller must call notifyDataSetChanged to redraw.
     */
    public void setData(List<String> photoUriList){
        this.mPhotoUriList = photoUriList;
    }

    public int getCount() {
        return mPhotoUriList.size();
    }

    public Object getItem(int position) {
        return mPhotoUriList.get(position);
    }

    /**
     * The id is just the position, so ids change when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View covertView, ViewGroup viewGroup) {
        // The camera tile always gets a freshly inflated view, rather than one recycled from a
        // photo row.
        if (position==0){
            covertView=null;
        }
        ViewHolder viewHolder = null;
        if (covertView == null) {
            covertView = inflater.inflate(R.layout.layout_photoalbum_item, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) covertView.findViewById(R.id.iv_photo_item);
            covertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) covertView.getTag();
        }

        ImageView ivPhoto = viewHolder.imageView;
        if (position==0){
            ivPhoto.setImageResource(R.drawable.icon_camera);
        } else {
            String filePath = null ;
            // Positions past the list end get no image; the recycled view keeps its old picture.
            if (position < mPhotoUriList.size()) {
                filePath = "file://" + mPhotoUriList.get(position);
            }

            if(!TextUtils.isEmpty(filePath)){
                // 加载任意路径上的图片
                ImageLoader.getInstance().showLocalPathImage(mContext,
                        filePath,
                        ivPhoto,
                        120);
            }
        }
// The returned view carries its ViewHolder as a tag, which the else branch above reads when the
// view is reused.
return covertView;
    }

     static  class ViewHolder {
        ImageView imageView;
    }
}
