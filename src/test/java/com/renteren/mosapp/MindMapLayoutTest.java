/*
 * Builds trees through SparkModel.appendChild, opens them in TopicTreeActivity or in the gallery
 * of MainActivity under Robolectric, and drives the map only through touch events dispatched to
 * it. Drags, taps and double taps are checked against the tree reloaded from the store, so each
 * assertion covers what was saved, not just what is drawn. Topic views are told apart from line
 * views by their tag, which only topic views carry.
 */
package com.renteren.mosapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.renteren.mosapp.utils.TopicDbHelper;
import com.renteren.mosapp.utils.TopicDbHelperTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** The mind map draws a tree, and drag, drop back, tap and double tap change it as saved. */
@RunWith(RobolectricTestRunner.class)
public class MindMapLayoutTest {
    private MindMapLayoutDrag map;
    private String rootId;

    @Test
    public void dragFoldAndDoubleTapFollowTheSavedTree() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Root and B start expanded, so all six topics show at once.
        SparkModel root = topic("根", true), a = topic("A", false), b = topic("B", true), c = topic("C", false);
        rootId = root.getcId();
        TopicDbHelper.getInstance(ctx).insert(root);
        root.appendChild(a, ctx);
        root.appendChild(b, ctx);
        root.appendChild(c, ctx);
        b.appendChild(topic("B1", false), ctx);
        b.appendChild(topic("B2", false), ctx);
        TopicTreeActivity activity = Robolectric.buildActivity(TopicTreeActivity.class,
                new Intent().putExtra("msg_topic_cId", rootId)).setup().get();
        map = activity.findViewById(R.id.mindMapLayoutDrag);
        idle();
        // Six topic views, and one line for each non-root topic.
        assertEquals(6, topicViews());
        assertEquals(5, map.childLineViews.size());
        assertTrue(view(b).getLeft() > view(root).getRight());

        // C before A, then A dropped on its own place: C, A, B after a reload
        drag(c, view(a).getLeft() + 5, view(a).getTop() - 2);
        assertEquals(Arrays.asList("C", "A", "B"), contents(reload().getChildren()));
        // A is released inside its own old bounds, where its shadow lies, so it goes back home and
        // nothing moves.
        drag(a, view(a).getLeft() + 5, view(a).getTop() + 5);
        assertEquals(Arrays.asList("C", "A", "B"), contents(reload().getChildren()));

        // C onto B: B's last child
        drag(c, view(b).getLeft() + 5, view(b).getTop() + 5);
        SparkModel topB = reload().getChildren().get(1);
        // map.tree here is the tree reloaded on the line before.
        assertEquals(Arrays.asList("A", "B"), contents(map.tree.getChildren()));
        assertEquals(Arrays.asList("B1", "B2", "C"), contents(topB.getChildren()));

        // one tap folds B (saved, children hidden), another unfolds it from the DB
        tap(b, 1);
        assertNull(map.findViewWithTag(c.getcId()));
        assertFalse(reload().getChildren().get(1).isExpanded());
        tap(b, 1);
        assertEquals(6, topicViews());
        assertEquals(Arrays.asList("B1", "B2", "C"), contents(reload().getChildren().get(1).getChildren()));

        // Two quick taps count as two touches, so A goes to the click listener, which opens A's
        // own tree.
        tap(a, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicTreeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(a.getcId(), next.getStringExtra("msg_topic_cId"));
    }

    @Test
    public void galleryShowsTheChainOfADeepMatchAndRefusesDraggingAMatch() throws Exception {
        TopicDbHelperTest.freshStore();
        Context ctx = RuntimeEnvironment.getApplication();
        TopicDbHelper db = TopicDbHelper.getInstance(ctx);
        SparkModel root = topic("根一", true), a = topic("甲", true), a1 = topic("甲一", false),
                b = topic("乙", true), b1 = topic("乙一", true), other = topic("根二", true);
        db.insert(root);
        db.insert(other);
        root.appendChild(a, ctx);
        a.appendChild(a1, ctx);
        a.appendChild(topic("甲二", false), ctx);
        root.appendChild(b, ctx);
        b.appendChild(b1, ctx);
        b.appendChild(topic("乙二", false), ctx);
        b1.appendChild(topic("乙一子", false), ctx);
        other.appendChild(topic("根二子", false), ctx);
        // Three matches: 甲 and 乙一 inside root 根一, and the root 根二.
        MindMapLayout.SQL_MainTopic = "content in ('甲','乙一','根二')";
        map = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.mindMapLayoutDrag);
        idle();

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++)
            if (map.getChildAt(i).getTag() != null)
                shown.add(((TextView) map.getChildAt(i).findViewById(R.id.etContent)).getText().toString());
        Collections.sort(shown);
        // The expected names include one that no inserted topic has, and 根一 twice, one copy above
        // each match. The children are not in tree order, so both lists are sorted.
        List<String> expected = new ArrayList<>(Arrays.asList("一棵魔树", "甲", "根一", "甲一", "甲二", "乙一", "乙", "根一", "乙一子", "根二"));
        Collections.sort(expected);
        // each deeper match has its own chain of copies up to the root (nearest first), no topic shows twice
        assertEquals(expected, shown);
        // The match 乙一 carries, as children, its own child and its ancestor chain nearest first:
        // 乙, whose child is the copy of 根一.
        SparkModel match = map.tree.getAllTopicOfTree().get(b1.getcId());
        assertEquals(Arrays.asList("乙", "乙一子"), contents(match.getChildren()));
        assertEquals(Arrays.asList("根一"), contents(match.getChildren().get(0).getChildren()));

        // a topic onto a match, and a match itself: refused, nothing of the drag saved
        View target = view(other);
        // 甲一 can be picked up because it is under its own parent, but 根二 is not and cannot be a
        // target; 甲 is a match itself and cannot be captured.
        drag(a1, target.getLeft() + 5, target.getTop() + 5);
        drag(a, target.getLeft() + 5, target.getTop() + 5);
        // Parent, previous sibling, level and child count are all read back from the store
        // unchanged.
        assertEquals(root.getcId(), db.loadSparkModel(a.getcId()).getpId());
        assertNull(db.loadSparkModel(a.getcId()).getPrevId());
        assertEquals(a.getcId(), db.loadSparkModel(a1.getcId()).getpId());
        assertEquals(0, db.loadSparkModel(other.getcId()).getLevel());
        assertEquals(1, db.loadSparkModel(other.getcId()).getChildrenCount());
    }

    /**
     * Built in memory only; the root is saved by insert and the others through appendChild with a
     * context.
     */
    private static SparkModel topic(String content, boolean expanded) {
        SparkModel m = new SparkModel();
        m.setcId(UUID.randomUUID().toString());
        m.setContent(content);
        m.setExpanded(expanded);
        return m;
    }

    /**
     * Reloads the test tree from the store, replacing the model in memory, and lets the views
     * rebuild.
     */
    private SparkModel reload() {
        map.LoadTopicTree(rootId);
        idle();
        return map.tree;
    }

    private View view(SparkModel m) {
        return map.findViewWithTag(m.getcId());
    }

    /**
     * Counts the children that carry a tag, which are the topic views; lines have none.
     */
    private int topicViews() {
        int n = 0;
        for (int i = 0; i < map.getChildCount(); i++)
            if (map.getChildAt(i).getTag() != null)
                n++;
        return n;
    }

    private static List<String> contents(List<SparkModel> list) {
        List<String> out = new ArrayList<>();
        for (SparkModel m : list)
            out.add(m.getContent());
        return out;
    }

    private void drag(SparkModel m, float x, float y) {
        View v = view(m);
        // The drag starts at the topic's centre.
        float fx = v.getLeft() + v.getWidth() / 2f, fy = v.getTop() + v.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, fx, fy);
        // past the touch slop while still over the topic, so the capture is decided on it
        touch(MotionEvent.ACTION_MOVE, fx, fy + ViewConfiguration.get(map.getContext()).getScaledTouchSlop() + 1);
        touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private void tap(SparkModel m, int times) {
        View v = view(m);
        for (int i = 0; i < times; i++) {
            touch(MotionEvent.ACTION_DOWN, v.getLeft() + 5, v.getTop() + 5);
            touch(MotionEvent.ACTION_UP, v.getLeft() + 5, v.getTop() + 5);
        }
        idle();
    }

    /**
     * Events go through the map's dispatchTouchEvent, so its own interception runs as well as each
     * topic's listener.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void idle() {
        // Advances the main looper clock by 300 ms and runs what falls due in that time, so
        // layouts and delayed touch handling can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
