/*
 * Drives the people and following screens end to end under Robolectric. Each test builds
 * activities directly and waits with until() for the screens to show data served by the StandIn
 * rule's backend. A test acts through taps, then checks both what the screen shows and which
 * request reached the backend, read back through request(). Started activities are caught with
 * shadowOf(...).getNextStartedActivity() and, where the flow goes on, built from that Intent.
 * Backend data carries over between activities within one test, so a follow changed on one screen
 * shows in the counts of a homepage built later.
 */
package com.lorromex.aijiyuan._activity._subscribe;

import static com.lorromex.aijiyuan.Ui.find;
import static com.lorromex.aijiyuan.Ui.row;
import static com.lorromex.aijiyuan.Ui.shows;
import static com.lorromex.aijiyuan.Ui.tap;
import static com.lorromex.aijiyuan.Ui.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorromex.aijiyuan.Ui;
import com.lorromex.aijiyuan._activity._collect.CollectActivity;
import com.lorromex.aijiyuan._activity._focus.FocusActivity;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._news._rank.RankActivity;
import com.lorromex.aijiyuan._activity._subscribe._add.AddFocusActivity;
import com.lorromex.aijiyuan._activity._subscribe._user.UserHomepageActivity;
import com.lorromex.aijiyuan._activity._web.WebActivity;
import com.lorromex.aijiyuan._activity._main.MainActivity;
import com.veldazo.library.base.BaseApplication;
import com.lorromex.aijiyuan.StandIn;
import com.xsrm.news.mianchi.R;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/** Discover and follow people, homepages, following and fans, my collections, celebrities. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PeopleTest {
    /**
     * A fresh rule for each test; its backend field is what request() reads from.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void followFromTheRecommendedTypesAndOpenARankedUser() throws Exception {
        Activity add = Robolectric.buildActivity(AddFocusActivity.class).setup().get();
        // The recommended list opens on 媒体: 张晓 is listed, and 农业农村局 only appears once 政务 is
        // tapped.
        until(() -> shows(add, "媒体") && shows(add, "政务") && shows(add, "张晓") && !shows(add, "农业农村局"));
        tap(row(add, "张晓").findViewById(R.id.tv_focus));
        // The follow request's body is exactly subscriptionId=r3, naming 张晓 by user id.
        assertEquals("subscriptionId=r3", request("/api/sub/article/subscribe").body);
        // The row and its button are looked up again inside until(), so the check sees the row as
        // it is after the list updates.
        until(() -> "已关注".contentEquals(((TextView) row(add, "张晓").findViewById(R.id.tv_focus)).getText()));
        tap(find(add, "政务"));
        until(() -> shows(add, "农业农村局") && !shows(add, "张晓"));

        Activity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        until(() -> shows(rank, "发布榜") && shows(rank, "粉丝榜") && shows(rank, "已发表文章2条"));
        // Tapping a ranked user hands over only its id in the userID extra; r1 is the id behind
        // 融媒体中心, the same id homepage() is given below.
        tap(find(rank, "粉丝榜"));
        until(() -> shows(rank, "融媒体中心") && shows(rank, "张晓"));
        tap(find(rank, "融媒体中心"));
        Intent homepage = shadowOf(rank).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), homepage.getComponent().getClassName());
        assertEquals("r1", homepage.getStringExtra("userID"));
    }

    @Test
    public void homepageShowsProfileCountsTabsAndTogglesTheFollow() throws Exception {
        Activity page = homepage("r1");
        // Each count shows as the number, a newline, then the label, so r1's 2 fans read as 2\n粉丝.
        until(() -> shows(page, "融媒体中心") && shows(page, "2\n发布") && shows(page, "2\n粉丝") && shows(page, "88\n获赞"));
        assertTrue(shows(page, "认证：县融媒体中心\n签名：身边事，第一时间\n简介：县级融媒体中心官方账号"));
        assertEquals("已关注", Ui.text(page.getWindow().getDecorView(), R.id.ctv_focus));
        // tv_politics stays GONE on r1's page; the r2 case in a later test shows it visible and
        // tappable.
        assertEquals(View.GONE, page.findViewById(R.id.tv_politics).getVisibility());
        // one tab, 新闻, whose list is r1's articles
        until(() -> shows(page, "新闻") && shows(page, "快讯：图书馆延长开放时间"));
        // The article tab is loaded through myPublish with otherId set to the shown user and
        // sysFlag=1, whereas u1's own page asks with sysFlag=2.
        StubServer.Received list = request("/api/user/myPublish");
        assertTrue(list.query, list.query.contains("otherId=r1") && list.query.contains("sysFlag=1"));

        // r1 starts followed (已关注), so one tap turns the button to 关注, and the unfollow goes out
        // through the same subscribe path and body as a follow.
        tap(page.findViewById(R.id.ctv_focus));
        until(() -> "关注".equals(Ui.text(page.getWindow().getDecorView(), R.id.ctv_focus)));
        assertEquals("subscriptionId=r1", request("/api/sub/article/subscribe").body);
        // A homepage built afresh reads the counts again: r1 had 2 fans, and the unfollow leaves
        // 1.
        Activity again = homepage("r1");
        until(() -> shows(again, "1\n粉丝"));

        // The avatar opens a picture preview, checked only by class-name suffix; the fans count
        // opens FocusActivity with type 2 and the person's id.
        tap(page.findViewById(R.id.iv_avatar));
        assertTrue(shadowOf(page).getNextStartedActivity().getComponent().getClassName().endsWith("PictureExternalPreviewActivity"));
        tap(page.findViewById(R.id.tv_fans));
        Intent fans = shadowOf(page).getNextStartedActivity();
        assertEquals(FocusActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals(2, fans.getIntExtra("type", 0));
        assertEquals("r1", fans.getStringExtra("personID"));
    }

    @Test
    public void fansAndFollowingListsToggleFollowsAndOpenHomepages() throws Exception {
        // Selecting the mine tab comes first, so the tv_focus found next is that tab's; its
        // started Intent then builds the fans screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        tap(main.findViewById(R.id.tv_focus));
        Activity fans = Robolectric.buildActivity(FocusActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        until(() -> shows(fans, "我的粉丝") && shows(fans, "农业农村局"));
        // The fans list is fetched for the logged-in user, u1, named in the request body.
        assertTrue(request("/api/sub/article/fans").body.contains("userID=u1"));
        // 农业农村局 is one of u1's fans, and tapping its row's button ends with 已关注.
        tap(row(fans, "农业农村局").findViewById(R.id.tv_focus));
        until(() -> "已关注".contentEquals(((TextView) row(fans, "农业农村局").findViewById(R.id.tv_focus)).getText()));

        // type 1 gives the following list; with personID u1 its title is 我的关注, while r3 in the
        // last test gets TA的粉丝.
        Activity following = Robolectric.buildActivity(FocusActivity.class,
            new Intent().putExtra("type", 1).putExtra("personID", "u1")).setup().get();
        until(() -> shows(following, "我的关注") && shows(following, "融媒体中心") && shows(following, "农业农村局"));
        tap(row(following, "融媒体中心"));
        Intent homepage = shadowOf(following).getNextStartedActivity();
        assertEquals("r1", homepage.getStringExtra("userID"));
    }

    @Test
    public void myCollectionsHaveATabPerKindListingWhatICollected() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        // The collections screen loads u1's profile, then lists collections with sysFlag=1 and no
        // otherId, unlike the myPublish requests above.
        tap(main.findViewById(R.id.tv_collect));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), intent.getComponent().getClassName());
        Activity collect = Robolectric.buildActivity(CollectActivity.class, intent).setup().get();
        until(() -> shows(collect, "我的收藏") && shows(collect, "新闻") && shows(collect, "夏粮收购工作全面启动"));
        assertTrue(request("/api/user/homepage").query.contains("otherId=u1"));
        StubServer.Received list = request("/api/user/myCollection");
        assertTrue(list.query, list.query.contains("sysFlag=1") && !list.query.contains("otherId"));
    }

    @Test
    public void celebritiesByTypeOpenTheirPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 明星 is a channel on the home screen; its types filter the list, 演员 replacing 周韵 with 陈默,
        // and a celebrity opens in WebActivity rather than a homepage.
        until(() -> shows(main, "明星"));
        tap(find(main, "明星"));
        until(() -> shows(main, "歌手") && shows(main, "演员") && shows(main, "周韵") && shows(main, "林声"));
        tap(find(main, "演员"));
        until(() -> shows(main, "陈默") && !shows(main, "周韵"));
        tap(find(main, "陈默"));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
    }

    @Test
    public void myOwnPageHasNoFollowButtonAndAskingIsOfferedWhereThePersonTakesQuestions() throws Exception {
        // On u1's own page the follow button is GONE and a 问政 tab appears, loaded through
        // myPublish with sysFlag=2.
        Activity mine = homepage("u1");
        until(() -> shows(mine, "李明") && shows(mine, "问政"));
        assertEquals(View.GONE, mine.findViewById(R.id.ctv_focus).getVisibility());
        StubServer.Received list = request("/api/user/myPublish");
        assertTrue(list.query, list.query.contains("otherId=u1") && list.query.contains("sysFlag=2"));

        Activity department = homepage("r2");
        until(() -> shows(department, "农业农村局"));
        assertEquals(View.VISIBLE, department.findViewById(R.id.ctv_focus).getVisibility());
        // tv_politics on r2's page starts an activity carrying flag 2; its class is not checked.
        tap(department.findViewById(R.id.tv_politics));
        Intent ask = shadowOf(department).getNextStartedActivity();
        assertEquals(2, ask.getIntExtra("flag", 0));
    }

    @Test
    public void aFollowTappedTwiceIsUndoneAndAnEmptyListSaysSo() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> shows(main, "推荐关注"));
        tap(find(main, "推荐关注"));
        until(() -> shows(main, "融媒体中心") && shows(main, "农业农村局"));
        // 融媒体中心 starts followed, so the first tap unfollows (关注) and the second follows again
        // (已关注); the homepage then still shows the original 2 fans, a net change of zero.
        View focus = row(main, "融媒体中心").findViewById(R.id.tv_focus);
        tap(focus);
        until(() -> "关注".contentEquals(((TextView) row(main, "融媒体中心").findViewById(R.id.tv_focus)).getText()));
        tap(row(main, "融媒体中心").findViewById(R.id.tv_focus));
        until(() -> "已关注".contentEquals(((TextView) row(main, "融媒体中心").findViewById(R.id.tv_focus)).getText()));
        Activity page = homepage("r1");
        until(() -> shows(page, "2\n粉丝"));

        // r3 has no fans, so the list shows its empty text, 暂无数据.
        Activity empty = Robolectric.buildActivity(FocusActivity.class,
            new Intent().putExtra("type", 2).putExtra("personID", "r3")).setup().get();
        until(() -> shows(empty, "TA的粉丝") && shows(empty, "暂无数据"));

        // This comes last so that the earlier screens in this test still run logged in; once the
        // token is cleared, the follow tap starts LoginActivity instead.
        BaseApplication.getInstance().setLoginToken("");
        Activity loggedOut = homepage("r3");
        until(() -> shows(loggedOut, "张晓"));
        tap(loggedOut.findViewById(R.id.ctv_focus));
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Looks the request up by path on this test's backend; callers assert on its query and body.
     */
    private StubServer.Received request(String path) throws InterruptedException {
        return Ui.request(standIn.backend, path);
    }

    /**
     * Builds a user's homepage the way other screens start it, with the id in the userID extra.
     */
    private static Activity homepage(String userId) {
        return Robolectric.buildActivity(UserHomepageActivity.class, new Intent().putExtra("userID", userId)).setup().get();
    }
}
