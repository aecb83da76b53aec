/*
 * Robolectric tests of the app's start: the splash consent dialog and its two links, the sign-in
 * form's check for a password, the jump straight to the main screen when a user is already saved,
 * and the main screen's five tabs. The content server is started once for the class by
 * Stand.startServer before any test runs. The tests read shared preferences through
 * PreferencesUtil and check which screen was opened by taking started intents from Robolectric's
 * shadows.
 */
package com.peltatix.apps;

import static com.peltatix.apps.Stand.clickInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.peltatix.apps.UI.Login.LoginActivity;
import com.peltatix.apps.UI.Main.MainActivity;
import com.peltatix.apps.UI.Main.Member.MemberFragment;
import com.peltatix.apps.UI.Main.Member.PrivacyActivity;
import com.peltatix.apps.UI.Main.Member.UserAgreementActivity;
import com.peltatix.apps.UI.Main.Publication.PublicationFragment;
import com.peltatix.apps.UI.Main.Shopping.Shopping2Fragment;
import com.peltatix.apps.UI.Main.Shopping.ShoppingFragment;
import com.peltatix.apps.UI.Main.Home.Home2Fragment;
import com.peltatix.apps.UI.Splash.SplashActivity;
import com.peltatix.apps.utils.InitDataService;
import com.peltatix.apps.utils.PreferencesUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The start: consent, sign-in, the saved sign-in, and the five tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        Stand.startServer();
    }

    /**
     * Takes the next intent the activity started off Robolectric's queue, so each call uses up one
     * intent; if nothing was started, the null intent makes this throw a NullPointerException.
     */
    private String started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutSplashAsksForConsent() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals("加盟资讯 V1.0.5", ((TextView) splash.findViewById(R.id.tv_name)).getText().toString());
        // The two links each start one page, and the same consent dialog is clicked again
        // afterwards, first for the second link and then for the agree button.
        clickInDialog(R.id.tv_privacy1);
        assertEquals(PrivacyActivity.class.getName(), started(splash));
        clickInDialog(R.id.tv_privacy2);
        assertEquals(UserAgreementActivity.class.getName(), started(splash));
        clickInDialog(R.id.tv_positive);
        assertEquals(LoginActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());

        // A second splash is built for the refusal: tv_negative finishes it without starting any
        // screen, so the queue of started activities is empty and gives null.
        SplashActivity refused = Robolectric.setupActivity(SplashActivity.class);
        clickInDialog(R.id.tv_negative);
        assertTrue(refused.isFinishing());
        assertEquals(null, shadowOf(refused).getNextStartedActivity());
    }

    @Test
    public void loginNeedsBothFieldsThenOpensMain() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText("lin");
        // With only the account filled in, the click shows a toast asking for the password. The
        // looper is idled so that work posted to the main thread runs before the toast is read. No
        // token is saved, so getUserToken gives an empty string.
        login.findViewById(R.id.tv_login).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("", PreferencesUtil.getUserToken(app));

        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        // With both fields filled in, the same click saves a non-empty token and "lin" as the user
        // info, starts MainActivity and finishes the login screen, all without idling the looper.
        login.findViewById(R.id.tv_login).performClick();
        assertFalse(PreferencesUtil.getUserToken(app).isEmpty());
        assertEquals("lin", PreferencesUtil.getUserInfo(app));
        assertEquals(MainActivity.class.getName(), started(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void savedSignInOpensMainAndRecordsDevice() {
        // With a user saved, the splash starts MainActivity directly and also starts
        // InitDataService.
        PreferencesUtil.saveUser(app, "lin", "token-1");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), started(splash));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(InitDataService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run started services, so the test builds InitDataService from the
        // captured intent and calls onStartCommand with flags 0 and start id 1; after that, the
        // saved device list holds this build's model.
        Robolectric.buildService(InitDataService.class, service).create().startCommand(0, 1);
        assertTrue(PreferencesUtil.getDeviceList(app).contains(Build.MODEL));
    }

    @Test
    public void eachTabShowsItsFragment() throws Exception {
        // A controller is kept instead of using setupActivity so that the same screen can be
        // re-created further down.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        Class<?>[] expected = {Home2Fragment.class, ShoppingFragment.class, PublicationFragment.class,
                Shopping2Fragment.class, MemberFragment.class};
        int[] tabs = {R.id.tab_home, R.id.tab_fenlei, R.id.tab_zixun, R.id.tab_shenqing, R.id.tab_mine};
        // i runs from 4 down to 0, so tab_mine is clicked first and must show MemberFragment, and
        // tab_home is clicked last and must show Home2Fragment; Stand.shown also asserts that only
        // one fragment in fl_content is visible.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(expected[i], Stand.shown(main).getClass());
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
        // ll_5 is not one of the five tabs, yet clicking it shows ShoppingFragment and selects
        // tab_fenlei, the same result as tab index 1.
        main.findViewById(R.id.ll_5).performClick();
        assertEquals(ShoppingFragment.class, Stand.shown(main).getClass());
        assertTrue(main.findViewById(R.id.tab_fenlei).isSelected());

        // Re-created, as when the phone turns, it shows its old tabs again, one at a time.
        screen.recreate();
        // After recreate, screen.get() returns the new activity instance, so it is fetched again
        // for each click rather than reusing main.
        for (int i = 0; i < tabs.length; i++) {
            screen.get().findViewById(tabs[i]).performClick();
            assertEquals(expected[i], Stand.shown(screen.get()).getClass());
        }
    }
}
