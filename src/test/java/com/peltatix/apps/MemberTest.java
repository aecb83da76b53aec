/*
 * Robolectric tests for the forms, the member tab, the message centre, settings and the agreement
 * screens, using the server Stand starts. Each form goes through submit, which tries one
 * incomplete entry and then a complete one. The settings test puts a 3 KB file in the cache to
 * check the size reported before and after clearing. It then follows logout to the login screen
 * and the consent dialog shown at splash.
 */
package com.peltatix.apps;

import static com.peltatix.apps.Stand.clickInDialog;
import static com.peltatix.apps.Stand.main;
import static com.peltatix.apps.Stand.next;
import static com.peltatix.apps.Stand.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.peltatix.apps.UI.Login.LoginActivity;
import com.peltatix.apps.UI.Main.Home.ShenFenActivity;
import com.peltatix.apps.UI.Main.MainActivity;
import com.peltatix.apps.UI.Main.Member.FanKuiActivity;
import com.peltatix.apps.UI.Main.Member.NotificationActivity;
import com.peltatix.apps.UI.Main.Member.PrivacyActivity;
import com.peltatix.apps.UI.Main.Member.SeetingActivity;
import com.peltatix.apps.UI.Main.Member.UserAgreementActivity;
import com.peltatix.apps.UI.Main.Member.XiaoXiActivity;
import com.peltatix.apps.UI.Splash.SplashActivity;
import com.peltatix.apps.utils.PreferencesUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The forms, the member area, the message centre, settings and the agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {
    @BeforeClass
    public static void server() throws Exception {
        Stand.startServer();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Submits the form: with its last field left empty, the toast and no dialog; filled, the dialog, whose button clears it. */
    private static void submit(View form, int[] fields, String toast) {
        // Every field except the last gets its own value, such as 值0 and 值1, and the last is
        // emptied, so only the missing last field can cause the rejection.
        for (int i = 0; i < fields.length; i++) {
            type(form, fields[i], i == fields.length - 1 ? "" : "值" + i);
        }
        // The latest dialog is kept so the test can show that the rejected submit opened no new
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.tv_confirm).performClick();
        // Idling the main looper lets a posted toast appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        type(form, fields[fields.length - 1], "值");
        form.findViewById(R.id.tv_confirm).performClick();
        // The success dialog's iv_icon, the view that MyDialog.setIcon fills, has to show
        // ic_app_yh. Pressing the positive button then has to empty every field.
        ImageView icon = ShadowDialog.getLatestDialog().findViewById(R.id.iv_icon);
        assertEquals(R.mipmap.ic_app_yh, shadowOf(icon.getDrawable()).getCreatedFromResId());
        clickInDialog(R.id.tv_positive);
        for (int field : fields) {
            assertEquals("", text(form, field));
        }
    }

    @Test
    public void applicationFormNeedsAllFiveFields() {
        MainActivity main = main();
        main.findViewById(R.id.tab_shenqing).performClick();
        submit(Stand.shown(main).getView(), new int[]{R.id.et_text_1, R.id.et_text_2, R.id.et_text_3,
                R.id.et_text_4, R.id.et_text_5}, "请将资料填写完整");
    }

    @Test
    public void identityAndFeedbackForms() {
        ShenFenActivity identity = open(ShenFenActivity.class, new Intent());
        // The identity form has two fields. The feedback form has one, and its rejection toast
        // uses different text.
        submit(identity.getWindow().getDecorView(), new int[]{R.id.et_text_1, R.id.et_text_2}, "请将资料填写完整");
        FanKuiActivity feedback = open(FanKuiActivity.class, new Intent());
        submit(feedback.getWindow().getDecorView(), new int[]{R.id.et_text_1}, "请输入反馈内容");
    }

    @Test
    public void memberAreaShowsAccountRecordsAndAsksForIdentity() {
        MainActivity main = main();
        main.findViewById(R.id.tab_mine).performClick();
        View member = Stand.shown(main).getView();
        // The member tab has to show the account "lin".
        assertEquals("lin", text(member, R.id.tv_account));
        ViewPager records = member.findViewById(R.id.vp_record);
        shadowOf(Looper.getMainLooper()).idle();
        java.util.Set<String> empty = new java.util.HashSet<>();
        // The record pages can come in any order, so their empty-state texts are compared as a set
        // of all four.
        for (int i = 0; i < records.getChildCount(); i++) {
            empty.add(text(records.getChildAt(i), R.id.tv_text));
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("暂无帖子记录", "暂无资讯记录", "暂无评论记录", "暂无方案记录")), empty);

        // Posting from the first record page without an identity asks for one, and confirming
        // opens ShenFenActivity.
        records.getChildAt(0).findViewById(R.id.tv_send).performClick();
        assertEquals("请先添加身份验证", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_msg));
        clickInDialog(R.id.tv_positive);
        assertEquals(ShenFenActivity.class.getName(), next(main).getComponent().getClassName());

        member.findViewById(R.id.tv_message).performClick();
        XiaoXiActivity messages = open(XiaoXiActivity.class, next(main));
        String[] types = {"系统通知", "用户交流"};
        // ll_baoxiu and ll_wuye each open NotificationActivity, titled with their own message
        // type.
        int[] rows = {R.id.ll_baoxiu, R.id.ll_wuye};
        for (int i = 0; i < 2; i++) {
            messages.findViewById(rows[i]).performClick();
            NotificationActivity list = open(NotificationActivity.class, next(messages));
            assertEquals(types[i], text(list.getWindow().getDecorView(), R.id.tv_title));
        }
    }

    @Test
    public void settingsCacheAgreementsAndLogout() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        new File(cache, "img").mkdirs();
        // One 3072-byte file under img/, which getFormatSize reports as "3.0KB".
        try (FileOutputStream out = new FileOutputStream(new File(cache, "img/a.bin"))) {
            out.write(new byte[3 * 1024]);
        }
        Stand.stopServer(); // no image enters the cache beside the file above
        try {
            settings(main());
        } finally {
            Stand.startServer();
        }
    }

    private static void settings(MainActivity main) {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        main.findViewById(R.id.tab_mine).performClick();
        Stand.shown(main).getView().findViewById(R.id.tv_setting).performClick();
        SeetingActivity settings = open(SeetingActivity.class, next(main));
        View root = settings.getWindow().getDecorView();
        // 3072 / 1024 gives 3.0 KB. Clearing deletes the file and the img folder but keeps the
        // cache folder, so 0 bytes shows as "0.0KB" and the folder lists nothing.
        assertEquals("3.0KB", text(root, R.id.tv_cache_size));
        settings.findViewById(R.id.ll_cache_size).performClick();
        clickInDialog(R.id.tv_positive);
        assertEquals("0.0KB", text(root, R.id.tv_cache_size));
        assertEquals(0, cache.list().length);

        settings.findViewById(R.id.ll_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The update check toast has to say the app is current, and the about toast has to carry
        // the version name.
        assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.ll_guanyu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("加盟资讯版本: V1.0.5", ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.ll_privacy).performClick();
        assertEquals(PrivacyActivity.class.getName(), next(settings).getComponent().getClassName());
        settings.findViewById(R.id.ll_account_setting).performClick();
        assertEquals(UserAgreementActivity.class.getName(), next(settings).getComponent().getClassName());

        // After logout is confirmed, the stored token reads as "". Login opens with both task
        // flags set, and settings finishes.
        settings.findViewById(R.id.ll_logout).performClick();
        clickInDialog(R.id.tv_positive);
        assertEquals("", PreferencesUtil.getUserToken(settings));
        Intent login = next(settings);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newTask, login.getFlags() & newTask); // no signed-in screen stays behind login
        assertTrue(settings.isFinishing());
        // A new SplashActivity has to show the consent dialog with tv_privacy1, the link that
        // ProtDialog.setPrivacy1 wires up.
        Robolectric.setupActivity(SplashActivity.class);
        assertEquals(R.id.tv_privacy1, ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy1).getId());
    }

    @Test
    public void agreementPages() {
        // PrivacyActivity shows the agreement text, sends an ACTION_VIEW intent for an https
        // address and finishes at once.
        PrivacyActivity privacy = Robolectric.setupActivity(PrivacyActivity.class);
        String agreement = text(privacy.getWindow().getDecorView(), R.id.tv_user_agreement);
        assertTrue(agreement.startsWith("本协议"));
        Intent external = next(privacy);
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertTrue(external.getData().toString().startsWith("https://"));
        assertTrue(privacy.isFinishing());

        // UserAgreementActivity shows the same text, titled as the user agreement, and finishes
        // only when back is pressed.
        UserAgreementActivity user = Robolectric.setupActivity(UserAgreementActivity.class);
        assertEquals(agreement, text(user.getWindow().getDecorView(), R.id.tv_user_agreement));
        assertEquals("用户协议", text(user.getWindow().getDecorView(), R.id.tv_title));
        assertFalse(user.isFinishing());
        user.findViewById(R.id.iv_back).performClick();
        assertTrue(user.isFinishing());
    }
}
