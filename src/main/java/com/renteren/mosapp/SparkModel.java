/*
 * Holds one topic node of a mind-map tree: its ids, tree links, display style, dates, remark and
 * in-memory child list, and keeps those links in step with the database as the tree is edited.
 * Parent-child structure lives in the children list plus pId, while sibling order is kept twice,
 * as list position and as a prevId/nextId chain that the sort methods use to rebuild the list.
 * Edit methods set the new node's pId, level and rootId, relink neighbours, then write each
 * touched node through TopicDbHelper. The tree's id-to-node map comes from the shared TreeManager,
 * keyed by the root's cId. Clone and twin methods copy whole subtrees with fresh UUIDs, tying
 * copies to a source through sId and twinCount.
 */
package com.renteren.mosapp;

import android.content.Context;
import android.graphics.Bitmap;

import com.renteren.mosapp.utils.TopicDbHelper;
import com.renteren.mosapp.utils.Utils;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 主题树中，主题model的结构
 */
public class SparkModel implements Cloneable{
	
	// 所属分支的方向
	private int side = 0;
	// 在其所属树中的层数（0：即本主题为根主题，1：子主题，...类推）
	private int level = 0;
	// 主题样式
	private int type = 0;
	// 父主题节点ID
	private String pId;
	// 所属树根节点ID
	private String rootId;
	// 同级主题关联ID
	private String sId;
	// 同级主题中前一主题节点ID
	private String prevId;
	// 同级主题中后一主题节点ID
	private String nextId;
	// 线条样式
	private int styleType;
	// 线条颜色
	private int lineColor = -2121406;
	// 主题文本内容
	private String content = "主题内容";
	// 文本色
	private int textColor = -13753565;
	// 背景色
	private int bgColor = -467015;
	// notion
	private Bitmap icon = null;
	// notion类型
	private int iconType = 0;
	// 创建时间
	private java.util.Date createTime = new Date(System.currentTimeMillis());
	// 修改时间
	private java.util.Date modifyTime = new Date(System.currentTimeMillis());
	// 主题截止日期
	private java.util.Date deadTime;
	// 主题重要性
	private int mImportance = 2;
	// 主题标签
	private String mLabel = null;
	// 主题备注
	private String mRemark = null;
	// 该主题是否具有备注内容
	private boolean hasRemark = false;
	private int borderType = 0;
	// 主题图标路径类型
	private int pathType = 0;
	// 主题本身图片路径
	private String filePath = null;
	
	// 是否选中
	private boolean isSelected = false;
	// 是否被截屏
	private boolean bCaptured = false;
	// 分支是否展开或收起
	private boolean isExpanded = false;
	// 孪生节点数量
	private short twinCount = 0;
	// 子节点数量
	private short childrenCount = 0;
	// 子主题
	private List<SparkModel> children = null;
	// 主题节点ID
    private String cId;
    
    // 主题位置
	private int posLeft;
	private int posTop;

    /**
     * 设置当前主题所在树中的层次
     * @param Level 层次
     */
	public void setLevel(int Level) {
		level = Level;
	}

	/**
	 * 以整数形式获取当前主题在树中的层数（0：当前主题为根主题，1：子主题,...类推）
	 * @return
	 */
	public int getLevel() {
		return level;
	}

	/*
	 * 分支搜索API
	 */
	/**
	 * 将当前主题所在树，添加到所有树集合中
	 */
	public void initAllTopicOfTree(){
		// The tree key is the node's own cId when it sits at level 0 and its rootId otherwise;
		// every getAllTopicOfTree overload that takes no id uses the same rule.
		TreeManager treeMgr = TreeManager.getInstance();
		if (getLevel() == 0){
			treeMgr.initAllTopicOfTree(getcId());
		} else {
			treeMgr.initAllTopicOfTree(getRootId());
		}
	}

	/**
	 * 获取当前树的所有主题集合
	 * @return
	 */
	public HashMap<String, SparkModel> getAllTopicOfTree(){
		TreeManager treeMgr = TreeManager.getInstance();
		if (getLevel() == 0) {
			return treeMgr.getAllTopicOfTree(getcId());
		} else {
            return treeMgr.getAllTopicOfTree(getRootId());
		}
	}

	/**
	 * Same lookup as the no-argument overload, but when TreeManager has no map for the tree and a
	 * context is given, it asks TopicDbHelper to load the tree and then looks the map up a second
	 * time; with a null context the result can still be null.
	 */
	public HashMap<String, SparkModel> getAllTopicOfTree(Context context){
		String treeId;
		if (getLevel() == 0) {
			treeId = getcId();
		} else {
			treeId = getRootId();
		}

		TreeManager treeMgr = TreeManager.getInstance();
		HashMap<String, SparkModel> modelMap = treeMgr.getAllTopicOfTree(treeId);
		if (modelMap == null && context != null){
			// 树尚未初始化时,先从DB读取
			TopicDbHelper dbHelper = TopicDbHelper.getInstance(context);
			dbHelper.LoadTopicTree(treeId);
			modelMap = treeMgr.getAllTopicOfTree(treeId);
		}

		return modelMap;
	}

	/**
	 * Looks up a tree by an explicit id, ignoring this node's own level and ids.
	 */
	public HashMap<String, SparkModel> getAllTopicOfTree(String RootId){
		TreeManager treeMgr = TreeManager.getInstance();
		return treeMgr.getAllTopicOfTree(RootId);
	}

	/**
	 * 获取展示树的所有主题集合
	 * @return
	 */
	public HashMap<String, SparkModel> getAllTopicOfTree_Exhibition(){
		// Always reads the map stored under the fixed key "Gallery", whatever tree this node
		// belongs to; SortTree_Exhitibion resolves its ids through it.
		TreeManager treeMgr = TreeManager.getInstance();
		return treeMgr.getAllTopicOfTree("Gallery");
	}

	/**
	 * 追加子主题并插入到DB
	 * @param child
	 * @return
	 */
	public boolean appendChild(SparkModel child, Context context) {
		// Delegates with isAddToDB true, so the child is passed to insert rather than update.
		return appendChild(child, context, true);
	}

	/**
	 * 追加子主题
	 * @param child
	 * @param isAddToDB 是否插入到DB
	 * @return
	 */
	public boolean appendChild(SparkModel child, Context context, boolean isAddToDB) {
		// Appends at the tail and keeps the prevId/nextId chain in step with list order: for
		// children [A, B], appending C sets B.nextId to C and C.prevId to B, and the count becomes
		// 3. Rows are written for the old last child, then the child, then this node, so the
		// parent's new count is written last.
		if (children == null)
			children = new ArrayList<>();

		// 确定子主题的父主题ID
		child.setpId(getcId());
		// 子主题追加到尾部,先清空前一兄弟主题ID
		child.setPrevId(null);
		// 确定子主题的所属下一个兄弟主题（即父主题的子主题中的下一个ID，如果本主题是父主题的最后一个子节点，则这个ID设置为空）
		child.setNextId(null);
		// 确定子主题的层次,所属树
		if (getType() <= 1 && child.getType() > 1){
			child.setLevel(0);
			child.setRootId(getLevel() == 0 ? getcId() : getRootId());
		} else {
			child.setLevel(getLevel() + 1);
			child.setRootId(getLevel() == 0 ? getcId() : getRootId());
		}

		// 确定子主题的兄弟主题的ID
		TopicDbHelper dbHelper = TopicDbHelper.getInstance(context);
		if (children.size() > 0) {
			SparkModel lastChild = children.get(children.size() - 1);
			if (lastChild != null) {
				lastChild.setNextId(child.getcId());

				child.setPrevId(lastChild.getcId());
				dbHelper.update(lastChild);
			}
		}
		// With isAddToDB false the child is passed to update instead of insert, for a child whose
		// row already exists.
		if (isAddToDB)
			dbHelper.insert(child);
		else
			dbHelper.update(child);
		boolean result = children.add(child);
		// 更新子主题数
		if (result) {
			setChildrenCount((short) children.size());
		}
		dbHelper.update(this);

		return result;
	}

	/**
	 * Re-parents a child and then walks its whole subtree depth-first, recomputing pId, level and
	 * rootId from each new parent with the same level rule as appendChild. Sibling links are left
	 * untouched, and with a null context only the in-memory fields change.
	 */
	public void updateNewChild(SparkModel child, Context context) {
		// 确定子主题的父主题ID
		child.setpId(getcId());
		// 确定子主题的层次,所属树
		if (getType() <= 1 && child.getType() > 1){
			child.setLevel(0);
			child.setRootId(getLevel() == 0 ? getcId() : getRootId());
		} else {
			child.setLevel(getLevel() + 1);
			child.setRootId(getLevel() == 0 ? getcId() : getRootId());
		}

		if (context != null) {
			TopicDbHelper dbHelper = TopicDbHelper.getInstance(context);
			dbHelper.update(child);
		}
		if (child.hasChild()){
			for (int i = 0; i < child.children.size(); i++){
				child.updateNewChild(child.children.get(i), context);
			}
		}
	}

	/**
     * 追加子主题
     * @param newChild
     * @return
     */
    public boolean appendChildInMem(SparkModel newChild, boolean isExportFile) {
        // Builds the tree in memory only; no row is read or written.
        if (children == null)
            children = new ArrayList<>();

        // Sibling links and pId are set only for file export; otherwise the node keeps the pId,
        // prevId and nextId it already carries, and only level and rootId are recomputed.
        if (isExportFile) {
            // 确定子主题的父主题ID
            newChild.setpId(getcId());
            // 确定子主题的所属下一个兄弟主题（即父主题的子主题中的下一个ID，如果本主题是父主题的最后一个子节点，则这个ID设置为空）
            newChild.setNextId(null);
            if (children.size() > 0) {
                children.get(children.size() - 1).setNextId(newChild.getcId());

                newChild.setPrevId(children.get(children.size() - 1).getcId());
            }
        }

		if (getType() <= 1 && newChild.getType() > 1){
			newChild.setLevel(0);
			newChild.setRootId(getLevel() == 0 ? getcId() : getRootId());
		} else {
			newChild.setLevel(getLevel() + 1);
			newChild.setRootId(getLevel() == 0 ? getcId() : getRootId());
		}

        boolean result = children.add(newChild);
        // After a successful add the node is also put into the tree's id map when TreeManager
        // already holds one, so later id lookups such as sorting can find it; when the tree is not
        // loaded the map is null and this step is skipped.
        if (result) {
            setChildrenCount((short) children.size());

            // Add Child To All Topics (only a tree that is in memory)
            HashMap<String, SparkModel> tree = getAllTopicOfTree();
            if (null != tree)
                tree.put(newChild.getcId(), newChild);
        }
        return result;
    }

	/**
	 * 在指定位置将child插入当前主题的子集合
	 * @param index
	 * @param child
	 */
    public void insertChild(int index, SparkModel child) {
		// Position-only insert: no ids, links or rows are touched. List.add throws
		// IndexOutOfBoundsException for an index below 0 or above the size.
		if (children == null)
			children = new ArrayList<>();

		children.add(index ,child);
		setChildrenCount((short) children.size());
    }

	/**
	 * 在子集合中，移除指定ID的主题
	 * @param id
	 */
	public void removeFromChildren(String id) {
		// Matches by cId and removes only the first match; sibling links and the database are not
		// updated.
		if (children != null) {
			int iCount = children.size();
			for (int i = 0; i < iCount; i++) {
				if (children.get(i).getcId().equals(id)) {
					children.remove(i);
					setChildrenCount((short) children.size());
					return;
				}
			}
		}
	}

	/**
	 * 将当前主题Model保存到DB
	 * @param context
	 */
	public void Save(Context context){
		// Writes only this node's current fields through TopicDbHelper.update; children are not
		// saved.
		TopicDbHelper dbHelper = TopicDbHelper.getInstance(context);
		dbHelper.update(this);
	}

	/**
	 * 在指定位置，插入子主题
	 * @param index
	 * @param child
	 */
	public void insertChild(int index, SparkModel child, Context context) {
		// Unlike the two-argument overload, this one sets the child's parent, level and root,
		// splices it into both neighbours' links and writes every touched row. Example: inserting
		// X at index 1 into [A, B] sets A.nextId=X, X.prevId=A, X.nextId=B and B.prevId=X, giving
		// [A, X, B].
		if (children == null)
			children = new ArrayList<>();

		// 确定子主题的父主题ID
		child.setpId(getcId());
		// 确定子主题的层次
		if (getType() <= 1 && child.getType() > 1){
			child.setLevel(0);
			child.setRootId(getLevel() == 0 ? getcId() : getRootId());
		} else {
			child.setLevel(getLevel() + 1);
			child.setRootId(getLevel() == 0 ? getcId() : getRootId());
		}

		// An index above the size skips the whole insert, but the child's pId, level and rootId
		// have already been changed above.
		if (index <= children.size()) {
			TopicDbHelper dbHelper = TopicDbHelper.getInstance(context);
			if (index > 0) {
				SparkModel prevChild = children.get(index - 1);
				prevChild.setNextId(child.getcId());
				dbHelper.update(prevChild);

				child.setPrevId(prevChild.getcId());
			}
			// An index equal to the size is a tail insert, so there is no next sibling to relink
			// and the child's nextId keeps whatever it had.
			if (index < children.size()) {
				SparkModel nextChild = children.get(index);
				if (nextChild != null) {
					nextChild.setPrevId(child.getcId());
					child.setNextId(nextChild.getcId());
					dbHelper.update(nextChild);
				}
			}

			dbHelper.insert(child);
			children.add(index, child);
			setChildrenCount((short) children.size());
			dbHelper.update(this);
		}
	}

	/**
	 * 将当前主题本身和子主题从DB中删除
	 * @param context
	 */
	public void delete(Context context, List<String> delsIds) {
		// Twin bookkeeping runs first: a node with no sId is handled as a source through
		// afterDelSrc, a node with an sId as a twin through afterDelTwin, and any non-empty id
		// either returns is collected into delsIds when that list is given.
		TopicDbHelper dbHelper = TopicDbHelper.getInstance(context);
		if (Utils.isEmpty(getsId())) {
			String sId = dbHelper.afterDelSrc(this);
			if (!Utils.isEmpty(sId)) {
				if (delsIds != null) {
					delsIds.add(sId);
				}
			}
		} else {
			String sId = dbHelper.afterDelTwin(this);
			if (!Utils.isEmpty(sId)) {
				if (delsIds != null) {
					delsIds.add(sId);
				}
			}
		}

		// 递归删除子主题
		if (children != null) {
			// Children are deleted depth-first before this node's own row, all collecting into the
			// same delsIds list, and the list is then cleared so the node holds no deleted
			// children. Neighbours' sibling links and the parent's children list are not changed
			// here.
			int size = children.size();
			for (int i = 0; i < size; i++) {
				children.get(i).delete(context, delsIds);
			}
			children.clear();
		}

		dbHelper.delete(this);
	}

	/**
	 * 将子主题移除
	 * @param child
	 */
	public void removeChild(SparkModel child, Context context) {
		// Neighbours are found by id in the tree's map rather than by list position, then joined
		// to each other: removing B from A-B-C leaves A.nextId=C and C.prevId=A. The child's own
		// row is not deleted here.
		if (children != null) {
			TopicDbHelper dbHelper = TopicDbHelper.getInstance(context);

			SparkModel prevModel = null;
			if (child.getPrevId() != null) {
				HashMap<String, SparkModel> mapAll = getAllTopicOfTree();
				prevModel = mapAll.get(child.getPrevId());
			}

			SparkModel nextModel = null;
			if (child.getNextId() != null) {
				HashMap<String, SparkModel> mapAll = getAllTopicOfTree();
				nextModel = mapAll.get(child.getNextId());
			}

			if (prevModel != null) {
				if (nextModel != null)
					prevModel.setNextId(nextModel.getcId());
				else
					prevModel.setNextId(null);

				dbHelper.update(prevModel);
			}
			if (nextModel != null) {
				if (prevModel != null)
					nextModel.setPrevId(prevModel.getcId());
				else
					nextModel.setPrevId(null);
				dbHelper.update(nextModel);
			}

			// List.remove relies on equals, which this class does not override, so child must be
			// the same instance that the list holds.
			children.remove(child);
			setChildrenCount((short) children.size());
			// A node left with no children is collapsed.
			if (getChildrenCount() <= 0) {
				setExpanded(false);
			}
			dbHelper.update(this);
		}
	}

	/**
	 * 添加兄弟主题
	 * @param bro 兄弟主题Model
	 * @param newTopic 添加的兄弟主题Model
	 */
	public boolean addBrother(SparkModel bro, SparkModel newTopic, Context context){
		// Places newTopic right after bro, in both the list and the prevId/nextId chain, and
		// returns false without changes when this node has no child list. The list and the chain
		// must agree, since newTopic's nextId comes from bro.getNextId while the relinked sibling
		// is taken from list position index + 1.
		if (children != null) {
			newTopic.setPrevId(bro.getcId());
			newTopic.setNextId(bro.getNextId());
			newTopic.setpId(getcId());
			if (getType() <= 1 && newTopic.getType() > 1){
				newTopic.setLevel(0);
				newTopic.setRootId(getLevel() == 0 ? getcId() : getRootId());
			} else {
				newTopic.setLevel(getLevel() + 1);
				newTopic.setRootId(getLevel() == 0 ? getcId() : getRootId());
			}

            TopicDbHelper dbHelper = TopicDbHelper.getInstance(context);
			dbHelper.insert(newTopic);

			bro.setNextId(newTopic.getcId());
			dbHelper.update(bro);

			// If bro is not in the list the index is -1, so the new topic goes to position 0 and
			// the current first child gets its prevId pointed at it.
			int index = getChildrenIndexOf(bro);
			if ((index + 1) < children.size()) {
				SparkModel nextBrother = children.get(index + 1);
				if (nextBrother != null) {
					nextBrother.setPrevId(newTopic.getcId());
					dbHelper.update(nextBrother);
				}
			}
			children.add(index + 1, newTopic);
			setChildrenCount((short) children.size());
			dbHelper.update(this);

			return true;
		}

		return false;
	}

	/**
	 * 获取某一主题Model在所有子主题中的索引
	 * @param bro
	 * @return
	 */
	public int getChildrenIndexOf(SparkModel bro) {
		// Tries identity lookup first, since equals is not overridden, then falls back to a cId
		// match so a different instance of the same topic is still found; returns -1 when nothing
		// matches or the list is null.
		int index = -1;

		if (children != null) {
			index = children.indexOf(bro);
			if (index < 0) {
				int sz = children.size();
				for (int i = 0; i < sz; i++) {
					SparkModel model = children.get(i);
					if (model.getcId().equals(bro.getcId()))
						return i;
				}
			}
		}
		return index;
	}

	/**
	 * 当前主题的所有子主题中是否包含指定id的子主题model
	 * @param childId
	 * @return
	 */
	public boolean hasChild(String childId, String mainTree) {
		// Returns true at once when this node's cId equals mainTree, and the search repeats that
		// test at every node it visits, so any descendant whose cId equals mainTree also yields
		// true whatever childId is.
		if (!Utils.isEmpty(mainTree) && !Utils.isEmpty(cId) && mainTree.equals(cId))
			return true;

		if (children == null || children.size() == 0)
			return false;

		int iCount = children.size();
		int index = -1;
		// Depth-first: each child is compared by cId and then searched through its own descendants
		// before the next sibling is looked at.
		while (++index < iCount) {
			SparkModel model = children.get(index);
			if (model.getcId().equals(childId))
				return true;

			if (model.hasChild(childId, mainTree))
				return true;
		}

		return false;
	}

    /**
     * 获取当前主题所有的子主题的集合
     * @return
     */
	public List<SparkModel> getChildren() {
		// Returns the live list, or null when no child was ever added or loaded; changing it
		// directly does not update childrenCount.
		return children;
	}

	/**
	 * 设置当前主题的子主题集合
	 * @param children
	 */
	public void setChildren(List<SparkModel> children) {
		// A null list leaves childrenCount as it was, so the count can stay above zero with no
		// children in memory; the clone methods treat exactly that case as children not yet
		// loaded.
		this.children = children;
		if (children != null)
			childrenCount = (short) children.size();
	}

	/**
	 * 当前主题下，是否具有子主题
	 * @return
	 */
	public boolean hasChild() {
	    // Looks only at the in-memory list, so it can return false while getChildrenCount is above
	    // zero.
	    if (children == null || children.size() == 0)
	        return false;
	    else
	        return true;
	}

	/**
	 * 获取子主题的数量
	 * @return
	 */
	public short getChildrenCount() {
		return childrenCount;
	}

	/**
	 * 设置当前主题的子主题数量
	 * @param size
	 */
	public void setChildrenCount(short size) {
		childrenCount = size;
	}

	/**
	 * 设置当前主题的节点Id
	 * @param id
	 */
	public void setcId(String id) {
		this.cId = id;
	}

	/**
	 * 获取当前主题的节点Id
	 * @return
	 */
	public String getcId(){
		return this.cId;
	}

	/**
	 * 设置当前主题的父主题Id
	 * @param pId
	 */
	public void setpId(String pId) {
		this.pId = pId;
	}

	/**
	 * 获取当前主题的父主题Id
	 * @return
	 */
	public String getpId() {
		return this.pId;
	}

	/**
	 * 设置当前主题的所属根主题Id
	 * @param rootId
	 */
	public void setRootId(String rootId) {
		this.rootId = rootId;
	}

	/**
	 * 获取当前主题所属根主题Id
	 * @return
	 */
	public String getRootId() {
		return this.rootId;
	}

	/**
	 * 设置当前主题与其它主题的同级关联标识Id
	 * @param sId
	 */
	public void setsId(String sId) {
		this.sId = sId;
	}

	/**
	 * 获取当前主题与其它主题的同级关联标识Id
	 * @return
	 */
	public String getsId() {
		return this.sId;
	}

	/**
	 * 设置同级主题中的前一个主题的标识Id
	 * @param PrevId
	 */
	public void setPrevId(String PrevId) {
		this.prevId = PrevId;
	}

	/**
	 * 获取当前主题在同级主题中的相对前一个主题的标识Id
	 * @return
	 */
	public String getPrevId() {
		return this.prevId;
	}

	/**
	 * 设置同级主题中的后一个主题的标识Id
	 * @param NextId
	 */
	public void setNextId(String NextId) {
		this.nextId = NextId;
	}

	/**
	 * 获取当前主题在同级主题中的相对后一个主题的标识Id
	 * @return
	 */
	public String getNextId() {
		return this.nextId;
	}

	/**
	 * 设置当前主题的枝干方向
	 * @param side
	 */
	public void setSide(int side) {
		this.side = side;
	}

	/**
	 * 获取当前主题中的枝干方向
	 * @return
	 */
	public int getSide() {
		return this.side;
	}

	/**
	 * 设置当前主题的父主题中的线的样式
	 * @param StyleType
	 */
	public void setStyleType(int StyleType) {
		this.styleType = StyleType;
	}

	/**
	 * 获取当前主题的父主题中的线的样式
	 * @return
	 */
	public int getStyleType() {
		return this.styleType;
	}

	/**
	 * 返回父主题中的线的颜色
	 * @return
	 */
	public int getLineColor(){
		return this.lineColor;
	}

	/**
	 * 设置当前主题的父主题中的线的颜色
	 * @param color
	 */
	public void setLineColor(int color){
		this.lineColor = color;
	}

	/**
	 * 设置当前主题子分支是否展开/收起
	 * @param isExpand
	 */
	public void setExpanded(boolean isExpand) {
		this.isExpanded = isExpand;
	}

	/**
	 * 当前主题的子分支是否展开/收起
	 * @return
	 */
	public boolean isExpanded(){
		return this.isExpanded;
	}

	/**
	 * 设置孪生主题数量
	 * @param size
	 */
	public void setTwinCount(short size) {
		this.twinCount = size;
	}

	/**
	 * 获取孪生主题数量
	 * @return
	 */
	public short getTwinCount() {
		return this.twinCount;
	}

	/**
	 * 获取当前主题内容
	 * @return
	 */
	public String getContent(){
		return this.content;
	}

	/**
	 * 设置当前主题内容
	 *
	 * @param content
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * 获取当前主题文本色
	 * @return
	 */
	public int getTextColor(){
		return this.textColor;
	}

	/**
	 * 设置当前主题文本色
	 * @param textColor
	 */
	public void setTextColor(int textColor){
		this.textColor = textColor;
	}

	/**
	 * 获取当前主题背景色
	 * @return
	 */
	public int getBgColor(){
		return this.bgColor;
	}

	/**
	 * 设置当前主题背景色
	 * @param bgcolor
	 */
	public void setBgColor(int bgcolor){
		this.bgColor = bgcolor;
	}

	/**
	 * 设置当前主题边界
	 * @param borderType
	 */
	public void setBorderType(int borderType){
		this.borderType = borderType;
	}

	/**
	 * 获取当前主题边界
	 * @return
	 */
	public int getBorderType() {
		return borderType;
	}

	/**
	 * 获取当前主题图标
	 * @return
	 */
	public Bitmap getIcon(){
		return this.icon;
	}

	/**
	 * 设置当前主题图标
	 * @param icon
	 */
	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	/**
	 * 获取当前notion图标类型
	 * @return
	 */
	public int getIconType(){
		return this.iconType;
	}

	/**
	 * 设置当前notion图标类型
	 * @param iconType
	 */
	public void setIconType(int iconType) {
		this.iconType = iconType;
	}

	/**
	 * 获取主题截止日期
	 * @return
	 */
	public String getDeadTime() {
		// Formats in a fixed GMT+08 zone, not the device zone, with the pattern yyyy-MM-dd
		// HH:mm:ss; setDeadTime parses with the same pattern and zone, so the two round-trip to
		// the second.
		if (deadTime == null)
			return null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
		return sdf.format(deadTime);
	}

	public String getDeadTimeToShow() {
		if (deadTime == null)
			return null;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
		String format = sdf.format(deadTime);

		// 当年的截止日期不显示年份
		java.util.Date curDate = new Date(System.currentTimeMillis());
		String time;
		// Seconds are always dropped: within the current year substring(5, 16) keeps MM-dd HH:mm,
		// otherwise substring(0, 16) keeps yyyy-MM-dd HH:mm.
		if (deadTime.getYear() == curDate.getYear())
			time = format.substring(5, 16);
		else
			time = format.substring(0, 16);
		return time;
	}

	/**
	 * 设置主题截止日期
	 * @param dTime
	 */
	public void setDeadTime(String dTime) throws ParseException {
		// A null string clears the deadline; text not matching the pattern makes
		// SimpleDateFormat.parse throw ParseException to the caller, leaving the old value in
		// place.
		if (dTime != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
			deadTime = sdf.parse(dTime);
		} else {
			deadTime = null;
		}
	}

	/**
	 * 获取创建时间的字符串
	 * @return
	 */
	public String getCreateTime() {
		if (createTime == null)
			return null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
		return sdf.format(createTime);
	}

	/**
	 * 设置创建时间
	 * @param createTime 时间字符串，为空时取当前时间
 	 */
	public void setCreateTime(String createTime) {
		// A null string resets to now; a parse failure is printed and swallowed, keeping the
		// previous value, unlike setDeadTime which throws.
		try {
			if (createTime != null){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
				this.createTime = sdf.parse(createTime);
			} else {
				this.createTime = new Date(System.currentTimeMillis());
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 获取最近一次修改时间
	 * @return
	 */
	public String getModifyTime() {
		if (modifyTime == null)
			return null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
		return sdf.format(modifyTime);
	}

	/**
	 * 设置最近一次修改时间
	 * @param modifyTime 时间字符串，为空时取当前时间
 	 */
	public void setModifyTime(String modifyTime) {
		// Same rules as setCreateTime: null means now, and unparseable text keeps the previous
		// value.
		try {
			if (modifyTime != null){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
				this.modifyTime = sdf.parse(modifyTime);
			} else {
				this.modifyTime = new Date(System.currentTimeMillis());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置当前主题的形状样式
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 返回当前主题形状样式
	 * @return
	 */
	public int getType() {
		return type;
	}

	/**
	 * 设置主题在画布上的x位置
	 * @param posLeft
	 */
	public void setPosLeft(int posLeft) {
		this.posLeft = posLeft;
	}

	/**
	 * 获取主题在画布上的x位置
	 * @return
	 */
	public int getPosLeft() {
		return this.posLeft;
	}

	/**
	 * 设置主题在画布上的y位置
	 * @param posTop
	 */
	public void setPosTop(int posTop){
		this.posTop = posTop;
	}

	/**
	 * 获取主题在画布上的y位置
	 * @return
	 */
	public int getPosTop() {
		return this.posTop;
	}

	/**
	 * 设置当前主题的重要性
	 * @param mImportance
	 */
	public void setImportance(int mImportance) {
		this.mImportance = mImportance;
	}

	/**
	 * 返回当前主题的重要性
	 * @return
	 */
	public int getImportance() {
		return this.mImportance;
	}

	/**
	 * 设置主题标签
	 * @param label
	 */
	public void setLabel(String label) {
		// Labels are capped at 128 characters, so a 200-character label keeps its first 128; null
		// and empty values are stored as given.
		if (label == null || label.isEmpty()) {
			this.mLabel = label;
			return;
		}

		// 最长设置128个字
		this.mLabel = label.substring(0, Math.min(128, label.length()));
	}

	/**
	 * 返回主题标签
	 * @return
	 */
	public String getLabel() {
		if (mLabel == null || mLabel.isEmpty())
			return mLabel;

		// The 128-character cap is applied again on read.
		return mLabel.substring(0, Math.min(128, mLabel.length()));
	}

	/**
	 * 获取主题的备注内容
	 * @return
	 */
	public String getRemark(){
		return this.mRemark;
	}

	/**
	 * 设置主题的备注内容
	 * @param content
	 */
	public void setRemark(String content){
		// Keeps the hasRemark flag in step with the text; setHasRemark can change the flag without
		// any text.
		mRemark = content;
		hasRemark = !Utils.isEmpty(content);
	}

	/**
	 * 当前主题是否有备注
	 * @return
	 */
	public boolean hasRemark(){
		return hasRemark;
	}

	public void setHasRemark(boolean hasRemark) {
		this.hasRemark = hasRemark;
	}

	/**
	 * 将当前主题下的子主题进行整理排序
	 */
	public void SortTree() {
		// Rebuilds each child list from the prevId/nextId chain, deepest level first. From the
		// current first child it walks nextId forward, appending, then prevId backward,
		// prepending, resolving each id in this tree's map. Example: list [B, A, C] with chain
		// A-B-C starts at B, appends C, prepends A and gives [A, B, C]. Children not reachable
		// along the chain from the first child are left out of the new list.
		if (children == null || children.size() <= 0)
			return;

		int sz = children.size();
		for (int i = 0; i < sz; i++) {
			SparkModel child = children.get(i);
			child.SortTree();
		}

		List<SparkModel> tmp = new ArrayList<>();
		SparkModel curChild = children.get(0);
		tmp.add(curChild);

		while (curChild != null) {
			// Each walk stops when an id is null or not found in the map.
			HashMap<String, SparkModel> mapAll = getAllTopicOfTree();
			String id = curChild.getNextId();
			curChild = mapAll.get(id);
			if (curChild != null)
				tmp.add(curChild);
		}
		curChild = children.get(0);
		while (curChild != null) {
			HashMap<String, SparkModel> mapAll = getAllTopicOfTree();
			String id = curChild.getPrevId();
			curChild = mapAll.get(id);
			if (curChild != null)
				tmp.add(0, curChild);
		}

		this.children = tmp;
	}

	/**
	 * 将当前主题下的子主题进行整理排序
	 */
	public HashMap<String, SparkModel> SortTree2() {
		// Does the same as SortTree and also returns every node placed in a rebuilt list anywhere
		// in this subtree, keyed by cId; this node itself is not included, and a leaf returns an
		// empty map.
		HashMap<String, SparkModel> result = new HashMap<>();
		if (children == null || children.size() <= 0)
			return result;

		int sz = children.size();
		for (int i = 0; i < sz; i++) {
			SparkModel child = children.get(i);
			result.putAll(child.SortTree2());
		}

		List<SparkModel> tmp = new ArrayList<>();

		SparkModel curChild = children.get(0);
		tmp.add(curChild);
		result.put(curChild.getcId(), curChild);
		while (curChild != null) {
			HashMap<String, SparkModel> mapAll = getAllTopicOfTree();
			String id = curChild.getNextId();
			curChild = mapAll.get(id);
			if (curChild != null) {
				tmp.add(curChild);
				result.put(curChild.getcId(), curChild);
			}
		}
		curChild = children.get(0);
		while (curChild != null) {
			HashMap<String, SparkModel> mapAll = getAllTopicOfTree();
			String id = curChild.getPrevId();
			curChild = mapAll.get(id);
			if (curChild != null) {
				tmp.add(0, curChild);
				result.put(curChild.getcId(), curChild);
			}
		}

		this.children = tmp;

		return result;
	}

	public void SortTree_Exhitibion() {
		// Variant of SortTree that resolves ids in the "Gallery" map and keeps every chain: each
		// child not yet placed starts a new walk, so unlinked children all stay. Nodes met walking
		// forward go to the end of the whole new list, those met walking backward to its very
		// front. Example: unlinked [X, Y] stays [X, Y].
		if (children == null || children.size() <= 0)
			return;

		int sz = children.size();
		for (int i = 0; i < sz; i++) {
			SparkModel child = children.get(i);
			child.SortTree_Exhitibion();
		}

		List<SparkModel> tmp = new ArrayList<>();

		int size = children.size();
		for (int i = 0; i < size; i++) {
			SparkModel curChild = children.get(i);
			// contains compares by identity here, since equals is not overridden.
			if (!tmp.contains(curChild)){
				tmp.add(curChild);
				while (curChild != null) {
					HashMap<String, SparkModel> mapAll = getAllTopicOfTree_Exhibition();
					String id = curChild.getNextId();
					curChild = mapAll.get(id);
					if (curChild != null) {
						tmp.add(curChild);
					}
				}
				curChild = children.get(i);
				while (curChild != null) {
					HashMap<String, SparkModel> mapAll = getAllTopicOfTree_Exhibition();
					String id = curChild.getPrevId();
					curChild = mapAll.get(id);
					if (curChild != null)
						tmp.add(0, curChild);
				}
			}
		}

		this.children = tmp;
	}

	/**
	 * 断开关系并复制
	 * @return
	 */
	public SparkModel cloneSparkmodel(SparkModel parent, Context context) {
		// Deep-copies this subtree under parent. It first loads the full remark, by cId or, for a
		// twin, by sId, and loads children from the database when childrenCount says there are
		// some but none are in memory, so the copy is complete.
		try {
			if (Utils.isEmpty(sId))
				setRemark(loadRemarkFromDB(context));
			else
				setRemark(loadRemarkFromTwinDB(context));

			if (this.getChildrenCount() > 0 && !hasChild()) {
				TopicDbHelper dbHelper = TopicDbHelper.getInstance(context);
				List<SparkModel> list = dbHelper.LoadChildrens(cId, null, null, false, true);
				setChildren(list);
			}

			// Object.clone is shallow: the copy shares the children list and icon with this node
			// until setChildren replaces the list below, and it keeps this node's prevId and
			// nextId; only the children's links are rebuilt here.
			SparkModel item = (SparkModel) this.clone();

			// 设置节点信息
			item.setCreateTime(null);
			item.setModifyTime(null);
			item.setcId(UUID.randomUUID().toString());

			// 为当前克隆对象，重置父主题ID信息
			item.setpId(parent.getcId());
			if (parent.getType() <= 1 && item.getType() > 1){
				item.setLevel(0);
				item.setRootId(parent.getLevel() == 0 ? parent.getcId() : parent.getRootId());
			} else {
				item.setLevel(parent.getLevel() + 1);
				item.setRootId(parent.getLevel() == 0 ? parent.getcId() : parent.getRootId());
			}

			TopicDbHelper dbHelper = TopicDbHelper.getInstance(context);
			// A copy of a twin joins the same twin group through its sId; a copy of a source that
			// already has twins becomes a twin of this node, whose twinCount rises by one and is
			// saved. A source with no twins gives an independent copy that keeps the full remark
			// text, while twin copies keep only '.' in place of the text.
			if (!Utils.isEmpty(getsId())) {
				item.setsId(getsId());
				dbHelper.afterAddTwin(item);

				// 孪生主题只保留有备注的标记
				if (item.hasRemark())
					item.setRemark(".");

				item.setTwinCount((short) 0);
			} else {
				if (this.getTwinCount() > 0) {
					item.setsId(getcId());
					setTwinCount((short) (this.getTwinCount() + 1));
					dbHelper.update(this);

					// 孪生主题只保留有备注的标记
					if (item.hasRemark())
						item.setRemark(".");

					item.setTwinCount((short) 0);
				}
			}

			// Children are copied recursively with the copy as parent, then chained in order, so
			// copies c0, c1, c2 get c0.nextId=c1, c1.prevId=c0 and so on, with each child copy's
			// row inserted; the top copy's own row is not inserted here. Any exception is printed
			// and null returned.
			if (item.hasChild()) {    // 递归克隆子主题
				List<SparkModel> childrenList = new ArrayList<>();
				int iCount = item.getChildren().size();
				for (int i = 0; i < iCount; i++) {
					SparkModel child = item.getChildren().get(i);
					SparkModel model = child.cloneSparkmodel(item, context);

					// 设置兄弟分支的关系
					if (i > 0) {
						SparkModel prevModel = childrenList.get(i - 1);
						prevModel.setNextId(model.getcId());
						model.setPrevId(prevModel.getcId());

						dbHelper.update(prevModel);
					}

					childrenList.add(model);
					dbHelper.insert(model);
				}

				// 更新对象的子分支
				item.setChildren(childrenList);
			}

			return item;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 克隆自己
	 * @return
	 */
	public SparkModel twinSparkmodel(SparkModel parent, Context context) {
		// Same steps as cloneSparkmodel except that every copy becomes a twin: its sId is this
		// node's sId when present, otherwise this node's cId, and in that case this node's
		// twinCount rises by one and is saved. Example: a source with twinCount 0 ends with
		// twinCount 1 and a copy whose sId is the source's cId.
		try {
			if (Utils.isEmpty(sId))
				setRemark(loadRemarkFromDB(context));
			else
				setRemark(loadRemarkFromTwinDB(context));

			if (this.getChildrenCount() > 0 && !hasChild()) {
				TopicDbHelper dbHelper = TopicDbHelper.getInstance(context);
				List<SparkModel> list = dbHelper.LoadChildrens(cId, null, null, false, true);
				setChildren(list);
			}

			SparkModel item = (SparkModel) this.clone();

			// 设置节点信息
			item.setCreateTime(null);
			item.setModifyTime(null);
			item.setcId(UUID.randomUUID().toString());

			// 为当前克隆对象，重置父主题ID信息
			item.setpId(parent.getcId());
			// 确定子主题的层次,所属树
			if (parent.getType() <= 1 && item.getType() > 1){
				item.setLevel(0);
				item.setRootId(parent.getLevel() == 0 ? parent.getcId() : parent.getRootId());
			} else {
				item.setLevel(parent.getLevel() + 1);
				item.setRootId(parent.getLevel() == 0 ? parent.getcId() : parent.getRootId());
			}

			TopicDbHelper dbHelper = TopicDbHelper.getInstance(context);
			if (!Utils.isEmpty(getsId())) {
				item.setsId(getsId());
				dbHelper.afterAddTwin(item);
			} else {
				item.setsId(getcId());
				short value = this.getTwinCount();
				value++;
				setTwinCount(value);
				dbHelper.update(this);	// 原始主题的孪生主题数量变更,更新至本地DB
			}

			// 孪生主题只保留有备注的标记
			if (item.hasRemark())
				item.setRemark(".");

			// A twin never keeps a twin count of its own.
			item.setTwinCount((short) 0);

			if (item.hasChild()) {    // 递归克隆子分支
				List<SparkModel> childrenList = new ArrayList<>();
				int iCount = item.getChildren().size();
				for (int i = 0; i < iCount; i++) {
					SparkModel child = item.getChildren().get(i);
					SparkModel model = child.twinSparkmodel(item, context);

					// 设置兄弟分支的关系
					if (i > 0) {
						SparkModel prevModel = childrenList.get(i - 1);
						prevModel.setNextId(model.getcId());
						model.setPrevId(prevModel.getcId());

						dbHelper.update(prevModel);
					}

					childrenList.add(model);
					dbHelper.insert(model);
				}

				// 更新对象的子分支
				item.setChildren(childrenList);
			}

			return item;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads the remark by this node's cId; loadRemarkFromTwinDB reads it by sId instead.
	 */
	public String loadRemarkFromDB(Context context) {
		TopicDbHelper dbHelper = TopicDbHelper.getInstance(context);
		return dbHelper.getRemark(cId);
	}

	public String loadRemarkFromTwinDB(Context context) {
		TopicDbHelper dbHelper = TopicDbHelper.getInstance(context);
		return dbHelper.getRemark(sId);
	}

	/**
	 * 设置当前主题是否选中
	 * @param isSelected
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * 当前主题是否选中
	 * @return
	 */
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * 返回主题icon路径类型
	 * @return
	 */
	public int getPathType() {
		return pathType;
	}

	/**
	 * 设置主题icon路径类型
	 * @param pathType
	 */
	public void setPathType(int pathType) {
		this.pathType = pathType;
	}

	/**
	 * 返回位图路径
	 * @return
	 */
	public String getFilePath() {
		// File paths follow the same 128-character cap as labels, on both write and read.
		if (this.filePath == null || filePath.isEmpty())
			return filePath;

		return filePath.substring(0, Math.min(128, filePath.length()));
	}

	/**
	 * 设置位图路径
	 * @param filePath
	 */
	public void setFilePath(String filePath) {
		// 最长设置128个字
		if (filePath == null || filePath.isEmpty()){
			this.filePath = filePath;
			return;
		}

		this.filePath = filePath.substring(0, Math.min(128, filePath.length()));
	}

}
