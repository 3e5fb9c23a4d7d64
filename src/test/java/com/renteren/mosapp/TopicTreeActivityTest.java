/*
 * Saves small topic trees through TopicDbHelper and SparkModel, opens TopicTreeActivity with a
 * topic id in the msg_topic_cId extra, and inspects the MindMapLayoutDrag view, where each node's
 * view is tagged with its topic id. idle runs 300 ms of main-looper time so posted work has run
 * before the views are read. The first test opens a deep topic and expects the whole tree from its
 * root. The second brings a first screen back after a second screen of the same tree, then taps a
 * node and expects it to collapse on screen and in the store.
 */
package com.renteren.mosapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.renteren.mosapp.utils.TopicDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.UUID;

/** The topic tree screen shows the whole tree that a deep topic belongs to, as saved each time it is shown. */
@RunWith(RobolectricTestRunner.class)
public class TopicTreeActivityTest {

    @Test
    public void showsTheRootTreeOfADeepTopic() {
        Context ctx = RuntimeEnvironment.getApplication();
        SparkModel root = topic("根"), a = topic("A"), a1 = topic("A1");
        TopicDbHelper.getInstance(ctx).insert(root);
        root.appendChild(a, ctx);
        a.appendChild(a1, ctx);
        TopicTreeActivity activity = Robolectric.buildActivity(TopicTreeActivity.class,
                new Intent().putExtra("msg_topic_cId", a1.getcId())).setup().get();
        idle();
        MindMapLayoutDrag map = activity.findViewById(R.id.mindMapLayoutDrag);
        assertEquals(activity.getString(R.string.title_activity_topic_tree), activity.getTitle().toString());
        // Opened on A1, two levels down, the map still holds the tree from the root.
        assertEquals(root.getcId(), map.tree.getcId());
        assertNotNull(map.findViewWithTag(a1.getcId()));
    }

    @Test
    public void aScreenShownAgainAfterASecondOneOfTheSameTreeFollowsATap() {
        Context ctx = RuntimeEnvironment.getApplication();
        SparkModel root = topic("根一"), a = topic("甲"), a1 = topic("甲一"), b = topic("乙");
        TopicDbHelper.getInstance(ctx).insert(root);
        root.appendChild(a, ctx);
        a.appendChild(a1, ctx);
        root.appendChild(b, ctx);
        ActivityController<TopicTreeActivity> first = Robolectric.buildActivity(TopicTreeActivity.class,
                new Intent().putExtra("msg_topic_cId", root.getcId())).setup();
        // Order: the first screen is stopped, a second screen for B is created and paused, the
        // first is restarted and resumed, and only then is the second destroyed.
        first.pause().stop();
        ActivityController<TopicTreeActivity> second = Robolectric.buildActivity(TopicTreeActivity.class,
                new Intent().putExtra("msg_topic_cId", b.getcId())).setup();
        second.pause();
        first.restart().start().resume();
        second.stop().destroy();
        MindMapLayoutDrag map = first.get().findViewById(R.id.mindMapLayoutDrag);
        idle();

        View view = map.findViewWithTag(a.getcId());
        long now = SystemClock.uptimeMillis();
        // DOWN and UP with the same time, 5 px inside the top-left corner of A's view, make a tap
        // rather than a drag.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getLeft() + 5, view.getTop() + 5, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, view.getLeft() + 5, view.getTop() + 5, 0));
        idle();
        // The tap collapses A: the view of its child A1 is removed and A is saved with expanded
        // false.
        assertNull(map.findViewWithTag(a1.getcId()));
        assertFalse(TopicDbHelper.getInstance(ctx).loadSparkModel(a.getcId()).isExpanded());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static SparkModel topic(String content) {
        SparkModel m = new SparkModel();
        // Random ids keep the rows of one test from clashing with those of another without
        // clearing the store.
        m.setcId(UUID.randomUUID().toString());
        m.setContent(content);
        m.setExpanded(true);
        return m;
    }
}
