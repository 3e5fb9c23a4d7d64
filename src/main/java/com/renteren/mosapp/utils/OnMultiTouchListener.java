package com.renteren.mosapp.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 多次触摸监听：在间隔时间内的多次抬起合并为一次回调，并带上触摸次数
 */
public abstract class OnMultiTouchListener implements View.OnTouchListener
{
    private long lastTouchTime = 0;
    private AtomicInteger touchCount = new AtomicInteger(0);
    private Runnable mRun = null;
    private Handler handler = new Handler(Looper.getMainLooper());

    public void removeCallback()
    {
        if (null != mRun)
        {
            handler.removeCallbacks(mRun);
            mRun = null;
        }
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event)
    {

        boolean isTouchConsumed = true;//是否消费touch事件
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // Each lift records its time and cancels the pending callback, so only the last lift
            // within the interval reports, carrying the total count. Three lifts 100 ms apart give
            // one call with touchCount 3, 200 ms after the last. The framework reuses the event
            // after dispatch, so the callback gets a copy of it.
            final long now = lastTouchTime = System.currentTimeMillis();
            final MotionEvent up = MotionEvent.obtain(event);
            touchCount.incrementAndGet();
            removeCallback();
            this.mRun = new Runnable() {
                @Override
                public void run() {
                    //间隔内没有新的抬起时才回调
                    if (now == lastTouchTime) {
                        onMultiTouch(v, up, touchCount.get());
                        touchCount.set(0);
                        up.recycle();
                    }
                }
            };
            postTaskInUIThread(mRun, getMultiTouchInterval());
        }else {
            // Other actions are passed on at once with a count of 1 and decide consumption
            // themselves; lifts are always consumed.
            isTouchConsumed=onMultiTouch(v, event, 1);
        }
        return isTouchConsumed;

    }

    public void postTaskInUIThread(Runnable run, long delay) {
        handler.postDelayed(run, delay);
    }

    /**
     * 误差，小于此时间就算在一起了
     *
     * @return 合并多次触摸的间隔时间（毫秒）
     */
    protected long getMultiTouchInterval() {
        return 200;
    }

    /**
     * @return 是否消费该触摸事件
     */
    public abstract boolean onMultiTouch(View v, MotionEvent motion, int touchCount);
}
