/*
 * Edits a topic tree in memory through SparkModel methods, each of which takes the context so the
 * change is written to the store, and checks the outcome by loading the tree afresh with
 * TopicDbHelper.LoadTopicTree. setUp empties the store through TopicDbHelperTest.freshStore, then
 * saves root R before any edit. topic gives each node the same string as id and content, so kids
 * shows the ids of the original nodes, while copies keep the content and get new ids. child finds
 * a direct child by id in a loaded tree.
 */
package com.renteren.mosapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.renteren.mosapp.utils.TopicDbHelper;
import com.renteren.mosapp.utils.TopicDbHelperTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Tree editing through SparkModel, saved by TopicDbHelper, read back by a fresh load. */
@RunWith(RobolectricTestRunner.class)
public class SparkModelTest {
    private Context ctx;
    private SparkModel root;

    @Before
    public void setUp() throws Exception {
        TopicDbHelperTest.freshStore();
        ctx = RuntimeEnvironment.getApplication();
        root = topic("R");
        root.initAllTopicOfTree();
        TopicDbHelper.getInstance(ctx).insert(root);
    }

    static SparkModel topic(String id) {
        SparkModel m = new SparkModel();
        m.setcId(id);
        m.setContent(id);
        m.setType(10);
        m.setExpanded(true);
        return m;
    }

    /**
     * Joins the contents of the children with commas, e.g. children A1 and A2 give "A1,A2"; null
     * or empty children give "".
     */
    static String kids(SparkModel m) {
        StringBuilder sb = new StringBuilder();
        if (m.getChildren() != null)
            for (SparkModel c : m.getChildren()) sb.append(sb.length() > 0 ? "," : "").append(c.getContent());
        return sb.toString();
    }

    private SparkModel load() {
        return TopicDbHelper.getInstance(ctx).LoadTopicTree("R");
    }

    /**
     * Returns null when no child has that id; a node whose child list is null makes the loop
     * throw.
     */
    private static SparkModel child(SparkModel parent, String cId) {
        for (SparkModel c : parent.getChildren()) if (c.getcId().equals(cId)) return c;
        return null;
    }

    @Test
    public void appendInsertAddBrotherAndRemoveAreSavedInSiblingOrder() {
        SparkModel a = topic("A"), b = topic("B"), x = topic("X"), y = topic("Y");
        root.appendChild(a, ctx);
        root.appendChild(b, ctx);
        // The order goes A,B, then X,A,B, then X,Y,A,B after addBrother puts Y directly after X,
        // and finally X,Y,B once A is removed.
        root.insertChild(0, x, ctx);
        root.addBrother(x, y, ctx);
        root.removeChild(a, ctx);
        // removeChild only unlinks A from its parent; delete then removes A's row, and the null
        // list means deleted ids are not collected.
        a.delete(ctx, null);

        // rows come back as B, X, Y; the sibling links put them in order
        SparkModel loaded = load();
        assertEquals("X,Y,B", kids(loaded));
        assertEquals(3, loaded.getChildrenCount());
        // Y in the middle must keep the prev and next links to its neighbours, the level under the
        // root, and the root and parent ids.
        SparkModel ly = loaded.getChildren().get(1);
        assertEquals("X", ly.getPrevId());
        assertEquals("B", ly.getNextId());
        assertEquals(1, ly.getLevel());
        assertEquals("R", ly.getRootId());
        assertEquals("R", ly.getpId());
    }

    @Test
    public void cloneAndTwinCopyTheSubtree() {
        SparkModel a = topic("A");
        root.appendChild(a, ctx);
        a.appendChild(topic("A1"), ctx);
        a.appendChild(topic("A2"), ctx);
        // Before A has any twin, a clone gets new ids for itself and its children, no source id,
        // and children whose parent id is the clone.
        SparkModel copy = a.cloneSparkmodel(root, ctx);
        root.appendChild(copy, ctx);
        // A twin records A as its source, and each copied child records its own original as
        // source, e.g. the first child gets A1.
        SparkModel twin = a.twinSparkmodel(root, ctx);
        root.appendChild(twin, ctx);
        // once A has a twin, a clone of it becomes one more twin
        SparkModel copy2 = a.cloneSparkmodel(root, ctx);
        root.appendChild(copy2, ctx);

        SparkModel loaded = load();
        assertEquals("A,A,A,A", kids(loaded));
        // A counts two twins, the explicit twin and copy2, because the first clone was made before
        // a twin existed and is not counted.
        assertEquals(2, child(loaded, "A").getTwinCount());
        SparkModel lc = child(loaded, copy.getcId());
        assertNull(lc.getsId());
        assertEquals("A1,A2", kids(lc));
        assertNotEquals("A1", lc.getChildren().get(0).getcId());
        assertEquals(copy.getcId(), lc.getChildren().get(1).getpId());
        assertNull(lc.getChildren().get(0).getsId());
        SparkModel lt = child(loaded, twin.getcId());
        assertEquals("A", lt.getsId());
        assertEquals("A1,A2", kids(lt));
        assertEquals("A1", lt.getChildren().get(0).getsId());
        // Links inside a copied subtree use the new ids: the second child's prev id is the first
        // child's new id, not A1.
        assertEquals(lt.getChildren().get(0).getcId(), lt.getChildren().get(1).getPrevId());
        SparkModel lc2 = child(loaded, copy2.getcId());
        assertEquals("A", lc2.getsId());
        // A1 has two twins now: under the twin and under the second clone
        assertEquals("A1", lc2.getChildren().get(0).getsId());
        assertEquals(2, child(loaded, "A").getChildren().get(0).getTwinCount());
    }

    @Test
    public void deletingSourcesAndTwinsHandsOverTheSourceRole() {
        TopicDbHelper db = TopicDbHelper.getInstance(ctx);
        SparkModel s = topic("S");
        s.setRemark("note");
        root.appendChild(s, ctx);
        // Each pass makes a new twin of S and appends it to the root, so S ends up as the source
        // of three twins.
        for (int i = 0; i < 3; i++) root.appendChild(s.twinSparkmodel(root, ctx), ctx);

        // source with three twins: one twin becomes the source, the others point at it
        List<String> dels = new ArrayList<>();
        root.removeChild(s, ctx);
        // delete puts the id of the twin that takes over as source first in dels.
        s.delete(ctx, dels);
        String n = dels.get(0);
        SparkModel loaded = load();
        assertEquals(3, loaded.getChildren().size());
        // The new source has no source id of its own, and every other remaining twin now names it.
        for (SparkModel c : loaded.getChildren())
            assertEquals(c.getcId().equals(n) ? null : n, c.getsId());
        assertEquals(2, child(loaded, n).getTwinCount());
        // S's remark is moved to the new source before S's row is gone.
        assertEquals("note", db.getRemark(n));

        // a twin deleted: its source counts one twin less
        SparkModel t = loaded.getChildren().get(loaded.getChildren().get(0).getcId().equals(n) ? 1 : 0);
        loaded.removeChild(t, ctx);
        dels.clear();
        t.delete(ctx, dels);
        // Deleting a plain twin hands no role over, so dels stays empty.
        assertEquals(0, dels.size());
        loaded = load();
        assertEquals(1, child(loaded, n).getTwinCount());

        // the source of a single twin deleted: that twin stands alone with the remark
        SparkModel last = loaded.getChildren().get(loaded.getChildren().get(0).getcId().equals(n) ? 1 : 0);
        SparkModel src = child(loaded, n);
        loaded.removeChild(src, ctx);
        src.delete(ctx, dels);
        // When a source with one twin is deleted, that twin is reported as the successor, has no
        // source id and no twin count, and keeps the remark.
        assertEquals(last.getcId(), dels.get(0));
        loaded = load();
        assertEquals(1, loaded.getChildren().size());
        assertNull(loaded.getChildren().get(0).getsId());
        assertEquals(0, loaded.getChildren().get(0).getTwinCount());
        assertEquals("note", db.getRemark(last.getcId()));
    }
}
