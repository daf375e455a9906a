/*
 * Holds one greenDAO session over a single database. For each entity type it builds a DAO plus the
 * session's own copy of that DAO's configuration, carrying an identity scope of the requested
 * type. The constructor runs in three stages: it clones and scopes every config, then creates
 * every DAO around its config and this session, then registers each DAO under its entity class so
 * the base session's class-based entity methods can find it. The DAOs read their caches from these
 * per-session configs, so clear() empties the identity caches for all of them at once.
 */
package com.zalritix.videoplus.client.greendao;

import com.zalritix.videoplus.client.core.bean.HttpCacheBean;
import com.zalritix.videoplus.client.core.bean.TestBean;
import com.zalritix.videoplus.client.core.bean.TvSerialBean;
import com.zalritix.videoplus.client.core.bean.VideoBean;
import com.zalritix.videoplus.client.core.bean.album.AlbumUploadBean;
import com.zalritix.videoplus.client.core.bean.familytv.FamilyDevice;
import com.zalritix.videoplus.client.core.bean.home.AdBean;
import com.zalritix.videoplus.client.core.bean.home.NavigationsBean;
import com.zalritix.videoplus.client.core.bean.live.ChannelBean;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.person.FriendBean;
import com.zalritix.videoplus.client.core.bean.person.RecFriendBean;
import com.zalritix.videoplus.client.core.bean.vod.SearchHistoryBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs from the map; each holds the identity scope for one entity
     * type.
     */
    private final DaoConfig albumUploadBeanDaoConfig;
    private final DaoConfig familyDeviceDaoConfig;
    private final DaoConfig adBeanDaoConfig;
    private final DaoConfig navigationsBeanDaoConfig;
    private final DaoConfig httpCacheBeanDaoConfig;
    private final DaoConfig channelBeanDaoConfig;
    private final DaoConfig userInfoBeanDaoConfig;
    private final DaoConfig friendBeanDaoConfig;
    private final DaoConfig recFriendBeanDaoConfig;
    private final DaoConfig testBeanDaoConfig;
    private final DaoConfig tvSerialBeanDaoConfig;
    private final DaoConfig videoBeanDaoConfig;
    private final DaoConfig searchHistoryBeanDaoConfig;

    /**
     * Created once in the constructor and handed out by the getters, so every caller of this
     * session uses the same DAO instances.
     */
    private final AlbumUploadBeanDao albumUploadBeanDao;
    private final FamilyDeviceDao familyDeviceDao;
    private final AdBeanDao adBeanDao;
    private final NavigationsBeanDao navigationsBeanDao;
    private final HttpCacheBeanDao httpCacheBeanDao;
    private final ChannelBeanDao channelBeanDao;
    private final UserInfoBeanDao userInfoBeanDao;
    private final FriendBeanDao friendBeanDao;
    private final RecFriendBeanDao recFriendBeanDao;
    private final TestBeanDao testBeanDao;
    private final TvSerialBeanDao tvSerialBeanDao;
    private final VideoBeanDao videoBeanDao;
    private final SearchHistoryBeanDao searchHistoryBeanDao;

    /**
     * daoConfigMap needs an entry for each of the thirteen DAO classes used below. If one is
     * missing, get returns null and the following clone call throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up here private to this session and leaves the
        // shared config in the map unchanged. initIdentityScope then attaches a cache of the given
        // type; a type of None leaves entities uncached.
        albumUploadBeanDaoConfig = daoConfigMap.get(AlbumUploadBeanDao.class).clone();
        albumUploadBeanDaoConfig.initIdentityScope(type);

        familyDeviceDaoConfig = daoConfigMap.get(FamilyDeviceDao.class).clone();
        familyDeviceDaoConfig.initIdentityScope(type);

        adBeanDaoConfig = daoConfigMap.get(AdBeanDao.class).clone();
        adBeanDaoConfig.initIdentityScope(type);

        navigationsBeanDaoConfig = daoConfigMap.get(NavigationsBeanDao.class).clone();
        navigationsBeanDaoConfig.initIdentityScope(type);

        httpCacheBeanDaoConfig = daoConfigMap.get(HttpCacheBeanDao.class).clone();
        httpCacheBeanDaoConfig.initIdentityScope(type);

        channelBeanDaoConfig = daoConfigMap.get(ChannelBeanDao.class).clone();
        channelBeanDaoConfig.initIdentityScope(type);

        userInfoBeanDaoConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        userInfoBeanDaoConfig.initIdentityScope(type);

        friendBeanDaoConfig = daoConfigMap.get(FriendBeanDao.class).clone();
        friendBeanDaoConfig.initIdentityScope(type);

        recFriendBeanDaoConfig = daoConfigMap.get(RecFriendBeanDao.class).clone();
        recFriendBeanDaoConfig.initIdentityScope(type);

        testBeanDaoConfig = daoConfigMap.get(TestBeanDao.class).clone();
        testBeanDaoConfig.initIdentityScope(type);

        tvSerialBeanDaoConfig = daoConfigMap.get(TvSerialBeanDao.class).clone();
        tvSerialBeanDaoConfig.initIdentityScope(type);

        videoBeanDaoConfig = daoConfigMap.get(VideoBeanDao.class).clone();
        videoBeanDaoConfig.initIdentityScope(type);

        searchHistoryBeanDaoConfig = daoConfigMap.get(SearchHistoryBeanDao.class).clone();
        searchHistoryBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config is scoped, since each DAO takes its config,
        // scope included, at construction. Passing this lets each DAO refer back to the session.
        albumUploadBeanDao = new AlbumUploadBeanDao(albumUploadBeanDaoConfig, this);
        familyDeviceDao = new FamilyDeviceDao(familyDeviceDaoConfig, this);
        adBeanDao = new AdBeanDao(adBeanDaoConfig, this);
        navigationsBeanDao = new NavigationsBeanDao(navigationsBeanDaoConfig, this);
        httpCacheBeanDao = new HttpCacheBeanDao(httpCacheBeanDaoConfig, this);
        channelBeanDao = new ChannelBeanDao(channelBeanDaoConfig, this);
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanDaoConfig, this);
        friendBeanDao = new FriendBeanDao(friendBeanDaoConfig, this);
        recFriendBeanDao = new RecFriendBeanDao(recFriendBeanDaoConfig, this);
        testBeanDao = new TestBeanDao(testBeanDaoConfig, this);
        tvSerialBeanDao = new TvSerialBeanDao(tvSerialBeanDaoConfig, this);
        videoBeanDao = new VideoBeanDao(videoBeanDaoConfig, this);
        searchHistoryBeanDao = new SearchHistoryBeanDao(searchHistoryBeanDaoConfig, this);

        // Registration maps each entity class to its DAO, which is how the session's class-based
        // methods pick the DAO for an entity. A class left out here could not be handled through
        // them.
        registerDao(AlbumUploadBean.class, albumUploadBeanDao);
        registerDao(FamilyDevice.class, familyDeviceDao);
        registerDao(AdBean.class, adBeanDao);
        registerDao(NavigationsBean.class, navigationsBeanDao);
        registerDao(HttpCacheBean.class, httpCacheBeanDao);
        registerDao(ChannelBean.class, channelBeanDao);
        registerDao(UserInfoBean.class, userInfoBeanDao);
        registerDao(FriendBean.class, friendBeanDao);
        registerDao(RecFriendBean.class, recFriendBeanDao);
        registerDao(TestBean.class, testBeanDao);
        registerDao(TvSerialBean.class, tvSerialBeanDao);
        registerDao(VideoBean.class, videoBeanDao);
        registerDao(SearchHistoryBean.class, searchHistoryBeanDao);
    }
    
    /**
     * Empties the identity caches of all thirteen configs, so later loads build fresh objects from
     * the database rather than returning instances already held. The DAOs and tables are
     * untouched.
     */
    public void clear() {
        albumUploadBeanDaoConfig.clearIdentityScope();
        familyDeviceDaoConfig.clearIdentityScope();
        adBeanDaoConfig.clearIdentityScope();
        navigationsBeanDaoConfig.clearIdentityScope();
        httpCacheBeanDaoConfig.clearIdentityScope();
        channelBeanDaoConfig.clearIdentityScope();
        userInfoBeanDaoConfig.clearIdentityScope();
        friendBeanDaoConfig.clearIdentityScope();
        recFriendBeanDaoConfig.clearIdentityScope();
        testBeanDaoConfig.clearIdentityScope();
        tvSerialBeanDaoConfig.clearIdentityScope();
        videoBeanDaoConfig.clearIdentityScope();
        searchHistoryBeanDaoConfig.clearIdentityScope();
    }

    /**
     * The getters return the DAOs fixed in the constructor and never create new ones.
     */
    public AlbumUploadBeanDao getAlbumUploadBeanDao() {
        return albumUploadBeanDao;
    }

    public FamilyDeviceDao getFamilyDeviceDao() {
        return familyDeviceDao;
    }

    public AdBeanDao getAdBeanDao() {
        return adBeanDao;
    }

    public NavigationsBeanDao getNavigationsBeanDao() {
        return navigationsBeanDao;
    }

    public HttpCacheBeanDao getHttpCacheBeanDao() {
        return httpCacheBeanDao;
    }

    public ChannelBeanDao getChannelBeanDao() {
        return channelBeanDao;
    }

    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }

    public FriendBeanDao getFriendBeanDao() {
        return friendBeanDao;
    }

    public RecFriendBeanDao getRecFriendBeanDao() {
        return recFriendBeanDao;
    }

    public TestBeanDao getTestBeanDao() {
        return testBeanDao;
    }

    public TvSerialBeanDao getTvSerialBeanDao() {
        return tvSerialBeanDao;
    }

    public VideoBeanDao getVideoBeanDao() {
        return videoBeanDao;
    }

    public SearchHistoryBeanDao getSearchHistoryBeanDao() {
        return searchHistoryBeanDao;
    }

}
