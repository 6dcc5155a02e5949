/*
 * Exercises the volunteer-centre screens against the StandIn rule's backend: task lists and
 * distances from a fixed location, the claim, return, withdraw, complete and evaluate steps,
 * publishing with photos and a searched place, progress reports, and rankings. Tests switch users
 * with login, which sets the token and id the next screen sends, and read results back through the
 * backend's stored records. Helpers walk the view tree to find lists, rows and shown texts, since
 * screens hold several lists and dialogs.
 */
package com.lorromex.aijiyuan._activity._center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorromex.aijiyuan.StandIn;
import com.lorromex.aijiyuan._activity._center._details.CenterDetailsActivity;
import com.lorromex.aijiyuan._activity._community._content._location.LocationActivity;
import com.lorromex.aijiyuan._activity._center._details._comment.TaskCommentActivity;
import com.lorromex.aijiyuan._activity._center._details._invite.TaskInviteActivity;
import com.lorromex.aijiyuan._activity._center._details._process.PublishTaskProcessActivity;
import com.lorromex.aijiyuan._activity._center._mine.CenterMineActivity;
import com.lorromex.aijiyuan._activity._center._publish.PublishCenterActivity;
import com.lorromex.aijiyuan._activity._center._rank.CenterRankActivity;
import com.lorromex.aijiyuan._activity._center._rank._team.CenterRankVolunteerActivity;
import com.veldazo.library.base.BaseApplication;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import phone.Phone;
import static phone.Ui.click;
import static phone.Ui.idle;
import static phone.Ui.pick;
import static phone.Ui.png;
import static phone.Ui.started;
import static phone.Ui.text;
import static phone.Ui.until;

/** The volunteer centre: browse tasks, a task's lifecycle, publish a task, report progress, rankings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CenterTest {
    /**
     * Backs every screen with the backend whose records centerTasks, volunteers and uploads the
     * tests query.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Each test starts with location permission granted, the fix at latitude 34.75 and longitude
     * 113.65, and user u2 logged in.
     */
    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION);
        Phone.location(RuntimeEnvironment.getApplication(), "34.75", "113.65");
        login("u2");
    }

    @Test
    public void centreListsTasksWithTheirDistanceFromTheFixAndOpensItsScreens() throws Exception {
        CenterActivity centre = Robolectric.buildActivity(CenterActivity.class).setup().get();
        until(() -> rows(centre, 0).size() == 2);
        assertEquals(List.of("陪伴独居老人", "清理河道垃圾"), titles(rows(centre, 0))); // newest first, the rejected one left out
        assertEquals("2024-05-06 09:00 | 0.46km", text(rows(centre, 0).get(0), R.id.tv_detail));
        assertEquals("我的服务队：城关志愿服务队", text(centre, R.id.tv_organization));

        // buttons and screens are paired by index, so both arrays must stay the same length and in
        // the same order.
        int[] buttons = {R.id.tv_activity, R.id.tv_mine, R.id.tv_ing, R.id.tv_rank, R.id.tv_pulish};
        Class<?>[] screens = {CenterListActivity.class, CenterMineActivity.class, CenterDetailsActivity.class, CenterRankActivity.class,
            PublishCenterActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(centre, buttons[i]);
            Intent opened = shadowOf(centre).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Only the in-progress button sends an extra: the id of the task u2 has joined, ct2.
            if (buttons[i] == R.id.tv_ing) {
                assertEquals("ct2", opened.getStringExtra("taskID")); // the task u2 is in now
            }
        }

        login("u1"); // 我发起的: a rejected task shows its reason and does not open
        // action 4 opens the list of tasks the user published; -1 in rows takes the screen's only
        // list.
        CenterListActivity mine = Robolectric.buildActivity(CenterListActivity.class,
            new Intent().putExtra("action", 4)).setup().get();
        until(() -> rows(mine, -1).size() == 2);
        View rejected = rows(mine, -1).stream().filter(row -> text(row, R.id.tv_title).equals("文明交通劝导")).findFirst().get();
        assertEquals("已驳回", text(rejected, R.id.tv_join));
        // Tapping the reason shows a dialog with the rejection reason, while tapping the rejected
        // row itself shows only a toast and opens nothing.
        rejected.findViewById(R.id.tv_reason).performClick();
        idle();
        assertEquals("时间地点不明确", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_reason)).getText().toString());
        rejected.performClick();
        idle();
        assertEquals("已驳回", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(mine).getNextStartedActivity());
    }

    @Test
    public void recommendedTasksAreTheOpenOnesNearestTheFixFirst() throws Exception {
        Phone.location(RuntimeEnvironment.getApplication(), "34.77", "113.65");
        CenterActivity centre = Robolectric.buildActivity(CenterActivity.class).setup().get();
        // mineBean holds the volunteer's info once loaded, so waiting on it ensures the centre's
        // data has arrived before the tab is clicked.
        until(() -> centre.mineBean != null);
        centre.findViewById(R.id.rb_recommend).performClick();
        until(() -> rows(centre, 1).size() == 2);
        assertEquals(List.of("清理河道垃圾", "陪伴独居老人"), titles(rows(centre, 1)));
        assertEquals("2024-05-05 15:00 | 0.00km", text(rows(centre, 1).get(0), R.id.tv_detail));
        assertEquals("2024-05-06 09:00 | 2.27km", text(rows(centre, 1).get(1), R.id.tv_detail));
    }

    @Test
    public void theTaskInProgressOpensOnlyOnceTheVolunteersInfoHasLoaded() throws Exception {
        CenterActivity centre = Robolectric.buildActivity(CenterActivity.class).create().start().resume().get();
        centre.findViewById(R.id.tv_ing).performClick(); // the fix and the info are still to come
        assertEquals(null, shadowOf(centre).getNextStartedActivity());
        until(() -> centre.mineBean != null);
        click(centre, R.id.tv_ing);
        assertEquals("ct2", started(centre, CenterDetailsActivity.class).getStringExtra("taskID"));
    }

    @Test
    public void submittingAnEvaluationWhoseVolunteersDidNotLoadAsksForAComment() throws Exception {
        TaskCommentActivity evaluation = Robolectric.buildActivity(TaskCommentActivity.class,
            new Intent().putExtra("taskId", "none").putExtra("state", 1)).setup().get();
        until(() -> texts(evaluation, "需求不存在"));
        click(evaluation, R.id.tv_submit);
        assertEquals("请评价", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVolunteerClaimsATaskSeesWhoJoinedAndInvitesTeamMembers() throws Exception {
        login("u1");
        CenterDetailsActivity details = details("ct1");
        until(() -> text(details, R.id.tv_submit).equals("认领需求"));
        assertEquals("0人已加入", text(details, R.id.tv_join));
        click(details, R.id.tv_submit);
        until(() -> text(details, R.id.tv_submit).equals("退回需求"));
        assertEquals("参与成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("1人已加入", text(details, R.id.tv_join));
        assertEquals(3, task("ct1").get("taskState").getAsInt());

        click(details, R.id.tv_more_join);
        // The joined-people dialog is shown synchronously but its list fills after an idle.
        RecyclerView joined = ShadowDialog.getLatestDialog().findViewById(R.id.rv_join_person);
        idle();
        assertEquals(1, joined.getAdapter().getItemCount());

        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_invite).getVisibility());
        details.findViewById(R.id.tv_invite).performClick();
        TaskInviteActivity invite = Robolectric.buildActivity(TaskInviteActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        RecyclerView members = invite.findViewById(R.id.recyclerView);
        until(() -> members.getChildCount() == 2); // u2 and v3 of u1's team
        // Kept to prove that the empty submit below opens no new dialog over the member list.
        Dialog shown = ShadowDialog.getLatestDialog();
        click(invite, R.id.tv_submit); // no one chosen yet: a prompt, and no loading left over the list
        assertEquals("最少需要有一位协同人员！", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == shown);
        // Picks the second of u1's two team members; the submission stores one entry in the task's
        // invited list.
        members.getChildAt(1).performClick();
        click(invite, R.id.tv_submit);
        until(invite::isFinishing);
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, task("ct1").getAsJsonArray("invited").size());
    }

    @Test
    public void eachButtonStateMovesTheTaskOn() throws Exception {
        // Puts u1 into ct1's join list at state 3, so u1 opens the task on its return step.
        task("ct1").getAsJsonArray("joinList").add("u1");
        task("ct1").addProperty("taskState", 3);
        login("u1"); // 3 退回需求: a reason is needed; the task is open again
        CenterDetailsActivity volunteer = details("ct1");
        until(() -> text(volunteer, R.id.tv_submit).equals("退回需求"));
        click(volunteer, R.id.tv_submit);
        AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with an empty reason only toasts; the dialog stays open for the text set
        // next.
        reason.findViewById(R.id.tv_sure).performClick();
        assertEquals("请填写原因！", ShadowToast.getTextOfLatestToast());
        ((TextView) reason.findViewById(R.id.et_reason)).setText("临时出差");
        reason.findViewById(R.id.tv_sure).performClick();
        until(() -> text(volunteer, R.id.tv_submit).equals("认领需求"));
        assertEquals(2, task("ct1").get("taskState").getAsInt());
        assertEquals("临时出差", task("ct1").get("sendBackReason").getAsString());

        login("u2"); // 2 撤回需求 by its publisher, with a reason
        CenterDetailsActivity publisher = details("ct1");
        until(() -> text(publisher, R.id.tv_submit).equals("撤回需求"));
        click(publisher, R.id.tv_submit);
        AlertDialog withdraw = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) withdraw.findViewById(R.id.et_reason)).setText("已有人帮忙");
        withdraw.findViewById(R.id.tv_sure).performClick();
        until(publisher::isFinishing);
        assertEquals("已撤回！", ShadowToast.getTextOfLatestToast());
        assertEquals(5, task("ct1").get("taskState").getAsInt());

        login("u1"); // 4 需求完成, then 5 the evaluation scores each volunteer
        CenterDetailsActivity owner = details("ct2");
        until(() -> text(owner, R.id.tv_submit).equals("需求完成"));
        click(owner, R.id.tv_submit);
        until(() -> text(owner, R.id.tv_submit).equals("去评价"));
        assertEquals(4, task("ct2").get("taskState").getAsInt());
        TaskCommentActivity evaluation = Robolectric.buildActivity(TaskCommentActivity.class, shadowOf(owner).getNextStartedActivity()).setup().get();
        RecyclerView volunteers = evaluation.findViewById(R.id.recyclerView);
        // The adapter holds a header, the two volunteers and a footer, so 4 items; et_reason lives
        // in one of these rows and appears only once it is bound.
        until(() -> evaluation.findViewById(R.id.et_reason) != null && volunteers.getAdapter().getItemCount() == 4); // header, u2, v3, footer
        ((TextView) evaluation.findViewById(R.id.et_reason)).setText("大家辛苦了");
        click(evaluation, R.id.tv_submit);
        // Submitting with no ratings names the first unrated volunteer.
        assertEquals("请对王芳打分", ShadowToast.getTextOfLatestToast());
        // Rows 1 and 2 are the two volunteers after the header; i=1 gets 6-1=5 stars and i=2 gets
        // 4, which is why the first stored score is "5".
        for (int i = 1; i <= 2; i++) {
            RatingBar stars = volunteers.getChildAt(i).findViewById(R.id.ratingBar);
            stars.setRating(6 - i);
        }
        click(evaluation, R.id.tv_submit);
        until(evaluation::isFinishing);
        assertEquals(6, task("ct2").get("taskState").getAsInt());
        assertEquals("大家辛苦了", task("ct2").get("appraise").getAsString());
        assertEquals(6, standIn.backend.find("volunteers", "volunteerId", "u2").get("totalNum").getAsInt());
        assertEquals("5", task("ct2").getAsJsonArray("scores").get(0).getAsJsonObject().get("score").getAsString());
    }

    @Test
    public void aPublishedTaskTakesTheFixPlaceAndPhotosAndIsListedAsNewest() throws Exception {
        PublishCenterActivity publish = Robolectric.buildActivity(PublishCenterActivity.class).setup().get();
        // The address is filled from the fix after setup, so the looper is idled before it is
        // read.
        idle();
        assertEquals("郑州市金水区幸福小区", text(publish, R.id.tv_address));
        ((TextView) publish.findViewById(R.id.et_title)).setText("图书馆整理书架");
        ((TextView) publish.findViewById(R.id.et_content)).setText("周六上午整理儿童阅览室。");
        ((TextView) publish.findViewById(R.id.et_mobile)).setText("13800000002");
        date(publish, R.id.tv_begin_time, 20);
        date(publish, R.id.tv_end_time, 21);
        click(publish, R.id.tv_image);
        pick(publish, png(Color.RED), png(Color.BLUE));
        click(publish, R.id.tv_right);
        until(publish::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        JsonObject sent = standIn.backend.find("centerTasks", "taskName", "图书馆整理书架");
        assertEquals("郑州市金水区幸福小区", sent.get("taskAddress").getAsString());
        assertEquals(34.75, sent.get("latitude").getAsDouble(), 1e-9);
        assertEquals(2, sent.getAsJsonArray("coverList").size());
        // The upload record carries type "11"; the progress report later in this file uploads with
        // type "8".
        assertEquals("11", standIn.backend.records("uploads").get(0).get("type").getAsString());
        assertTrue(sent.get("beginTime").getAsString().endsWith("-20"));

        CenterActivity centre = Robolectric.buildActivity(CenterActivity.class).setup().get();
        // The new task raises the first list from two rows to three and sits at the top as the
        // newest.
        until(() -> rows(centre, 0).size() == 3);
        assertEquals("图书馆整理书架", text(rows(centre, 0).get(0), R.id.tv_title));
        assertEquals("待审核", text(rows(centre, 0).get(0), R.id.tv_join));
    }

    @Test
    public void aPlaceFoundBySearchTakesTheFixsPlace() throws Exception {
        PublishCenterActivity publish = Robolectric.buildActivity(PublishCenterActivity.class).setup().get();
        idle();
        click(publish, R.id.tv_address);
        LocationActivity places = Robolectric.buildActivity(LocationActivity.class, shadowOf(publish).getNextStartedActivity()).setup().get();
        RecyclerView found = places.findViewById(R.id.recyclerView);
        // The place list holds the search box row and one place near the fix, so 2 children; after
        // the search text it again holds 2, with the hospital second.
        until(() -> places.findViewById(R.id.et_search) != null && found.getChildCount() == 2); // the search box and the fix's city's place
        ((TextView) places.findViewById(R.id.et_search)).setText("医院");
        until(() -> found.getChildCount() == 2 && "三门峡市渑池县县人民医院".contentEquals(((TextView) found.getChildAt(1).findViewById(R.id.tv_name)).getText()));
        found.getChildAt(1).performClick();
        idle();
        assertTrue(places.isFinishing());
        assertEquals("三门峡市渑池县县人民医院", text(publish, R.id.tv_address));
        ((TextView) publish.findViewById(R.id.et_title)).setText("图书馆整理书架");
        ((TextView) publish.findViewById(R.id.et_content)).setText("周六上午整理儿童阅览室。");
        ((TextView) publish.findViewById(R.id.et_mobile)).setText("13800000002");
        date(publish, R.id.tv_begin_time, 20);
        date(publish, R.id.tv_end_time, 21);
        click(publish, R.id.tv_right);
        until(publish::isFinishing);
        assertEquals(34.7701, standIn.backend.find("centerTasks", "taskName", "图书馆整理书架").get("latitude").getAsDouble(), 1e-9);
    }

    @Test
    public void publishingRefusesAMissingTitleOrABadPhone() throws Exception {
        PublishCenterActivity publish = Robolectric.buildActivity(PublishCenterActivity.class).setup().get();
        idle();
        click(publish, R.id.tv_right);
        assertEquals("请输入任务标题", ShadowToast.getTextOfLatestToast());
        ((TextView) publish.findViewById(R.id.et_title)).setText("图书馆整理书架");
        click(publish, R.id.tv_right);
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        date(publish, R.id.tv_begin_time, 20);
        date(publish, R.id.tv_end_time, 21);
        ((TextView) publish.findViewById(R.id.et_mobile)).setText("1380000000");
        click(publish, R.id.tv_right);
        assertEquals("请正确填写手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
        assertEquals(3, standIn.backend.records("centerTasks").size());
    }

    @Test
    public void aJoinedVolunteerReportsProgressWithTwoPhotos() throws Exception {
        CenterDetailsActivity details = details("ct2");
        until(() -> details.findViewById(R.id.tv_upload_process).getVisibility() == View.VISIBLE);
        click(details, R.id.tv_upload_process);
        PublishTaskProcessActivity report = Robolectric.buildActivity(PublishTaskProcessActivity.class,
            shadowOf(details).getNextStartedActivity()).setup().get();
        ((TextView) report.findViewById(R.id.et_title)).setText("第二段");
        ((TextView) report.findViewById(R.id.et_content)).setText("西段已清理完毕。");
        click(report, R.id.tv_image);
        pick(report, png(Color.GREEN), png(Color.YELLOW));
        click(report, R.id.tv_right);
        until(report::isFinishing);
        JsonArray processes = task("ct2").getAsJsonArray("processList");
        assertEquals(2, processes.size());
        assertEquals("第二段", processes.get(1).getAsJsonObject().get("name").getAsString());
        // the cover is the photos' comma list, without its trailing comma
        List<JsonObject> uploads = standIn.backend.records("uploads");
        // The cover joins the two upload URLs with one comma and has no trailing comma.
        assertEquals(uploads.get(0).get("url").getAsString() + "," + uploads.get(1).get("url").getAsString(),
            processes.get(1).getAsJsonObject().get("cover").getAsString());
        assertEquals("8", uploads.get(0).get("type").getAsString());

        // Reopening the task shows both progress entries, the new one with its two photos.
        CenterDetailsActivity again = details("ct2");
        RecyclerView shown = again.findViewById(R.id.rv_process);
        until(() -> shown.getChildCount() == 2 && text(shown.getChildAt(1), R.id.tv_title).equals("第二段")
            && ((RecyclerView) shown.getChildAt(1).findViewById(R.id.rv_photo)).getChildCount() == 2);
    }

    @Test
    public void rankingsListTeamsByTotalAndATeamsVolunteers() throws Exception {
        CenterRankActivity rank = Robolectric.buildActivity(CenterRankActivity.class).setup().get();
        until(() -> rank.findViewById(R.id.recyclerView) != null && texts(rank, "南街志愿服务队", "城关志愿服务队"));
        RecyclerView teams = rank.findViewById(R.id.recyclerView);
        View first = row(teams, "南街志愿服务队");
        assertEquals("30次", text(first, R.id.tv_num));
        row(teams, "城关志愿服务队").performClick();
        CenterRankVolunteerActivity team = Robolectric.buildActivity(CenterRankVolunteerActivity.class,
            shadowOf(rank).getNextStartedActivity()).setup().get();
        RecyclerView volunteers = team.findViewById(R.id.recyclerView);
        until(() -> "关爱老人，清洁家园".contentEquals(((TextView) team.findViewById(R.id.tv_des)).getText()) && row(volunteers, "王芳") != null);
        assertEquals("12次", text(row(volunteers, "李明"), R.id.tv_num));
        // Child order in the list is display order, so a smaller index means a higher place.
        assertTrue(volunteers.indexOfChild(row(volunteers, "李明")) < volunteers.indexOfChild(row(volunteers, "赵强")));

        CenterActivity centre = Robolectric.buildActivity(CenterActivity.class).setup().get();
        until(() -> centre.mineBean != null);
        // Passes the loaded mineBean as the bean extra, the same object the centre loaded.
        CenterMineActivity mine = Robolectric.buildActivity(CenterMineActivity.class, new Intent().putExtra("bean", centre.mineBean)).setup().get();
        click(mine, R.id.tv_team);
        CenterTeamActivity shown = Robolectric.buildActivity(CenterTeamActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        assertTrue(texts(shown, "城关志愿服务队", "关爱老人，清洁家园"));
    }

    /**
     * Sets both token and id, so the next screen's requests identify as this user.
     */
    private void login(String personId) {
        BaseApplication.getInstance().setLoginToken("token-" + personId);
        BaseApplication.getInstance().setLoginId(personId);
    }

    /**
     * Looks up the task's stored record in the backend by taskId.
     */
    private JsonObject task(String taskId) {
        return standIn.backend.find("centerTasks", "taskId", taskId);
    }

    /**
     * Opens the details screen the same way the list does, with the id in the taskID extra.
     */
    private static CenterDetailsActivity details(String taskId) {
        return Robolectric.buildActivity(CenterDetailsActivity.class, new Intent().putExtra("taskID", taskId)).setup().get();
    }

    /** Picks day of the month the picker opens on, as the user does in the date dialog. */
    private static void date(Activity activity, int field, int day) {
        // Keeps the year and month the picker opened on and changes only the day, then confirms
        // and idles so the chosen date reaches the field.
        click(activity, field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(dialog.getDatePicker().getYear(), dialog.getDatePicker().getMonth(), day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The rows of a task list: the centre's page (by tab) or, with -1, the only list on screen. */
    private static List<View> rows(Activity activity, int page) {
        // Gathers every RecyclerView in the window in view-tree order; page picks one by index,
        // and Math.max maps -1 to 0, the first or only list.
        List<RecyclerView> lists = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), lists);
        RecyclerView list = lists.get(Math.max(page, 0));
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children holding tv_title count as task rows, which skips headers, footers and
            // other row kinds.
            if (list.getChildAt(i).findViewById(R.id.tv_title) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static void collect(View view, List<RecyclerView> lists) {
        // Visits the view before its children, so outer lists come before lists nested inside
        // them.
        if (view instanceof RecyclerView) {
            lists.add((RecyclerView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), lists);
        }
    }

    private static List<String> titles(List<View> rows) {
        List<String> titles = new ArrayList<>();
        rows.forEach(row -> titles.add(text(row, R.id.tv_title)));
        return titles;
    }

    /** The row of list whose name is name, null if none. */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.tv_name);
            if (shown != null && name.contentEquals(shown.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Whether each text stands in a TextView of the screen. */
    private static boolean texts(Activity activity, String... wanted) {
        List<String> shown = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), shown);
        return shown.containsAll(List.of(wanted));
    }

    /**
     * Walks the tree depth first and collects the text of every TextView, buttons and edit fields
     * included.
     */
    private static void collectTexts(View view, List<String> shown) {
        if (view instanceof TextView) {
            shown.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), shown);
        }
    }

}
