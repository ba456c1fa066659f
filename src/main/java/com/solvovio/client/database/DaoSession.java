/*
 * Gives each session its own copies of the music and history DAO configs, builds both DAOs on
 * them, and registers each under its entity class so generic session calls reach the right DAO.
 */
package com.solvovio.client.database;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of all DAOs for specific schema version. Inside of it you will find all available DAOs
 * as well as some small utility methods to work with them.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig musicEntityDaoConfig;
    private final DaoConfig historyEntityDaoConfig;

    private final MusicEntityDao musicEntityDao;
    private final HistoryEntityDao historyEntityDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type,
            Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps this session's identity cache apart from other sessions made by the same
        // master; the map entry must exist, or get returns null and clone throws.
        musicEntityDaoConfig = daoConfigMap.get(MusicEntityDao.class).clone();
        musicEntityDaoConfig.initIdentityScope(type);
        historyEntityDaoConfig = daoConfigMap.get(HistoryEntityDao.class).clone();
        historyEntityDaoConfig.initIdentityScope(type);

        musicEntityDao = new MusicEntityDao(musicEntityDaoConfig, this);
        historyEntityDao = new HistoryEntityDao(historyEntityDaoConfig, this);

        registerDao(MusicEntity.class, musicEntityDao);
        registerDao(HistoryEntity.class, historyEntityDao);
    }

    /**
     * Empties both identity caches, so later loads read rows again instead of returning cached
     * objects.
     */
    public void clear() {
        musicEntityDaoConfig.clearIdentityScope();
        historyEntityDaoConfig.clearIdentityScope();
    }

    public MusicEntityDao getMusicEntityDao() {
        return musicEntityDao;
    }

    public HistoryEntityDao getHistoryEntityDao() {
        return historyEntityDao;
    }

}
