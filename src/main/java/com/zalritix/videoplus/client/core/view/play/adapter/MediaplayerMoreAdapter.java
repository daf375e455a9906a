/*
 * Builds and shows a fixed four-entry menu. Each entry is a map with an "image" drawable id and a
 * "text" label, and getView reads those two keys back into one row layout. setDataList must run
 * before the adapter is used, since dotList is null until then.
 */
package com.zalritix.videoplus.client.core.view.play.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalritix.videoplus.client.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaplayerMoreAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Map<String, Object>> dotList;
	
	
	public MediaplayerMoreAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Builds a new list on each call; only the third entry's icon changes, yellow star when
	 * isCollect is true, white-bordered star otherwise. It does not call notifyDataSetChanged.
	 */
	public void setDataList(boolean isCollect) {
		List<Map<String, Object>> dotlist = new ArrayList<Map<String, Object>>();
		Map<String, Object> share = new HashMap<String, Object>();
		share.put("image", R.drawable.img_movieshare_whiteborder);
		share.put("text", "分享");
		Map<String, Object> castscreen = new HashMap<String, Object>();
		castscreen.put("image", R.drawable.img_castscreen);
		castscreen.put("text", "投屏");
		Map<String, Object> collect = new HashMap<String, Object>();
		if (isCollect) {
			collect.put("image", R.drawable.img_star_yellow);
		} else {
			collect.put("image", R.drawable.img_star_whiteborder);
		}
		collect.put("text", "收藏");
		Map<String, Object> setting = new HashMap<String, Object>();
		setting.put("image", R.drawable.img_settings);
		setting.put("text", "设置");
		// Insertion order is display order, so position 2 is always the collect entry.
		dotlist.add(share);
		dotlist.add(castscreen);
		dotlist.add(collect);
		dotlist.add(setting);
		dotList = dotlist;
	}

	@Override
	public int getCount() {
		return dotList.size();
	}

	@Override
	public Object getItem(int position) {
		return dotList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The casts match the types put under these keys in setDataList.
		int image = (Integer) dotList.get(position).get("image");
		String text = (String) dotList.get(position).get("text");
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with no parent, so the item root's layout parameters are not resolved
			// against the list.
			convertView = mInflater.inflate(R.layout.mediaplayer_more_item, null);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The child views are looked up again on every call, recycled rows included.
		holder.mIcon  = (ImageView) convertView.findViewById(R.id.iv_more_item);
		holder.mMenuText = (TextView) convertView.findViewById(R.id.tv_more_item);
		holder.mIcon.setImageResource(image);
		holder.mMenuText.setText(text);
		return convertView;
	}

	static class ViewHolder {
		private ImageView mIcon;
		private TextView mMenuText;
	}
}
