/*
 * Gives one session its own copy of every DAO. Each DaoConfig from the master's map is cloned and
 * given an identity scope of the requested type, then a DAO is built on that clone and registered
 * under its entity class. Because the configs are cloned, entity caches are not shared between
 * sessions, and clear empties only this session's caches.
 */
package com.lorlenia.mile.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig goodsSearchHistoryDaoConfig;
    private final DaoConfig localBeatsDaoConfig;
    private final DaoConfig localSongDaoConfig;
    private final DaoConfig playListSongDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;

    private final GoodsSearchHistoryDao goodsSearchHistoryDao;
    private final LocalBeatsDao localBeatsDao;
    private final LocalSongDao localSongDao;
    private final PlayListSongDao playListSongDao;
    private final SearchHistoryDao searchHistoryDao;

    /**
     * daoConfigMap must hold an entry for each of the five DAO classes, as DaoMaster's constructor
     * registers them. A missing entry fails at the get(...).clone() call.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's config untouched, so each new session starts with an empty
        // identity scope.
        goodsSearchHistoryDaoConfig = daoConfigMap.get(GoodsSearchHistoryDao.class).clone();
        goodsSearchHistoryDaoConfig.initIdentityScope(type);

        localBeatsDaoConfig = daoConfigMap.get(LocalBeatsDao.class).clone();
        localBeatsDaoConfig.initIdentityScope(type);

        localSongDaoConfig = daoConfigMap.get(LocalSongDao.class).clone();
        localSongDaoConfig.initIdentityScope(type);

        playListSongDaoConfig = daoConfigMap.get(PlayListSongDao.class).clone();
        playListSongDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        goodsSearchHistoryDao = new GoodsSearchHistoryDao(goodsSearchHistoryDaoConfig, this);
        localBeatsDao = new LocalBeatsDao(localBeatsDaoConfig, this);
        localSongDao = new LocalSongDao(localSongDaoConfig, this);
        playListSongDao = new PlayListSongDao(playListSongDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);

        // Mapping entity classes to DAOs lets the session's generic insert, load and delete calls
        // route an entity to its DAO.
        registerDao(GoodsSearchHistory.class, goodsSearchHistoryDao);
        registerDao(LocalBeats.class, localBeatsDao);
        registerDao(LocalSong.class, localSongDao);
        registerDao(PlayListSong.class, playListSongDao);
        registerDao(SearchHistory.class, searchHistoryDao);
    }

    /**
     * Emptying the caches makes later loads reread rows instead of returning objects kept from
     * earlier queries.
     */
    public void clear() {
        goodsSearchHistoryDaoConfig.clearIdentityScope();
        localBeatsDaoConfig.clearIdentityScope();
        localSongDaoConfig.clearIdentityScope();
        playListSongDaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
    }

    public GoodsSearchHistoryDao getGoodsSearchHistoryDao() {
        return goodsSearchHistoryDao;
    }

    public LocalBeatsDao getLocalBeatsDao() {
        return localBeatsDao;
    }

    public LocalSongDao getLocalSongDao() {
        return localSongDao;
    }

    public PlayListSongDao getPlayListSongDao() {
        return playListSongDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

}
