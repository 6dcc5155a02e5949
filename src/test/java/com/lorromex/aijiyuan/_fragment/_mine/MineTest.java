/*
 * Drives the Mine tab and the screens it leads to inside Robolectric, then checks both what the
 * views show and what the backend held by the standIn rule ends up storing. Each test builds its
 * activities, clicks real views, and waits with until or idle because the loads and saves finish
 * asynchronously. It then reads the backend through user, last and urls. Tests that never call
 * login act as u1, as the checks on user("u1") show; login switches the app to u2. Pictures are
 * picked as one-colour png files so that colour can later tell which image a view shows.
 */
package com.lorromex.aijiyuan._fragment._mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorromex.aijiyuan.StandIn;
import com.lorromex.aijiyuan._activity._about.AboutActivity;
import com.lorromex.aijiyuan._activity._auth._certification.CertificationActivity;
import com.lorromex.aijiyuan._activity._auth._influencer.InfluencerActivity;
import com.lorromex.aijiyuan._activity._center.CenterActivity;
import com.lorromex.aijiyuan._activity._feedback.FeedBackActivity;
import com.lorromex.aijiyuan._activity._main.MainActivity;
import com.lorromex.aijiyuan._activity._personal.PersonalActivity;
import com.lorromex.aijiyuan._activity._personal._modification.ModificationActivity;
import com.lorromex.aijiyuan._activity._setting.SettingActivity;
import com.lorromex.aijiyuan._activity._shop._address._list.AddressListActivity;
import com.lorromex.aijiyuan._activity._shop._address._new.NewAddressActivity;
import com.veldazo.library.base.BaseApplication;
import com.xsrm.news.mianchi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import phone.Phone;
import static phone.Ui.click;
import static phone.Ui.idle;
import static phone.Ui.pick;
import static phone.Ui.png;
import static phone.Ui.text;
import static phone.Ui.until;

/** The Mine tab, personal data, real name, influencer, feedback, addresses, settings and about. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineTest {
    /**
     * JUnit makes a new test instance for each test, so every test gets its own rule; the address
     * tests both begin with the same two addresses.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void mineShowsTheProfileOpensEachRowsScreenAndSavesAPickedAvatar() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().getFragments().stream()
            .filter(fragment -> fragment instanceof MineFragment).findFirst().get();
        // The profile arrives after the tab is shown, so until polls until u1's name is displayed
        // before the other fields are read.
        until(() -> "李明".contentEquals(mine.tvName.getText()));
        assertEquals("热爱家乡", mine.tvDes.getText().toString());
        assertEquals("120", mine.tvIntegral.getText().toString());
        assertEquals(View.VISIBLE, mine.ivRed.getVisibility()); // u1 has an unread message

        // rows and screens are parallel arrays, so clicking rows[i] must start screens[i]; for
        // example, tv_des opens ModificationActivity.
        int[] rows = {R.id.tv_personal, R.id.tv_des, R.id.tv_certification, R.id.tv_influencer, R.id.tv_feedback, R.id.tv_address, R.id.tv_center};
        Class<?>[] screens = {PersonalActivity.class, ModificationActivity.class, CertificationActivity.class, InfluencerActivity.class,
            FeedBackActivity.class, AddressListActivity.class, CenterActivity.class};
        for (int i = 0; i < rows.length; i++) {
            mine.getView().findViewById(rows[i]).performClick();
            idle();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // activity its own click started.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // the picker's answer for the avatar: uploaded as type 2, saved as headPath, shown after the reload
        mine.onActivityResult(188, Activity.RESULT_OK, Phone.picked(png(Color.GREEN).getPath()));
        // The avatar turns green only after the upload, the headPath save and the profile reload,
        // so this single wait covers the whole chain.
        until(() -> colour(mine.ivAvatar) == Color.GREEN);
        assertEquals("2", last("uploads").get("type").getAsString());
        // The url returned by the upload must be exactly what was saved as u1's headPath.
        assertEquals(last("uploads").get("url").getAsString(), user("u1").get("headPath").getAsString());

        // user returns the backend's own record, so emptying the signature here changes what the
        // next reload sends.
        user("u1").addProperty("signature", "");
        // Posting the string "getUserInfo" on the default EventBus makes the fragment reload, and
        // an empty signature then shows the placeholder text.
        EventBus.getDefault().post("getUserInfo");
        until(() -> "编辑个性签名~".contentEquals(mine.tvDes.getText()));
    }

    @Test
    public void personalDataChangesSexFieldsBindingsAndAvatar() throws Exception {
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // Both texts come from the loaded user record, so the wait covers the nickname and the
        // WeChat binding together.
        until(() -> text(personal, R.id.tv_nickname).equals("李明") && text(personal, R.id.tv_wechat).equals("已绑定"));
        assertTrue(((Checkable) personal.findViewById(R.id.iv_select)).isChecked());

        // u1's starting sex leaves iv_select checked; clicking it clears the check and sends sex 2
        // to the backend.
        click(personal, R.id.iv_select);
        until(() -> !((Checkable) personal.findViewById(R.id.iv_select)).isChecked());
        assertEquals(2, user("u1").get("sex").getAsInt());

        // Five parallel arrays: the row clicked, the view that shows the value, the user key it is
        // saved under, and the value typed.
        int[] rows = {R.id.rl_nickname, R.id.rl_sign, R.id.rl_mail, R.id.rl_residence, R.id.rl_num};
        int[] shown = {R.id.tv_nickname, R.id.tv_sign, R.id.tv_mail, R.id.tv_residence, R.id.tv_num};
        String[] keys = {"nickName", "signature", "email", "residence", "inviteCode"};
        String[] values = {"李小明", "家在南街", "lxm@example.com", "南街社区", "INV2024"};
        for (int i = 0; i < rows.length; i++) {
            click(personal, rows[i]);
            Intent edit = shadowOf(personal).getNextStartedActivity();
            // Each row sends its field number in the "field" extra, in loop order from 2 for the
            // nickname to 6 for the invite code, that is, i + 2.
            assertEquals(i + 2, edit.getIntExtra("field", 0));
            // The editor is built from the captured intent, so it reads the same field extra.
            ModificationActivity modification = Robolectric.buildActivity(ModificationActivity.class, edit).setup().get();
            ((TextView) modification.findViewById(R.id.et_content)).setText(values[i]);
            click(modification, R.id.tv_save);
            // Copied into effectively final locals, because the lambda given to until cannot
            // capture the changing i.
            int field = shown[i];
            String value = values[i];
            // Saving must both finish the editor and update the personal screen, so the wait
            // requires both.
            until(() -> modification.isFinishing() && text(personal, field).equals(value));
            assertEquals(value, user("u1").get(keys[i]).getAsString());
        }

        click(personal, R.id.rl_wechat); // bound: asks, then unbinds with an empty id
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> text(personal, R.id.tv_wechat).equals("未绑定"));
        // After confirming, the "wechart" key holds an empty string.
        assertEquals("", user("u1").get("wechart").getAsString());
        click(personal, R.id.rl_qq); // unbound: binds with the platform's user id
        until(() -> text(personal, R.id.tv_qq).equals("已绑定"));
        // Only the "qq-" prefix is checked, because the rest of the id comes from the platform
        // login.
        assertTrue(user("u1").get("qq").getAsString().startsWith("qq-"));

        click(personal, R.id.rl_avater);
        // pick answers the chooser opened by the avatar row with a blue png.
        pick(personal, png(Color.BLUE));
        until(() -> colour(personal.findViewById(R.id.iv_avatar)) == Color.BLUE);
        assertEquals(last("uploads").get("url").getAsString(), user("u1").get("headPath").getAsString());
    }

    @Test
    public void realNameSendsThreePhotosWithNameAndNumberAndThenWaits() throws Exception {
        // The submitted record is later found by personId u2, so the login must change before the
        // screen is built.
        login("u2");
        Events events = new Events();
        // The collector is registered before the screen exists, so every string posted from create
        // through destroy is recorded.
        EventBus.getDefault().register(events);
        ActivityController<CertificationActivity> controller = Robolectric.buildActivity(CertificationActivity.class).setup();
        CertificationActivity certification = controller.get();
        int[] photos = {R.id.iv_idCardPositive, R.id.iv_idCardNegative, R.id.iv_idCardHand};
        // Each of the three photo views opens its own pick, which is answered with a red png and
        // uploaded separately.
        for (int photo : photos) {
            click(certification, photo);
            pick(certification, png(Color.RED));
        }
        ((TextView) certification.findViewById(R.id.et_apply_name)).setText("王芳");
        ((TextView) certification.findViewById(R.id.et_idcrad)).setText("410000199202021234");
        click(certification, R.id.tv_commit);
        until(certification::isFinishing);
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        JsonObject sent = standIn.backend.find("certifications", "personId", "u2");
        // A new certification is stored with state 0, which the state test shows as 认证中 with the
        // button disabled.
        assertEquals(0, sent.get("state").getAsInt());
        assertEquals("王芳", sent.get("userName").getAsString());
        // urls("8") lists every type 8 upload in order, so there must be exactly these three, in
        // front, back, hand order.
        assertEquals(urls("8"), List.of(sent.get("idcardPositive").getAsString(), sent.get("idcardObverse").getAsString(),
            sent.get("idcardHand").getAsString()));
        // Destroying runs the full teardown; by then "freshConvenient" must have been posted.
        controller.pause().stop().destroy();
        assertTrue(events.got.contains("freshConvenient"));
        // Unregistering keeps this collector from hearing posts made by later tests.
        EventBus.getDefault().unregister(events);

        // A new screen reads back the stored state 0 application: the button is disabled, shows
        // 认证中, and the name is filled in again.
        CertificationActivity again = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        until(() -> text(again, R.id.tv_commit).equals("认证中"));
        assertFalse(again.findViewById(R.id.tv_commit).isEnabled());
        assertEquals("王芳", text(again, R.id.et_apply_name));
    }

    @Test
    public void influencerApplicationSendsItsPhotosAndWaitsForReview() throws Exception {
        login("u2");
        InfluencerActivity influencer = Robolectric.buildActivity(InfluencerActivity.class).setup().get();
        until(() -> text(influencer, R.id.tv_apply).equals("立即申请"));
        // The phone field is prefilled with u2's number once the load ends.
        assertEquals("13800000002", text(influencer, R.id.et_apply_tel));
        // These three picks upload with type 2, the same type the avatar uses.
        for (int photo : new int[] {R.id.tv_id, R.id.tv_idback, R.id.iv_avatar}) {
            click(influencer, photo);
            pick(influencer, png(Color.RED));
        }
        ((TextView) influencer.findViewById(R.id.et_apply_name)).setText("王芳");
        ((TextView) influencer.findViewById(R.id.et_apply_field)).setText("美食");
        ((TextView) influencer.findViewById(R.id.et_idcrad)).setText("410000199202021234");
        click(influencer, R.id.tv_apply);
        until(influencer::isFinishing);
        JsonObject sent = standIn.backend.find("influencers", "personId", "u2");
        // An influencer submission is stored with state 1, shown as 审核中, while a certification
        // starts at state 0.
        assertEquals(1, sent.get("state").getAsInt());
        assertEquals("美食", sent.get("field").getAsString());
        // The order is front, back, then the head photo.
        assertEquals(urls("2"), List.of(sent.get("idCardPositive").getAsString(), sent.get("idCardNegative").getAsString(),
            sent.get("headPath").getAsString()));
    }

    @Test
    public void realNameAndInfluencerScreensShowEachState() throws Exception {
        login("u2");
        // Both arrays are indexed by state, 0 to 3.
        String[] certification = {"认证中", "已认证", "重新提交", "提交"};
        String[] influencer = {"立即申请", "审核中", "申请成功", "重新申请"};
        for (int state = 0; state < 4; state++) {
            // application replaces any earlier record, so each screen sees exactly one application
            // in the given state.
            application("certifications", state);
            CertificationActivity screen = Robolectric.buildActivity(CertificationActivity.class).setup().get();
            idle();
            assertEquals(certification[state], text(screen, R.id.tv_commit));
            // Certification allows a new submit only in states 2 and 3, and shows the reason only
            // in 2; for example, state 1 shows 已认证, disabled, with no reason.
            assertEquals(state >= 2, screen.findViewById(R.id.tv_commit).isEnabled());
            assertEquals(state == 2, screen.findViewById(R.id.tv_reason).getVisibility() == View.VISIBLE);
            if (state == 2) {
                assertEquals("照片不清晰", text(screen, R.id.tv_reason));
            }
        }
        // Clearing the certifications means the influencer screens run with only their own kind of
        // application present.
        standIn.backend.records("certifications").clear();
        for (int state = 0; state < 4; state++) {
            application("influencers", state);
            InfluencerActivity screen = Robolectric.buildActivity(InfluencerActivity.class).setup().get();
            idle();
            assertEquals(influencer[state], text(screen, R.id.tv_apply));
            // Influencer allows applying in states 0 and 3, and shows the reason only in 3; state
            // 2 shows 申请成功, disabled.
            assertEquals(state == 0 || state == 3, screen.findViewById(R.id.tv_apply).isEnabled());
            assertEquals(state == 3, screen.findViewById(R.id.tv_reason).getVisibility() == View.VISIBLE);
            if (state == 3) {
                assertEquals("照片不清晰", text(screen, R.id.tv_reason));
            }
        }
    }

    @Test
    public void feedbackSendsItsTextWithThePickedPhotos() throws Exception {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        RecyclerView photos = feedback.findViewById(R.id.rv_photo);
        idle();
        // Before any pick, the list holds only the add cell, so child 0 is that cell.
        photos.getChildAt(0).findViewById(R.id.iv_photo).performClick(); // the add cell
        pick(feedback, png(Color.RED), png(Color.BLUE));
        assertEquals(3, photos.getAdapter().getItemCount()); // two photos and the add cell
        ((TextView) feedback.findViewById(R.id.et_content)).setText("夜间模式太暗");
        click(feedback, R.id.tv_right);
        until(feedback::isFinishing);
        JsonObject sent = last("feedbacks");
        assertEquals("夜间模式太暗", sent.get("content").getAsString());
        // urls("4") must be exactly the two feedback photos, in the same order as the imgUrl
        // array.
        assertEquals(urls("4"), List.of(sent.getAsJsonArray("imgUrl").get(0).getAsString(), sent.getAsJsonArray("imgUrl").get(1).getAsString()));
    }

    @Test
    public void feedbackWithoutTextIsRefused() throws Exception {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((TextView) feedback.findViewById(R.id.et_content)).setText("   ");
        click(feedback, R.id.tv_right);
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        // Nothing is sent when the text is refused.
        assertTrue(standIn.backend.records("feedbacks").isEmpty());
    }

    @Test
    public void addressesAreAddedChosenAsDefaultAndDeleted() throws Exception {
        ActivityController<AddressListActivity> controller = Robolectric.buildActivity(AddressListActivity.class).setup();
        AddressListActivity list = controller.get();
        RecyclerView rows = list.findViewById(R.id.rv_address);
        // The list starts with the two seeded addresses, the default one first.
        until(() -> rows.getChildCount() == 2);
        assertEquals("城关镇人民路8号", text(rows.getChildAt(0), R.id.tv_address)); // the default first

        click(list, R.id.tv_new_address);
        NewAddressActivity add = Robolectric.buildActivity(NewAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        fill(add, "赵强", "13900000003", "北关街12号", "472002");
        click(add, R.id.tv_save);
        until(add::isFinishing);
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        // Pausing, stopping, restarting and resuming stands for the return from the editor and
        // makes the list reload; the wait then expects three rows with the new address first.
        controller.pause().stop().restart().resume();
        until(() -> rows.getChildCount() == 3 && text(rows.getChildAt(0), R.id.tv_address).equals("北关街12号"));
        JsonObject added = standIn.backend.find("addresses", "address", "北关街12号");
        // The new address becomes the default (defaultType 1) and ad1 drops to 0, so only one
        // address is the default.
        assertEquals(1, added.get("defaultType").getAsInt());
        assertEquals(0, standIn.backend.find("addresses", "addressId", "ad1").get("defaultType").getAsInt());

        // After the reload the order is new address, ad1, ad2, so child 2 is ad2.
        rows.getChildAt(2).performClick(); // 县政务中心三楼 becomes the default
        // Choosing a row finishes the list.
        until(list::isFinishing);
        assertEquals(1, standIn.backend.find("addresses", "addressId", "ad2").get("defaultType").getAsInt());
        // added is the backend's own record object, so it shows the change without another find.
        assertEquals(0, added.get("defaultType").getAsInt());

        AddressListActivity again = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        RecyclerView shown = again.findViewById(R.id.rv_address);
        until(() -> shown.getChildCount() == 3);
        // A long-click on row 1 opens a dialog; its tv_delete removes that address from both the
        // list and the backend.
        shown.getChildAt(1).performLongClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        until(() -> shown.getChildCount() == 2);
        assertEquals(2, standIn.backend.records("addresses").size());
    }

    @Test
    public void newAddressRefusesABadPhoneOrZipCode() throws Exception {
        NewAddressActivity add = Robolectric.buildActivity(NewAddressActivity.class).setup().get();
        // "1390000000" has only 10 digits, so the phone check refuses it; the second fill then
        // fails only on the 5-digit zip "47200".
        fill(add, "赵强", "1390000000", "北关街12号", "472002");
        click(add, R.id.tv_save);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        fill(add, "赵强", "13900000003", "北关街12号", "47200");
        click(add, R.id.tv_save);
        assertEquals("请输入正确邮编", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Both refusals happen before any save, so the backend still holds just the two addresses
        // it started with.
        assertEquals(2, standIn.backend.records("addresses").size());
    }

    @Test
    public void settingsAboutAndInviteFromMine() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        click(main, R.id.tv_setting);
        // Each row on the Mine tab starts its screen; that screen is built from the started intent
        // and identified by its title.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("设置", text(setting, R.id.tv_title));
        click(main, R.id.tv_contact);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("关于我们", text(about, R.id.tv_title));
        // The invite row only shows a toast and starts nothing, so no intent is left in the queue.
        click(main, R.id.tv_invite);
        assertEquals("正在开发中...", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** Collects the string events posted on the bus. */
    public static class Events {
        /**
         * Every string posted since registration, in the order it arrived.
         */
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            got.add(event);
        }
    }

    /**
     * Screens built afterwards load the person stored here; the token is "token-" followed by the
     * id.
     */
    private void login(String personId) {
        BaseApplication.getInstance().setLoginToken("token-" + personId);
        BaseApplication.getInstance().setLoginId(personId);
    }

    /**
     * Returns the backend's live record, so changes made to it reach the backend.
     */
    private JsonObject user(String personId) {
        return standIn.backend.find("users", "personId", personId);
    }

    /**
     * Expects at least one record of that kind, since an empty list makes get(-1) throw.
     */
    private JsonObject last(String kind) {
        List<JsonObject> records = standIn.backend.records(kind);
        return records.get(records.size() - 1);
    }

    /** The addresses of the files uploaded with type, in order. */
    private List<String> urls(String type) {
        // Filtering keeps the upload order, so comparing the result with List.of checks both how
        // many uploads there were and their order.
        return standIn.backend.records("uploads").stream().filter(upload -> upload.get("type").getAsString().equals(type))
            .map(upload -> upload.get("url").getAsString()).collect(Collectors.toList());
    }

    /** The stand-in's application of kind for u2, in state (with a rejection reason). */
    private void application(String kind, int state) {
        // Clearing first leaves exactly one record of this kind.
        standIn.backend.records(kind).clear();
        JsonObject record = new JsonObject();
        record.addProperty("personId", "u2");
        // Every key that either screen may read is set to "x", so none of them is missing.
        for (String key : new String[] {"userName", "idcardNo", "idCard", "field", "idcardPositive", "idcardObverse", "idcardHand",
            "idCardPositive", "idCardNegative", "headPath"}) {
            record.addProperty(key, "x");
        }
        record.addProperty("state", state);
        // The reason is always stored; each screen shows it only in its rejected state.
        record.addProperty("reason", "照片不清晰");
        standIn.backend.records(kind).add(record);
    }

    private static void fill(NewAddressActivity add, String name, String tel, String address, String zip) {
        ((TextView) add.findViewById(R.id.et_name)).setText(name);
        ((TextView) add.findViewById(R.id.et_tel)).setText(tel);
        ((TextView) add.findViewById(R.id.et_address)).setText(address);
        ((TextView) add.findViewById(R.id.et_mail)).setText(zip);
    }

    /** The colour in the middle of the image the view shows, 0 without one. */
    private static int colour(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable == null) {
            return 0;
        }
        // Draws the drawable into a 32 by 32 ARGB bitmap and samples the centre pixel (16, 16);
        // native graphics mode makes this draw real pixels, so a single-colour image gives back
        // that colour.
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 32, 32);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(16, 16);
    }

}
