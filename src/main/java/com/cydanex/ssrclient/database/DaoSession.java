/*
 * Bundles one ProfileDao and one AuthUserDao over a shared database and identity scope. Each DAO
 * gets its own copy of the master's config, so clearing this session's caches leaves other
 * sessions untouched. Entities registered here can also be loaded and saved through the generic
 * session methods.
 */
package com.cydanex.ssrclient.database;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The session over the app database: one DAO per entity (Profile and AuthUser).
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig profileDaoConfig;
    private final DaoConfig authUserDaoConfig;

    private final ProfileDao profileDao;
    private final AuthUserDao authUserDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Clones the config because initIdentityScope attaches a cache to it. Sharing the master's
        // copy would share caches across sessions.
        profileDaoConfig = daoConfigMap.get(ProfileDao.class).clone();
        profileDaoConfig.initIdentityScope(type);

        authUserDaoConfig = daoConfigMap.get(AuthUserDao.class).clone();
        authUserDaoConfig.initIdentityScope(type);

        profileDao = new ProfileDao(profileDaoConfig, this);
        authUserDao = new AuthUserDao(authUserDaoConfig, this);

        // Maps each entity class to its DAO, so session-level insert, update and load find the
        // right table.
        registerDao(Profile.class, profileDao);
        registerDao(AuthUser.class, authUserDao);
    }

    public void clear() {
        // Empties both caches, so the next load reads rows from the database again.
        profileDaoConfig.clearIdentityScope();
        authUserDaoConfig.clearIdentityScope();
    }

    public ProfileDao getProfileDao() {
        return profileDao;
    }

    public AuthUserDao getAuthUserDao() {
        return authUserDao;
    }

}
