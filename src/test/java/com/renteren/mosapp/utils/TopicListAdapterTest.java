/*
 * Builds a three-level tree R > P > T through TopicDbHelper, after resetting its singleton by
 * reflection, and renders TopicListAdapter rows for T, P and R. cell() reads the etContent text of
 * the first view in a cell container, or "" when the container is empty. Each assertion joins the
 * root, parent and topic cells with "|".
 */
package com.renteren.mosapp.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renteren.mosapp.R;
import com.renteren.mosapp.SparkModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

/** A list_topics_item row holds the root, parent and topic cells of its topic. */
@RunWith(RobolectricTestRunner.class)
public class TopicListAdapterTest {
    private static SparkModel topic(String id) {
        SparkModel m = new SparkModel();
        m.setcId(id);
        m.setContent(id);
        m.setType(10);
        return m;
    }

    /**
     * Only child 0 is read, so each cell container is expected to hold at most one topic view.
     */
    private static String cell(View row, int id) {
        ViewGroup box = row.findViewById(id);
        return box.getChildCount() == 0 ? ""
                : ((TextView) box.getChildAt(0).findViewById(R.id.etContent)).getText().toString();
    }

    @Test
    public void rowsShowRootParentAndTopicCells() throws Exception {
        // Clears the static helper so that it opens on this test's application instead of an
        // earlier one.
        Field f = TopicDbHelper.class.getDeclaredField("helper");
        f.setAccessible(true);
        f.set(null, null);
        Context ctx = RuntimeEnvironment.getApplication();
        SparkModel r = topic("R"), p = topic("P"), t = topic("T");
        // Only R is inserted directly. P and T reach the store through appendChild.
        r.initAllTopicOfTree();
        TopicDbHelper.getInstance(ctx).insert(r);
        r.appendChild(p, ctx);
        p.appendChild(t, ctx);
        // The label is set after appendChild, on the object handed to the adapter, and the row is
        // expected to show it.
        t.setLabel("due");

        TopicListAdapter adapter = new TopicListAdapter(ctx, R.layout.list_topics_item, Arrays.asList(t, p, r));
        LinearLayout parent = new LinearLayout(ctx);
        // A null convertView makes the adapter inflate a new row.
        View row = adapter.getView(0, null, parent);
        assertEquals("R|P|T", cell(row, R.id.viewRoot) + "|" + cell(row, R.id.viewParent) + "|" + cell(row, R.id.viewTopic));
        View topicCell = ((ViewGroup) row.findViewById(R.id.viewTopic)).getChildAt(0);
        assertEquals("due", ((TextView) topicCell.findViewById(R.id.tvLabel)).getText().toString());
        // T has no dead time, so its deadline block is gone.
        assertEquals(View.GONE, topicCell.findViewById(R.id.lyDeadline).getVisibility());

        // a level-1 topic: its parent is the root, shown once; a recycled row is refilled
        row = adapter.getView(1, row, parent);
        assertEquals("R||P", cell(row, R.id.viewRoot) + "|" + cell(row, R.id.viewParent) + "|" + cell(row, R.id.viewTopic));
        View pCell = ((ViewGroup) row.findViewById(R.id.viewTopic)).getChildAt(0);
        assertEquals(View.VISIBLE, pCell.findViewById(R.id.ivStatus).getVisibility());

        row = adapter.getView(2, null, parent);
        // A root fills only the topic cell, leaving the root and parent cells empty.
        assertEquals("||R", cell(row, R.id.viewRoot) + "|" + cell(row, R.id.viewParent) + "|" + cell(row, R.id.viewTopic));
    }
}
