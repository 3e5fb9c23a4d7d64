/*
 * Persists mind-map topics (SparkModel objects) as rows of one SQLite table and rebuilds topic
 * trees from those rows, keeping each model's in-memory map from getAllTopicOfTree in step with
 * every write. Instance methods go through the static singleton from getInstance, so it must have
 * run before any read or write. Most public methods open their own database handle and close it in
 * finally. The tree loaders instead pass one handle down through select and the recursive child
 * loaders, and close it once at the end. Twin topics point to a source row through sId, and the
 * source's twinCount counts them; the afterAddTwin, afterDelTwin and afterDelSrc methods keep both
 * sides consistent. SQL errors are logged and swallowed, so callers see null, an empty string or
 * an unchanged state rather than an exception.
 */
package com.renteren.mosapp.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.renteren.mosapp.SparkModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Doubles as the open helper and the data-access object; all row operations use the static helper
 * field rather than this.
 */
public class TopicDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "mos.db";
    /**
     * Passed to the constructor by getInstance; a value above the version stored on the device
     * makes SQLiteOpenHelper call onUpgrade with both numbers.
     */
    public static int DATABASE_VERSION = 6;
    public static final String TABLE_NAME = "t_Topic";
    /**
     * Set once by getInstance and then reused; every data method reads it, so calling one before
     * getInstance throws a NullPointerException on the first line.
     */
    private static TopicDbHelper helper;

    /**
     * The Context of the first call is the one kept; later calls return the existing helper and
     * ignore their argument.
     */
    public static TopicDbHelper getInstance(Context context) {
        if (helper == null) {
            helper = new TopicDbHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
        return helper;
    }

    public TopicDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Booleans are stored as short 0/1, and cId is the key that every update, delete and
            // lookup matches on. Including _id there are 32 columns, so insert binds the 31 data
            // columns after _id.
            db.execSQL("CREATE TABLE IF NOT EXISTS t_Topic (" +
                    "_id integer primary key autoincrement, " +
                    "cId varchar(74), " +
                    "pId varchar(74), " +
                    "rootId varchar(74), " +
                    "sId varchar(74), " +
                    "prevId varchar(74), " +
                    "nextId varchar(74), " +
                    "content text, type int, posLeft int, posTop int, level int, isExpanded short, twinCount short, hasRemark short, childrenCount short, side int, " +//17
                    "styleType int, borderType int, lineColor int, textColor int, bgColor int, importance int, " +//6
                    "deadTime varchar(40), createTime varchar(40), modifyTime varchar(40), " +//3
                    "icon blob, iconType int, " +//2
                    "remark text, label varchar(128), pathType int, filePath varchar(128))");//4
        } catch (Exception e) {
            // A failure is only logged; the table then does not exist, and every later statement
            // fails and is logged in its own catch.
            Log.println(Log.ERROR, DATABASE_NAME, e.toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The cases have no break until case 5, so an old schema runs every later step in order.
        // For example, oldVersion 2 adds pathType and filePath, then isTwin and sId, then
        // hasRemark, then rebuilds the table. Each statement sits in its own try so that an
        // existing column, which makes ALTER fail, does not stop the steps after it.
        if (newVersion > oldVersion) {
            switch (oldVersion) {
                case 0:
                case 1:
                case 2:
                    try {
                        db.execSQL("alter TABLE " + TABLE_NAME + " add pathType int");
                        db.execSQL("alter TABLE " + TABLE_NAME + " add filePath varchar(128)");
                    } catch (Exception e) {
                        Log.println(Log.ERROR, DATABASE_NAME, e.toString());
                    }
                // isTwin is added here only so that case 5 can copy it into the new twinCount
                // column.
                case 3:
                    try {
                        db.execSQL("alter TABLE " + TABLE_NAME + " add isTwin short default 0;");
                    } catch (Exception e) {
                        Log.println(Log.ERROR, DATABASE_NAME, e.toString());
                    }
                    try {
                        db.execSQL(" alter TABLE " + TABLE_NAME + " add sId varchar(74);");
                    } catch (Exception e) {
                        Log.println(Log.ERROR, DATABASE_NAME, e.toString());
                    }
                case 4:
                    try {
                        db.execSQL("alter TABLE " + TABLE_NAME + " add hasRemark short default 0;");
                    } catch (Exception e) {
                        Log.println(Log.ERROR, DATABASE_NAME, e.toString());
                    }
                    try {
                        // Backfills the flag from the text. A remark 'abc' gives length 3 and so
                        // 1; an empty remark gives 0; a NULL remark gives length NULL, the
                        // comparison is not true, and the result is 0.
                        db.execSQL("update " + TABLE_NAME + " set hasRemark = case when length(remark) > 0 then 1 else 0 end;");
                    } catch (Exception e) {
                        Log.println(Log.ERROR, DATABASE_NAME, e.toString());
                    }
                // Rebuilds the table in four steps: rename, recreate with the current schema, copy
                // the rows, drop the old table. The four statements share one try, so if the copy
                // fails the drop is skipped and t_Topic_old stays in place.
                case 5:
                    try {
                        db.execSQL("alter TABLE " + TABLE_NAME + " rename to " + TABLE_NAME + "_old;");
                        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                                "_id integer primary key autoincrement, " +
                                "cId varchar(74), " +
                                "pId varchar(74), " +
                                "rootId varchar(74), " +
                                "sId varchar(74), " +
                                "prevId varchar(74), " +
                                "nextId varchar(74), " +
                                "content text, type int, posLeft int, posTop int, level int, isExpanded short, twinCount short, hasRemark short, childrenCount short, side int, " +//17
                                "styleType int, borderType int, lineColor int, textColor int, bgColor int, importance int, " +//6
                                "deadTime varchar(40), createTime varchar(40), modifyTime varchar(40), " +//3
                                "icon blob, iconType int, " +//2
                                "remark text, label varchar(128), pathType int, filePath varchar(128))");//4
                        // Columns are copied by position, with isTwin going into twinCount.
                        // childrenCount is computed per row as the number of old rows whose pId
                        // equals that row's cId; a topic that three rows name as parent gets 3.
                        db.execSQL("insert into " + TABLE_NAME + "(cId, pId, rootId, sId, prevId, nextId, content, type, posLeft, posTop, level, isExpanded, twinCount, hasRemark, childrenCount, side, styleType, borderType, lineColor, textColor, bgColor, importance, deadTime, createTime, modifyTime, icon, iconType, remark, label, pathType, filePath) " +
                                "select cId, pId, rootId, sId, prevId, nextId, content, type, posLeft, posTop, level, isExpanded, isTwin, hasRemark, (select count(*) from " + TABLE_NAME + "_old as b where b.pId=a.cId), side, styleType, borderType, lineColor, textColor, bgColor, importance, deadTime, createTime, modifyTime, icon, iconType, remark, label, pathType, filePath from " + TABLE_NAME + "_old as a;");
                        db.execSQL("drop TABLE " + TABLE_NAME + "_old;");
                    } catch (Exception e) {
                        Log.println(Log.ERROR, DATABASE_NAME, e.toString());
                    }
                    // Ends the fall-through; an upgrade starting at version 6, or at an unknown
                    // version, changes nothing.
                    break;
                case 6:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Encodes the icon, if any, as PNG bytes and stores NULL otherwise. It then binds all 31
     * columns and, only if the statement did not throw, registers the model in its tree map under
     * cId.
     */
    public void insert(SparkModel model) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            ByteArrayOutputStream bos = null;
            Bitmap bitmap = model.getIcon();
            if (bitmap != null) {
                bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            }
            // The placeholders are positional, so the order of the Object array below must match
            // this column list exactly; booleans are converted to 1/0 for the short columns.
            db.execSQL("insert into " + TABLE_NAME
                            + "(cId, pId, rootId, sId, prevId, nextId, content, type, posLeft, posTop, level, isExpanded, twinCount, hasRemark, childrenCount, side, "
                            + "styleType, borderType, lineColor, textColor, bgColor, importance, "
                            + "deadTime, createTime, modifyTime, "
                            + "icon, iconType, remark, label, pathType, filePath) "
                            + "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{model.getcId(),
                            model.getpId(),
                            model.getRootId(),
                            model.getsId(),
                            model.getPrevId(),
                            model.getNextId(),
                            model.getContent(),
                            model.getType(),
                            model.getPosLeft(),
                            model.getPosTop(),
                            model.getLevel(),
                            model.isExpanded() ? 1 : 0,
                            model.getTwinCount(),
                            model.hasRemark() ? 1 : 0,
                            model.getChildrenCount(),
                            model.getSide(),
                            model.getStyleType(),
                            model.getBorderType(),
                            model.getLineColor(),
                            model.getTextColor(),
                            model.getBgColor(),
                            model.getImportance(),
                            model.getDeadTime(),
                            model.getCreateTime(),
                            model.getModifyTime(),
                            bos != null ? bos.toByteArray() : null,
                            model.getIconType(),
                            model.getRemark(),
                            model.getLabel(),
                            model.getPathType(),
                            model.getFilePath()
                    });
            // This line is reached only when execSQL did not throw, so a failed insert leaves the
            // map without the model.
            HashMap<String, SparkModel> tree = model.getAllTopicOfTree();
            if (null != tree)
                tree.put(model.getcId(), model);
        } catch (Exception e) {
            Log.println(Log.ERROR, DATABASE_NAME, e.toString());
        } finally {
            // Closing the handle here means the next call reopens it through getWritableDatabase.
            if (db.isOpen())
                db.close();
        }
    }

    /**
     * Rewrites every column of the row with this cId except cId and remark. modifyTime is set by
     * SQLite to the current local time in 'YYYY-MM-DD HH:MM:SS' form rather than taken from the
     * model. If no row has this cId, nothing changes and no error is raised.
     */
    public void update(SparkModel model) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            // The stream is always created, so a model without an icon stores a zero-length blob
            // here, whereas insert stores NULL. select reads such a blob back as non-null and
            // passes it to decodeByteArray.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            Bitmap bitmap = model.getIcon();
            if (bitmap != null)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            // remark is absent from the SET list, so a stored remark survives this call;
            // updateWithRemark is the variant that also writes it.
            db.execSQL("update " + TABLE_NAME + " set pId=?, rootId=?, sId=?, prevId=?, nextId=?, content=?, type=?, posLeft=?, posTop=?, level=?, isExpanded=?, twinCount=?, hasRemark=?, childrenCount=?, side=?, "
                            + "styleType=?, borderType=?, lineColor=?, textColor=?, bgColor=?, importance=?, deadTime=?, createTime=?, modifyTime=strftime('%Y-%m-%d %H:%M:%S','now','localtime'), "
                            + "icon=?, iconType=?, label=?, pathType=?, filePath=? "
                            + "where cId=?",
                    new Object[]{model.getpId(),
                            model.getRootId(),
                            model.getsId(),
                            model.getPrevId(),
                            model.getNextId(),
                            model.getContent(),
                            model.getType(),
                            model.getPosLeft(),
                            model.getPosTop(),
                            model.getLevel(),
                            model.isExpanded() ? 1 : 0,
                            model.getTwinCount(),
                            model.hasRemark() ? 1 : 0,
                            model.getChildrenCount(),
                            model.getSide(),
                            model.getStyleType(),
                            model.getBorderType(),
                            model.getLineColor(),
                            model.getTextColor(),
                            model.getBgColor(),
                            model.getImportance(),
                            model.getDeadTime(),
                            model.getCreateTime(),
                            bos.toByteArray(),
                            model.getIconType(),
                            model.getLabel(),
                            model.getPathType(),
                            model.getFilePath(),
                            model.getcId()
                    });
            // On API 24 and above, replace changes the entry only if cId is already a key. The
            // fallback branch always ends with put, so on older versions a model missing from the
            // map gets added.
            HashMap<String, SparkModel> tree = model.getAllTopicOfTree();
            if (null != tree)
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tree.replace(model.getcId(), model);
                else{
                    tree.remove(model.getcId());
                    tree.put(model.getcId(), model);
                }
        } catch (Exception e) {
            Log.println(Log.ERROR, DATABASE_NAME, e.toString());
        } finally {
            if (db.isOpen())
                db.close();
        }
    }

    /**
     * Same as update, except that remark is also written; it is bound between iconType and label
     * to match its place in the SET list.
     */
    public void updateWithRemark(SparkModel model) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            Bitmap bitmap = model.getIcon();
            if (bitmap != null)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            db.execSQL("update " + TABLE_NAME + " set pId=?, rootId=?, sId=?, prevId=?, nextId=?, content=?, type=?, posLeft=?, posTop=?, level=?, isExpanded=?, twinCount=?, hasRemark=?, childrenCount=?, side=?, "
                            + "styleType=?, borderType=?, lineColor=?, textColor=?, bgColor=?, importance=?, deadTime=?, createTime=?, modifyTime=strftime('%Y-%m-%d %H:%M:%S','now','localtime'), "
                            + "icon=?, iconType=?, remark=?, label=?, pathType=?, filePath=? "
                            + "where cId=?",
                    new Object[]{model.getpId(),
                            model.getRootId(),
                            model.getsId(),
                            model.getPrevId(),
                            model.getNextId(),
                            model.getContent(),
                            model.getType(),
                            model.getPosLeft(),
                            model.getPosTop(),
                            model.getLevel(),
                            model.isExpanded() ? 1 : 0,
                            model.getTwinCount(),
                            model.hasRemark() ? 1 : 0,
                            model.getChildrenCount(),
                            model.getSide(),
                            model.getStyleType(),
                            model.getBorderType(),
                            model.getLineColor(),
                            model.getTextColor(),
                            model.getBgColor(),
                            model.getImportance(),
                            model.getDeadTime(),
                            model.getCreateTime(),
                            bos.toByteArray(),
                            model.getIconType(),
                            model.getRemark(),
                            model.getLabel(),
                            model.getPathType(),
                            model.getFilePath(),
                            model.getcId()
                    });
            HashMap<String, SparkModel> tree = model.getAllTopicOfTree();
            if (null != tree)
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    tree.replace(model.getcId(), model);
                else{
                    tree.remove(model.getcId());
                    tree.put(model.getcId(), model);
                }
        } catch (Exception e) {
            Log.println(Log.ERROR, DATABASE_NAME, e.toString());
        } finally {
            if (db.isOpen())
                db.close();
        }
    }

    /**
     * Sets remark and hasRemark on every row whose sId equals twinscId, that is, on all twins of
     * that source. hasRemark is 1 unless Utils.isEmpty reports the remark empty. A null model
     * limits the work to the database.
     */
    public void updateTwinsRemark(
        SparkModel model,
        String twinscId,
        String remark
    ){
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.execSQL("update " + TABLE_NAME + " set remark=?, hasRemark=? where sId=?",
                    new Object[]{remark,
                            Utils.isEmpty(remark) ? 0 : 1,
                            twinscId
                    });
            if(null!=model) {
                HashMap<String, SparkModel> tree = model.getAllTopicOfTree();
                if (null != tree)
                    for (String k : tree.keySet()) {
                        SparkModel m = tree.get(k);
                        // The in-memory pass matches twins of model.getcId(), not of twinscId, so
                        // memory and table change the same rows only when the caller passes the
                        // model's own cId. Only the remark text is set on the cached models.
                        if (null != m && !Utils.isEmpty(m.getsId()) && m.getsId().equals(model.getcId())) {
                            m.setRemark(remark);
                        }
                    }
            }
        } catch (Exception e){
            Log.println(Log.ERROR, DATABASE_NAME, e.toString());
        } finally {
            if(db.isOpen())
                db.close();
        }

    }

    /**
     * Treats model as a twin and writes the remark and its flag to the source row, whose cId is
     * model.getsId(). It also updates the source's cached copy if that copy is in the map.
     */
    public void updateSrcRemark(
            SparkModel model,
            String remark
    ){
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.execSQL("update " + TABLE_NAME + " set remark=?, hasRemark=? where cId=?",
                    new Object[]{remark,
                            Utils.isEmpty(remark) ? 0 : 1,
                            model.getsId()
                    });
            HashMap<String, SparkModel> tree = model.getAllTopicOfTree();
            if(null!=tree) {
                SparkModel m = tree.get(model.getsId());
                if (null != m)
                    m.setRemark(remark);
            }
        } catch (Exception e){
            Log.println(Log.ERROR, DATABASE_NAME, e.toString());
        } finally {
            if(db.isOpen())
                db.close();
        }

    }

    /**
     *
     * @param model
     * @return string: nullable
     */
    public String afterDelSrc(SparkModel model){
        // Called with the source being deleted. getTwin picks one twin to keep the link alive; if
        // none is found, the method returns null and changes nothing. The remark subquery reads
        // the source row's remark by its cId, so the source row must still be in the table when
        // this runs, otherwise NULL is copied.
        String twincId = getTwin(model.getcId());
        if(Utils.isEmpty(twincId))
            return null;
        String newRemark = "(select b.remark from " + TABLE_NAME + " as b where b.cId=?)";
        // With several twins, the chosen twin is promoted to source. For example, a source with
        // twinCount 3 gives the promoted twin a count of 2, and the other two twins are repointed
        // to it.
        if(model.getTwinCount() > 1) {
            SQLiteDatabase db = helper.getWritableDatabase();
            try {
                // old src id of twins will be set to null instead of the id of the new src
                db.execSQL("update " + TABLE_NAME + " set sId=null, twinCount=?, remark=" + newRemark + ", hasRemark=? where cId=?",
                    new Object[]{ (short)(model.getTwinCount() - 1),
                        model.getcId(),
                        model.hasRemark() ? 1 : 0,
                        twincId
                    });
                HashMap<String, SparkModel> tree = model.getAllTopicOfTree();
                if(null!=tree) {
                    SparkModel m = tree.get(twincId);
                    if(null!=m) {
                        m.setsId(null);
                        m.setTwinCount((short) (model.getTwinCount() - 1));
                    }
                }
                // This must run after the promoted row's sId was cleared above, otherwise the
                // promoted twin would match this WHERE and be pointed at itself. The two UPDATEs
                // are not in one transaction, so an exception here still returns null while the
                // first UPDATE stays applied.
                db.execSQL("update " + TABLE_NAME + " set sId=? where sId=?",
                        new Object[]{ twincId, model.getcId() });
                if(null!=tree) {
                    for (String k : tree.keySet()) {
                        SparkModel m = tree.get(k);
                        if(null != m && !Utils.isEmpty(m.getsId()) && m.getsId().equals(model.getcId())){
                            m.setsId(twincId);
                        }
                    }
                }
            } catch (Exception e){
                Log.println(Log.ERROR, DATABASE_NAME, e.toString());
                return null;
            } finally {
                if(db.isOpen())
                    db.close();
            }
        } else {
            // With one twin, or none recorded, every row still pointing at the source becomes a
            // plain topic with count 0 and receives the source's remark. The in-memory pass stops
            // after the first match.
            SQLiteDatabase db = helper.getWritableDatabase();
            try {
                db.execSQL("update " + TABLE_NAME + " set sId=null, twinCount=0, remark=" + newRemark + ", hasRemark=? where sId=?",
                    new Object[]{ model.getcId(),
                        model.hasRemark() ? 1 : 0,
                        model.getcId()
                    });
                HashMap<String, SparkModel> tree = model.getAllTopicOfTree();
                if(null!=tree) {
                    for (String k : tree.keySet()) {
                        SparkModel m = tree.get(k);
                        if(null != m && !Utils.isEmpty(m.getsId()) && m.getsId().equals(model.getcId())){
                            m.setsId(null);
                            m.setTwinCount((short) 0);
                            m.getcId();
                            break;
                        }
                    }
                }
            } catch (Exception e){
                Log.println(Log.ERROR, DATABASE_NAME, e.toString());
                return null;
            } finally {
                if(db.isOpen())
                    db.close();
            }
        }
        return twincId;
    }

    /**
     *
     * @param model
     * @return string: nullable
     */
    public String afterDelTwin(SparkModel model){
        // Called for a twin being removed. It decrements the source's twinCount both in memory and
        // in the table, and returns the source cId only when the cached count drops to 0 or below.
        // For example, a count of 1 becomes 0 and the cId is returned; a count of 3 becomes 2 and
        // null is returned.
        String sourceCId = model.getsId();
        String result = null;
        if(!Utils.isEmpty(sourceCId)) {
            SQLiteDatabase db = helper.getWritableDatabase();
            try {
                // If the model has no tree map, only the row's count is decremented.
                HashMap<String, SparkModel> tree = model.getAllTopicOfTree();
                SparkModel m = null == tree ? null : tree.get(model.getsId());
                if(null!=m) {
                    m.setTwinCount((short) (m.getTwinCount() - 1));
                    if (m.getTwinCount() <= 0)
                        result = sourceCId;
                }
                // The table is decremented even when the source is not cached, in which case the
                // method still returns null.
                db.execSQL("update " + TABLE_NAME + " set twinCount=twinCount-1 where cId=?",
                        new Object[]{ sourceCId });
            } catch (Exception e){
                Log.println(Log.ERROR, DATABASE_NAME, e.toString());
            } finally {
                if(db.isOpen())
                    db.close();
            }
        }
        return result;
    }

    /**
     *
     * @param model
     * @return string: nullable
     */
    public String afterAddTwin(SparkModel model){
        // Mirror of afterDelTwin. It increments the source's count and returns the source cId only
        // when the cached count becomes exactly 1, that is, for the first twin; 0 becomes 1 and
        // returns the cId, while 1 becomes 2 and returns null.
        String sourceCId = model.getsId();
        String result = null;
        if(!Utils.isEmpty(sourceCId)) {
            SQLiteDatabase db = helper.getWritableDatabase();
            try {
                HashMap<String, SparkModel> tree = model.getAllTopicOfTree();
                SparkModel m = null == tree ? null : tree.get(model.getsId());
                if(null!=m) {
                    m.setTwinCount((short) (m.getTwinCount() + 1));
                    if (m.getTwinCount() == 1)
                        result = sourceCId;
                }
                db.execSQL("update " + TABLE_NAME + " set twinCount=twinCount+1 where cId=?",
                        new Object[]{ sourceCId });
            } catch (Exception e){
                Log.println(Log.ERROR, DATABASE_NAME, e.toString());
            } finally {
                if(db.isOpen())
                    db.close();
            }
        }
        return result;
    }

    /**
     * Returns the cId of the first row whose sId is srcId, or an empty string when there is none
     * or the query fails. Without ORDER BY, SQLite does not define which twin comes first.
     */
    private String getTwin(String srcId){
        String twincId = "";
        Cursor cursor = null;
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "SELECT cId FROM " + TABLE_NAME + " where sId = ?";
        try{
            cursor = db.rawQuery(sql, new String[]{ srcId });
            if(cursor != null && cursor.getCount() > 0) {
                if(cursor.moveToNext())
                    twincId = cursor.getString(cursor.getColumnIndex("cId"));
            }
        } catch (Exception e){
            //加入防止因数据异常而引发的异常意外退出崩溃
            Log.println(Log.ERROR, DATABASE_NAME, e.toString());
        } finally {
            if(cursor != null)
                cursor.close();
            // Closes the shared handle, which is why afterDelSrc calls this before it opens its
            // own database.
            if(db.isOpen())
                db.close();
        }

        return twincId;
    }

    /**
     * Removes only the row with this cId and its map entry; rows that name it as pId or sId are
     * left as they are.
     */
    public void delete(SparkModel model) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.execSQL("delete from " + TABLE_NAME + " where cId=?", new String[]{model.getcId()});
            HashMap<String, SparkModel> tree = model.getAllTopicOfTree();
            if(null!=tree)
                tree.remove(model.getcId());
        } catch (Exception e) {
            Log.println(Log.ERROR, DATABASE_NAME, e.toString());
        } finally {
            if (db.isOpen())
                db.close();
        }
    }

    /**
     * Convenience read: opens its own handle, registers the rows in a tree map and leaves remark
     * out.
     */
    public List<SparkModel> query(String filter, String rootcId) {
        return select(filter, true, rootcId, null, false);
    }

    /**
     * filter is raw SQL appended after WHERE, so callers must quote and escape values themselves,
     * as the other loaders do with escapeSql; a null filter reads every row. Returns null, not an
     * empty list, when nothing matches or the query fails. When isLoadingFromDB is true, each row
     * is put into one tree map keyed by cId.
     */
    public List<SparkModel> select(
        String filter,
        boolean isLoadingFromDB,
        String rootcId,
        SQLiteDatabase db,
        boolean needBigCntent
    ) {
        List<SparkModel> list = null;
        // Records whether this call owns the handle; a handle passed in by a recursive loader must
        // stay open for its later calls.
        boolean newDBInstance = false;
        if(null==db) {
            db = helper.getReadableDatabase();
            newDBInstance = true;
        } else {
            newDBInstance = false;
        }
        HashMap<String, SparkModel> map = null;
        String topicFields = "cId, pId, rootId, sId, prevId, nextId, content, type, posLeft, posTop, level, isExpanded, twinCount, hasRemark, childrenCount, side, " +
                "styleType, borderType, lineColor, textColor, bgColor, importance, " +
                "deadTime, createTime, modifyTime, icon, iconType" + (needBigCntent?", remark":"") + ", label, pathType, filePath";
        String sqlString = "SELECT " + topicFields + " FROM " + TABLE_NAME;
        if (filter != null)
            sqlString += " where " + filter;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, null);
            if (cursor != null && cursor.getCount() > 0) {
                list = new ArrayList<SparkModel>();
                while (cursor.moveToNext()) {
                    SparkModel m = new SparkModel();
                    m.setcId(cursor.getString(cursor.getColumnIndex("cId")));
                    m.setpId(cursor.getString(cursor.getColumnIndex("pId")));
                    m.setRootId(cursor.getString(cursor.getColumnIndex("rootId")));
                    m.setsId(cursor.getString(cursor.getColumnIndex("sId")));
                    m.setPrevId(cursor.getString(cursor.getColumnIndex("prevId")));
                    m.setNextId(cursor.getString(cursor.getColumnIndex("nextId")));
                    m.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    m.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    m.setPosLeft(cursor.getInt(cursor.getColumnIndex("posLeft")));
                    m.setPosTop(cursor.getInt(cursor.getColumnIndex("posTop")));
                    m.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                    // Only a stored 1 reads as true; 0, NULL or any other value reads as false.
                    m.setExpanded(cursor.getShort(cursor.getColumnIndex("isExpanded")) == 1);
                    m.setTwinCount(cursor.getShort(cursor.getColumnIndex("twinCount")));
                    m.setHasRemark(cursor.getShort(cursor.getColumnIndex("hasRemark")) == 1);
                    m.setChildrenCount(cursor.getShort(cursor.getColumnIndex("childrenCount")));
                    m.setSide(cursor.getInt(cursor.getColumnIndex("side")));
                    m.setStyleType(cursor.getInt(cursor.getColumnIndex("styleType")));
                    m.setBorderType(cursor.getInt(cursor.getColumnIndex("borderType")));
                    m.setLineColor(cursor.getInt(cursor.getColumnIndex("lineColor")));
                    m.setTextColor(cursor.getInt(cursor.getColumnIndex("textColor")));
                    m.setBgColor(cursor.getInt(cursor.getColumnIndex("bgColor")));
                    m.setImportance(cursor.getInt(cursor.getColumnIndex("importance")));
                    m.setDeadTime(cursor.getString(cursor.getColumnIndex("deadTime")));
                    m.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
                    m.setModifyTime(cursor.getString(cursor.getColumnIndex("modifyTime")));
                    // A NULL blob, as insert writes for a model without an icon, leaves the icon
                    // unset.
                    byte[] iconBlob = cursor.getBlob(cursor.getColumnIndex("icon"));
                    if (iconBlob != null)
                        m.setIcon(BitmapFactory.decodeByteArray(iconBlob, 0, iconBlob.length));
                    m.setIconType(cursor.getInt(cursor.getColumnIndex("iconType")));
                    if (needBigCntent)
                        m.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                    m.setLabel(cursor.getString(cursor.getColumnIndex("label")));
                    m.setPathType(cursor.getInt(cursor.getColumnIndex("pathType")));
                    m.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
                    list.add(m);
                    // The map is fetched once, from the first row, using rootcId or, when that is
                    // empty, the row's own rootId. Every later row goes into that same map.
                    if (map == null && isLoadingFromDB) {
                        if (Utils.isEmpty(rootcId)) {
                            map = m.getAllTopicOfTree(m.getRootId());
                        } else {
                            map = m.getAllTopicOfTree(rootcId);
                        }
                    }
                    if (null != map)
                        map.put(m.getcId(), m);
                }
            }
        } catch (Exception e) {
            Log.println(Log.ERROR, DATABASE_NAME, e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
            // Only a handle opened by this call is closed.
            if(newDBInstance && db.isOpen())
                db.close();
        }
        return list;
    }

    /**
     * Takes the first level-0 row of type 0 or 1 as the root and starts a fresh tree map holding
     * it. It loads descendants that pass childFilter, expanding as far as LoadChildrens allows,
     * then sorts. Returns null when no such root row exists.
     */
    public SparkModel LoadCatalogTree()
    {
        SparkModel topic = null;
        String filter = "(type=0 or type=1) and level=0";
        List<SparkModel> list = query(filter, null);
        if(null != list && list.size() > 0) {
            topic = list.get(0);
            topic.initAllTopicOfTree();
            topic.getAllTopicOfTree().put(topic.getcId(), topic);
            SQLiteDatabase db = helper.getReadableDatabase();
            try {
                // The same filter is applied at every depth, so below the root only type 0/1 rows
                // and level-0 type 10/11 rows are loaded.
                String childFilter = "(type=0 or type=1 or ((type=10 or type=11) and level=0))";
                List<SparkModel> childrens = LoadChildrens(topic.getcId(), childFilter, db, topic.isExpanded(), false);
                topic.setChildren(childrens);
            } catch (Exception e) {
                e.toString();
                topic.getContent();
            } finally {
                if (db.isOpen())
                    db.close();
            }

            try {
                // A failure while sorting is caught, and the tree is returned in load order.
                topic.SortTree();
            } catch (Exception e) {
                e.toString();
            }
        }

        return topic;
    }

    /**
     * Loads one tree by its root cId; the level=0 condition makes a cId of a non-root topic return
     * null. Descendants load with no filter, so every row below it is a candidate.
     */
    public SparkModel LoadTopicTree(String cId) {
        SparkModel topic = null;
        String filter = "cId='" + escapeSql(cId) + "' and level=0";
        List<SparkModel> list = query(filter, null);
        if(null != list && list.size() > 0) {
            topic = list.get(0);
            topic.initAllTopicOfTree();
            topic.getAllTopicOfTree().put(topic.getcId(), topic);
            SQLiteDatabase db = helper.getReadableDatabase();
            try {
                String childFilter = null;
                List<SparkModel> childrens = LoadChildrens(topic.getcId(), childFilter, db, topic.isExpanded(), false);
                topic.setChildren(childrens);
            } catch (Exception e) {
                e.toString();
                topic.getContent();
            } finally {
                if (db.isOpen())
                    db.close();
            }

            try {
                topic.SortTree();
            } catch (Exception e) {
                e.toString();
            }
        }

        return topic;
    }

    /**
     * Builds a synthetic root with cId "Gallery", type 10 and level 0, and fixed display text,
     * then places under it each topic matched by filter. Each match gets its full subtree. A match
     * below level 0 also gets the chain of its ancestors inserted as its first child; a level-0
     * match is shown collapsed as level 1 with no children.
     */
    public SparkModel LoadExhibitionTree(String filter) {
        SparkModel root = new SparkModel();
        root.setType(10);
        root.setLevel(0);
        root.setContent("一棵魔树");
        root.setcId("Gallery");
        root.setExpanded(true);
        root.initAllTopicOfTree();
        HashMap<String, SparkModel> tree = root.getAllTopicOfTree();
        tree.put(root.getcId(), root);
        // Passing the root's cId as rootcId makes select register every match in the tree map
        // obtained from the first row for "Gallery".
        List<SparkModel> logTopics = query(filter, root.getcId());
        if(null != logTopics && logTopics.size() > 0) {
            for(int k=0; k<logTopics.size(); k++) {
                SparkModel logTopic = logTopics.get(k);
                SQLiteDatabase db = helper.getReadableDatabase();
                try {
                    String childFilter = null;
                    List<SparkModel> childrens = LoadChildrens_Exhibition(logTopic.getcId(), childFilter, db);
                    logTopic.setChildren(childrens);
                } catch (Exception e) {
                    e.toString();
                    root.getContent();
                } finally {
                    if (db.isOpen())
                        db.close();
                }

                db = helper.getReadableDatabase();
                try {
                    if (logTopic.getLevel() > 0) {
                        SparkModel parent = LoadParent(logTopic.getpId(), db);
                        // The ancestor chain from LoadParent is hung under the match at index 0,
                        // so the match is shown before its context.
                        logTopic.insertChild(0, parent);
                    } else {
                        logTopic.setLevel(1);
                        logTopic.setExpanded(false);
                        logTopic.setChildren(null);
                        logTopic.setChildrenCount((short) 0);
                    }
                } catch (Exception e) {
                    e.toString();
                    root.getContent();
                } finally {
                    if (db.isOpen())
                        db.close();
                }
            }
            List<SparkModel> list = new ArrayList<SparkModel>();
            for (int i=0; i<logTopics.size(); i++) {
                SparkModel topic = logTopics.get(i);
                // j is kept outside its loop so that j == size afterwards means no other match
                // contains this topic.
                int j=0;
                for(; j<logTopics.size(); j++) {
                    if(j!=i){
                        SparkModel t = logTopics.get(j);
                        // A match that another match contains, as reported by hasChild for its cId
                        // or sId, is dropped from the top list and from the map. For example, if A
                        // and B both match and B lies in A's subtree, only A stays at the top.
                        if(t.hasChild(topic.getcId(), topic.getsId())) {
                            tree.remove(topic.getcId());
                            break;
                        }
                    }
                }
                if(logTopics.size() == j){
                    list.add(topic);
                }
            }
            root.setChildren(list);
            try {
                root.SortTree_Exhitibion();
            } catch (Exception e) {
                e.toString();
            }
        }

        return root;
    }

    /**
     * A node's children are always loaded when the node is reached; its grandchildren are loaded
     * only if the node itself is expanded. For example, with an expanded parent and a collapsed
     * child A, A's children are listed but not theirs. The filter applies at every depth, and the
     * handle is shared down the recursion. Returns null when there are no children.
     */
    public List<SparkModel> LoadChildrens(
        String pId,
        String filter,
        SQLiteDatabase db,
        boolean isExpanded,
        boolean needBigCntent
    ) {
        String cFilter = "pId='" + escapeSql(pId) + "'";
        if (filter != null && filter.length() > 0)
            cFilter += " and " + filter;
        List<SparkModel> list = select(cFilter, true, null, db, needBigCntent);
        if(isExpanded && null != list && list.size() > 0) {
            for (int k=0; k<list.size(); k++) {
                SparkModel child = list.get(k);
                List<SparkModel> childrens = LoadChildrens(child.getcId(), filter, db, child.isExpanded(), needBigCntent);
                child.setChildren(childrens);
            }
        }

        return list;
    }

    /**
     * Like LoadChildrens but ignores expansion state, so the whole subtree under pId is loaded.
     */
    public List<SparkModel> LoadChildrens_Exhibition(
            String pId,
            String filter,
            SQLiteDatabase db
    ){
        String cFilter = "pId='" + escapeSql(pId) + "'";
        if (filter != null && filter.length() > 0)
            cFilter += " and " + filter;
        List<SparkModel> list = select(cFilter, true, null, db, false);
        if(null != list && list.size() > 0) {
            for (int k=0; k<list.size(); k++) {
                SparkModel child = list.get(k);
                List<SparkModel> childrens = LoadChildrens_Exhibition(child.getcId(), filter, db);
                child.setChildren(childrens);
            }
        }

        return list;
    }

    /**
     * Loads the parent row, then recursively its own parent, nesting each grandparent inside the
     * parent with appendChildInMem. When level 0 is reached, that top ancestor is flattened to a
     * collapsed level-1 node with no children. For example, for a topic at level 2 the chain is
     * its level-1 parent holding the collapsed root. A null or empty pId yields null.
     */
    private SparkModel LoadParent(String pId, SQLiteDatabase db){
        SparkModel parent = null;
        if(null == pId)
            return parent;
        if(pId.length() <= 0)
            return parent;

        String cFilter = "cId='" + escapeSql(pId) + "'";
        List<SparkModel> list = select(cFilter, true, null, db, false);
        if(null != list && list.size() > 0) {
            parent = list.get(0);
            if (parent.getLevel() > 0) {
                SparkModel grandpa = LoadParent(parent.getpId(), db);
                parent.appendChildInMem(grandpa, true);
            } else {
                parent.setLevel(1);
                parent.setExpanded(false);
                parent.setChildren(null);
                parent.setChildrenCount((short) 0);
            }
            // Each ancestor copy gets a random cId, so it no longer matches its row or the key
            // select stored it under, and no sibling links, so no real sibling joins the chain.
            parent.setcId(UUID.randomUUID().toString());
            parent.setPrevId(null);
            parent.setNextId(null);
        }
        return parent;
    }

    // Doubles single quotes so the value can be placed inside a SQL string literal
    private static String escapeSql(String value) {
        // A null value stays null, and Java string concatenation then produces the literal text
        // 'null' inside the quotes. For example, it's becomes it''s.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Substring match on content over type 10 and 11 rows, optionally excluding one cId. % and _
     * in key keep their LIKE meaning, and the results are not registered in any tree map.
     */
    public List<SparkModel> searchTopic(String key, String twincId) {
        String filter = "(type=10 or type=11) and content like '%" + escapeSql(key) + "%'";
        return select(Utils.isEmpty(twincId) ? filter : filter + " and cId <> '" + escapeSql(twincId) + "'", false, null, null, false);
    }

    /**
     * Same search limited to a single tree through rootId, excluding cId when it is given.
     */
    public List<SparkModel> searchTopic(String rootId, String key, String cId) {
        String filter = "rootId='" + escapeSql(rootId) + "' and (type=10 or type=11) and content like '%" + escapeSql(key) + "%'";
        return select(Utils.isEmpty(cId) ? filter : filter + " and cId <> '" + escapeSql(cId) + "'", false, null, null, false);
    }

    /**
     * Requires sId to be null, so only topics that are not twins themselves appear as candidates.
     */
    public List<SparkModel> searchTopic4Twin(String key, String twincId) {
        String filter = "(type=10 or type=11) and sId is null and content like '%" + escapeSql(key) + "%'";
        return select(Utils.isEmpty(twincId) ? filter : filter + " and cId <> '" + escapeSql(twincId) + "'", false, null, null, false);
    }

    /**
     * Returns an empty string when no row matches or the query fails, and null when the row's
     * remark is NULL.
     */
    public String getRemark(String key) {
        String remark = "";
        Cursor cursor = null;
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "SELECT remark FROM " + TABLE_NAME + " where cId = ?";
        try{
            cursor = db.rawQuery(sql, new String[]{ key });
            if(cursor != null && cursor.getCount() > 0) {
                if(cursor.moveToNext())
                    remark = cursor.getString(cursor.getColumnIndex("remark"));
            }
        } catch (Exception e){
            //加入防止因数据异常而引发的异常意外退出崩溃
            Log.println(Log.ERROR, DATABASE_NAME, e.toString());
        } finally {
            if(cursor != null)
                cursor.close();
            if(db.isOpen())
                db.close();
        }

        return remark;
    }

    /**
     * Loads any topic by cId, at any level, with only its direct children. The false flag stops
     * LoadChildrens from going past the first level.
     */
    public SparkModel loadSparkModel(String cId) {
        SparkModel topic = null;
        String filter = "cId='" + escapeSql(cId) + "'";
        List<SparkModel> list = query(filter, null);
        if(null != list && list.size() > 0) {
            topic = list.get(0);
            SQLiteDatabase db = helper.getReadableDatabase();
            try {
                String childFilter = null;
                List<SparkModel> childrens = LoadChildrens(topic.getcId(), childFilter, db, false, false);
                topic.setChildren(childrens);
            } catch (Exception e) {
                e.toString();
                topic.getContent();
            } finally {
                if (db.isOpen())
                    db.close();
            }
            try {
                topic.SortTree();
            } catch (Exception e) {
                e.toString();
            }
        }
        return topic;
    }

    /**
     * Applies loadSparkModel's one-level child load and sort to every row the filter matches, with
     * a fresh handle per row. Returns null when nothing matches.
     */
    public List<SparkModel> loadSparkModels(String filter) {
        List<SparkModel> list = query(filter, null);
        if(null != list && list.size() > 0) {
            for(int k=0; k<list.size(); k++) {
                SparkModel topic = list.get(k);
                SQLiteDatabase db = helper.getReadableDatabase();
                try {
                    String childFilter = null;
                    List<SparkModel> childrens = LoadChildrens(topic.getcId(), childFilter, db, false, false);
                    topic.setChildren(childrens);
                } catch (Exception e) {
                    e.toString();
                    topic.getContent();
                } finally {
                    if (db.isOpen())
                        db.close();
                }
                try {
                    topic.SortTree();
                } catch (Exception e) {
                    e.toString();
                }
            }
        }
        return list;
    }

    /**
     * Loads the parent of src with its other children, which the cId<> filter excludes. It then
     * attaches the caller's own src object in memory, so the parent holds that instance rather
     * than a fresh copy from the table. Returns null when the parent row is not found.
     */
    public SparkModel loadParent(SparkModel src) {
        SparkModel pTopic = null;
        String filter = "cId='" + escapeSql(src.getpId()) + "'";
        List<SparkModel> list = query(filter, null);
        if(null != list && list.size() > 0) {
            pTopic = list.get(0);
            SQLiteDatabase db = helper.getReadableDatabase();
            try {
                String childFilter = "cId<>'" + escapeSql(src.getcId()) + "'";
                List<SparkModel> childrens = LoadChildrens(pTopic.getcId(), childFilter, db, false, false);
                pTopic.setChildren(childrens);
            } catch (Exception e) {
                e.toString();
                src.getContent();
            } finally {
                if (db.isOpen())
                    db.close();
            }
            pTopic.appendChildInMem(src, false);
            try {
                pTopic.SortTree();
            } catch (Exception e) {
                e.toString();
            }
        }
        return pTopic;
    }
}
