/*
 * Lays out a tree of SparkModel topics as a mind map. showTree only stores the model and clears
 * every child view; the next measure pass runs syncViews, which creates, refills or removes one
 * topic view per shown topic plus one line view per non-root topic, and onLayout then places them
 * with subtreeHeight and layoutTopic. A topic's children are shown only while it is expanded and
 * its children are loaded. Touches fold, unfold and save a topic or hand it to the click listener,
 * and searchNearestTopic turns a finger position into a drop target, relying on every shown model
 * being in the tree's topic map.
 */
package com.renteren.mosapp;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.renteren.mosapp.databinding.TopicViewStyleShadowBinding;
import com.renteren.mosapp.utils.DisplayUtils;
import com.renteren.mosapp.utils.OnMultiTouchListener;
import com.renteren.mosapp.utils.TopicDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 思维导图视图：每个展示的主题一个视图（tag 为 cId），子主题排在父主题右侧，按子树高度上下排列，
 * 父子之间由 DrawGeometryView 连线。视图与位置在每次布局时按 model 重新计算。
 */
public class MindMapLayout extends FrameLayout {

	// 展示页（gallery）的主题筛选条件
	public static String SQL_MainTopic = null;
	// 宿主 fragment
	public Fragment mFragment = null;
	// 展示的主题树
	protected SparkModel tree = null;
	// 0: 目录树, 1: 主题树, 2: 展示页
	protected int mMode = 0;
	/**
	 * Set on each touch-down: true only when the touched topic is not the root and is shown under
	 * its own parent.
	 */
	protected boolean mCanCapture = false;
	/**
	 * While true, layoutTopic leaves the pointed view where it currently is instead of moving it
	 * to its computed slot.
	 */
	protected boolean mIsCaptured = false;
	/**
	 * The topic view last touched down; layoutTopic matches it against the shadow and the capture
	 * flag.
	 */
	protected View mViewPointed = null;
	protected View mShadowView = null;
	// cId -> 从父主题连到该主题的线
	protected HashMap<String, DrawGeometryView> childLineViews = new HashMap<>();
	// cId -> 主题视图
	private HashMap<String, View> topicViews = new HashMap<>();
	private MindMapClickListener mClickListener = new MindMapClickListener();
	/**
	 * Gap between a topic and its children's column, 40 dp; half of it is the root's left margin
	 * and the sideways reach of a before/after drop.
	 */
	private int mGapX;
	/**
	 * Spacing added below each topic's own height when a subtree is sized, 12 dp.
	 */
	private int mGapY;

	public MindMapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mClickListener.setContext(context);
		// Both gaps are converted once, here, from the density at construction time.
		mGapX = DisplayUtils.dp2px(context, 40);
		mGapY = DisplayUtils.dp2px(context, 12);
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	/**
	 * Loads the tree that matches the static gallery filter; a null filter is passed on to the
	 * helper as it is.
	 */
	public void LoadExhibitionTree() {
		showTree(TopicDbHelper.getInstance(getContext()).LoadExhibitionTree(SQL_MainTopic));
	}

	/**
	 * 显示主题 cId 所属的树（0 层主题为其自身的树，否则为其根主题的树）
	 */
	public void LoadTopicTree(String cId) {
		TopicDbHelper helper = TopicDbHelper.getInstance(getContext());
		// An unknown cId yields null, and the tree already shown stays as it is.
		SparkModel topic = helper.loadSparkModel(cId);
		if (topic != null)
			showTree(helper.LoadTopicTree(topic.getLevel() == 0 ? topic.getcId() : topic.getRootId()));
	}

	/**
	 * Dropping the pointed view and the shadow keeps stale views from being matched in
	 * layoutTopic; removing every child requests a layout, whose measure pass rebuilds the views
	 * from the new model.
	 */
	private void showTree(SparkModel model) {
		tree = model;
		mViewPointed = null;
		mShadowView = null;
		topicViews.clear();
		childLineViews.clear();
		removeAllViews();
	}

	/**
	 * 切换宿主 activity 的全屏（隐藏/显示 action bar 与状态栏）
	 */
	public void fullScreen() {
		// Needs mFragment set and hosted by an AppCompatActivity with a support action bar; the
		// bar's current visibility decides which way it toggles.
		AppCompatActivity activity = (AppCompatActivity) mFragment.getActivity();
		ActionBar actionBar = activity.getSupportActionBar();
		if (actionBar.isShowing()) {
			actionBar.hide();
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			actionBar.show();
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	public void ShowTopicStatusIcon(SparkModel model, boolean show) {
		View view = topicViews.get(model.getcId());
		if (view == null)
			return;
		View status = view.findViewById(R.id.ivStatus);
		// Sets the expanded icon whatever the model's state; a topic with no view at present is
		// ignored.
		status.setBackgroundResource(R.drawable.ic_expanded_24);
		status.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * 拖动期间，在被拖主题的原位置显示其影子
	 */
	public void showShadowView(View captured) {
		// Same layout as a topic view, measured and laid out exactly over the captured view's
		// current bounds.
		mShadowView = TopicViewStyleShadowBinding.inflate(LayoutInflater.from(getContext())).getRoot();
		fillTopicView(mShadowView, tree.getAllTopicOfTree().get(captured.getTag()));
		mShadowView.measure(MeasureSpec.makeMeasureSpec(captured.getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(captured.getHeight(), MeasureSpec.EXACTLY));
		mShadowView.layout(captured.getLeft(), captured.getTop(), captured.getRight(), captured.getBottom());
		// Inserted at the captured view's index, just before it in drawing order, so the dragged
		// view is drawn on top of its shadow.
		addView(mShadowView, indexOfChild(captured));
	}

	/**
	 * Only the shadow is removed; with no shadow nothing happens.
	 */
	public void HideShadowAndMockView() {
		if (mShadowView != null) {
			removeView(mShadowView);
			mShadowView = null;
		}
	}

	/**
	 * 找出手指 (x, y) 处拖放的目标：落在其他主题上为 0（成为其子主题），在最近主题旁为 1（其前）或 2（其后），
	 * 否则 -1。被拖主题及其子孙不作目标，根主题前后不可放，展示页中只有显示在自己父主题之下的主题可作目标；
	 * 不改变顺序的放置标记为回原位。
	 */
	public void searchNearestTopic(float x, float y, View captured, NearestTopic[] out) {
		// Only out[0] is filled; it is reset first, so a drop on nothing leaves it in its initial
		// state.
		NearestTopic nearest = out[0];
		nearest.init();
		HashMap<String, SparkModel> map = tree.getAllTopicOfTree();
		SparkModel capturedModel = map.get(captured.getTag());
		nearest.setcIdCaptured(capturedModel.getcId());
		// Releasing over the shadow means the drag returned to its start: type 1 against the
		// captured topic itself, marked as going back home.
		if (mShadowView != null && hit(mShadowView, x, y, 0, 0)) {
			nearest.setSearchedType(1);
			nearest.setSearchedSparkModel(capturedModel);
			nearest.setComeBackHome(true);
			return;
		}
		SparkModel found = null;
		float best = Float.MAX_VALUE;
		// topicViews is a HashMap, so where views overlap, the first hit in its iteration order
		// wins.
		for (View view : topicViews.values()) {
			SparkModel model = map.get(view.getTag());
			// Skipped: the dragged view, topics that hasChild reports under the dragged topic, and
			// in gallery mode any topic not shown under its own parent.
			if (view == captured || capturedModel.hasChild(model.getcId(), null) || (mMode == 2 && !isUnderOwnParent(model)))
				continue;
			// A finger inside a topic's bounds makes a drop onto it as a child and ends the search
			// at once.
			if (hit(view, x, y, 0, 0)) {
				nearest.setSearchedType(0);
				nearest.setSearchedSparkModel(model);
				return;
			}
			float dy = Math.abs(y - (view.getTop() + view.getBottom()) / 2f);
			// Otherwise a non-root topic is a candidate when the finger lies in its bounds widened
			// by mGapX/2 on each side and by its own height above and below, and the candidate
			// with the nearest vertical centre wins. A view spanning y 100 to 140 accepts y from
			// 60 up to but not including 180 and measures distance from y 120.
			if (model != tree && hit(view, x, y, mGapX / 2, view.getHeight()) && dy < best) {
				best = dy;
				found = model;
			}
		}
		if (found == null)
			return;
		View view = topicViews.get(found.getcId());
		// Above the centre means before, else after: for the same view, y 110 gives type 1 and y
		// 130 type 2.
		boolean before = y < (view.getTop() + view.getBottom()) / 2f;
		nearest.setSearchedType(before ? 1 : 2);
		nearest.setSearchedSparkModel(found);
		// Going before the captured topic's next sibling, or after its previous one, leaves the
		// order unchanged, so it is flagged as a return home.
		nearest.setComeBackHome(found.getcId().equals(before ? capturedModel.getNextId() : capturedModel.getPrevId()));
	}

	/**
	 * 主题是否显示在它自己的父主题之下（展示页的根、祖先副本与匹配主题都不是）
	 */
	private boolean isUnderOwnParent(SparkModel model) {
		SparkModel parent = tree.getAllTopicOfTree().get(model.getpId());
		// A model missing from its parent's loaded child list, or whose parent is not in the tree
		// map, does not count as under its own parent.
		return parent != null && parent.hasChild() && parent.getChildren().contains(model);
	}

	private boolean hit(View view, float x, float y, int dx, int dy) {
		Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
		// Negative insets grow the rectangle; Rect.contains includes the left and top edges but
		// not the right and bottom ones, and the coordinates are truncated to int.
		rect.inset(-dx, -dy);
		return rect.contains((int) x, (int) y);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children must exist before FrameLayout measures them, so they are synced first; this is
		// where model changes after requestLayout turn into views.
		syncViews();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 按 model 增删主题视图与连线，并刷新主题视图的内容
	 */
	private void syncViews() {
		List<SparkModel> shown = new ArrayList<>();
		if (tree != null)
			collectShown(tree, shown);
		HashMap<String, SparkModel> shownIds = new HashMap<>();
		for (SparkModel model : shown)
			shownIds.put(model.getcId(), model);
		// Loops over a copy of the keys because entries are removed from the map inside the loop.
		for (String cId : new ArrayList<>(topicViews.keySet())) {
			if (!shownIds.containsKey(cId)) {
				// The in-layout variants add and remove children without requesting another layout
				// in the middle of this measure pass.
				removeViewInLayout(topicViews.remove(cId));
				if (childLineViews.containsKey(cId))
					removeViewInLayout(childLineViews.remove(cId));
			}
		}
		for (SparkModel model : shown) {
			// 拖动时按 cId 在树的主题集合中查找
			tree.getAllTopicOfTree().put(model.getcId(), model);
			// Views are reused by cId, so a topic keeps its view across passes while the contents
			// are refilled each time.
			View view = topicViews.get(model.getcId());
			if (view == null) {
				view = createTopicView(model);
				topicViews.put(model.getcId(), view);
				addViewInLayout(view, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), true);
			}
			fillTopicView(view, model);
			// The root gets no line; every other shown topic gets one line keyed by its own cId,
			// which layoutTopic draws from its parent.
			if (model != tree && !childLineViews.containsKey(model.getcId())) {
				// 连线放在最底层，触摸总是落到主题上
				DrawGeometryView line = new DrawGeometryView(getContext());
				childLineViews.put(model.getcId(), line);
				addViewInLayout(line, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
			}
		}
	}

	/**
	 * Pre-order: a topic, then its subtree; children are left out while their parent is folded or
	 * not yet loaded.
	 */
	private void collectShown(SparkModel model, List<SparkModel> shown) {
		shown.add(model);
		if (model.isExpanded() && model.hasChild())
			for (SparkModel child : model.getChildren())
				collectShown(child, shown);
	}

	private View createTopicView(SparkModel model) {
		View view = TopicViewStyleShadowBinding.inflate(LayoutInflater.from(getContext())).getRoot();
		view.setTag(model.getcId());
		view.setOnTouchListener(new OnMultiTouchListener() {
			@Override
			public boolean onMultiTouch(View v, MotionEvent motion, int touchCount) {
				// A view whose cId is no longer in the tree map does not consume the event.
				SparkModel topic = tree.getAllTopicOfTree().get(v.getTag());
				if (topic == null)
					return false;
				switch (motion.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					// 显示在自己父主题之下的主题才可被拖动
					mViewPointed = v;
					mCanCapture = topic != tree && isUnderOwnParent(topic);
					break;
				case MotionEvent.ACTION_UP:
					// A touchCount of 1 toggles the branch and 2 hands the topic to the click
					// listener; other counts do nothing.
					if (touchCount == 1)
						toggleTopic(topic);
					else if (touchCount == 2)
						mClickListener.onChose(topic);
					break;
				default:
					break;
				}
				// Every event on a known topic is consumed, so the view keeps receiving the rest
				// of the gesture.
				return true;
			}
		});
		return view;
	}

	/**
	 * 展开或收起主题分支，并保存
	 */
	private void toggleTopic(SparkModel model) {
		// A topic whose stored child count is zero or less has nothing to fold.
		if (model.getChildrenCount() <= 0)
			return;
		// 有子主题但尚未加载时，先从DB加载
		if (!model.hasChild()) {
			model.setChildren(TopicDbHelper.getInstance(getContext()).LoadChildrens(model.getcId(), null, null, true, false));
			model.SortTree();
		}
		model.setExpanded(!model.isExpanded());
		// The new expanded state is saved first; requestLayout then lets syncViews add or remove
		// the child views.
		model.Save(getContext());
		requestLayout();
	}

	/**
	 * 按 model 填充主题视图：内容、颜色、图标、状态、备注、截止时间、标签
	 */
	private void fillTopicView(View view, SparkModel model) {
		TopicViewStyleShadowBinding binding = TopicViewStyleShadowBinding.bind(view);
		binding.etContent.setText(model.getContent());
		binding.etContent.setTextColor(model.getTextColor());
		binding.etContent.setBackgroundColor(model.getBgColor());
		binding.ivIcon.setImageBitmap(model.getIcon());
		binding.ivIcon.setVisibility(model.getIcon() == null ? View.GONE : View.VISIBLE);
		binding.ivStatus.setBackgroundResource(model.isExpanded() ? R.drawable.ic_expanded_24 : R.drawable.ic_expandable_24);
		// Shown from the stored child count, so it appears even before the children are loaded.
		binding.ivStatus.setVisibility(model.getChildrenCount() > 0 ? View.VISIBLE : View.GONE);
		binding.ivRemark.setVisibility(model.hasRemark() ? View.VISIBLE : View.GONE);
		binding.tvDeadline.setText(model.getDeadTimeToShow());
		binding.lyDeadline.setVisibility(model.getDeadTime() == null ? View.GONE : View.VISIBLE);
		binding.tvLabel.setText(model.getLabel());
		binding.lyLabel.setVisibility(model.getLabel() == null ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Views are created in onMeasure, so a layout before the root's view exists places
		// nothing.
		if (tree == null || !topicViews.containsKey(tree.getcId()))
			return;
		int height = subtreeHeight(tree);
		// The root starts mGapX/2 from the left and is centred vertically when it fits: a height
		// of 1000 and a tree height of 400 put it at top 300, while a taller tree starts at 0.
		layoutTopic(tree, height, mGapX / 2, Math.max(0, (b - t - height) / 2), 1);
	}

	/**
	 * A subtree needs the larger of its own topic's height plus mGapY and the sum of its shown
	 * children's subtrees: a 48 px topic with a 12 px gap and three leaf children needing 60 each
	 * takes 180. Every shown topic must already have a view.
	 */
	private int subtreeHeight(SparkModel model) {
		int childrenHeight = 0;
		if (model.isExpanded() && model.hasChild())
			for (SparkModel child : model.getChildren())
				childrenHeight += subtreeHeight(child);
		return Math.max(topicViews.get(model.getcId()).getMeasuredHeight() + mGapY, childrenHeight);
	}

	/**
	 * 在 top 开始、高 treeHeight 的子树高度内布局主题及其子树，返回主题中线的 y
	 */
	private int layoutTopic(SparkModel model, int treeHeight, int left, int top, int depth) {
		View view = topicViews.get(model.getcId());
		int width = view.getMeasuredWidth();
		int height = view.getMeasuredHeight();
		// The topic is centred in its band: top 300, band 180 and height 48 give viewTop 366 and a
		// centre line at 390.
		int viewTop = top + (treeHeight - height) / 2;
		// The shadow takes the pointed topic's computed slot, so it marks where the topic would
		// return.
		if (view == mViewPointed && mShadowView != null)
			mShadowView.layout(left, viewTop, left + width, viewTop + height);
		// 拖动中的主题留在手指处
		if (view == mViewPointed && mIsCaptured)
			view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + height);
		else
			view.layout(left, viewTop, left + width, viewTop + height);
		if (model.isExpanded() && model.hasChild()) {
			List<SparkModel> children = model.getChildren();
			int[] childHeights = new int[children.size()];
			int childrenHeight = 0;
			for (int i = 0; i < childHeights.length; i++) {
				childHeights[i] = subtreeHeight(children.get(i));
				childrenHeight += childHeights[i];
			}
			// Children form the next column, mGapX to the right, and their stacked bands are
			// centred within this topic's band.
			int childLeft = left + width + mGapX;
			int childTop = top + (treeHeight - childrenHeight) / 2;
			for (int i = 0; i < childHeights.length; i++) {
				SparkModel child = children.get(i);
				int childY = layoutTopic(child, childHeights[i], childLeft, childTop, depth + 1);
				DrawGeometryView line = childLineViews.get(child.getcId());
				// Each line spans the whole layout and draws from the middle of the parent's right
				// edge to the child's centre line, with the child's colour and the parent's depth.
				line.layout(0, 0, getWidth(), getHeight());
				line.setAttribute(child.getLineColor(), depth, false, left + width, viewTop + height / 2, childLeft, childY);
				line.invalidate();
				childTop += childHeights[i];
			}
		}
		// The centre line is what the caller's connecting line aims at.
		return viewTop + height / 2;
	}
}
