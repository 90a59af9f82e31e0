/*
 * Maps Profile objects to rows of the SQLite table PROFILE and back, for the greenDAO AbstractDao
 * base class. Properties assigns each field an ordinal, and that ordinal is also its column
 * position. createTable lists the columns in the same order, bindValues writes the fields to
 * statement slots numbered ordinal plus one, and readEntity reads them from cursor columns
 * numbered offset plus ordinal. A null field becomes SQL NULL and reads back as null. Booleans are
 * stored as 0 or 1, and Date is stored as epoch milliseconds. After an insert, the new row id is
 * written back into the entity.
 */
package com.cydanex.ssrclient.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * The DAO is keyed by Long, which maps to the ID column. AbstractDao calls the overridden hooks
 * below to build statements and to read cursors.
 */
public class ProfileDao extends AbstractDao<Profile, Long> {

    /**
     * Must match the quoted table name used by createTable and dropTable, because nothing links
     * them at compile time.
     */
    public static final String TABLENAME = "PROFILE";

    /**
     * Each ordinal is the zero-based column index and the order of the CREATE TABLE list. If a
     * property is added, removed or moved, createTable, both bindValues methods and both
     * readEntity methods must change in the same order, or values land in the wrong columns.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key (the fourth argument is true), which is why
         * getKey, hasKey and updateKeyAfterInsert all work on id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Host = new Property(2, String.class, "host", false, "HOST");
        public final static Property LocalPort = new Property(3, Integer.class, "localPort", false, "LOCAL_PORT");
        public final static Property RemotePort = new Property(4, Integer.class, "remotePort", false, "REMOTE_PORT");
        public final static Property Password = new Property(5, String.class, "password", false, "PASSWORD");
        public final static Property Protocol = new Property(6, String.class, "protocol", false, "PROTOCOL");
        public final static Property Protocol_param = new Property(7, String.class, "protocol_param", false, "PROTOCOL_PARAM");
        public final static Property Obfs = new Property(8, String.class, "obfs", false, "OBFS");
        public final static Property Obfs_param = new Property(9, String.class, "obfs_param", false, "OBFS_PARAM");
        public final static Property Method = new Property(10, String.class, "method", false, "METHOD");
        public final static Property Route = new Property(11, String.class, "route", false, "ROUTE");
        /**
         * Boolean properties such as this one have INTEGER columns. They are written as 1 or 0 and
         * read back as true for any non-zero value.
         */
        public final static Property ProxyApps = new Property(12, Boolean.class, "proxyApps", false, "PROXY_APPS");
        public final static Property Bypass = new Property(13, Boolean.class, "bypass", false, "BYPASS");
        public final static Property Udpdns = new Property(14, Boolean.class, "udpdns", false, "UDPDNS");
        public final static Property Url_group = new Property(15, String.class, "url_group", false, "URL_GROUP");
        public final static Property Url = new Property(16, String.class, "url", false, "URL");
        public final static Property Dns = new Property(17, String.class, "dns", false, "DNS");
        public final static Property China_dns = new Property(18, String.class, "china_dns", false, "CHINA_DNS");
        public final static Property Ipv6 = new Property(19, Boolean.class, "ipv6", false, "IPV6");
        public final static Property Individual = new Property(20, String.class, "individual", false, "INDIVIDUAL");
        public final static Property Tx = new Property(21, Long.class, "tx", false, "TX");
        public final static Property Rx = new Property(22, Long.class, "rx", false, "RX");
        public final static Property Elapsed = new Property(23, Long.class, "elapsed", false, "ELAPSED");
        /**
         * A Date property has an INTEGER column holding Date.getTime(), which is epoch
         * milliseconds.
         */
        public final static Property Date = new Property(24, Date.class, "date", false, "DATE");
        public final static Property UserOrder = new Property(25, Long.class, "userOrder", false, "USER_ORDER");
        public final static Property IsMethodUnsafe = new Property(26, Boolean.class, "isMethodUnsafe", false, "IS_METHOD_UNSAFE");
        public final static Property Flag = new Property(27, String.class, "flag", false, "FLAG");
        /**
         * The only Float property. Its column is REAL, it is bound through bindDouble, and it is
         * read with getFloat.
         */
        public final static Property BandUsed = new Property(28, Float.class, "bandUsed", false, "BAND_USED");
        public final static Property NodeId = new Property(29, Long.class, "nodeId", false, "NODE_ID");
        public final static Property UseGost = new Property(30, Boolean.class, "useGost", false, "USE_GOST");
        public final static Property GostLocalPort = new Property(31, Integer.class, "gostLocalPort", false, "GOST_LOCAL_PORT");
        public final static Property GostServerPort = new Property(32, Integer.class, "gostServerPort", false, "GOST_SERVER_PORT");
        public final static Property GostProtocol = new Property(33, String.class, "gostProtocol", false, "GOST_PROTOCOL");
        public final static Property GostServerIp = new Property(34, String.class, "gostServerIp", false, "GOST_SERVER_IP");
        public final static Property LoadNodes = new Property(35, String.class, "loadNodes", false, "LOAD_NODES");
        public final static Property Country = new Property(36, String.class, "country", false, "COUNTRY");
        public final static Property Vip = new Property(37, Integer.class, "vip", false, "VIP");
        /**
         * Label has the last ordinal, 38, so the table has 39 columns and bind slots run from 1 to
         * 39.
         */
        public final static Property Label = new Property(38, String.class, "label", false, "LABEL");
    }


    /**
     * Takes the table configuration only and passes no DaoSession to the base class.
     */
    public ProfileDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the owning DaoSession to AbstractDao, so the DAO is tied to that session.
     */
    public ProfileDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement runs without error on an existing table. That
        // table is left as it is, even if its columns differ from the list below.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Properties ordinals. INTEGER PRIMARY KEY AUTOINCREMENT
        // makes SQLite assign a new id when ID is inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PROFILE\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"HOST\" TEXT," + // 2: host
                "\"LOCAL_PORT\" INTEGER," + // 3: localPort
                "\"REMOTE_PORT\" INTEGER," + // 4: remotePort
                "\"PASSWORD\" TEXT," + // 5: password
                "\"PROTOCOL\" TEXT," + // 6: protocol
                "\"PROTOCOL_PARAM\" TEXT," + // 7: protocol_param
                "\"OBFS\" TEXT," + // 8: obfs
                "\"OBFS_PARAM\" TEXT," + // 9: obfs_param
                "\"METHOD\" TEXT," + // 10: method
                "\"ROUTE\" TEXT," + // 11: route
                "\"PROXY_APPS\" INTEGER," + // 12: proxyApps
                "\"BYPASS\" INTEGER," + // 13: bypass
                "\"UDPDNS\" INTEGER," + // 14: udpdns
                "\"URL_GROUP\" TEXT," + // 15: url_group
                "\"URL\" TEXT," + // 16: url
                "\"DNS\" TEXT," + // 17: dns
                "\"CHINA_DNS\" TEXT," + // 18: china_dns
                "\"IPV6\" INTEGER," + // 19: ipv6
                "\"INDIVIDUAL\" TEXT," + // 20: individual
                "\"TX\" INTEGER," + // 21: tx
                "\"RX\" INTEGER," + // 22: rx
                "\"ELAPSED\" INTEGER," + // 23: elapsed
                "\"DATE\" INTEGER," + // 24: date
                "\"USER_ORDER\" INTEGER," + // 25: userOrder
                "\"IS_METHOD_UNSAFE\" INTEGER," + // 26: isMethodUnsafe
                "\"FLAG\" TEXT," + // 27: flag
                "\"BAND_USED\" REAL," + // 28: bandUsed
                "\"NODE_ID\" INTEGER," + // 29: nodeId
                "\"USE_GOST\" INTEGER," + // 30: useGost
                "\"GOST_LOCAL_PORT\" INTEGER," + // 31: gostLocalPort
                "\"GOST_SERVER_PORT\" INTEGER," + // 32: gostServerPort
                "\"GOST_PROTOCOL\" TEXT," + // 33: gostProtocol
                "\"GOST_SERVER_IP\" TEXT," + // 34: gostServerIp
                "\"LOAD_NODES\" TEXT," + // 35: loadNodes
                "\"COUNTRY\" TEXT," + // 36: country
                "\"VIP\" INTEGER," + // 37: vip
                "\"LABEL\" TEXT);"); // 38: label
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite raise an error. With true,
        // that case is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROFILE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, Profile entity) {
        // Statements can be reused across entities. Without this call, a slot skipped for a null
        // field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // Slot numbers are one-based, so the slot is ordinal plus one: id, ordinal 0, goes to slot
        // 1. A null id leaves slot 1 unbound (NULL), so on insert SQLite picks the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null name is skipped, so the NAME column gets NULL, and readEntity maps it back to
        // null. The same null-skip pattern holds for every field below.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        // host has ordinal 2 and is bound at slot 3. readEntity reads it from cursor column offset
        // + 2.
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(3, host);
        }
 
        // The Integer is unboxed and widened to long for bindLong. A local port of 1080 is stored
        // as the integer 1080.
        Integer localPort = entity.getLocalPort();
        if (localPort != null) {
            stmt.bindLong(4, localPort);
        }
 
        Integer remotePort = entity.getRemotePort();
        if (remotePort != null) {
            stmt.bindLong(5, remotePort);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }
 
        String protocol = entity.getProtocol();
        if (protocol != null) {
            stmt.bindString(7, protocol);
        }
 
        String protocol_param = entity.getProtocol_param();
        if (protocol_param != null) {
            stmt.bindString(8, protocol_param);
        }
 
        String obfs = entity.getObfs();
        if (obfs != null) {
            stmt.bindString(9, obfs);
        }
 
        String obfs_param = entity.getObfs_param();
        if (obfs_param != null) {
            stmt.bindString(10, obfs_param);
        }
 
        String method = entity.getMethod();
        if (method != null) {
            stmt.bindString(11, method);
        }
 
        String route = entity.getRoute();
        if (route != null) {
            stmt.bindString(12, route);
        }
 
        // A Boolean becomes 1L or 0L because the column is INTEGER. A null Boolean stays NULL, so
        // three states survive the round trip.
        Boolean proxyApps = entity.getProxyApps();
        if (proxyApps != null) {
            stmt.bindLong(13, proxyApps ? 1L: 0L);
        }
 
        Boolean bypass = entity.getBypass();
        if (bypass != null) {
            stmt.bindLong(14, bypass ? 1L: 0L);
        }
 
        Boolean udpdns = entity.getUdpdns();
        if (udpdns != null) {
            stmt.bindLong(15, udpdns ? 1L: 0L);
        }
 
        String url_group = entity.getUrl_group();
        if (url_group != null) {
            stmt.bindString(16, url_group);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(17, url);
        }
 
        String dns = entity.getDns();
        if (dns != null) {
            stmt.bindString(18, dns);
        }
 
        String china_dns = entity.getChina_dns();
        if (china_dns != null) {
            stmt.bindString(19, china_dns);
        }
 
        Boolean ipv6 = entity.getIpv6();
        if (ipv6 != null) {
            stmt.bindLong(20, ipv6 ? 1L: 0L);
        }
 
        String individual = entity.getIndividual();
        if (individual != null) {
            stmt.bindString(21, individual);
        }
 
        // Traffic counters and elapsed are Long and go straight into INTEGER columns without
        // conversion.
        Long tx = entity.getTx();
        if (tx != null) {
            stmt.bindLong(22, tx);
        }
 
        Long rx = entity.getRx();
        if (rx != null) {
            stmt.bindLong(23, rx);
        }
 
        Long elapsed = entity.getElapsed();
        if (elapsed != null) {
            stmt.bindLong(24, elapsed);
        }
 
        // Only the millisecond value is stored, so new Date(1500) is saved as 1500 and comes back
        // as new Date(1500).
        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(25, date.getTime());
        }
 
        // userOrder is a plain Long in slot 26, stored as given with no check on its range.
        Long userOrder = entity.getUserOrder();
        if (userOrder != null) {
            stmt.bindLong(26, userOrder);
        }
 
        Boolean isMethodUnsafe = entity.getIsMethodUnsafe();
        if (isMethodUnsafe != null) {
            stmt.bindLong(27, isMethodUnsafe ? 1L: 0L);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(28, flag);
        }
 
        // The float is widened to double for bindDouble, and the REAL column stores it as a
        // double. For example, 2.5f is stored as 2.5 and read back by getFloat as 2.5f.
        Float bandUsed = entity.getBandUsed();
        if (bandUsed != null) {
            stmt.bindDouble(29, bandUsed);
        }
 
        // nodeId is a Long in slot 30. It is an ordinary column here with no foreign-key
        // constraint in the table definition.
        Long nodeId = entity.getNodeId();
        if (nodeId != null) {
            stmt.bindLong(30, nodeId);
        }
 
        Boolean useGost = entity.getUseGost();
        if (useGost != null) {
            stmt.bindLong(31, useGost ? 1L: 0L);
        }
 
        // Both port values are Integer and are bound at slots 32 and 33, which are ordinals 31 and
        // 32 plus one.
        Integer gostLocalPort = entity.getGostLocalPort();
        if (gostLocalPort != null) {
            stmt.bindLong(32, gostLocalPort);
        }
 
        Integer gostServerPort = entity.getGostServerPort();
        if (gostServerPort != null) {
            stmt.bindLong(33, gostServerPort);
        }
 
        String gostProtocol = entity.getGostProtocol();
        if (gostProtocol != null) {
            stmt.bindString(34, gostProtocol);
        }
 
        String gostServerIp = entity.getGostServerIp();
        if (gostServerIp != null) {
            stmt.bindString(35, gostServerIp);
        }
 
        String loadNodes = entity.getLoadNodes();
        if (loadNodes != null) {
            stmt.bindString(36, loadNodes);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(37, country);
        }
 
        // vip is an Integer stored as INTEGER in slot 38 and read back with getInt.
        Integer vip = entity.getVip();
        if (vip != null) {
            stmt.bindLong(38, vip);
        }
 
        // Slot 39 is the highest used. It must stay equal to the last ordinal plus one, here 38 +
        // 1.
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(39, label);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, Profile entity) {
        // Same mapping as the DatabaseStatement overload, but on Android's native statement type.
        // Both must bind identical slots, or rows written through one path read back differently.
        stmt.clearBindings();
 
        // A null id leaves slot 1 as NULL, so AUTOINCREMENT supplies the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Null text fields are left unbound, which gives NULL after clearBindings.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(3, host);
        }
 
        Integer localPort = entity.getLocalPort();
        if (localPort != null) {
            stmt.bindLong(4, localPort);
        }
 
        Integer remotePort = entity.getRemotePort();
        if (remotePort != null) {
            stmt.bindLong(5, remotePort);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }
 
        String protocol = entity.getProtocol();
        if (protocol != null) {
            stmt.bindString(7, protocol);
        }
 
        String protocol_param = entity.getProtocol_param();
        if (protocol_param != null) {
            stmt.bindString(8, protocol_param);
        }
 
        String obfs = entity.getObfs();
        if (obfs != null) {
            stmt.bindString(9, obfs);
        }
 
        String obfs_param = entity.getObfs_param();
        if (obfs_param != null) {
            stmt.bindString(10, obfs_param);
        }
 
        String method = entity.getMethod();
        if (method != null) {
            stmt.bindString(11, method);
        }
 
        String route = entity.getRoute();
        if (route != null) {
            stmt.bindString(12, route);
        }
 
        // Writes 1L or 0L, matching the getShort != 0 test used when reading.
        Boolean proxyApps = entity.getProxyApps();
        if (proxyApps != null) {
            stmt.bindLong(13, proxyApps ? 1L: 0L);
        }
 
        Boolean bypass = entity.getBypass();
        if (bypass != null) {
            stmt.bindLong(14, bypass ? 1L: 0L);
        }
 
        Boolean udpdns = entity.getUdpdns();
        if (udpdns != null) {
            stmt.bindLong(15, udpdns ? 1L: 0L);
        }
 
        String url_group = entity.getUrl_group();
        if (url_group != null) {
            stmt.bindString(16, url_group);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(17, url);
        }
 
        String dns = entity.getDns();
        if (dns != null) {
            stmt.bindString(18, dns);
        }
 
        String china_dns = entity.getChina_dns();
        if (china_dns != null) {
            stmt.bindString(19, china_dns);
        }
 
        Boolean ipv6 = entity.getIpv6();
        if (ipv6 != null) {
            stmt.bindLong(20, ipv6 ? 1L: 0L);
        }
 
        String individual = entity.getIndividual();
        if (individual != null) {
            stmt.bindString(21, individual);
        }
 
        Long tx = entity.getTx();
        if (tx != null) {
            stmt.bindLong(22, tx);
        }
 
        Long rx = entity.getRx();
        if (rx != null) {
            stmt.bindLong(23, rx);
        }
 
        Long elapsed = entity.getElapsed();
        if (elapsed != null) {
            stmt.bindLong(24, elapsed);
        }
 
        // Stores epoch milliseconds, the same value readEntity passes to new Date.
        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(25, date.getTime());
        }
 
        Long userOrder = entity.getUserOrder();
        if (userOrder != null) {
            stmt.bindLong(26, userOrder);
        }
 
        Boolean isMethodUnsafe = entity.getIsMethodUnsafe();
        if (isMethodUnsafe != null) {
            stmt.bindLong(27, isMethodUnsafe ? 1L: 0L);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(28, flag);
        }
 
        // The float is widened to double. No precision is lost in the widening itself.
        Float bandUsed = entity.getBandUsed();
        if (bandUsed != null) {
            stmt.bindDouble(29, bandUsed);
        }
 
        Long nodeId = entity.getNodeId();
        if (nodeId != null) {
            stmt.bindLong(30, nodeId);
        }
 
        Boolean useGost = entity.getUseGost();
        if (useGost != null) {
            stmt.bindLong(31, useGost ? 1L: 0L);
        }
 
        Integer gostLocalPort = entity.getGostLocalPort();
        if (gostLocalPort != null) {
            stmt.bindLong(32, gostLocalPort);
        }
 
        Integer gostServerPort = entity.getGostServerPort();
        if (gostServerPort != null) {
            stmt.bindLong(33, gostServerPort);
        }
 
        String gostProtocol = entity.getGostProtocol();
        if (gostProtocol != null) {
            stmt.bindString(34, gostProtocol);
        }
 
        String gostServerIp = entity.getGostServerIp();
        if (gostServerIp != null) {
            stmt.bindString(35, gostServerIp);
        }
 
        String loadNodes = entity.getLoadNodes();
        if (loadNodes != null) {
            stmt.bindString(36, loadNodes);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(37, country);
        }
 
        Integer vip = entity.getVip();
        if (vip != null) {
            stmt.bindLong(38, vip);
        }
 
        // The last slot, 39, must match createTable's final LABEL column.
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(39, label);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset + 0, so the ID column must come first in whatever query
        // produced the cursor. A NULL id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Profile readEntity(Cursor cursor, int offset) {
        // Arguments must appear in the order of Profile's constructor parameters. offset lets
        // profile columns start partway through a row: if three other columns come first, offset 3
        // makes column 3 the id and column 41 the label.
        Profile entity = new Profile( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // host
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // localPort
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // remotePort
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // password
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // protocol
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // protocol_param
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // obfs
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // obfs_param
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // method
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // route
                cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // proxyApps
                cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // bypass
                cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // udpdns
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // url_group
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // url
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // dns
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // china_dns
                cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // ipv6
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // individual
                cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // tx
                cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // rx
                cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // elapsed
                cursor.isNull(offset + 24) ? null : new Date(cursor.getLong(offset + 24)), // date
                cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // userOrder
                cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0, // isMethodUnsafe
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // flag
                cursor.isNull(offset + 28) ? null : cursor.getFloat(offset + 28), // bandUsed
                cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), // nodeId
                cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0, // useGost
                cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // gostLocalPort
                cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // gostServerPort
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // gostProtocol
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // gostServerIp
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // loadNodes
                cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // country
                cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37), // vip
                cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38) // label
        );
        // A new Profile is returned for each call. The in-place overload below fills an existing
        // object instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Profile entity, int offset) {
        // Overwrites every field of an existing entity, including setting fields to null where the
        // column is NULL. No value from the old object survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHost(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalPort(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setRemotePort(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setPassword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProtocol(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProtocol_param(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setObfs(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setObfs_param(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMethod(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRoute(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // getShort != 0 turns 1 into true and 0 into false, and any other non-zero value, such as
        // 2, also reads as true.
        entity.setProxyApps(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setBypass(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setUdpdns(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setUrl_group(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDns(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setChina_dns(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIpv6(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setIndividual(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTx(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setRx(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setElapsed(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        // Rebuilds the Date from stored milliseconds. A NULL column gives a null date, not the
        // epoch.
        entity.setDate(cursor.isNull(offset + 24) ? null : new Date(cursor.getLong(offset + 24)));
        entity.setUserOrder(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setIsMethodUnsafe(cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0);
        entity.setFlag(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        // The REAL column is read as float. Values written as float widened to double come back
        // unchanged.
        entity.setBandUsed(cursor.isNull(offset + 28) ? null : cursor.getFloat(offset + 28));
        entity.setNodeId(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setUseGost(cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0);
        entity.setGostLocalPort(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setGostServerPort(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setGostProtocol(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setGostServerIp(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setLoadNodes(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setCountry(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setVip(cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37));
        // Reads the last column, offset + 38, paired with bind slot 39 in bindValues.
        entity.setLabel(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Profile entity, long rowId) {
        // Called after an insert with SQLite's row id. Writing it into the entity lets a later
        // update or delete find the row without reloading it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Profile entity) {
        // Returns null for a null entity instead of throwing, and returns null for an entity that
        // has not yet been inserted with a null id.
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Profile entity) {
        // An entity counts as having a key when its id is non-null. An id set by hand counts even
        // if no such row exists.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao issue UPDATE statements for Profile rows by their ID
        // key.
        return true;
    }
    
}
