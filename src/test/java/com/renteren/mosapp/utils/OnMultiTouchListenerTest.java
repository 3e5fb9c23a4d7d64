package com.renteren.mosapp.utils;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Lifts within 200 ms are merged into one call carrying their count. */
@RunWith(RobolectricTestRunner.class)
public class OnMultiTouchListenerTest {
    @Test
    public void liftsWithinTheIntervalGiveOneCallWithTheCount() {
        final List<String> calls = new ArrayList<>();
        final float[] x = new float[1];
        OnMultiTouchListener listener = new OnMultiTouchListener() {
            @Override
            public boolean onMultiTouch(View v, MotionEvent motion, int touchCount) {
                x[0] = motion.getX();
                calls.add(motion.getAction() + ":" + touchCount);
                return false;
            }
        };
        View view = new View(RuntimeEnvironment.getApplication());
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);

        // other actions go through at once with a count of 1
        assertEquals(false, listener.onTouch(view, down));
        assertEquals("[0:1]", calls.toString());
        for (int i = 0; i < 3; i++) {
            listener.onTouch(view, up);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, calls.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("[0:1, 1:3]", calls.toString());

        // the count starts again after a call, which sees the lift as it was though the
        // framework reuses the event after dispatch
        up.setLocation(5, 0);
        listener.onTouch(view, up);
        up.setAction(MotionEvent.ACTION_MOVE);
        up.setLocation(99, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("[0:1, 1:3, 1:1]", calls.toString());
        assertEquals(5f, x[0], 0f);
    }
}
