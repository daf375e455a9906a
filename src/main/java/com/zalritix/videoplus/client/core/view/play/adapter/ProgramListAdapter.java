/*
 * Adapter for a row of episodes or programmes taken from MediaData.SourcesBean. In series mode a
 * row shows its set number; otherwise it shows the formatted start time and the name. mIsTop picks
 * the row layout and changes colours and backgrounds. Up to four corner badges are loaded through
 * ImageLoader. Text colour follows the selected position and the watched flag, and mAlign, set by
 * setDataList, picks centred or left-aligned text. setSelection does not redraw on its own, but
 * setWatchedPos does.
 */
package com.zalritix.videoplus.client.core.view.play.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.play.CornerBean;
import com.zalritix.videoplus.client.core.bean.play.MediaData;
import com.zalritix.videoplus.client.utils.DateUtil;
import com.zalritix.videoplus.client.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ProgramListAdapter extends BaseAdapter {

	private Context mContext;
	private List<MediaData.SourcesBean> mList = new ArrayList<MediaData.SourcesBean>();
	private boolean mIsTop = false;
	private boolean mIsSeries;
	/**
	 * Any value other than 2 also centres.
	 */
	private int mAlign = 1;//1居中，2左对齐
	/**
	 * Row drawn in colorPrimary; starts as the first row.
	 */
	private int mCurrentPos = 0;

	public ProgramListAdapter(Context context, boolean isTop, boolean isSeries) {
		mContext = context;
		mIsTop = isTop;
		mIsSeries = isSeries;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MediaData.SourcesBean bean = mList.get(position);
		String series;
		if (mIsSeries) {
			series = bean.getSetNumber() + "";
			// A set number of 0 is shown as "1", e.g. 0 becomes "1" while 5 stays "5".
			if (TextUtils.isEmpty(series) || "0".equals(series)) {
				series = "1";
			}
		} else {
			String startTime = bean.getStartTime();
			startTime = DateUtil.formatOrderDateDot(startTime);
			// Two spaces separate the formatted start time from the name.
			series = startTime + "  " + bean.getName();
		}
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// mIsTop is fixed at construction, so a recycled row always comes from the same
			// layout.
			if (mIsTop) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.movie_list_item_top_layout, parent,
						false);
			} else {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.movie_list_item_layout, parent, false);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mSeries = (TextView) convertView.findViewById(R.id.tv_item_num);
		holder.mTopLeft = (ImageView) convertView.findViewById(R.id.iv_tag_left_top);
		holder.mTopRight = (ImageView) convertView.findViewById(R.id.iv_tag_right_top);
		holder.mBottomLeft = (ImageView) convertView.findViewById(R.id.iv_tag_left_bottom);
		holder.mBottomRight = (ImageView) convertView.findViewById(R.id.iv_tag_right_bottom);
		// All four badges are cleared first so a recycled row keeps no badge from the item it
		// showed before.
		clearCorner(holder.mTopLeft);
		clearCorner(holder.mTopRight);
		clearCorner(holder.mBottomLeft);
		clearCorner(holder.mBottomRight);

		List<CornerBean> listCorner = bean.getCorner();
		if (listCorner != null) {
			// Positions 1 to 4 map to top-left, top-right, bottom-left and bottom-right; other
			// values are ignored, and a later corner with the same position loads over an earlier
			// one.
			for (CornerBean cornerBean : listCorner) {
				if (cornerBean.getPosition() == 1) {
					ImageLoader.getInstance().showImage(mContext, cornerBean.getCornerImg(), holder.mTopLeft);
				}
				if (cornerBean.getPosition() == 2) {
					ImageLoader.getInstance().showImage(mContext, cornerBean.getCornerImg(), holder.mTopRight);
				}
				if (cornerBean.getPosition() == 3) {
					ImageLoader.getInstance().showImage(mContext, cornerBean.getCornerImg(), holder.mBottomLeft);
				}
				if (cornerBean.getPosition() == 4) {
					ImageLoader.getInstance().showImage(mContext, cornerBean.getCornerImg(), holder.mBottomRight);
				}
			}
		}

		// Priority: the selected row gets colorPrimary, then top mode is white, then watched rows
		// are gray and unwatched black.
		if (mCurrentPos == position) {
			holder.mSeries.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
		} else if (mIsTop) {
			holder.mSeries.setTextColor(mContext.getResources().getColor(R.color.white));
		} else {
			if (bean.isWatched()) {
				holder.mSeries.setTextColor(mContext.getResources().getColor(R.color.font_color_gray));
			} else {
				holder.mSeries.setTextColor(mContext.getResources().getColor(R.color.font_color_black));
			}
		}
		if (mAlign == 2) {
			holder.mSeries.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			holder.mSeries.setPadding((int) mContext.getResources().getDimension(R.dimen.dimen_20), 0, 0, 0);
		} else {
			holder.mSeries.setGravity(Gravity.CENTER);
			holder.mSeries.setPadding(0, 0, 0, 0);
		}
		// This colour is set after the one above, so in top mode a row with no action URL is black
		// even when selected. In the other layout the background is gray without a URL and white
		// with one, and top rows keep their layout's background.
		if (TextUtils.isEmpty(bean.getActionURL())) {
			if (mIsTop) {
				holder.mSeries.setTextColor(mContext.getResources().getColor(R.color.font_color_black));
			} else {
				holder.mSeries.setBackgroundResource(R.drawable.shape_rectangle_gray_roundcorners);
			}
		} else if (!mIsTop) {
			holder.mSeries.setBackgroundResource(R.drawable.shape_rectangle_white_roundcorners);
		}
		holder.mSeries.setText(series);
		return convertView;
	}

	/**
	 * Copies the caller's list into the adapter's own list and sets the alignment; it does not
	 * call notifyDataSetChanged, and a null list throws in addAll.
	 */
	public void setDataList(List<MediaData.SourcesBean> list, int type) {
		mList.clear();
		mList.addAll(list);
		mAlign = type;
	}

	/**
	 * pos must be a valid index into the current list; the row is marked watched and the list
	 * redraws at once.
	 */
	public void setWatchedPos(int pos) {
		mList.get(pos).setWatched(true);
		notifyDataSetChanged();
	}
	
	public void setSelection(int curPosition) {
		// Takes effect only when the list next redraws.
		mCurrentPos = curPosition;
	}

	private static void clearCorner(ImageView view) {
		// Skips a badge view that the inflated layout does not contain, since findViewById then
		// returns null.
		if (view != null) {
			view.setImageDrawable(null);
		}
	}

	static class ViewHolder {
		private TextView mSeries;
		private ImageView mTopLeft;
		private ImageView mTopRight;
		private ImageView mBottomLeft;
		private ImageView mBottomRight;
	}
}
