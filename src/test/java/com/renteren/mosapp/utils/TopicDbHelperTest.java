/*
 * Tests TopicDbHelper, a static singleton, on Robolectric's SQLite. Before each test, freshStore
 * clears its private static field by reflection, so getInstance builds a new helper on the current
 * application. root() inserts a root, and add() attaches children through SparkModel.appendChild.
 * The tests expect those children to be in the database afterwards without any insert. The cases
 * cover row round-trips, upgrading a version-2 file, catalog, topic and exhibition tree loading,
 * search, twin remarks and loadParent.
 */
package com.renteren.mosapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.renteren.mosapp.SparkModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The topic store on real SQLite; upgrade of a version-2 file. */
@RunWith(RobolectricTestRunner.class)
public class TopicDbHelperTest {
    private Context ctx;
    private TopicDbHelper db;

    /** The helper is a static built on the first Context; each test gets a fresh application and data dir. */
    public static void freshStore() throws Exception {
        // The field name must match the helper's static field. Renaming it there breaks this line
        // at run time.
        Field f = TopicDbHelper.class.getDeclaredField("helper");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        freshStore();
        ctx = RuntimeEnvironment.getApplication();
        db = TopicDbHelper.getInstance(ctx);
    }

    private SparkModel root(String id, int type) {
        SparkModel m = topic(id, type);
        m.initAllTopicOfTree();
        db.insert(m);
        return m;
    }

    private SparkModel add(SparkModel parent, String id, int type) {
        return add(parent, id, type, null);
    }

    private SparkModel add(SparkModel parent, String id, int type, String label) {
        SparkModel m = topic(id, type);
        m.setLabel(label);
        parent.appendChild(m, ctx);
        return m;
    }

    /**
     * Content is set to the id, so kids() lists ids and searches match on the id text.
     */
    private static SparkModel topic(String id, int type) {
        SparkModel m = new SparkModel();
        m.setcId(id);
        m.setContent(id);
        m.setType(type);
        m.setExpanded(true);
        return m;
    }

    /**
     * Joins the contents of the direct children with commas, and gives "" when there are none or
     * the list is null.
     */
    private static String kids(SparkModel m) {
        List<String> l = new ArrayList<>();
        if (m.getChildren() != null) for (SparkModel c : m.getChildren()) l.add(c.getContent());
        return String.join(",", l);
    }

    /**
     * Sorted so that comparisons do not depend on the order the store returns rows in.
     */
    private static List<String> ids(List<SparkModel> list) {
        List<String> l = new ArrayList<>();
        if (list != null) for (SparkModel c : list) l.add(c.getcId());
        Collections.sort(l);
        return l;
    }

    @Test
    public void insertUpdateAndDeleteRoundTripTheRow() throws Exception {
        SparkModel r = root("R", 10);
        SparkModel a = topic("A", 11);
        a.setDeadTime("2031-05-06 07:08:09");
        a.setImportance(3);
        a.setBgColor(0xFF112233);
        // Builds a label of 200 'x' characters. The check below expects it to be stored cut down
        // to 128.
        a.setLabel(new String(new char[200]).replace('\0', 'x'));
        r.appendChild(a, ctx);
        a.setContent("A2");
        a.setRemark("memo");
        db.updateWithRemark(a);

        SparkModel l = db.loadSparkModel("A");
        assertEquals("A2", l.getContent());
        assertEquals(11, l.getType());
        assertEquals("2031-05-06 07:08:09", l.getDeadTime());
        assertEquals(3, l.getImportance());
        // An opaque colour with alpha 0xFF is a negative int and must round-trip unchanged.
        assertEquals(0xFF112233, l.getBgColor());
        assertEquals(128, l.getLabel().length());
        // The loaded row only reports that a remark exists. The remark text itself comes from
        // getRemark.
        assertTrue(l.hasRemark());
        assertEquals("memo", db.getRemark("A"));
        assertEquals(1, db.loadSparkModel("R").getChildrenCount());

        db.delete(a);
        assertNull(db.loadSparkModel("A"));
    }

    @Test
    public void upgradeFromVersion2KeepsTheRowsAndCountsChildren() {
        // Writes a version-2 file where the helper will open it. The query at 503 is the first
        // access, so it opens this file and runs the upgrade.
        File file = ctx.getDatabasePath(TopicDbHelper.DATABASE_NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // This old schema has no sId column and no stored children count. After the upgrade, sId
        // must read null and the count must be computed.
        old.execSQL("CREATE TABLE t_Topic (_id integer primary key autoincrement, cId varchar(74), "
                + "pId varchar(74), rootId varchar(74), prevId varchar(74), nextId varchar(74), content text, "
                + "type int, posLeft int, posTop int, level int, isExpanded short, side int, styleType int, "
                + "borderType int, lineColor int, textColor int, bgColor int, importance int, "
                + "deadTime varchar(40), createTime varchar(40), modifyTime varchar(40), icon blob, "
                + "iconType int, remark text, label varchar(128))");
        // P is a root with children C1 and C2, linked through prevId and nextId. Only C1 has a
        // remark.
        old.execSQL("insert into t_Topic (cId, pId, rootId, prevId, nextId, content, type, level, isExpanded, remark)"
                + " values ('P', null, null, null, null, 'P', 10, 0, 1, null),"
                + " ('C1', 'P', 'P', null, 'C2', 'C1', 10, 1, 0, 'memo'),"
                + " ('C2', 'P', 'P', 'C1', null, 'C2', 10, 1, 0, null)");
        // setVersion stores 2 as the file's user version, so the helper sees an older version and
        // upgrades it.
        old.setVersion(2);
        // Closed so that the helper can open the file itself.
        old.close();

        SparkModel p = db.query("cId='P'", null).get(0);
        // The two children are counted from their pId rows during the upgrade.
        assertEquals(2, p.getChildrenCount());
        assertEquals("C1,C2", kids(db.LoadTopicTree("P")));
        SparkModel c1 = db.loadSparkModel("C1");
        assertTrue(c1.hasRemark());
        assertEquals("memo", db.getRemark("C1"));
        assertNull(c1.getsId());
    }

    @Test
    public void catalogTopicAndExhibitionTreesApplyTheirFilters() {
        SparkModel c = root("C", 0);
        SparkModel f = add(c, "F", 1);
        SparkModel t = add(c, "T", 10);     // a topic under a catalog: level 0 of its own tree
        // T1 and its child T11 both carry "due". G, inside folder F, carries it too.
        add(add(t, "T1", 10, "due"), "T11", 10, "due");
        add(f, "G", 10, "due");

        // the catalog holds folders and level-0 topics only
        SparkModel cat = db.LoadCatalogTree();
        // T's children do not appear in the catalog. G is listed under folder F.
        assertEquals("F,T", kids(cat));
        assertEquals("G", kids(cat.getChildren().get(0)));
        assertFalse(cat.getChildren().get(1).hasChild());
        assertEquals("T1", kids(db.LoadTopicTree("T")));
        // T1 is not level 0, so it has no topic tree of its own.
        assertNull(db.LoadTopicTree("T1"));

        // a match inside another match is left out; a deeper match gets its ancestor first,
        // a level-0 match shows folded with no children
        SparkModel gallery = db.LoadExhibitionTree("label='due'");
        // T11 is dropped because it lies inside the match T1. T1's entry lists its ancestor T
        // ahead of its own child T11. G is expected at level 1, folded and without children.
        assertEquals("T1,G", kids(gallery));
        assertEquals("T,T11", kids(gallery.getChildren().get(0)));
        SparkModel g = gallery.getChildren().get(1);
        assertEquals(1, g.getLevel());
        assertFalse(g.isExpanded());
        assertFalse(g.hasChild());
    }

    @Test
    public void searchLeavesOutTheGivenTopicOtherTreesAndTwins() {
        SparkModel r = root("R", 10);
        add(r, "apple pie", 10);
        add(r, "pear", 10);
        SparkModel tart = add(r, "apple tart", 10);
        SparkModel twin = tart.twinSparkmodel(r, ctx);
        r.appendChild(twin, ctx);
        add(root("Q", 10), "apple jam", 10);

        // A mutable copy is needed because List.of is immutable. It is sorted to match ids().
        List<String> found = new ArrayList<>(List.of("apple tart", "apple jam", twin.getcId()));
        Collections.sort(found);
        // "apple pie" is the topic given, so it is left out. Matches in the other tree Q are
        // found, and so is the twin.
        assertEquals(found, ids(db.searchTopic("apple", "apple pie")));
        found.remove("apple jam");
        // Naming root R limits the search to R's tree, which drops "apple jam".
        assertEquals(found, ids(db.searchTopic("R", "apple", "apple pie")));
        // The twin search leaves twins out but still spans both trees.
        assertEquals(List.of("apple jam", "apple tart"), ids(db.searchTopic4Twin("apple", "apple pie")));
    }

    @Test
    public void twinRemarksAreWrittenToTwinsAndToTheirSource() {
        SparkModel r = root("R", 10);
        SparkModel s = add(r, "S", 10);
        SparkModel t = s.twinSparkmodel(r, ctx);
        r.appendChild(t, ctx);

        // The remark is expected both in the twin's row and on the twin object already in memory.
        db.updateTwinsRemark(s, "S", "for twins");
        assertEquals("for twins", db.getRemark(t.getcId()));
        assertEquals("for twins", t.getRemark());
        assertTrue(db.loadSparkModel(t.getcId()).hasRemark());

        db.updateSrcRemark(t, "for source");
        assertEquals("for source", db.getRemark("S"));
        assertEquals("for source", s.getRemark());
        // Reading through the twin gives the remark stored on its source.
        assertEquals("for source", t.loadRemarkFromTwinDB(ctx));
    }

    @Test
    public void loadParentPutsTheCallersTopicAmongItsSiblings() {
        SparkModel r = root("R", 10);
        add(r, "X", 10);
        add(r, "Y", 10);
        add(r, "Z", 10);
        SparkModel y = db.loadSparkModel("Y");
        // The parent is loaded together with all its children, but the caller's own object y takes
        // its slot among them, as assertSame shows.
        SparkModel p = db.loadParent(y);
        assertEquals("X,Y,Z", kids(p));
        assertSame(y, p.getChildren().get(1));
    }
}
