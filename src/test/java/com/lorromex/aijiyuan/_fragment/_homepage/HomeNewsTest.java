/*
 * Drives the home screen, its channel pages, the fused and news feeds, special zones, province and
 * quick news, and search through Robolectric against the backend that the StandIn rule serves,
 * checking both what the screen shows and which requests reach that backend. Replies may come back
 * off the main thread, so each test polls the main looper with until, expectShown or request until
 * a load lands. Taps go through find and tap, which search the activity's and any open dialog's
 * view tree for a visible TextView with exactly that text and click its nearest clickable
 * ancestor; opened returns the Intent that a tap starts. Login state is the application's token
 * and id, set by login, so a test that needs a user, or none, sets it first.
 */
package com.lorromex.aijiyuan._fragment._homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan.StandIn;
import com.lorromex.aijiyuan._activity._live._news.QuickNewsFragment;
import com.lorromex.aijiyuan._activity._main.MainActivity;
import com.lorromex.aijiyuan._activity._news.NewsFragment;
import com.lorromex.aijiyuan._activity._news._area.SpecialAreaActivity;
import com.lorromex.aijiyuan._activity._news._fuse.FuseNewsFragment;
import com.lorromex.aijiyuan._activity._search._input.SearchInputActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BaseFragmentAdapter;
import com.veldazo.library.http.AppConfig;
import com.veldazo.library.widget.WBanner;
import com.xsrm.news.mianchi.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The home channels, their feeds, special zones, province and quick news, search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1600dp-h5000dp-xhdpi")
public class HomeNewsTest {
    /**
     * The rule's backend supplies the base url, the popup switch and a server that records every
     * request, so that request can check its path, query and form.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Checks the channel strip's order and, index by index, which fragment class each channel
     * gets, that the strip and the pager follow each other, the header entries of the broadcast
     * channel, and the retry after a failed first load.
     */
    @Test
    public void channelsGetAPageByClassTheStripAndPagerFollowEachOtherAndAFailedLoadRetries() throws Exception {
        // The retry below works only because the address is read again on the next load, which is
        // why it changes before the error view is clicked.
        AppConfig.BASE_URL = "http://127.0.0.1:1/"; // nothing answers there: the channels fail to load
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomepageFragment home = fragment(main, HomepageFragment.class);
        // Clicking before the error view shows would not be a retry, so the test waits for the
        // failed load first.
        until(() -> home.viewError.isShown());
        AppConfig.BASE_URL = standIn.backend.url();
        home.viewError.performClick();
        until(() -> shows(main, "县城新建三座口袋公园"));
        assertFalse(home.viewError.isShown());

        List<String> names = new ArrayList<>();
        // The names come from the strip adapter's data, so this pins the order the backend sent,
        // not the pager's order.
        for (HomepagePageInfo page : ((NewsCategoryAdapter) home.rvCategory.getAdapter()).getData()) names.add(page.getPageName());
        assertEquals(List.of("推荐", "新闻", "视频", "推荐关注", "活动", "明星", "有料", "图集", "专题", "省内", "广电", "部门", "号", "视觉", "社区", "好物", "网页"), names);
        // One class can serve several channels, for example indices 0 and 10 are both
        // FuseNewsFragment and 3 and 12 are both RecommendUserFragment, so the fragment follows
        // the page's class and not its name.
        String[] pages = {"FuseNewsFragment", "NewsFragment", "ShortVideoFragment", "RecommendUserFragment", "ActivityFragment",
            "CelebrityFragment", "ContentFragment", "AtlasFragment", "FuseTypeFragment", "ProvinceNewsFragment", "FuseNewsFragment",
            "PoliticsDepartmentFragment", "RecommendUserFragment", "VisualFragment", "ContentFragment", "GoodsListFragment", "WebFragment"};
        // Both arrays hold 17 entries, so every pager index is checked against the strip entry at
        // the same index.
        for (int i = 0; i < pages.length; i++) {
            assertEquals(pages[i], ((BaseFragmentAdapter) home.viewPager.getAdapter()).getItem(i).getClass().getSimpleName());
        }

        // 省内 is index 9 in the name list above, which is why the pager must land on 9.
        tap(main, "省内");
        until(() -> shows(main, "全省春耕进度过半"));
        assertEquals(9, home.viewPager.getCurrentItem());
        // This is the reverse direction: moving the pager without animation to 8 must check 专题 in
        // the strip and uncheck 省内, which checked reads through Checkable.
        home.viewPager.setCurrentItem(8, false);
        until(() -> shows(main, "乡村振兴") && checked(main, "专题") && !checked(main, "省内"));
        tap(main, "广电"); // pageClass 16: the fused feed under a TV and radio header
        expectShown(main, "交通广播");
        // tapQuietly wraps tap so that it fits a Runnable, whose run cannot throw
        // InterruptedException.
        assertEquals("TVLiveActivity", screen(opened(main, () -> tapQuietly(main, "电视"))));
        assertEquals("BroadcastActivity", screen(opened(main, () -> tapQuietly(main, "广播"))));

        // The search box sits in the title bar and is reached by its id inside rlTitle, not by
        // text.
        assertEquals("SearchInputActivity", screen(opened(main, () -> home.rlTitle.findViewById(R.id.tv_search).performClick())));
    }

    @Test
    public void thePopupImageJumpsToItsChannelAndTheFloatingIconOpensItsPage() throws Exception {
        // The popup is switched on before setup, so the very first home load already returns it.
        standIn.backend.setPopupOn(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomepageFragment home = fragment(main, HomepageFragment.class);
        // The test waits for the pager adapter as well as the dialog, because a jump to a channel
        // needs the pages to exist.
        until(() -> home.jumpDialog != null && home.jumpDialog.isShowing() && home.viewPager.getAdapter() != null);
        home.jumpDialog.findViewById(R.id.iv_activity).performClick();
        // Idling runs the dismissal and the page switch that the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.jumpDialog.isShowing());
        assertEquals(9, home.viewPager.getCurrentItem()); // p18, 省内
        Intent web = opened(main, () -> home.ivFloat.performClick());
        // The link is compared with the server's full URL, so it must reach the web screen
        // unchanged.
        assertEquals(standIn.backend.server.url("/h5/float"), web.getStringExtra("url"));
    }

    @Test
    public void publishingAsksForLoginAndThePublishRightElseOffersVerification() throws Exception {
        // An empty user clears both the token and the id, so the publish button sends the user to
        // login.
        login("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomepageFragment home = fragment(main, HomepageFragment.class);
        assertEquals("LoginActivity", screen(opened(main, () -> home.ivPublish.performClick())));

        // While u2 is logged in, 发图文 first asks checkPermission with action=1 and only then shows
        // the dialog that offers verification.
        login("u2"); // no publish right
        home.ivPublish.performClick();
        tap(main, "发图文");
        // The request is awaited before the dialog text, which shows that the permission call
        // comes first.
        request("api/user/checkPermission", "action=1");
        until(() -> shows(main, "暂无权限，\n去进行大V认证？"));
        assertEquals("InfluencerActivity", screen(opened(main, () -> tapQuietly(main, "确定"))));

        login("u1"); // has it
        home.ivPublish.performClick();
        Intent publish = opened(main, () -> tapQuietly(main, "发图文"));
        assertEquals("PublishTextActivity", screen(publish));
        // The entry passes its kind in the flag extra: 1 here, and 2 for the 问政 entry below.
        assertEquals(1, publish.getIntExtra("flag", 0));
        home.ivPublish.performClick();
        // Idling lets the publish menu open before tapQuietly searches it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, opened(main, () -> tapQuietly(main, "问政")).getIntExtra("flag", 0));
        // Storage, camera and audio are granted before the video entry, so its tap can go straight
        // on to a camera screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        home.ivPublish.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("CameraActivity", screen(opened(main, () -> tapQuietly(main, "发视频")))); // not a VIP build: the plain camera
    }

    @Test
    public void theFusedFeedShowsEachBlockPagesFollowsHidesAndRecordsGoodsClicks() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 601 list, 605 marquee, 607 carousel, 603 four-grid, 606 two-grid, 608 users, 602 zone, 609 horizontal, 610 ad, 611 goods, 612 videos
        for (String text : new String[] {"本周末全县天气晴好", "快讯：城东路段今晚施工", "县城新建三座口袋公园", "县台综合频道", "春日田园",
            "推荐关注", "乡村振兴专区", "热点专区", "本地有机大米", "航拍新城区", "网上办事指南"}) {
            // Each block type needs its sample text visible; on failure expectShown lists every
            // text that is on screen.
            expectShown(main, text);
        }
        // Rows are looked up again after each change, because the list may rebind a different view
        // to the same item.
        View wang = row(main, "王芳");
        assertEquals("已关注", ((TextView) row(main, "县融媒体中心").findViewById(R.id.tv_focus)).getText().toString());
        wang.findViewById(R.id.tv_focus).performClick();
        // The follow tap sends subscriptionId=u2, and the label changes only once that request has
        // been made.
        request("api/sub/article/subscribe", "subscriptionId=u2");
        until(() -> "已关注".contentEquals(((TextView) row(main, "王芳").findViewById(R.id.tv_focus)).getText()));
        assertEquals("u2", opened(main, () -> row(main, "王芳").findViewById(R.id.iv_avatar).performClick()).getStringExtra("userID"));
        // iv_remove drops only this user from the block; the other user stays.
        row(main, "王芳").findViewById(R.id.iv_remove).performClick();
        until(() -> !shows(main, "王芳") && shows(main, "县融媒体中心"));

        Intent goods = opened(main, () -> tapQuietly(main, "本地有机大米"));
        assertEquals(standIn.backend.server.url("/h5/goods/g1"), goods.getStringExtra("url"));
        // A goods tap both opens its page and reports the click with its goodsId.
        request("api/mall/click", "goodsId=g1");
        FuseNewsFragment feed = (FuseNewsFragment)
            ((BaseFragmentAdapter) fragment(main, HomepageFragment.class).viewPager.getAdapter()).getItem(0);
        feed.autoRefresh(); // the stand-in kept the follow and the click
        // After a refresh the follow label and a view count of 6 come back from the backend, which
        // proves both were stored there and not only in the views.
        until(() -> shows(main, "王芳") && "已关注".contentEquals(((TextView) row(main, "王芳").findViewById(R.id.tv_focus)).getText())
            && "6".contentEquals(((TextView) row(main, "本地有机大米").findViewById(R.id.tv_look_num)).getText()));
        // Load-more is called directly with the feed's own refresh layout; the second page is
        // asked with size 20 and the channel's pageId p1.
        feed.onLoadMore((RefreshLayout) feed.getView().findViewById(R.id.refreshLayout));
        request("api/common/fuseList", "page=2&size=20&pageId=p1");

        tap(main, "专题"); // pageClass 13: a sub-tab and feed for each type of the channel
        // The first sub-tab's feed shows the same article as the fused channel.
        until(() -> shows(main, "乡村振兴") && shows(main, "文明创建") && shows(main, "县城新建三座口袋公园"));
        tap(main, "文明创建");
        // Switching the sub-tab replaces the feed, so the first type's article must disappear.
        until(() -> shows(main, "夏粮收购工作全面启动") && !shows(main, "县城新建三座口袋公园"));
    }

    @Test
    public void aFeedItemOpensTheScreenOfItsModule() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each route holds the text to tap, the expected screen's simple name, an extra key and
        // that extra's value; a null key checks only the screen.
        String[][] routes = {{"本周末全县天气晴好", "NewsDetailsActivity", "newsID", "a3"}, {"县城新建三座口袋公园", "NewsDetailsActivity", "newsID", "a1"},
            {"网上办事指南", "WebActivity", "title", "网上办事指南"}, {"县台综合频道", "TVLiveDetailsActivity", "tvID", "tv1"},
            {"交通广播", "BroadcastLiveDetailsActivity", "tvID", "r1"}, {"龙舟赛现场", "SceneDetailsActivity", "liveId", "s1"},
            {"最美乡村投票", "VoteActivity", "activityID", "act1"}, {"志愿者报名", "WebActivity", "title", "志愿者报名"},
            {"安全知识答题", "AnswerActivity", "activityID", "act4"}, {"问吧：学区划分", "AskBarDetailsActivity", "askID", "ab2"},
            {"春日田园", "AtlasDetailsActivity", null, null}, {"本地有机大米", "WebActivity", "url", standIn.backend.server.url("/h5/goods/g1")},
            {"航拍新城区", "NewsVideoPlayActivity", "videoUrl", standIn.backend.server.url("/files/new-town.mp4")}};
        // The same item text opens different screens depending on its module, so each item is
        // tapped separately from the same list.
        for (String[] route : routes) {
            expectShown(main, route[0]);
            Intent intent = opened(main, () -> tapQuietly(main, route[0]));
            // Passing the item text as the assertion message names which item went to the wrong
            // screen.
            assertEquals(route[0], route[1], screen(intent));
            if (route[2] != null) assertEquals(route[0], route[3], intent.getStringExtra(route[2]));
        }
        // the app and centre items show only their covers: the two rows after 安全知识答题
        assertEquals("govapp://home", opened(main, () -> rowAfter(main, "安全知识答题", 1).performClick()).getDataString());
        // rowAfter counts sibling views in the laid-out list, so it relies on the two cover-only
        // rows lying right below the quiz row.
        assertEquals("CenterActivity", screen(opened(main, () -> rowAfter(main, "安全知识答题", 2).performClick())));
        // The zone block opens its zone from the header, not from one of its articles.
        Intent zone = opened(main, () -> row(main, "乡村振兴专区").findViewById(R.id.rl_area_header).performClick());
        assertEquals("z1", zone.getStringExtra("areaID"));
        // tapBanner with 1 takes the second visible banner in view-tree order, which is the ad
        // banner here.
        assertEquals("特产商城", opened(main, () -> tapBanner(main, 1)).getStringExtra("title")); // the ad banner: goods list
        // The web link carries the logged-in user's id, u1, inside its url.
        assertTrue(opened(main, () -> tapQuietly(main, "志愿者报名")).getStringExtra("url").contains("personId=u1"));
        login(""); // vote and quiz ask for login first
        assertEquals("LoginActivity", screen(opened(main, () -> tapQuietly(main, "最美乡村投票"))));
        assertEquals("LoginActivity", screen(opened(main, () -> tapQuietly(main, "安全知识答题"))));
    }

    @Test
    public void theNewsListFiltersToFollowedAuthorsRoutesItsItemsAndOpensItsHeaderScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the 新闻 channel, index 1 in the strip.
        tap(main, "新闻");
        expectShown(main, "夏粮收购工作全面启动");
        // The three header entries each open their own screen before any list item is tapped.
        assertEquals("AddFocusActivity", screen(opened(main, () -> tapQuietly(main, "添加关注"))));
        assertEquals("InfluencerActivity", screen(opened(main, () -> tapQuietly(main, "申请认证"))));
        assertEquals("RankActivity", screen(opened(main, () -> tapQuietly(main, "排行榜"))));
        // the list's own routing: zone, web link with its title, else the article
        assertEquals("z1", opened(main, () -> tapQuietly(main, "乡村振兴专区")).getStringExtra("areaID"));
        assertEquals("网上办事指南", opened(main, () -> tapQuietly(main, "网上办事指南")).getStringExtra("title"));
        // In this list the TV item still opens the article screen with newsID, while the fused
        // feed sends the same item to TVLiveDetailsActivity with tvID.
        assertEquals("tv1", opened(main, () -> tapQuietly(main, "县台综合频道")).getStringExtra("newsID"));

        // Checking the box reloads the list with flag=1.
        tap(main, "只看关注");
        request("api/common/index", "flag=1");
        until(() -> shows(main, "县城新建三座口袋公园") && !shows(main, "夏粮收购工作全面启动")); // only u3's, whom u1 follows
        login("");
        // The box is still checked from above, so this tap unchecks it and the next tap tries to
        // check it while logged out.
        tap(main, "只看关注");
        assertEquals("LoginActivity", screen(opened(main, () -> tapQuietly(main, "只看关注"))));
        // Refusing a logged-out user leaves the box unchecked.
        assertFalse(((CheckBox) find(main, "只看关注")).isChecked());
    }

    @Test
    public void aLongPressOnMyOwnArticleEditsOrDeletesIt() throws Exception {
        // Logging in as u2, the same user whose list is shown, makes these articles the user's
        // own, which is what enables the long-press menu.
        login("u2");
        // No screen in these tests hosts NewsFragment for another user, so Host carries it under
        // android.R.id.content.
        FragmentActivity host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
            .add(android.R.id.content, NewsFragment.newOtherInstance("u2", 1)).commitNow();
        expectShown(host, "转载：全县植树节活动");
        // The list is loaded by myPublish with otherId=u2 and sysFlag=1, so articles by other
        // users stay out.
        request("api/user/myPublish", "otherId=u2&sysFlag=1");
        assertFalse(shows(host, "县城新建三座口袋公园"));
        // An article written here offers 编辑, and its articleID a30 is passed to the edit screen.
        row(host, "随手拍：河畔晨景").performLongClick();
        assertEquals("a30", opened(host, () -> tapQuietly(host, "编辑")).getStringExtra("articleID"));
        row(host, "转载：全县植树节活动").performLongClick(); // not written here (origin 2): no 编辑
        until(() -> shows(host, "删除") && !shows(host, "编辑"));
        tap(host, "删除");
        // Deleting sends articleId=a31 and removes only that row, so the other article stays.
        request("api/sub/article/delete", "articleId=a31");
        until(() -> !shows(host, "转载：全县植树节活动") && shows(host, "随手拍：河畔晨景"));
        ((NewsFragment) host.getSupportFragmentManager().getFragments().get(0)).autoRefresh();
        // The refresh asks page 1 again, and the deleted article stays gone, so the backend
        // removed it too.
        request("api/user/myPublish", "page=1");
        expectShown(host, "随手拍：河畔晨景");
        assertFalse(shows(host, "转载：全县植树节活动"));
    }

    @Test
    public void aZoneFromItsLinkShowsItsHeaderAndBlocksFollowsAndShares() throws Exception {
        // The link must resolve through the manifest's intent filter to SpecialAreaActivity before
        // the screen is started with it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cloudnews://YOUR_APP_ID/zone?areaID=z1"));
        assertEquals("com.lorromex.aijiyuan._activity._news._area.SpecialAreaActivity",
            RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // The same intent starts the activity, so areaID comes from the link's query.
        Activity zone = Robolectric.buildActivity(SpecialAreaActivity.class, link).setup().get();
        for (String text : new String[] {"乡村振兴专区", "聚焦乡村振兴", "县城新建三座口袋公园", "夏粮收购工作全面启动", "专区号", "县融媒体中心"}) {
            expectShown(zone, text);
        }
        // The zone's content is loaded with zoneId=z1 from the link.
        request("api/sub/article/zone", "zoneId=z1");
        assertEquals("已关注", ((TextView) row(zone, "县融媒体中心").findViewById(R.id.tv_focus)).getText().toString());
        row(zone, "县融媒体中心").findViewById(R.id.tv_focus).performClick(); // stops following
        request("api/sub/article/subscribe", "subscriptionId=u3");
        // The label goes back to 关注 only after the unfollow request.
        until(() -> "关注".contentEquals(((TextView) row(zone, "县融媒体中心").findViewById(R.id.tv_focus)).getText()));
        assertEquals("a1", opened(zone, () -> tapQuietly(zone, "县城新建三座口袋公园")).getStringExtra("newsID"));
        zone.findViewById(R.id.iv_share).performClick();
        // Sharing opens a dialog, which ShadowDialog reports as the latest dialog and shows.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void provinceNewsOpensItsPageAndQuickNewsPagesLeavingOutModuleFive() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, "省内");
        expectShown(main, "高铁新线开通运营");
        // Province items open as web pages, carrying both the item's url and its title.
        Intent web = opened(main, () -> tapQuietly(main, "全省春耕进度过半"));
        assertEquals(standIn.backend.server.url("/h5/province/1"), web.getStringExtra("url"));
        assertEquals("全省春耕进度过半", web.getStringExtra("title"));

        // The rb_visual tab in the bottom bar shows the quick news list.
        main.findViewById(R.id.rb_visual).performClick();
        expectShown(main, "快讯：图书馆延长开放时间");
        assertTrue(shows(main, "快讯：城东路段今晚施工"));
        assertFalse(shows(main, "快讯：推荐关注")); // moduleId 5
        assertEquals("a4", opened(main, () -> tapQuietly(main, "快讯：城东路段今晚施工")).getStringExtra("newsID"));
        QuickNewsFragment quick = null;
        // all also walks the child fragment managers, because QuickNewsFragment sits inside
        // another fragment; the one whose view is shown is picked.
        for (Fragment f : all(main.getSupportFragmentManager().getFragments())) {
            if (f instanceof QuickNewsFragment && f.getView().isShown()) {
                quick = (QuickNewsFragment) f;
            }
        }
        quick.onLoadMore((RefreshLayout) quick.getView().findViewById(R.id.refreshLayout));
        // Load-more asks page 2 with the channel's pageId 1 and size 20.
        request("api/common/quickNews", "page=2&pageId=1&size=20");
        // a failed page is asked again by the next load-more
        standIn.backend.server.route("/api/common/quickNews", r -> null);
        // With the route answering null, the page-3 request fails.
        quick.onLoadMore((RefreshLayout) quick.getView().findViewById(R.id.refreshLayout));
        request("api/common/quickNews", "page=3&pageId=1");
        // Idling delivers the failure, so the next load-more asks page 3 again rather than page 4.
        shadowOf(Looper.getMainLooper()).idle();
        quick.onLoadMore((RefreshLayout) quick.getView().findViewById(R.id.refreshLayout));
        request("api/common/quickNews", "page=3&pageId=1");
    }

    @Test
    public void searchShowsHotWordsAndEachResultTabFilteredByTheKeyword() throws Exception {
        Activity search = Robolectric.buildActivity(SearchInputActivity.class).setup().get();
        // Before any search the hot words show.
        expectShown(search, "夏粮");
        search("校", search);
        for (String tab : new String[] {"新闻", "问政", "问政电视", "用户"}) expectShown(search, tab);
        tap(search, "问政");
        // The keyword travels percent-encoded as UTF-8, and the 问政 tab asks type=2.
        request("api/common/search", "type=2&keyword=%E6%A0%A1");
        expectShown(search, "学校门口上学时段拥堵");
        assertFalse(shows(search, "小区路灯损坏"));
        tap(search, "问政电视");
        request("api/common/search", "type=3");
        // The TV items show with a leading bar and spaces in their text, and find matches that
        // text exactly.
        expectShown(search, "|  问政面对面：校园周边交通");
        assertFalse(shows(search, "|  问政面对面：城市照明"));

        search.findViewById(R.id.iv_delete).performClick(); // back to the words
        tap(search, "口袋公园"); // a hot word searches too
        // A hot-word tap does not go through search, so the pager's scroll frames are played here.
        frames(search);
        expectShown(search, "县城新建三座口袋公园");
        assertFalse(shows(search, "夏粮收购工作全面启动"));
        search.findViewById(R.id.iv_delete).performClick();
        search("王", search);
        tap(search, "用户");
        expectShown(search, "王芳");
        assertFalse(shows(search, "李明"));
        // The user tab's request is checked after its results show; request skips earlier requests
        // until one with type=4 arrives.
        request("api/common/search", "type=4");
    }

    @Test
    public void searchHistoryKeepsTheNineNewestWordsNewestFirstAcrossStarts() throws Exception {
        Activity search = Robolectric.buildActivity(SearchInputActivity.class).setup().get();
        // Ten distinct words, 词0 to 词9, exceed the nine that are kept, so 词0 drops out.
        for (int i = 0; i < 10; i++) search("词" + i, search);
        // Worked example: after ten words the list is 词9 down to 词1; searching 词5 again moves it
        // to the front and gives 词5, 词9, 词8, 词7, 词6, 词4, 词3, 词2, 词1, still nine.
        search("词5", search); // again: moves to the front
        List<String> expected = List.of("词5", "词9", "词8", "词7", "词6", "词4", "词3", "词2", "词1");
        assertEquals(expected, history(search));
        // A fresh activity shows the same list, so the history outlives the screen.
        Activity again = Robolectric.buildActivity(SearchInputActivity.class).setup().get();
        assertEquals(expected, history(again));
        expectShown(again, "词9");
        // A word of spaces only starts no search and leaves the history unchanged.
        search("  ", again); // blank: no search
        assertEquals(expected, history(again));
    }

    // ---------------------------------------------------------------------------------------------------------------

    /** A plain host for a fragment that no screen in these tests hosts. */
    public static class Host extends AppCompatActivity {
    }

    /**
     * Collects depth-first with each fragment before its children, so nested fragments are found
     * as well as top-level ones.
     */
    private static List<Fragment> all(List<Fragment> fragments) {
        List<Fragment> all = new ArrayList<>();
        for (Fragment f : fragments) {
            all.add(f);
            all.addAll(all(f.getChildFragmentManager().getFragments()));
        }
        return all;
    }

    /** Types word and presses the keyboard's search key. */
    private static void search(String word, Activity activity) {
        TextView field = activity.findViewById(R.id.et_search);
        field.setText(word);
        // IME_ACTION_SEARCH triggers the same path as the keyboard's search key, and frames then
        // plays the scroll to the results.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        frames(activity);
    }

    private static void frames(Activity activity) {
        // the pager scrolls to the first result page as frames are drawn: play them
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Sixty frames of 16 ms give about a second of animation; computeScroll advances the
        // pager's scroller on each frame.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> history(Activity activity) {
        // The data is copied, so later searches cannot change the list being compared.
        return new ArrayList<>(((BaseQuickAdapter<String, ?>)
            ((RecyclerView) activity.findViewById(R.id.rv_history)).getAdapter()).getData());
    }

    private static void login(String user) {
        // An empty user gives an empty token; otherwise the token is the id with a prefix, for
        // example token-u1.
        BaseApplication.getInstance().setLoginToken(user.isEmpty() ? "" : "token-" + user);
        BaseApplication.getInstance().setLoginId(user);
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        // Only the top-level manager is searched, not child managers, and the first fragment of
        // the type wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return (F) f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The next request the stand-in received on path whose query or form holds param, skipping others. */
    private StubServer.Received request(String path, String param) throws InterruptedException {
        // Each of up to 500 turns waits on take(10); when nothing arrives, the main looper is
        // idled so pending work can send its request.
        for (int i = 0; i < 500; i++) { // the main looper runs meanwhile: a refresh starts on its next turn
            StubServer.Received r = standIn.backend.server.take(10);
            if (r == null) shadowOf(Looper.getMainLooper()).idle();
            else if (r.path.equals("/" + path) && (r.query + "&" + r.body).contains(param)) return r;
        }
        throw new AssertionError("no request on " + path + " with " + param);
    }

    /** The activity that action on activity's screen starts. */
    private static Intent opened(Activity activity, Runnable action) throws InterruptedException {
        var shadow = shadowOf(activity);
        // Intents started earlier are drained, so only an intent started by this action is
        // returned.
        while (shadow.getNextStartedActivity() != null) { }
        action.run();
        shadowOf(Looper.getMainLooper()).idle(); // also lets a debounced click listener take clicks again
        // Up to 300 tries of 10 ms of real time plus 10 ms of looper time let an off-thread reply
        // start the screen.
        for (int i = 0; i < 300; i++) {
            Intent next = shadow.getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        throw new AssertionError("no screen opened");
    }

    private static String screen(Intent intent) {
        // An explicit intent gives its simple class name by removing everything up to the last
        // dot; an intent without a component gives its action.
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms of sleep and 10 ms of looper time, after which a still-false
        // condition fails the assertion.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps the row or button that shows text (its nearest clickable ancestor). */
    private static void tap(Activity activity, String text) throws InterruptedException {
        until(() -> find(activity, text) != null);
        // Climbing stops at the root, whose parent is not a View; if nothing on the way is
        // clickable the tap fails.
        for (View v = find(activity, text); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable() || v.hasOnClickListeners()) {
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("nothing to tap at " + text);
    }

    private static void tapQuietly(Activity activity, String text) {
        try {
            tap(activity, text);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the page that the banner number n on screen shows. */
    private static void tapBanner(Activity activity, int n) {
        List<View> banners = new ArrayList<>();
        // The predicate collects each shown WBanner and always returns false, since add returns
        // true, so the whole tree is visited in order.
        first(activity.getWindow().getDecorView(), v -> v instanceof WBanner && v.isShown() && !banners.add(v));
        // Inside the chosen banner, the first child with a click listener and a visible area is
        // the page currently on screen.
        first(banners.get(n), v -> v.hasOnClickListeners() && v.getGlobalVisibleRect(new Rect())).performClick();
    }

    /** The list row that shows text. */
    private static View row(Activity activity, String text) {
        // Climbs to the child that sits directly under a RecyclerView; a text that is missing or
        // outside any list gives null and fails.
        View v = find(activity, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        if (v == null) throw new AssertionError("no row with " + text);
        return v;
    }

    /** The row k rows below the row that shows text, in the same list. */
    private static View rowAfter(Activity activity, String text, int k) {
        View row = row(activity, text);
        ViewGroup list = (ViewGroup) row.getParent();
        // getChildAt returns null past the end of the list, so k must stay within the laid-out
        // rows.
        return list.getChildAt(list.indexOfChild(row) + k);
    }

    /** Waits until text shows; else fails naming what the screen shows. */
    private static void expectShown(Activity activity, String text) throws InterruptedException {
        // Waits up to 300 rounds of 10 ms before giving up.
        for (int i = 0; i < 300 && !shows(activity, text); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        if (shows(activity, text)) return;
        List<String> shown = new ArrayList<>();
        // The predicate always returns false, so the walk collects every visible text for the
        // failure message.
        first(activity.getWindow().getDecorView(), v -> {
            if (v instanceof TextView && v.isShown() && v.getGlobalVisibleRect(new Rect())) shown.add(((TextView) v).getText().toString());
            return false;
        });
        throw new AssertionError("not shown: " + text + "; the screen shows " + shown);
    }

    private static boolean shows(Activity activity, String text) {
        return find(activity, text) != null;
    }

    private static boolean checked(Activity activity, String text) {
        View v = find(activity, text);
        // A missing view or one that is not Checkable counts as unchecked.
        return v instanceof Checkable && ((Checkable) v).isChecked();
    }

    /** The TextView on screen (the activity's or an open dialog's) that shows text. */
    private static TextView find(Activity activity, String text) {
        // The text must match exactly and have a visible area, so rows scrolled off screen do not
        // count.
        Predicate<View> p = v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()
            && v.getGlobalVisibleRect(new Rect());
        // Open dialogs are searched first, so a dialog's text wins over the same text under it.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                View v = first(d.getWindow().getDecorView(), p);
                if (v != null) return (TextView) v;
            }
        }
        return (TextView) first(activity.getWindow().getDecorView(), p);
    }

    /**
     * Preorder depth-first search that returns the first view the predicate accepts, or null.
     */
    private static View first(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = first(((ViewGroup) v).getChildAt(i), p);
            if (r != null) return r;
        }
        return null;
    }
}
