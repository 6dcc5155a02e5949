/*
 * Robolectric tests that drive the community screens end to end: the activity list, voting with
 * and without a captcha, quizzes, their result screen and the ask bar. Each test launches a real
 * activity, or hosts a fragment in a bare AppCompatActivity, then acts through tap and setText. It
 * waits on asynchronous loads with until, which polls a condition. The outcome is checked both in
 * the views and in the records and requests of the backend held by the standIn rule. Helpers at
 * the end encapsulate quiz start-up, answering, record lookup and fragment hosting.
 */
package com.lorromex.aijiyuan._activity._community;

import static com.lorromex.aijiyuan._activity._main.MainScreenTest.shows;
import static com.lorromex.aijiyuan._activity._main.MainScreenTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.Ui.first;
import static phone.Ui.lastRequest;
import static phone.Ui.row;
import static phone.Ui.started;
import static phone.Ui.tap;
import static phone.Ui.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorromex.aijiyuan._activity._community._activity.ActivityBean;
import com.lorromex.aijiyuan._activity._community._activity.ActivityFragment;
import com.lorromex.aijiyuan._activity._community._activity._answer.AnswerActivity;
import com.lorromex.aijiyuan._activity._community._activity._answer._result.AnswerResultActivity1;
import com.lorromex.aijiyuan._activity._community._activity._vote.VoteActivity;
import com.lorromex.aijiyuan._activity._community._activity._vote.VoteItem;
import com.lorromex.aijiyuan._activity._community._activity._vote._detail.VoteDetailActivity;
import com.lorromex.aijiyuan._activity._community._activity._vote._detail.VoteIntroduceActivity;
import com.lorromex.aijiyuan._activity._community._activity._vote._search.VoteSearchActivity;
import com.lorromex.aijiyuan._activity._community._askbar.AskBarFragment;
import com.lorromex.aijiyuan._activity._community._askbar._Details.AskBarDetailsActivity;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._web.WebActivity;
import com.veldazo.library.base.BaseApplication;
import com.lorromex.aijiyuan.StandIn;
import com.xsrm.news.mianchi.R;


import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The activities list, voting, quizzes and their results, the ask bar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2400dp-xhdpi")
public class ActivitiesTest {
    /**
     * JUnit makes a new test instance for every test method, so each test gets its own StandIn and
     * backend records; a vote or attempt counted in one test never leaks into another.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void activitiesShowTheirStateAndAVoteOpensItsScreen() throws Exception {
        AppCompatActivity host = host(ActivityFragment.newInstance());
        // Both titles are awaited because the list arrives asynchronously; reading rows before it
        // appears would fail inside row.
        until(() -> visible(host, "最美乡村教师评选") && visible(host, "暑期安全答题"));
        assertEquals("进行中", text(row(host, "最美乡村教师评选"), R.id.tv_status));
        assertEquals("未开始", text(row(host, "暑期安全答题"), R.id.tv_status));
        assertEquals("已参加", text(row(host, "春节民俗答题"), R.id.tv_status));
        assertEquals("人气:12", text(row(host, "最美乡村教师评选"), R.id.tv_popularity));
        // Tapping an in-progress vote activity must start VoteActivity and pass the activity's id
        // under the "activityID" extra.
        tap(row(host, "最美乡村教师评选"));
        assertEquals("act1", started(host, VoteActivity.class).getStringExtra("activityID"));

        // FRESHFRESH reloads the list
        lastRequest(standIn.backend, "api/activity/list");
        EventBus.getDefault().post("FRESHFRESH");
        until(() -> lastRequest(standIn.backend, "api/activity/list") != null);
    }

    @Test
    public void activityOpensByTypeStatusAndJoinAfterLogin() throws Exception {
        AppCompatActivity host = host(ActivityFragment.newInstance());
        until(() -> visible(host, "志愿者招募报名"));
        tap(row(host, "志愿者招募报名"));
        // A sign-up type activity opens a web page instead of a native screen, and its URL is
        // built from the backend's base URL.
        assertTrue(started(host, WebActivity.class).getStringExtra("url").startsWith(standIn.backend.url() + "h5/activity/signup"));
        tap(row(host, "法治知识竞答"));
        assertEquals("act3", started(host, AnswerActivity.class).getStringExtra("activityID"));
        tap(row(host, "暑期安全答题"));
        // A quiz that has not started opens nothing and only shows a toast.
        assertEquals("答题暂未开始！", ShadowToast.getTextOfLatestToast());
        tap(row(host, "春节民俗答题"));
        // A quiz the current user already joined goes straight to its result screen.
        assertEquals("act6", started(host, AnswerResultActivity1.class).getStringExtra("activityID"));

        // another user never took the ended quiz
        BaseApplication.getInstance().setLoginToken("token-u2");
        EventBus.getDefault().post("FRESHFRESH");
        until(() -> text(row(host, "春节民俗答题"), R.id.tv_status).equals("已结束"));
        tap(row(host, "春节民俗答题"));
        assertEquals("答题已结束！", ShadowToast.getTextOfLatestToast());

        BaseApplication.getInstance().setLoginToken("");
        // With this token, the quiz row opens LoginActivity rather than AnswerActivity.
        tap(row(host, "法治知识竞答"));
        started(host, LoginActivity.class);
    }

    @Test
    public void voteCountsOnTheStandInAndOpensDetailSearchAndRules() throws Exception {
        VoteActivity vote = Robolectric.buildActivity(VoteActivity.class,
            new Intent().putExtra("activityID", "act1")).setup().get();
        until(() -> visible(vote, "张老师") && visible(vote, "小学组") && visible(vote, "中学组"));
        // The join count sits in one TextView as a label and a number separated by a newline.
        assertEquals("参与人数\n12", text(vote.getWindow().getDecorView(), R.id.tv_join_num));
        assertEquals("20票", text(row(vote, "张老师"), R.id.tv_votenum));
        tap(row(vote, "张老师").findViewById(R.id.tv_vote));
        // The vote is sent asynchronously, so the test polls until the row changes from 20 to 21
        // votes.
        until(() -> text(row(vote, "张老师"), R.id.tv_votenum).equals("21票"));
        assertEquals("投票成功！", ShadowToast.getTextOfLatestToast());
        // The backend's own record must agree: the entry goes from 20 to 21 votes and the
        // activity's joinNum from 12 to 13.
        assertEquals(21, entry("v1").get("voteNum").getAsInt());
        assertEquals(13, standIn.backend.records("activities").get(0).get("joinNum").getAsInt());
        // once an entry
        tap(row(vote, "张老师").findViewById(R.id.tv_vote));
        // A second vote for the same entry is refused with a toast, and no count changes.
        until(() -> "您已投过票".equals(ShadowToast.getTextOfLatestToast()));

        tap(row(vote, "李老师"));
        // Tapping a row, not its vote button, opens the detail screen with the whole VoteItem
        // passed as a serializable "bean" extra.
        assertEquals("李老师", ((VoteItem) started(vote, VoteDetailActivity.class).getSerializableExtra("bean")).getVoteName());
        tap(vote.findViewById(R.id.tv_detail));
        started(vote, VoteIntroduceActivity.class);
        tap(vote.findViewById(R.id.iv_right));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        tap(vote.findViewById(R.id.iv_search));
        // The search screen is built from the exact intent VoteActivity started, so it receives
        // the same extras.
        VoteSearchActivity search = Robolectric.buildActivity(VoteSearchActivity.class, started(vote, VoteSearchActivity.class)).setup().get();
        TextView field = search.findViewById(R.id.tv_search);
        field.setText("李");
        // Calling onEditorAction with IME_ACTION_SEARCH acts like the keyboard's search key; the
        // results must then contain only the matching entry.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> visible(search, "李老师") && !visible(search, "张老师"));
    }

    @Test
    public void captchaVoteRefusesAWrongCodeAndCountsTheRightOne() throws Exception {
        VoteActivity vote = Robolectric.buildActivity(VoteActivity.class,
            new Intent().putExtra("activityID", "act2")).setup().get();
        until(() -> visible(vote, "刘家"));
        // The first pass submits a wrong code; the second (null) reads the real code from the
        // backend and submits it.
        for (String code : new String[] {"wrong", null}) {
            tap(row(vote, "刘家").findViewById(R.id.tv_vote));
            Dialog captcha = ShadowDialog.getLatestDialog();
            // The captcha record is created after the dialog asks for it, so the test polls until
            // the record under "u1v4" exists.
            until(() -> captchaFor("u1v4") != null);
            ((EditText) captcha.findViewById(R.id.et_code)).setText(code != null ? code : captchaFor("u1v4").get("code").getAsString());
            tap(captcha.findViewById(R.id.bt_submit));
            String toast = code != null ? "图形验证码错误" : "投票成功！";
            until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
            // A wrong code leaves the entry at 8 votes; the right one raises it to 9.
            assertEquals(code != null ? 8 : 9, entry("v4").get("voteNum").getAsInt());
        }
        until(() -> text(row(vote, "刘家"), R.id.tv_votenum).equals("9票"));
    }

    @Test
    public void voteThatFailedToLoadIgnoresShareRulesAndSearch() throws Exception {
        VoteActivity vote = Robolectric.buildActivity(VoteActivity.class,
            new Intent().putExtra("activityID", "gone")).setup().get();
        // An unknown activity id makes the load fail with a toast; the taps below must then
        // neither show a dialog nor start an activity.
        until(() -> "活动不存在".equals(ShadowToast.getTextOfLatestToast()));
        tap(vote.findViewById(R.id.iv_right));
        tap(vote.findViewById(R.id.tv_detail));
        tap(vote.findViewById(R.id.iv_search));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(vote).getNextStartedActivity());
    }

    @Test
    public void voteDetailButtonIsOffBeforeTheStartAndAfterTheEnd() throws Exception {
        VoteItem item = new VoteItem();
        item.setVoteId("v1");
        item.setVideoUrl("");
        item.setJumpUrl("h5/activity/vote/v1");
        String[] texts = {"投票未开始", "投票", "投票已结束"};
        // Status runs 1 to 3 and indexes texts as status - 1: status 1 shows the not-started text,
        // status 2 the vote text, and status 3 the ended text.
        for (int status = 1; status <= 3; status++) {
            VoteDetailActivity detail = Robolectric.buildActivity(VoteDetailActivity.class, new Intent()
                .putExtra("bean", item).putExtra("activityBean", new ActivityBean()).putExtra("type", status)).setup().get();
            TextView button = detail.findViewById(R.id.tv_vote);
            assertEquals(texts[status - 1], button.getText().toString());
            // Only status 2 leaves the button clickable.
            assertEquals(status == 2, button.isClickable());
        }
    }

    @Test
    public void quizOfFourKindsIsMarkedOnTheStandInAndShowsItsResult() throws Exception {
        AnswerActivity quiz = quiz("act3");
        assertEquals("单选", text(quiz.getWindow().getDecorView(), R.id.tv_type));
        // The first three questions are single choice, multiple choice and single choice; the last
        // is a fill-in, so its button reads submit.
        answerRightUpToTheLast(quiz);
        assertEquals("提交", text(quiz.getWindow().getDecorView(), R.id.tv_next));
        ((EditText) quiz.findViewById(R.id.et_answer)).setText("1982");
        tap(quiz.findViewById(R.id.tv_next));
        // Submitting finishes the quiz and starts the result screen with the count of right
        // answers, here all 4.
        until(quiz::isFinishing);
        Intent open = started(quiz, AnswerResultActivity1.class);
        assertEquals(4, open.getIntExtra("rightCount", 0));
        // Index 1 is the attempt just saved, so at least one attempt record is already present.
        JsonObject attempt = standIn.backend.records("quizAttempts").get(1);
        assertEquals(4, attempt.get("rightNum").getAsInt());
        assertTrue(lastRequest(standIn.backend, "api/activity/submitAnswer").body.contains("k2a"));

        AnswerResultActivity1 result = Robolectric.buildActivity(AnswerResultActivity1.class, open).setup().get();
        // The result screen shows 8 points and 4 right, 0 wrong; the retry button stays visible.
        until(() -> visible(result, "8积分") && visible(result, "答对：4   答错：0"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_again).getVisibility());
        tap(result.findViewById(R.id.tv_rank));
        assertTrue(started(result, WebActivity.class).getStringExtra("url").contains("/api/page/questionRank"));
        tap(result.findViewById(R.id.tv_again));
        assertEquals("act3", started(result, AnswerActivity.class).getStringExtra("activityID"));
    }

    @Test
    public void submitRefusedThenSentAgainCountsEachAnswerOnce() throws Exception {
        AnswerActivity quiz = quiz("act3");
        answerRightUpToTheLast(quiz);
        ((EditText) quiz.findViewById(R.id.et_answer)).setText("1982");
        // both attempts of act3 already used: the stand-in refuses the submit
        List<JsonObject> attempts = standIn.backend.records("quizAttempts");
        // Adding the same record twice gives u1 two used attempts on act3, so the submit is
        // refused.
        JsonObject used = new JsonObject();
        used.addProperty("activityId", "act3");
        used.addProperty("personId", "u1");
        attempts.add(used);
        attempts.add(used);
        tap(quiz.findViewById(R.id.tv_next));
        until(() -> "您已达到答题上限".equals(ShadowToast.getTextOfLatestToast()));
        // List.remove drops the first equal element per call; two calls restore the list and let
        // the next submit succeed.
        attempts.remove(used);
        attempts.remove(used);
        tap(quiz.findViewById(R.id.tv_next));
        until(quiz::isFinishing);
        assertEquals(4, started(quiz, AnswerResultActivity1.class).getIntExtra("rightCount", 0));
        // The body is form-encoded, so it is URL-decoded before the answer parameter is extracted.
        String sent = URLDecoder.decode(lastRequest(standIn.backend, "api/activity/submitAnswer").body, StandardCharsets.UTF_8);
        // The regex keeps only the value of the answer parameter, a JSON array; 4 elements means
        // the refused submit added no duplicates.
        assertEquals(4, JsonParser.parseString(sent.replaceAll(".*&answer=([^&]*).*", "$1")).getAsJsonArray().size());
    }

    @Test
    public void wrongAnswerShowsTheDialogThenMovesOn() throws Exception {
        AnswerActivity quiz = quiz("act3");
        choose(quiz, "3月15日");
        tap(quiz.findViewById(R.id.tv_next));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "回答错误!"));
        // The main looper is paused under Robolectric; advancing its clock 3 seconds runs the
        // delayed step that leaves the wrong-answer dialog for question 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        until(() -> visible(quiz, "2/4.以下哪些属于文明行为？"));
    }

    @Test
    public void timedQuizEndsWhenTimeRunsOutAndThenNoAttemptIsLeft() throws Exception {
        AnswerActivity quiz = quiz("act4");
        assertEquals("倒计时5秒", text(quiz.getWindow().getDecorView(), R.id.tv_title));
        // Six seconds outlasts the 5-second countdown, so the timer expires and the quiz ends with
        // no answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        until(() -> standIn.backend.records("quizAttempts").size() == 2);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "时间到!\n本轮答题结束！"));
        // The timed-out attempt is saved with 0 right answers, and the list reaching two records
        // is the signal to go on.
        assertEquals(0, standIn.backend.records("quizAttempts").get(1).get("rightNum").getAsInt());

        AnswerActivity again = quiz("act4");
        Dialog limit = ShadowDialog.getLatestDialog();
        assertTrue(shows(limit.getWindow().getDecorView(), " 您已达到答题上限，去看看答题结果吧！"));
        // button1 is the dialog's positive button; it leads to the result screen for act4.
        tap(limit.findViewById(android.R.id.button1));
        assertEquals("act4", started(again, AnswerResultActivity1.class).getStringExtra("activityID"));
    }

    @Test
    public void askBarListDetailAndAReplyAdded() throws Exception {
        AppCompatActivity host = host(AskBarFragment.newInstance());
        until(() -> visible(host, "县长信箱在线问答") && visible(host, "教育局长访谈"));
        tap(row(host, "县长信箱在线问答"));
        AskBarDetailsActivity detail = Robolectric.buildActivity(AskBarDetailsActivity.class,
            started(host, AskBarDetailsActivity.class)).setup().get();
        // The detail header counts questions and answers as "2问 1答"; after the new question it
        // must read "3问 1答".
        until(() -> visible(detail, "2问 1答") && visible(detail, "城南能否增设公交线路？") && visible(detail, "今年下半年分批启动。"));

        tap(detail.findViewById(R.id.tv_comment));
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.et_content)).setText("夜市能否延长营业时间？");
        tap(comment.findViewById(R.id.tv_send));
        until(() -> visible(detail, "夜市能否延长营业时间？") && visible(detail, "3问 1答"));
        // Index 3 is the fourth question record, the one just sent from the comment dialog.
        assertEquals("李明", standIn.backend.records("askQuestions").get(3).get("userName").getAsString());

        tap(detail.findViewById(R.id.iv_share));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Starts AnswerActivity for the given id and waits until the subject line begins with "1/",
     * which means the questions loaded and the first is shown.
     */
    private AnswerActivity quiz(String id) throws InterruptedException {
        AnswerActivity quiz = Robolectric.buildActivity(AnswerActivity.class, new Intent().putExtra("activityID", id)).setup().get();
        until(() -> text(quiz.getWindow().getDecorView(), R.id.tv_subject).startsWith("1/"));
        return quiz;
    }

    /** act3's first three questions answered right, up to the last one, which takes a number. */
    private static void answerRightUpToTheLast(AnswerActivity quiz) throws InterruptedException {
        choose(quiz, "12月4日");
        next(quiz, "2/4.以下哪些属于文明行为？");
        choose(quiz, "排队候车");
        choose(quiz, "垃圾分类");
        next(quiz, "3/4.未成年人保护法保护不满____周岁的公民");
        choose(quiz, "十八");
        next(quiz, "4/4.我国现行宪法于哪一年通过？（填数字）");
    }

    private static void choose(AnswerActivity quiz, String option) throws InterruptedException {
        // An option is chosen by tapping the row that holds its text.
        tap(row(quiz, option));
    }

    private static void next(AnswerActivity quiz, String subject) throws InterruptedException {
        tap(quiz.findViewById(R.id.tv_next));
        until(() -> visible(quiz, subject));
    }

    private JsonObject entry(String id) {
        // findFirst().get() throws if no entry has the id, so a misspelled id fails the test at
        // once.
        return standIn.backend.records("voteEntries").stream().filter(e -> e.get("voteId").getAsString().equals(id)).findFirst().get();
    }

    private JsonObject captchaFor(String objectId) {
        // Returns null until a "codes" record with this holder exists, which the captcha loop
        // polls on.
        return standIn.backend.find("codes", "holder", objectId);
    }

    private static AppCompatActivity host(Fragment fragment) {
        // commitNow adds the fragment synchronously into the content view, so its views exist when
        // host returns.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static boolean visible(Activity activity, String text) {
        // Looks for the text anywhere under the window's decor view, so dialogs in other windows
        // are not searched.
        return shows(activity.getWindow().getDecorView(), text);
    }
}
