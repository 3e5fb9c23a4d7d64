package com.renteren.mosapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.renteren.mosapp.utils.TopicDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.UUID;

/** J4: the topic tree screen shows the whole tree that a deep topic belongs to. */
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        MindMapLayoutDrag map = activity.findViewById(R.id.mindMapLayoutDrag);
        assertEquals(activity.getString(R.string.title_activity_topic_tree), activity.getTitle().toString());
        assertEquals(root.getcId(), map.tree.getcId());
        assertNotNull(map.findViewWithTag(a1.getcId()));
    }

    private static SparkModel topic(String content) {
        SparkModel m = new SparkModel();
        m.setcId(UUID.randomUUID().toString());
        m.setContent(content);
        m.setExpanded(true);
        return m;
    }
}
