/*
 * Runs the app's start and login flow through LoadWindowPresenter, LoginPresenter and
 * LoadWindowModel against a local HTTP server, then checks what ends up in shared preferences, the
 * user table and the HTTP cache table. Every view callback becomes a prefixed string on the shared
 * events list. await pumps the main looper until an event arrives, and tests take events from the
 * front in order. setUp reinitialises the database and clears the service singletons, so each test
 * starts without a user row or cache rows. Every test calls startUp first, because registration
 * and the anonymous login it triggers are what the later login and cache steps build on.
 */
package com.zalritix.videoplus.client.core.presenter.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.zalritix.videoplus.client.core.bean.BIMSBean;
import com.zalritix.videoplus.client.core.bean.HttpCacheBean;
import com.zalritix.videoplus.client.core.bean.home.AdBean;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.contract.load.LoadWindowContract;
import com.zalritix.videoplus.client.core.contract.load.LoginContract;
import com.zalritix.videoplus.client.core.dbservice.HttpCacheService;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.load.LoadWindowModel;
import com.zalritix.videoplus.client.core.retrofit.ApiManager;
import com.zalritix.videoplus.client.greendao.DbCore;
import com.zalritix.videoplus.client.greendao.HttpCacheBeanDao;
import com.zalritix.videoplus.client.utils.BimsUtils;
import com.zalritix.videoplus.client.utils.SaveValueToShared;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/** The start flow's calls through the presenters and models, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStartFlowTest {
    /**
     * Two separate numbers, so the wrong-code test and the successful-login test each request
     * their own SMS code.
     */
    private static final String PHONE = "13812345678";
    private static final String NEW_PHONE = "13712345678";
    /**
     * The boot request's full URL is the key of its row in the HTTP cache table. It must equal the
     * URL the model requests, or unique() returns null and getSaveTime fails.
     */
    private static final String BOOT_URL = ApiManager.BOOT_URL_BJ + "yst-bims-mobile-api/mobile/boot.json";
    /**
     * Static and shared by all tests in the class; tests read its base address and the SMS codes
     * it issued.
     */
    private static StandInServer server;
    /**
     * Written by the view callbacks in arrival order and read from the front. A leftover event
     * would be taken as the answer to the next call.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startOnce("stubs/server/seed.json");
    }

    @Before
    public void setUp() throws Exception {
        // Each test has a fresh database, so the services' singletons must fetch their DAOs again.
        for (Class<?> c : new Class<?>[]{UserService.class, HttpCacheService.class}) {
            // Each service keeps its singleton in a static field named instance. Nulling it makes
            // the next getInstance build a new one on the new DAO session, instead of keeping DAOs
            // from the previous test's database.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Uses the same database name as the app code, so services and the test's own DAO queries
        // see the same tables.
        DbCore.init(app, "ShiJia.db");
        // The phone's identity, as a real device gives it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("460000000000001");
        // A created, started and resumed Activity, used as the Context for the presenter and model
        // calls.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * A null ad is recorded as "ad:null", so a missing ad still ends the wait in startUp.
     */
    private LoadWindowContract.View loadView() {
        return new LoadWindowContract.View() {
            public void onSuccess(AdBean adBean) {
                events.add("ad:" + (adBean == null ? null : adBean.getResourceUrl()));
            }

            public void onFailure(String msg) {
                events.add("failure:" + msg);
            }

            public void onVipSuccess() {
                events.add("vip");
            }
        };
    }

    private LoginContract.View loginView() {
        return new LoginContract.View() {
            public void onCodeSuccess() {
                events.add("codeSent");
            }

            public void onCodeFail() {
                events.add("codeFail");
            }

            public void onLoginSuccess() {
                events.add("login");
            }

            public void onAnonySuccess() {
                events.add("anony");
            }

            public void onLoginFail(String msg) {
                events.add("loginFail:" + msg);
            }
        };
    }

    /**
     * Polls for up to 20 s. Each round first runs the callbacks posted to the main looper, then
     * sleeps 20 ms so the network threads can move on. The deadline is checked only while the
     * condition is false, so a met condition never fails.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer; events so far: " + events);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** LoadWindowActivity's first start: register, boot, anonymous login, boot ad. */
    private String startUp() throws InterruptedException {
        // Registration leads to boot, anonymous login and the boot ad. Only the first load-view
        // event is taken; any later ones stay on the list.
        new LoadWindowPresenter(loadView()).registerMobile(activity);
        await(() -> !events.isEmpty());
        return events.remove(0);
    }

    private void boot(LoadWindowModel model) throws InterruptedException {
        // Calls the model directly, with no presenter, so the test can repeat boot on one model
        // instance.
        model.getBIMS(activity, new BaseModelCallBack<BIMSBean>() {
            public void onResponse(BIMSBean response) {
                events.add("boot:" + response.getZalritixId());
            }

            public void onFailure(String error) {
                events.add("bootFail:" + error);
            }
        });
        await(() -> !events.isEmpty());
        // Passes only if boot answered with an id starting "ZX". Removing the event leaves the
        // list empty for the next await.
        assertTrue(events.toString(), events.remove(0).startsWith("boot:ZX"));
    }

    @Test
    public void registrationStoresTheZalritixIdAndEveryBimsKey() throws Exception {
        // The ad URL is expected under the local server's base address.
        assertEquals("ad:" + server.base + "/images/boot_ad.png", startUp());
        assertTrue(SaveValueToShared.getInstance().getStringFromSP(activity, "zalritixId", "").matches("ZX\\d+"));
        for (Field f : BimsUtils.class.getFields()) {
            if (f.getName().startsWith("KEY_") && Modifier.isFinal(f.getModifiers())) {
                String value = SaveValueToShared.getInstance().getStringFromSP(activity, (String) f.get(null), null);
                assertNotNull(f.getName(), value);
                assertTrue(f.getName() + "=" + value, !value.contains("://") || value.startsWith("http://127.0.0.1:"));
            }
        }
        assertEquals("127.0.0.1", BimsUtils.getInstance().getValue("BIMS_XMPP_REGION"));
    }

    @Test
    public void anonymousLoginWritesTheUserRow() throws Exception {
        startUp();
        // Deletes the row that startUp's anonymous login wrote, so the row read afterwards can
        // only come from this login.
        UserService.getInstance().deleteAll();
        new LoginPresenter(loginView()).userAnonyLogin();
        await(() -> !events.isEmpty());
        assertEquals("anony", events.get(0));
        UserInfoBean user = UserService.getInstance().getUser();
        assertTrue(user.getIsAnony());
        // An anonymous user's uid is above 10000, is repeated as the anonymous uid, and has a
        // 32-character sk.
        assertTrue(user.getUid() > 10000);
        assertEquals(user.getUid(), user.getAnonyUid());
        assertEquals(32, user.getSk().length());
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        startUp();
        // Saved so the test can show that a refused login leaves the anonymous user in place.
        long anonymous = UserService.getInstance().getUser().getUid();
        LoginPresenter presenter = new LoginPresenter(loginView());
        presenter.getValidateCode(PHONE);
        await(() -> !events.isEmpty());
        assertEquals("codeSent", events.remove(0));
        String sent = server.platform.smsCode(PHONE);
        // Keeps the first five characters of the issued code and adds one, mod 10, to the sixth
        // digit. For example "482917" gives "482918" and "123459" gives "123450", so the result
        // always differs from the issued code.
        String wrong = sent.substring(0, 5) + (char) ('0' + (sent.charAt(5) - '0' + 1) % 10);
        presenter.userSuperLogin(PHONE, wrong);
        await(() -> !events.isEmpty());
        // The server's error text arrives unchanged as the loginFail message.
        assertEquals("loginFail:验证码错误", events.get(0));
        UserInfoBean user = UserService.getInstance().getUser();
        assertTrue(user.getIsAnony());
        assertEquals(anonymous, user.getUid());
    }

    @Test
    public void theRightSmsCodeLogsInANewUserWhoIsNoMemberAndHasAnXmppAccount() throws Exception {
        startUp();
        LoginPresenter presenter = new LoginPresenter(loginView());
        presenter.getValidateCode(NEW_PHONE);
        await(() -> !events.isEmpty());
        // Drops codeSent so that the next await waits for the login answer itself.
        events.clear();
        presenter.userSuperLogin(NEW_PHONE, server.platform.smsCode(NEW_PHONE));
        await(() -> !events.isEmpty());
        assertEquals("login", events.get(0));
        UserInfoBean user = UserService.getInstance().getUser();
        assertFalse(user.getIsAnony());
        assertEquals(NEW_PHONE, user.getPhoneNo());
        assertFalse(user.getIsVip());
        assertTrue(user.getJid(), user.getJid().equals("u" + user.getUid() + "@msg.example") && !user.getXmppCode().isEmpty());
    }

    @Test
    public void aSecondBootIsServedFromTheCacheUntilCacheTimeRunsOut() throws Exception {
        startUp();
        HttpCacheBeanDao dao = DbCore.getDaoSession().getHttpCacheBeanDao();
        HttpCacheBean first = dao.queryBuilder().where(HttpCacheBeanDao.Properties.Url.eq(BOOT_URL)).unique();
        // startUp's boot has already stored this row; its save time is the baseline.
        long stored = first.getSaveTime();
        // Lets the clock move on, so any new write would carry a different millisecond save time.
        Thread.sleep(5);
        LoadWindowModel model = new LoadWindowModel();
        boot(model);
        // Clears greenDAO's identity scope, so the next query reads the row from the table instead
        // of returning the cached entity object.
        dao.detachAll();
        // A reply from the server would have been stored again with a new time.
        assertEquals(stored, dao.queryBuilder().where(HttpCacheBeanDao.Properties.Url.eq(BOOT_URL)).unique().getSaveTime());

        // Moves the save time back 1801 s, which the test expects to be past the cache time. The
        // next boot must then go to the server and store the row again.
        first.setSaveTime(System.currentTimeMillis() - 1801 * 1000L);
        HttpCacheService.getInstance().insertOrReplace(first);
        boot(model);
        dao.detachAll();
        // A new save time shows that the second boot was answered by the server and stored again.
        assertNotEquals(first.getSaveTime(), dao.queryBuilder().where(HttpCacheBeanDao.Properties.Url.eq(BOOT_URL)).unique().getSaveTime());
    }
}
