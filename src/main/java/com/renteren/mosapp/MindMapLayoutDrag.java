/*
 * Lets the user drag a topic view of the mind map and drop it onto or beside another topic, then
 * rewrites the topic tree to match. A ViewDragHelper built in the constructor gets both
 * intercepted and raw touch events. Its callback captures only the visible tagged child that the
 * superclass marks as pointed and capturable, and it keeps the dragged view inside the layout.
 * While a captured view moves, onTouchEvent calls searchNearestTopic, which fills the shared
 * NearestTopic slot. On release, that slot's type selects one of three moves: reparenting,
 * insertion before the matched topic, or insertion after it. Each changed topic has its sibling
 * prev/next ids relinked and its parent's child list edited, and is saved through TopicDbHelper;
 * the affected line views are then redrawn.
 */
package com.renteren.mosapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import com.renteren.mosapp.utils.SharedPreferencesUtil;
import com.renteren.mosapp.utils.TopicDbHelper;

import java.util.List;

public class MindMapLayoutDrag extends MindMapLayout {

	/**
	 * Its initializer runs before the constructor body, so the drag helper is always created.
	 */
	private boolean drager = true;

	public MindMapLayoutDrag(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Field initializers have already run, so the array exists; its single slot is created
		// once and reused by every drag.
		this.mNearestTopic[0] = new NearestTopic();
		mContext = context;
		
		if (drager) {
			viewDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
	
				@Override
				public boolean tryCaptureView(View child, int pointerId) {
					// Refuses a new capture while a drag is still in progress.
					if (viewDragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING)
						return false;
					// Only a visible tagged child that is mViewPointed can be picked up, and only
					// while mCanCapture is set; any other touch is ignored.
					if (child != null && child.getTag() != null) {
						if (MindMapLayoutDrag.this.mCanCapture && child.getVisibility() == View.VISIBLE) {
							if (MindMapLayoutDrag.this.mViewPointed != null && child == MindMapLayoutDrag.this.mViewPointed)
								return true;
						}
						return false;
					}
					return false;
				}
	
				@Override
				public int clampViewPositionHorizontal(View child, int left, int dx) {
					// When the child fits, left is clamped into 0..(parent width - child width);
					// for example, with parent 1000 and child 300, left 800 becomes 700 and left
					// -50 becomes 0.
					int width = child.getMeasuredWidth();
					int leftbound = 0;
					if (width <= getMeasuredWidth()) {
						if (child.getMeasuredWidth() + left >= getMeasuredWidth()) {
							left = getMeasuredWidth() - child.getMeasuredWidth();
						} else if (left <= leftbound) {
							left = leftbound;
						} else if (child.getMeasuredWidth() + left >= getMeasuredWidth()) {
							left = getMeasuredWidth() - child.getMeasuredWidth();
						} else if (child.getMeasuredWidth() + left < getMeasuredWidth()) {
							left = left > leftbound ? left : leftbound;
						}
					} else {
						// A child wider than the layout keeps at least 200 px on screen at either
						// side; for example, with parent 1000 and child 1500, left 900 becomes 800
						// and left -1400 becomes -1300.
						if (left + 200 >= getMeasuredWidth()) {
							left = getMeasuredWidth() - 200;
						} else if (child.getMeasuredWidth() + left <= 200) {
							left = 200 - child.getMeasuredWidth();
						}
					}
	
					return left;
				}
	
				@Override
				public int clampViewPositionVertical(View child, int top, int dy) {
					int height = child.getMeasuredHeight();
					int topbound = 0;
					// Same rule as the horizontal clamp: a child that fits stays within 0..(parent
					// height - child height), and a taller one keeps 200 px visible at the top or
					// bottom edge.
					if (height <= getMeasuredHeight()) {
						if (child.getMeasuredHeight() + top >= getMeasuredHeight()) {
							top = getMeasuredHeight() - child.getMeasuredHeight();
						} else if (top <= topbound) {
							top = topbound;
						} else if (child.getMeasuredHeight() + top <= getMeasuredHeight()) {
							top = top > topbound ? top : topbound;
						} else if (child.getMeasuredHeight() + top >= getMeasuredHeight()) {
							top = getMeasuredHeight() - child.getMeasuredHeight();
						}
					} else {
						if (top + 200 >= getMeasuredHeight()) {
							top = getMeasuredHeight() - 200;
						} else if (top + child.getMeasuredHeight() <= 200) {
							top = 200 - child.getMeasuredHeight();
						}
					}
					return top;
	
				}
	
				@Override
				public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
					super.onViewPositionChanged(changedView, left, top, dx, dy);
				}
	
				@Override
				public void onViewReleased(View releasedChild, float xvel, float yvel) {
					// Both flags are cleared first, so another capture needs mCanCapture set
					// again; with no recorded view the method returns here, before the cleanup at
					// its end.
					mCanCapture = false;
					mIsCaptured = false;
					if (mViewCaptured == null)
						return;
					// -1 means the search found no target, so the tree is left as it is and only
					// the cleanup runs.
					if (mNearestTopic[0].getSearchedType() != -1) {
						// notify data change
						SparkModel sparkModel = tree.getAllTopicOfTree().get(
								mNearestTopic[0].getcIdCaptured());
						// Both stay null on a snap-back; the redraw step after the switch reads
						// and compares them.
						SparkModel oldParent = null;
						SparkModel newParent = null;
						switch (mNearestTopic[0].getSearchedType()) {
						// Type 0: the captured topic becomes a child of the searched topic. First
						// it is cut out of its sibling chain, so A<->C<->B becomes A<->B with C's
						// prev and next cleared, and each changed neighbour is saved.
						case 0: {
							oldParent = tree.getAllTopicOfTree().get(
									sparkModel.getpId());
							newParent = mNearestTopic[0]
									.getSearchedSparkModel();
							TopicDbHelper helper = TopicDbHelper
									.getInstance(getContext());
							SparkModel prevModel = tree.getAllTopicOfTree().get(
									sparkModel.getPrevId());
							SparkModel nextModel = tree.getAllTopicOfTree().get(
									sparkModel.getNextId());
							if (prevModel != null) {
								if (nextModel != null) {
									prevModel.setNextId(nextModel.getcId());
								} else
									prevModel.setNextId(null);
								sparkModel.setPrevId(null);
								helper.update(prevModel);
							}
							if (nextModel != null) {
								if (prevModel != null) {
									nextModel.setPrevId(prevModel.getcId());
								} else
									nextModel.setPrevId(null);
								sparkModel.setNextId(null);
								helper.update(nextModel);
							}
							// An old parent left with no children is collapsed and its status icon
							// hidden before it is saved.
							oldParent.removeFromChildren(sparkModel.getcId());
							if (oldParent.getChildrenCount() <= 0) {
								oldParent.setExpanded(false);
								ShowTopicStatusIcon(oldParent, false);
							}
							helper.update(oldParent);
							// updateNewChild runs before appendChild, then the new parent is
							// expanded, shows its icon and is saved.
							newParent.updateNewChild(sparkModel, getContext());
							newParent.appendChild(sparkModel, getContext(), false);
							newParent.setExpanded(true);
							ShowTopicStatusIcon(newParent, true);
							helper.update(newParent);
						}
							break;
						// Type 1: put the captured topic directly before the searched one. If the
						// search asked to come back home, the dragged view is laid out again at
						// the shadow's bounds and the tree stays unchanged.
						case 1: {
							if (mNearestTopic[0].getComeBackHome() && mShadowView != null) {
								releasedChild.layout(mShadowView.getLeft(),
										mShadowView.getTop(),
										mShadowView.getRight(),
										mShadowView.getBottom());
								break;
							}
							SparkModel searchedSparkModel = mNearestTopic[0]
									.getSearchedSparkModel();
							// Tests whether the searched topic is the captured topic's immediate
							// previous sibling; if it is, the else branch swaps the two instead of
							// doing a general move.
							if (searchedSparkModel != tree.getAllTopicOfTree().get(
									sparkModel.getPrevId())) {
								oldParent = tree.getAllTopicOfTree().get(
										sparkModel.getpId());
								newParent = tree.getAllTopicOfTree().get(
										searchedSparkModel.getpId());
								// Same parent: splice the captured topic out and in between the
								// searched topic's previous sibling and the searched topic; for
								// example, A,S,B,C with C captured gives A,C,S,B.
								if (newParent == oldParent) {
									SparkModel prevModelOfSearched = tree.getAllTopicOfTree()
											.get(searchedSparkModel.getPrevId());
									SparkModel prevModelOfCaptured = tree.getAllTopicOfTree()
											.get(sparkModel.getPrevId());
									SparkModel nextModelOfCaptured = tree
											.getAllTopicOfTree().get(
													sparkModel.getNextId());
									TopicDbHelper helper = TopicDbHelper
											.getInstance(getContext());
									if (prevModelOfSearched != null) {
										prevModelOfSearched.setNextId(sparkModel.getcId());
										helper.update(prevModelOfSearched);
									}

									searchedSparkModel.setPrevId(sparkModel
											.getcId());
									helper.update(searchedSparkModel);

									if (prevModelOfCaptured != null) {
										prevModelOfCaptured
												.setNextId(nextModelOfCaptured != null ? nextModelOfCaptured
														.getcId() : null);
										helper.update(prevModelOfCaptured);
									}
									sparkModel.setPrevId(prevModelOfSearched != null ? prevModelOfSearched
											.getcId() : null);
									sparkModel.setNextId(searchedSparkModel
											.getcId());
									helper.update(sparkModel);
									if (nextModelOfCaptured != null) {
										nextModelOfCaptured
												.setPrevId(prevModelOfCaptured != null ? prevModelOfCaptured
														.getcId() : null);
										helper.update(nextModelOfCaptured);
									}
									// The searched topic's index is read after the removal, so
									// inserting there puts the captured topic just in front of it.
									SparkModel p = tree.getAllTopicOfTree().get(
											sparkModel.getpId());
									p.removeFromChildren(sparkModel.getcId());
									p.insertChild(
											p.getChildrenIndexOf(searchedSparkModel),
											sparkModel);
									helper.update(p);
								} else {
									SparkModel prevModel = tree.getAllTopicOfTree()
											.get(sparkModel.getPrevId());
									SparkModel nextModel = tree.getAllTopicOfTree()
											.get(sparkModel.getNextId());
									SparkModel searchedPrevModel = tree
											.getAllTopicOfTree().get(
													searchedSparkModel.getPrevId());
									TopicDbHelper helper = TopicDbHelper
											.getInstance(getContext());
									oldParent.removeFromChildren(sparkModel.getcId());
									if (oldParent.getChildrenCount() <= 0) {
										oldParent.setExpanded(false);
										ShowTopicStatusIcon(oldParent, false);
									}
									helper.update(oldParent);

									if (prevModel != null) {
										prevModel.setNextId(nextModel != null ? nextModel
												.getcId() : null);
										helper.update(prevModel);
									}
									sparkModel.setpId(newParent.getcId());
									newParent.setExpanded(true);
									ShowTopicStatusIcon(newParent, true);
									helper.update(newParent);
									// Only in mode 0 and for topic types up to 1 does the level
									// follow the new parent, one deeper than it.
									if (mMode == 0
											&& sparkModel.getType() <= 1)
										sparkModel
												.setLevel(newParent.getLevel() + 1);
									sparkModel
											.setPrevId(searchedPrevModel != null ? searchedPrevModel
													.getcId() : null);
									sparkModel.setNextId(searchedSparkModel
											.getcId());
									helper.update(sparkModel);
									if (nextModel != null) {
										nextModel.setPrevId(prevModel != null ? prevModel
												.getcId() : null);
										helper.update(nextModel);
									}
									newParent.insertChild(
											newParent.getChildrenIndexOf(searchedSparkModel),
											sparkModel);
									helper.update(newParent);

									if (searchedPrevModel != null) {
										searchedPrevModel.setNextId(sparkModel
												.getcId());
										helper.update(searchedPrevModel);
									}
									searchedSparkModel
											.setPrevId(sparkModel.getcId());
									helper.update(searchedSparkModel);
								}
							} else {
								// Adjacent swap, S,C becomes C,S: the searched topic's previous
								// sibling and the captured topic's next sibling are relinked
								// around the pair; for example, A,S,C,D gives A,C,S,D.
								SparkModel prevModel = tree.getAllTopicOfTree().get(
										searchedSparkModel.getPrevId());
								SparkModel nextModel = tree.getAllTopicOfTree().get(
										sparkModel.getNextId());
								TopicDbHelper helper = TopicDbHelper
										.getInstance(getContext());
								if (prevModel != null) {
									prevModel.setNextId(sparkModel.getcId());
									helper.update(prevModel);
								}
								searchedSparkModel.setPrevId(sparkModel.getcId());
								searchedSparkModel.setNextId(nextModel != null ? nextModel
										.getcId() : null);
								helper.update(searchedSparkModel);

								sparkModel.setPrevId(prevModel != null ? prevModel
										.getcId() : null);
								sparkModel.setNextId(searchedSparkModel.getcId());
								helper.update(sparkModel);

								if (nextModel != null) {
									nextModel.setPrevId(searchedSparkModel.getcId());
									helper.update(nextModel);
								}

								// Removing C leaves S at the same index, so inserting at S's index
								// places C before it.
								SparkModel p = tree.getAllTopicOfTree().get(
										sparkModel.getpId());
								p.removeFromChildren(sparkModel.getcId());
								p.insertChild(
										p.getChildrenIndexOf(searchedSparkModel),
										sparkModel);
								helper.update(p);
							}
						}
							break;
						// Type 2: put the captured topic directly after the searched one, with the
						// same snap-back check as type 1.
						case 2: {
							if (mNearestTopic[0].getComeBackHome() && mShadowView != null) {
								releasedChild.layout(mShadowView.getLeft(),
										mShadowView.getTop(),
										mShadowView.getRight(),
										mShadowView.getBottom());
								break;
							}
							SparkModel capturedModel = tree.getAllTopicOfTree().get(
									mNearestTopic[0].getcIdCaptured());
							SparkModel searchedSparkModel = mNearestTopic[0]
									.getSearchedSparkModel();
							// Here the swap case is when the searched topic is the captured
							// topic's immediate next sibling.
							if (searchedSparkModel != tree.getAllTopicOfTree().get(
									capturedModel.getNextId())) {
								oldParent = tree.getAllTopicOfTree().get(
										capturedModel.getpId());
								newParent = tree.getAllTopicOfTree().get(
										searchedSparkModel.getpId());
								// Same parent: relink the captured topic between the searched
								// topic and its next sibling; for example, A,B,S,D with A captured
								// gives B,S,A,D.
								if (newParent == oldParent) {
									SparkModel prevModelOfCaptured = tree
											.getAllTopicOfTree().get(
													capturedModel.getPrevId());
									SparkModel nextModelOfCaptured = tree
											.getAllTopicOfTree().get(
													capturedModel.getNextId());
									SparkModel nextModelOfSearched = tree
											.getAllTopicOfTree().get(
													searchedSparkModel.getNextId());
									TopicDbHelper helper = TopicDbHelper
											.getInstance(getContext());
									if (prevModelOfCaptured != null) {
										prevModelOfCaptured
												.setNextId(nextModelOfCaptured != null ? nextModelOfCaptured
														.getcId() : null);
										helper.update(prevModelOfCaptured);
									}
									capturedModel.setPrevId(searchedSparkModel
											.getcId());
									capturedModel
											.setNextId(nextModelOfSearched != null ? nextModelOfSearched
													.getcId() : null);
									helper.update(capturedModel);
									if (nextModelOfCaptured != null) {
										nextModelOfCaptured
												.setPrevId(prevModelOfCaptured != null ? prevModelOfCaptured
														.getcId() : null);
										helper.update(nextModelOfCaptured);
									}
									searchedSparkModel.setNextId(capturedModel
											.getcId());
									helper.update(searchedSparkModel);
									if (nextModelOfSearched != null) {
										nextModelOfSearched
												.setPrevId(capturedModel.getcId());
										helper.update(nextModelOfSearched);
									}

									// The searched topic's index is taken after the removal, so +1
									// lands right behind it.
									SparkModel p = tree.getAllTopicOfTree().get(
											capturedModel.getpId());
									p.removeFromChildren(capturedModel.getcId());
									p.insertChild(
											p.getChildrenIndexOf(searchedSparkModel) + 1,
											capturedModel);
									helper.update(p);
								} else {
									// Different parent: the same relinking as the same-parent
									// case, plus removal from the old parent (collapsing it when
									// empty), the new parent id, the mode-0 level rule and
									// insertion after the searched topic in the new parent's list.
									SparkModel prevModelOfCaptured = tree
											.getAllTopicOfTree().get(
													capturedModel.getPrevId());
									SparkModel nextModelOfCaptured = tree
											.getAllTopicOfTree().get(
													capturedModel.getNextId());
									SparkModel nextModelOfSearched = tree
											.getAllTopicOfTree().get(
													searchedSparkModel.getNextId());
									TopicDbHelper helper = TopicDbHelper
											.getInstance(getContext());
									oldParent.removeFromChildren(capturedModel.getcId());
									if (oldParent.getChildrenCount() <= 0) {
										oldParent.setExpanded(false);
										ShowTopicStatusIcon(oldParent, false);
									}
									helper.update(oldParent);

									if (prevModelOfCaptured != null) {
										prevModelOfCaptured
												.setNextId(nextModelOfCaptured != null ? nextModelOfCaptured
														.getcId() : null);
										helper.update(prevModelOfCaptured);
									}
									capturedModel.setpId(newParent.getcId());
									newParent.setExpanded(true);
									ShowTopicStatusIcon(newParent, true);
									helper.update(newParent);
									if (mMode == 0
											&& capturedModel.getType() <= 1) {
										capturedModel
												.setLevel(newParent.getLevel() + 1);
									}
									capturedModel.setPrevId(searchedSparkModel
											.getcId());
									capturedModel
											.setNextId(nextModelOfSearched != null ? nextModelOfSearched
													.getcId() : null);
									helper.update(capturedModel);
									if (nextModelOfCaptured != null) {
										nextModelOfCaptured
												.setPrevId(prevModelOfCaptured != null ? prevModelOfCaptured
														.getcId() : null);
										helper.update(nextModelOfCaptured);
									}

									newParent.insertChild(
											newParent.getChildrenIndexOf(searchedSparkModel) + 1,
											capturedModel);
									helper.update(newParent);

									searchedSparkModel.setNextId(capturedModel
											.getcId());
									helper.update(searchedSparkModel);
									if (nextModelOfSearched != null) {
										nextModelOfSearched
												.setPrevId(capturedModel.getcId());
										helper.update(nextModelOfSearched);
									}
								}
							} else {
								// Adjacent swap, C,S becomes S,C; for example, A,C,S,D gives
								// A,S,C,D, with A and D relinked to the swapped pair.
								SparkModel prevModelOfCaptured = tree
										.getAllTopicOfTree().get(
												capturedModel.getPrevId());
								SparkModel nextModelOfSearched = tree
										.getAllTopicOfTree().get(
												searchedSparkModel.getNextId());
								TopicDbHelper helper = TopicDbHelper
										.getInstance(getContext());
								if (prevModelOfCaptured != null) {
									prevModelOfCaptured.setNextId(searchedSparkModel
											.getcId());
									helper.update(prevModelOfCaptured);
								}
								capturedModel.setPrevId(searchedSparkModel.getcId());
								capturedModel
										.setNextId(nextModelOfSearched != null ? nextModelOfSearched
												.getcId() : null);
								helper.update(capturedModel);
								searchedSparkModel
										.setPrevId(prevModelOfCaptured != null ? prevModelOfCaptured
												.getcId() : null);
								searchedSparkModel.setNextId(capturedModel.getcId());
								helper.update(searchedSparkModel);
								if (nextModelOfSearched != null) {
									nextModelOfSearched.setPrevId(capturedModel
											.getcId());
									helper.update(nextModelOfSearched);
								}

								SparkModel p = tree.getAllTopicOfTree().get(
										capturedModel.getpId());
								// index of the searched topic is taken before the captured one is removed
								int index = p.getChildrenIndexOf(searchedSparkModel);
								p.removeFromChildren(capturedModel.getcId());
								p.insertChild(index, capturedModel);
								helper.update(p);
							}
						}
							break;
						default:
							break;
						}
						// invalidate corresponding linecaculatorview
						SparkModel p = tree.getAllTopicOfTree().get(
								sparkModel.getpId());
						// Each child of the captured topic's current parent has its line view
						// looked up in childLineViews by id and redrawn; after a snap-back both
						// parents are null, so only this loop runs.
						if (p != null) {
							List<SparkModel> children = p.getChildren();
							if (children != null) {
								for (int i = 0; i < children.size(); i++) {
									final DrawGeometryView lineCaculatView = childLineViews
											.get(children.get(i).getcId());
									if (lineCaculatView != null)
										lineCaculatView
												.invalidate();
								}
							}
						}
						// After a move between parents, the old parent's remaining children are
						// redrawn too.
						if (oldParent != null && oldParent != newParent) {
							List<SparkModel> children = oldParent.getChildren();
							if (children != null) {
								for (int i = 0; i < children.size(); i++) {
									final DrawGeometryView lineCaculatView = childLineViews
											.get(children.get(i).getcId());
									if (lineCaculatView != null)
										lineCaculatView
												.invalidate();
								}
							}
						}
						
					}
					// clean
					HideShadowAndMockView();
					// The dropped view is raised above its siblings, and clearing the reference
					// stops onTouchEvent from searching on later moves.
					mViewCaptured.bringToFront();
					mViewCaptured = null;
				}
	
				@Override
				public int getViewHorizontalDragRange(View child) {
					// ViewDragHelper counts only a positive range as draggable on an axis when
					// checking touch slop, so a child wider than the layout gives a negative range
					// here.
					return getMeasuredWidth() - child.getMeasuredWidth();
				}
	
				@Override
				public int getViewVerticalDragRange(View child) {
					return getMeasuredHeight() - child.getMeasuredHeight();
				}
	
				@Override
				public void onViewCaptured(View capturedChild, int activePointerId) {
					// mCanCapture is cleared at once, so no other view can be captured until it is
					// set again; an untagged child is not recorded, so its release skips the tree
					// update.
					mCanCapture = false;
					mIsCaptured = true;
					super.onViewCaptured(capturedChild, activePointerId);
					if (capturedChild.getTag() == null)
						return;
					// Resetting the shared result keeps an earlier drop target from being applied
					// to this drag.
					mNearestTopic[0].init();
					mViewCaptured = capturedChild;
					MindMapLayoutDrag.this.showShadowView(capturedChild);
				}

				@Override
				public void onViewDragStateChanged(int state) {
					super.onViewDragStateChanged(state);
				}
			});
			viewDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_ALL);
		}
	}

	public MindMapLayoutDrag(Context context) {
		this(context,null);
	}

	public MindMapLayoutDrag(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void setContext(Context context) {
		this.mContext = context;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While dragging is enabled the helper alone decides interception, and the superclass is
		// not asked.
		if (drager) {
			return viewDragHelper.shouldInterceptTouchEvent(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The superclass handles the event first and its result is kept; the helper then gets
		// every event so it can follow the pointer.
		boolean result = super.onTouchEvent(event);
		if (drager) {
			viewDragHelper.processTouchEvent(event);
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				// Each move of a captured view reruns the search at the touch position, which
				// refreshes the result that onViewReleased acts on, and claims the event.
				if (mViewCaptured != null) {
					searchNearestTopic(event.getX(), event.getY(),
							mViewCaptured, mNearestTopic);
					result = true;
				}
				break;
			default:
				break;
			}
		}
		return result;
	}

	@Override
	public void computeScroll() {
		if (drager) {
			// continueSettling advances any settle animation by one step, and invalidating asks
			// for the next frame until it returns false.
			if (viewDragHelper.continueSettling(true)) {
				invalidate();
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
	}
	private ViewDragHelper viewDragHelper;
	private View mViewCaptured = null;
	/**
	 * One-element array holding the shared NearestTopic, handed to searchNearestTopic and read by
	 * the release callback.
	 */
	private NearestTopic[] mNearestTopic = new NearestTopic[1];

	private Context mContext;

	/**
	 * Assigns a static field of SharedPreferencesUtil, so the name applies to that utility
	 * everywhere, not only to this layout.
	 */
	public void setFileName(String fileName){
	    SharedPreferencesUtil.FILE_NAME = fileName;
	}

	/**
	 * Does not create or drop the helper; false only routes touch handling and computeScroll
	 * around it.
	 */
	public void isDrager(boolean isDrager) {
    	this.drager = isDrager;
	}

}
