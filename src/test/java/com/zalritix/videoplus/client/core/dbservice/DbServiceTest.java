/*
 * Tests the table rules of the dbservice singletons over a real SQLite database opened through
 * DbCore. setUp opens the database again for each test and clears every service's static instance
 * field, so the next getInstance builds a service on the new database. The helper methods build
 * beans and shape rows: an anonymous or registered user row, friends, contacts, cache entries and
 * navigation items. Each test writes through a service and reads the stored state back, covering
 * replacement on duplicates, ordering, per-user scoping and misses.
 */
package com.zalritix.videoplus.client.core.dbservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalritix.videoplus.client.core.bean.HttpCacheBean;
import com.zalritix.videoplus.client.core.bean.album.AlbumUploadBean;
import com.zalritix.videoplus.client.core.bean.home.NavigationsBean;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.person.FriendBean;
import com.zalritix.videoplus.client.core.bean.person.RecFriendBean;
import com.zalritix.videoplus.client.core.bean.vod.SearchHistoryBean;
import com.zalritix.videoplus.client.greendao.DbCore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The table rules the jobs rest on, through the dbservice classes over a real SQLite file. */
@RunWith(RobolectricTestRunner.class)
public class DbServiceTest {

    @Before
    public void setUp() throws Exception {
        DbCore.init(RuntimeEnvironment.getApplication(), "ShiJia.db");
        // Each test has a fresh database, so the services' singletons must fetch their DAOs again.
        for (Class<?> c : Arrays.asList(UserService.class, SearchHistoryService.class, FriendListService.class,
                RecFriListService.class, HttpCacheService.class, TvSerialService.class,
                AlbumUploadService.class, NavigationService.class)) {
            // Each listed class must declare a static field named exactly instance; if one is
            // renamed, setUp fails with NoSuchFieldException.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /**
     * With a user row present, only its anonymous uid changes and the uid stays the same. With no
     * row, the table is cleared and a row is written whose uid equals the anonymous uid. Example:
     * 500 then 501 leaves uid 500 and anonyUid 501.
     */
    private static void loginAnonymously(long uid) {
        UserInfoBean user = UserService.getInstance().getUser();
        if (user != null) {
            user.setAnonyUid(uid);
            UserService.getInstance().insertOrReplace(user);
        } else {
            user = new UserInfoBean();
            user.setUid(uid);
            user.setAnonyUid(uid);
            user.setIsAnony(true);
            UserService.getInstance().deleteAll();
            UserService.getInstance().insertOrReplace(user);
        }
    }

    /**
     * The table is cleared first, so a registered user always replaces the single row rather than
     * adding a second one.
     */
    private static void register(long uid, String phone) {
        UserService.getInstance().deleteAll();
        UserInfoBean user = new UserInfoBean();
        user.setUid(uid);
        user.setPhoneNo(phone);
        user.setIsAnony(false);
        UserService.getInstance().insertOrReplace(user);
    }

    @Test
    public void userRowIsAnonymousThenRegistered() {
        UserService users = UserService.getInstance();
        // On an empty table getUser gives null and getUid gives 0.
        assertNull(users.getUser());
        assertEquals(0, users.getUid());

        loginAnonymously(500);
        loginAnonymously(501);
        assertEquals(1, users.count());
        assertEquals(500, users.getUid());
        assertEquals(501, users.getUser().getAnonyUid());
        assertFalse(users.isLogin());

        register(9000, "13800000000");
        assertEquals(1, users.count());
        assertTrue(users.isLogin());
        assertEquals(9000, users.getUid());
        assertEquals("13800000000", users.findUserByUid(9000).getPhoneNo());
        // The anonymous row with uid 500 is gone, because register cleared the table before
        // inserting.
        assertNull(users.findUserByUid(500));
    }

    /**
     * Returns the keywords in the order the service lists them.
     */
    private static List<String> keywords() {
        List<String> words = new ArrayList<>();
        for (SearchHistoryBean bean : SearchHistoryService.getInstance().getSearchHistoryList()) {
            words.add(bean.getKeyword());
        }
        return words;
    }

    @Test
    public void searchHistoryKeepsFiveNewestKeywordsOnceEach() throws Exception {
        SearchHistoryService history = SearchHistoryService.getInstance();
        // The short pause keeps successive inserts apart in time, so their order is well defined.
        for (String word : new String[]{"a", "b", "c", "a", "d", "e"}) {
            history.insertOrReplace(word);
            Thread.sleep(3);
        }
        // Tracing a,b,c,a,d,e: the second "a" moves to a newer place instead of adding a row, and
        // the list runs newest first, giving e,d,a,c,b.
        assertEquals(Arrays.asList("e", "d", "a", "c", "b"), keywords());

        history.insertOrReplace("f");
        // A sixth distinct keyword pushes out the oldest, b, so five are kept.
        assertEquals(Arrays.asList("f", "e", "d", "a", "c"), keywords());

        // Index 0 is the newest entry, f, so deleting it leaves four.
        history.delete(history.getSearchHistoryList().get(0));
        assertEquals(Arrays.asList("e", "d", "a", "c"), keywords());
    }

    private static FriendBean friend(long uid, String name, String face) {
        // The uid also builds the phone and jid strings; uid 30, for example, gives 138000030 and
        // 30@im.
        return new FriendBean(uid, name, name, face, "1380000" + uid, uid + "@im", 1, 1, 0, 0);
    }

    @Test
    public void friendsAreOneRowPerUidAndFoundByUid() {
        FriendListService friends = FriendListService.getInstance();
        friends.insertOrReplaceInTx(Arrays.asList(friend(30, "c", "c.png"), friend(10, "a", "a.png")));
        friends.insertOrReplace(friend(30, "c2", "c2.png"));
        // Inserting an empty list leaves the existing rows as they are.
        friends.insertOrReplaceInTx(Collections.<FriendBean>emptyList());

        assertEquals(2, friends.getFriendList().size());
        assertEquals("c2.png", friends.getFriendFaceImg(30L));
        // An unknown uid gives null rather than an empty string.
        assertNull(friends.getFriendFaceImg(20L));
        assertEquals("a", friends.getFriend(10L).getName());

        FriendBean a = friends.getFriend(10L);
        a.setNickName("Al");
        friends.updateFriend(Collections.singletonList(a));
        friends.deleteFriend(friends.getFriend(30L));
        assertEquals(1, friends.getFriendList().size());
        assertEquals("Al", friends.getFriend(10L).getNickName());
        assertNull(friends.getFriend(30L));
    }

    private static RecFriendBean contact(String phone, String name, String pinyin, int customizetype, int dataSource) {
        // pinyinfirst takes the first letter of the pinyin, so an empty pinyin would throw here.
        RecFriendBean bean = new RecFriendBean();
        bean.setPhoneNo(phone);
        bean.setName(name);
        bean.setPinyin(pinyin);
        bean.setPinyinfirst(pinyin.substring(0, 1));
        bean.setCustomizetype(customizetype);
        bean.setDataSource(dataSource);
        return bean;
    }

    private static List<String> names(List<RecFriendBean> list) {
        List<String> names = new ArrayList<>();
        for (RecFriendBean bean : list) {
            names.add(bean.getName());
        }
        return names;
    }

    @Test
    public void recommendedFriendsSortSearchAndTakeRegistration() {
        RecFriListService rec = RecFriListService.getInstance();
        rec.insertOrReplaceInTx(Collections.singletonList(contact("13900000009", "old", "old", 2, 1)));
        rec.insertOrReplaceInTx(Arrays.asList(
                contact("13900000001", "Zhang", "zhang", 2, 1),
                contact("13900000002", "Bai", "bai", 2, 1),
                contact("13900000003", "Wang", "wang", 1, 1),
                contact("13900000004", "An", "an", 2, 1),
                contact("13900000005", "Server", "server", 0, 2)));

        // Wang (customizetype 1) comes first, then the type-2 rows by pinyin: an, bai, zhang.
        // "old" is missing, so the second batch replaced the first, and Server (customizetype 0,
        // dataSource 2) is left out.
        assertEquals(Arrays.asList("Wang", "An", "Bai", "Zhang"), names(rec.getRecFriendListOrderName()));
        // Search matches "a" in all four names and orders them by pinyin alone, so customizetype
        // does not lead the order here.
        assertEquals(Arrays.asList("An", "Bai", "Wang", "Zhang"), names(rec.getRecFriendListBySearch("a")));
        // A search can also match part of a phone number; 00004 matches only 13900000004.
        assertEquals(Arrays.asList("An"), names(rec.getRecFriendListBySearch("00004")));
        // Server is left out of search results as well as of the full list.
        assertTrue(rec.getRecFriendListBySearch("server").isEmpty());

        // Giving Zhang uid 77 and customizetype 1 moves it into Wang's group; within that group
        // wang sorts before zhang.
        rec.updateRecFriend("13900000001", 77L, 1);
        assertEquals(Arrays.asList("Wang", "Zhang", "An", "Bai"), names(rec.getRecFriendListOrderName()));
        assertEquals("Zhang", rec.getRecFriend(77L).getName());
        assertNull(rec.getRecFriend(78L));
    }

    private static HttpCacheBean cache(String url, String params, String response, long time) {
        // The id is null so the database assigns one on insert.
        return new HttpCacheBean(null, url, params, response, time);
    }

    @Test
    public void httpCacheKeepsOneEntryPerUrlAndParamsWithLatestTime() {
        HttpCacheService http = HttpCacheService.getInstance();
        http.insertOrReplace(cache("http://127.0.0.1/dms/nav", "{\"a\":1}", "old", 1000L));
        http.insertOrReplace(cache("http://127.0.0.1/dms/nav", "{\"a\":2}", "other", 1500L));
        // The same url and params replace the first entry, so the lookup below gets "new" with
        // time 2000 rather than the older row.
        http.insertOrReplace(cache("http://127.0.0.1/dms/nav", "{\"a\":1}", "new", 2000L));

        HttpCacheBean hit = http.queryResponse("http://127.0.0.1/dms/nav", "{\"a\":1}");
        assertEquals("new", hit.getResponse());
        assertEquals(2000L, hit.getSaveTime());
        // Different params on the same url are a separate entry, untouched by the replacement.
        assertEquals("other", http.queryResponse("http://127.0.0.1/dms/nav", "{\"a\":2}").getResponse());
        assertNull(http.queryResponse("http://127.0.0.1/dms/home", "{\"a\":1}"));

        http.deleteAll();
        assertNull(http.queryResponse("http://127.0.0.1/dms/nav", "{\"a\":1}"));
    }

    @Test
    public void tvSerialsWatchedArePerUserAndSeries() {
        TvSerialService tv = TvSerialService.getInstance();
        tv.insertOrReplace("ps1", "p1");
        // No user row exists yet, and nothing is found for ps1.
        assertNull(tv.getTvSerialStringSet("ps1"));

        register(9000, "13800000000");
        tv.insertOrReplace("ps1", "p1");
        tv.insertOrReplace("ps1", "p2");
        // Inserting p2 a second time still leaves a single p2, because the result is a set.
        tv.insertOrReplace("ps1", "p2");
        tv.insertOrReplace("ps2", "p9");
        // An empty episode id is not added to the set.
        tv.insertOrReplace("ps1", "");
        assertEquals(new HashSet<>(Arrays.asList("p1", "p2")), tv.getTvSerialStringSet("ps1"));
        // A series with nothing recorded gives null, not an empty set.
        assertNull(tv.getTvSerialStringSet("ps3"));

        register(9001, "13800000001");
        // After another user registers, user 9000's episodes are no longer returned.
        assertNull(tv.getTvSerialStringSet("ps1"));
    }

    @Test
    public void albumUploadCacheFindsUploadedUrlByMd5() {
        AlbumUploadService upload = AlbumUploadService.getInstance();
        // A miss gives an empty string, not null.
        assertEquals("", upload.getFileNet("a.jpg", "md5-a"));
        upload.insertOrReplace(new AlbumUploadBean("a.jpg", "http://127.0.0.1/up/1", "md5-a"));
        // The same file name and md5 replace the earlier row, so the later url is the one
        // returned.
        upload.insertOrReplace(new AlbumUploadBean("a.jpg", "http://127.0.0.1/up/2", "md5-a"));
        upload.insertOrReplace(new AlbumUploadBean("b.jpg", "http://127.0.0.1/up/3", "md5-b"));
        assertEquals("http://127.0.0.1/up/2", upload.getFileNet("a.jpg", "md5-a"));
        upload.deleteAll();
        assertEquals("", upload.getFileNet("b.jpg", "md5-b"));
    }

    private static List<NavigationsBean> fromServer(String... ids) {
        List<NavigationsBean> list = new ArrayList<>();
        for (String id : ids) {
            // Each item gets the id, the name "n" plus the id, and otherwise the same fields, with
            // no hide value set.
            list.add(new NavigationsBean(id, "n" + id, null, null, "1", null, null, null, null, null));
        }
        return list;
    }

    private static List<String> ids(List<NavigationsBean> list) {
        List<String> ids = new ArrayList<>();
        for (NavigationsBean bean : list) {
            ids.add(bean.getNavigateId());
        }
        // The ids are sorted so the assertions do not depend on the order the service returns.
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void navigationKeepsHiddenItemsHiddenAndDropsRemovedOnes() {
        NavigationService nav = NavigationService.getInstance();
        nav.insertList(fromServer("1", "2", "3"));
        assertEquals(Arrays.asList("1", "2", "3"), ids(nav.getSelectList()));

        NavigationsBean two = nav.getBean("2");
        two.setHide(true);
        // The hidden flag only takes effect once the bean is written back through insertBean.
        nav.insertBean(two);
        assertEquals(Arrays.asList("1", "3"), ids(nav.getSelectList()));
        assertEquals(Arrays.asList("2"), ids(nav.getHideList()));

        // The server's new list drops 1, adds 4 as visible, and keeps 2 hidden even though the
        // incoming bean carries no hide setting.
        nav.insertList(fromServer("2", "3", "4"));
        assertEquals(Arrays.asList("3", "4"), ids(nav.getSelectList()));
        assertEquals(Arrays.asList("2"), ids(nav.getHideList()));
        assertFalse(nav.existBean("1"));
    }
}
