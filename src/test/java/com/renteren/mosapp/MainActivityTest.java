/*
 * Runs MainActivity under Robolectric and drives the purchase screen, the filter dialog behind the
 * floating button and the options menu. Each test then checks which topics the mind map shows.
 * Topics are inserted as level-0, type-10 topics due a given number of days from now. Helpers find
 * a past day with this week's strftime('%W') number, which shows that the filter compares the year
 * as well as the week.
 */
package com.renteren.mosapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.renteren.mosapp.utils.SharedPreferencesUtil;
import com.renteren.mosapp.utils.TimeUtils;
import com.renteren.mosapp.utils.TopicDbHelper;
import com.renteren.mosapp.utils.TopicDbHelperTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/** The start behind the trial check, the gallery and its menu, the trial lock. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        TopicDbHelperTest.freshStore();
        // The filter is a static field, so each test clears it to keep an earlier test's filter
        // out.
        MindMapLayout.SQL_MainTopic = null;
        ctx = RuntimeEnvironment.getApplication();
    }

    @Test
    public void startOpensThePurchaseScreenFirstThenTheGalleryOfThisWeek() {
        // Due today, in three weeks, and on a day of an earlier year with this week's number; only
        // the first should match the gallery shown after the trial.
        SparkModel thisWeek = topic("本周", 0), later = topic("三周后", 21);
        SparkModel lastYear = topic("往年同周序号", -daysBackToThisWeekNumberInAnEarlierYear());
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The check starts the purchase screen for a result and counts the trial, stored as the
        // string "1".
        Intent purchase = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("1", SharedPreferencesUtil.getData(ctx, "app_trialCount", "0", true));
        Activity screen = Robolectric.buildActivity(PurchaseActivity.class, purchase).setup().get();
        // Choosing the trial finishes the screen, and its result code is handed back to the main
        // activity by hand.
        screen.findViewById(R.id.tv_trial).performClick();
        assertTrue(screen.isFinishing());
        shadowOf(main).receiveResult(purchase, shadowOf(screen).getResultCode(), null);
        // A trial start shows no toast.
        assertNull(ShadowToast.getLatestToast());

        MindMapLayoutDrag map = main.findViewById(R.id.mindMapLayoutDrag);
        // idle runs the queued layout so the map's views exist before they are looked up by tag.
        idle();
        assertNotNull(map.findViewWithTag(thisWeek.getcId()));
        assertNull(map.findViewWithTag(later.getcId()));
        assertNull(map.findViewWithTag(lastYear.getcId()));
    }

    @Test
    public void galleryFilterFullScreenAndRecommend() {
        // A stored user id, expected at the end of the recommendation text.
        SharedPreferencesUtil.saveData(ctx, "app_user_id", "42", true);
        topic("今天", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MindMapLayoutDrag map = main.findViewById(R.id.mindMapLayoutDrag);
        // Inserted after start, so it shows only if confirming the filter dialog reloads the
        // gallery.
        SparkModel added = topic("新加", 0);

        main.findViewById(R.id.fab).performClick();
        // Confirming with nothing picked leaves a warning toast.
        clickOk();
        assertEquals("请选择关注点", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.fab).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ExpandableListView list = dialog.findViewById(R.id.exhibition_expandable_list_view);
        // Child 0 of group 2 is picked; the resulting filter tests the deadline date with
        // strftime.
        list.expandGroup(2);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0)), 0);
        clickOk();
        assertTrue(MindMapLayout.SQL_MainTopic.contains("strftime('%Y-%m-%d',deadTime)"));
        assertNotNull(map.findViewWithTag(added.getcId()));

        // The menu item toggles full screen, hiding the action bar and then showing it again.
        shadowOf(main).clickMenuItem(R.id.action_fullscreen);
        idle();
        assertFalse(main.getSupportActionBar().isShowing());
        shadowOf(main).clickMenuItem(R.id.action_fullscreen);
        idle();
        assertTrue(main.getSupportActionBar().isShowing());

        shadowOf(main).clickMenuItem(R.id.action_recommend);
        EditText text = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_tuijian_content);
        assertTrue(text.getText().toString().endsWith("推荐人ID:42"));
    }

    @Test
    public void filterPicksOneOfSeveralLabelsThisYearsWeekAndTodaysTimes() {
        // One topic with two labels and one with a single label and a deadline in an earlier year;
        // both get a creation time of today at 08:00 and a modification time of now from update.
        SparkModel both = topic("两个标签", 0);
        SparkModel lastYear = topic("往年同周序号", -daysBackToThisWeekNumberInAnEarlierYear());
        String today = TimeUtils.getFullDate(System.currentTimeMillis());
        for (SparkModel m : new SparkModel[]{both, lastYear}) {
            m.setLabel(m == both ? "工作、家庭" : "家庭");
            m.setCreateTime(today + " 08:00:00");
            TopicDbHelper.getInstance(ctx).update(m);    // modifyTime: now
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fab).performClick();
        ExpandableListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.exhibition_expandable_list_view);
        int label = 0;
        // The order of the labels is not fixed, so the index of the child named 家庭 in group 5 is
        // searched for.
        while (!"家庭".equals(((AngletExpandableMode.ChildDataBean) list.getExpandableListAdapter().getChild(5, label)).getChildName()))
            label++;
        // 完成时限本周, 修改日期近两周, 创建日期近两周, 标签家庭
        for (int[] pick : new int[][]{{2, 2}, {3, 2}, {4, 2}, {5, label}}) {
            list.expandGroup(pick[0]);
            list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(pick[0], pick[1])), 0);
        }
        clickOk();
        MindMapLayoutDrag map = main.findViewById(R.id.mindMapLayoutDrag);
        // The two-label topic matches one of its labels; the other fails the this-week deadline
        // because its year differs.
        assertNotNull(map.findViewWithTag(both.getcId()));
        assertNull(map.findViewWithTag(lastYear.getcId()));
    }

    @Test
    public void backUnpaidAfterTheTrialsLocks() {
        // First start: cancelling the purchase screen leaves the activity running.
        Activity trial = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(trial).receiveResult(shadowOf(trial).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(trial.isFinishing());

        // With a stored trial count of 4 the check sets the progress to 1; cancelling then shows
        // the payment toast, drops the progress to 0 and finishes the activity.
        SharedPreferencesUtil.saveData(ctx, "app_trialCount", "4", true);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent purchase = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(1, MemberBusiness.mPurchaseProgress);
        shadowOf(main).receiveResult(purchase, Activity.RESULT_CANCELED, null);
        assertEquals("请缴纳年费，或查询年费已缴纳信息。", ShadowToast.getTextOfLatestToast());
        assertEquals(0, MemberBusiness.mPurchaseProgress);
        assertTrue(main.isFinishing());
    }

    private static void clickOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A level-0 topic of type 10 due at this time of day, the given number of days from today. */
    private SparkModel topic(String content, int days) {
        SparkModel m = new SparkModel();
        m.setcId(UUID.randomUUID().toString());
        m.setContent(content);
        m.setType(10);
        try {
            // The L makes this long arithmetic; in int, -365 days would be -31,536,000,000
            // milliseconds and overflow.
            m.setDeadTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date(System.currentTimeMillis() + days * 86400000L)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        m.initAllTopicOfTree();
        TopicDbHelper.getInstance(ctx).insert(m);
        return m;
    }

    /** Days back to a day of an earlier year with this week's strftime('%W') number. */
    private static int daysBackToThisWeekNumberInAnEarlierYear() {
        Calendar now = Calendar.getInstance(), day = Calendar.getInstance();
        // Steps back one day at a time until a day in an earlier year has the same week number,
        // and returns how many days that took.
        for (int back = 1; ; back++) {
            day.add(Calendar.DAY_OF_YEAR, -1);
            if (day.get(Calendar.YEAR) < now.get(Calendar.YEAR) && weekNumber(day) == weekNumber(now))
                return back;
        }
    }

    private static int weekNumber(Calendar c) {
        // Mirrors strftime('%W'): weeks start on Monday and days before the year's first Monday
        // are week 0, with (DAY_OF_WEEK + 5) % 7 giving days since Monday. A Wednesday 1 January
        // gives (0 + 7 - 2) / 7 = 0, and Monday 6 January gives (5 + 7 - 0) / 7 = 1.
        return (c.get(Calendar.DAY_OF_YEAR) - 1 + 7 - (c.get(Calendar.DAY_OF_WEEK) + 5) % 7) / 7;
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as layouts and dialog callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
