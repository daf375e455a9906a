package com.zalritix.videoplus.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * A-Z index beside a list: touching a letter shows it in the overlay text and scrolls the list
 * to the first row of that letter, found through the list adapter's SectionIndexer (the section
 * is the letter's char).
 */
public class SideBar extends View {
    public static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView mListView;
    private TextView mTextView;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    /** The letter at height y, clamped to the first and last letters. */
    public char letterAt(float y) {
        int index = (int) (y / getHeight() * LETTERS.length());
        return LETTERS.charAt(Math.max(0, Math.min(LETTERS.length() - 1, index)));
    }

    /** Scrolls the list to the first row filed under the letter; returns false when none is. */
    public boolean selectLetter(char letter) {
        if (mTextView != null) {
            mTextView.setText(String.valueOf(letter));
            mTextView.setVisibility(VISIBLE);
        }
        if (mListView == null || mListView.getAdapter() == null) {
            return false;
        }
        ListAdapter adapter = mListView.getAdapter();
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        if (!(adapter instanceof SectionIndexer)) {
            return false;
        }
        int position = ((SectionIndexer) adapter).getPositionForSection(letter);
        if (position < 0) {
            return false;
        }
        mListView.setSelection(position + mListView.getHeaderViewsCount());
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                selectLetter(letterAt(event.getY()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTextView != null) {
                    mTextView.setVisibility(INVISIBLE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getHeight() / LETTERS.length();
        for (int i = 0; i < LETTERS.length(); i++) {
            canvas.drawText(String.valueOf(LETTERS.charAt(i)), getWidth() / 2f, cell * i + cell * 0.75f, mPaint);
        }
    }
}
