/*
 * A LinearLayout that shows one of several load states: a spinning loading image, an empty-data
 * result, a no-network result with a tap-to-refresh message, or hidden. setState() switches the
 * image, the text, the animation and the clickability together. init() inflates the layout and
 * starts the view in the hidden state.
 */
package com.zalritix.videoplus.client.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalritix.videoplus.client.R;

public class LoadResultView extends LinearLayout {
    public static final int LOADING = 0;
    public static final int STOP_LOADING = 1;
    public static final int NO_DATA = 2;
    public static final int NO_NETWORK = 3;
    /**
     * Inside this class a bare GONE means this constant, 4, not View.GONE, so visibility calls
     * spell out View.GONE.
     */
    public static final int GONE = 4;
    private ImageView ivLoading;
    private ImageView ivResult;
    private TextView tvLoadResult;
    private LinearLayout llLoadResult;
    private AnimationDrawable mAni;
    /**
     * Holds the last value passed to setState().
     */
    public int state;

    public LoadResultView(Context context) {
        super(context);
        init(context);
    }

    public LoadResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public LoadResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the layout directly into this view, since this is passed as the root.
        View view = inflater.inflate(R.layout.load_result_layout, this);
        ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
        ivResult = (ImageView) view.findViewById(R.id.iv_result);
        tvLoadResult = (TextView) view.findViewById(R.id.tv_load_result);
        llLoadResult = (LinearLayout) view.findViewById(R.id.ll_load_result);
        // The loading image's drawable must be an AnimationDrawable, or this cast throws.
        mAni = (AnimationDrawable) ivLoading.getDrawable();
        setState(GONE);
    }

    /**
     * Makes the view visible first, and then the STOP_LOADING and GONE branches hide it again.
     * Only NO_DATA and NO_NETWORK leave it clickable, so a tap can trigger a retry. Any value
     * other than 0 to 3 is handled as GONE.
     */
    public void setState(int state) {
        setVisibility(VISIBLE);
        this.state = state;
        if (state == LOADING) {
            ivResult.setVisibility(View.GONE);
            ivLoading.setVisibility(View.VISIBLE);
            tvLoadResult.setText(R.string.is_refreshing);
            setClickable(false);
            mAni.start();
        } else if (state == STOP_LOADING) {
            mAni.stop();
            setVisibility(View.GONE);
            setClickable(false);
        } else if (state == NO_DATA) {
            mAni.stop();
            ivResult.setVisibility(View.VISIBLE);
            ivResult.setImageResource(R.drawable.ic_empty_data);
            tvLoadResult.setText(R.string.no_data);
            ivLoading.setVisibility(View.GONE);
            setClickable(true);
        } else if (state == NO_NETWORK) {
            mAni.stop();
            ivResult.setVisibility(View.VISIBLE);
            ivLoading.setVisibility(View.GONE);
            ivResult.setImageResource(R.drawable.no_network);
            String exchange = getResources().getString(R.string.click_to_refresh);
            // The refresh message is parsed as HTML, so markup in the string resource is shown as
            // styled text.
            tvLoadResult.setText(Html.fromHtml(exchange));
            setClickable(true);
        } else {//GONE
            mAni.stop();
            setVisibility(View.GONE);
            setClickable(false);
        }
    }

    public void setIvResult(int resId) {
        ivResult.setImageResource(resId);
    }

    public void setTvLoadResult(String loadResult) {
        tvLoadResult.setText(loadResult);
    }

    public void setTvLoadResult(Spanned loadResult) {
        tvLoadResult.setText(loadResult);
    }

    public void setTvLoadResult(int resId) {
        tvLoadResult.setText(resId);
    }
}
