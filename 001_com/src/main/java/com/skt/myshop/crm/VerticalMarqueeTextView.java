package com.skt.myshop.crm;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;

/**
 * <h2>Scroll Vertical Textview</h2>
 * <p>
 *     A vertical Autoscroll Textview that scrolls TextView contents from Bottom to Top!
 * </p>
 *
 */
public class VerticalMarqueeTextView extends TextView {

    //height of the TextView, to scroll.
    //This is initialized from the y_185dp dimension resource when the marquee starts.
    private int TEXT_HEIGHT = 0;

    //used for stopping the thread to scroll.
    private boolean stop = false;
    /**
     * Set by the fit check. When true, the scroll task ends.
     */
    private boolean isNotDrawn = false;

    //set the start position of the Text Scroll. it starts below the top of the textview (-TEXT_HEIGHT).
    private int startY = 0;
    private int skipCount = 0;
    
    //duration for the text scroll.
    private long duration;
    //configured number of pixels to offset for every scroll.
    private int pixelYOffSet;
    //activity to be linked to this View.
    private Activity activity;

    public long getDuration() {
        return duration;
    }

    /**
     * <h2>Set Duration</h2>
     * Used for setting the duration for Scroll - bigger numbers, slows down the scroll.
     * @param _duration - Duration of the Text Scroll. Bigger numbers slow down the scroll.
     *                  The Value 0 or less is set as 65.
     */
    public void setDuration(long _duration) {
        if (_duration <= 0) {
            this.duration = 65;
        } else {
            this.duration = _duration;
        }
    }

    public int getPixelYOffSet() {
        return pixelYOffSet;
    }

    public void setPixelYOffSet(int pixelYOffSet) {
        // Values below 1 are clamped to 1.
        if (pixelYOffSet < 1) {
            this.pixelYOffSet = 1;
        } else {
            this.pixelYOffSet = pixelYOffSet;
        }
    }

    public VerticalMarqueeTextView(Context context) {
        super(context);
        // Outside edit mode the context must be an Activity, because scroll steps run through
        // runOnUiThread.
        if (!isInEditMode())
            this.activity = (Activity) context;
    }

    public VerticalMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            this.activity = (Activity) context;
    }

    public VerticalMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode())
            this.activity = (Activity) context;
    }

    public void startMarquee() {
        Trace.Debug("startMarquee(" + getLineCount() + ")");
        // The text starts TEXT_HEIGHT pixels below the top, at a negative scroll offset, and moves
        // up.
        TEXT_HEIGHT =  (int) activity.getResources().getDimension(R.dimen.y_185dp);
        startY = -TEXT_HEIGHT;
        skipCount = 0;
        // These replace any earlier settings: one tick every 30 ms. Each tick advances startY by 2
        // pixels, about 66 pixels per second.
        setDuration(30);
        setPixelYOffSet(1);
        stop = false;
        new AutoScrollTextView().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class AutoScrollTextView extends AsyncTask<Void, Void, Void> {

        private int pixelCount;
        @Override
        protected Void doInBackground(Void... params) {
            Trace.Debug("AutoScrollTextView.start(" + stop + ")");
            // Runs on a background thread until stopMarquee sets stop or the fit check ends it.
            // Each pass sleeps, then posts one scroll step to the UI thread.
            while (!stop) {
                if (textViewNotDrawn()) {
                    this.cancel(true);
                    break;
                }
                try {
                    Thread.sleep(duration);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Once the scroll reaches the full text height, it wraps to -TEXT_HEIGHT
                        // so the text comes in again from below.
                        if (getScrollY() >= pixelCount) {
                            startY = -TEXT_HEIGHT;
                            scrollTo(0, startY);
                        } else {
                            scrollTo(0, startY);
                            startY = startY + 2;
                        }
                        invalidate();
                        // The view is made visible from the 22nd tick on, about 660 ms at 30 ms
                        // per tick.
                        if (skipCount++ > 20)
                            setVisibility(View.VISIBLE);
                    }
                });
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        /**
         * <h2>Text View Drawn Check</h2>
         * <p>
         *     Compares the height of all text lines with the visible height of the TextView.
         *     If the text fits and the scroll position has reached the top, scrolling stops there.
         * </p>
         * <p>
         * if isNotDrawn is true, the scrolling thread is cancelled.
         * </p>
         * @return boolean - true - stop scrolling; false - keep scrolling
         */
        private boolean textViewNotDrawn() {

            // With no lines yet, the previous isNotDrawn value is returned unchanged.
            if (getLineCount() > 0) {
                pixelCount = (getLineHeight() * getLineCount());
                // The parent must be a LinearLayout.
                int ptop = getBottom() - ((LinearLayout)getParent()).getPaddingTop();
                // Text taller than the space keeps scrolling. Text that fits stops once startY
                // reaches 0, pinned at the top.
                if (ptop < pixelCount) {
                    isNotDrawn = false;
                } else if (startY >= 0) {
                    startY = 0;
                    isNotDrawn = true;
                } else
                    isNotDrawn = false;
            }
            return isNotDrawn;
        }
    }

    public void stopMarquee() {
        Trace.Debug("stopMarquee()");
        stop = true;
    }

}
