/*
 * Maps MusicEntity objects to and from rows of the MUSIC_ENTITY table through greenDAO's
 * AbstractDao, with no primary key (key type Void). Writes go through the two bindValues
 * overloads, which fill statement parameters 1 to 15 in the column order that createTable declares
 * and that Properties numbers 0 to 14. Reads go back through the readEntity methods, which take
 * cursor columns offset+0 to offset+14 in that same order. Every key hook returns null or false,
 * so the framework never gets a key for any entity. createTable and dropTable build DDL strings
 * and run them on the given Database.
 */
package com.solvovio.client.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MusicEntityDao extends AbstractDao<MusicEntity, Void> {
    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "MUSIC_ENTITY";

    public MusicEntityDao(DaoConfig config) {
        super(config);
    }

    public MusicEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Binds a raw Android statement, where parameter n is createTable's column n, so each index is
     * the Properties ordinal plus one.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MusicEntity entity) {
        // Clearing first sets every parameter to NULL, so if the statement is reused, a field
        // skipped below as null is stored as NULL and does not keep the previous entity's value.
        stmt.clearBindings();

        if (entity.getSong_id() != null) {
            // The Integer is unboxed and widened to long, because SQLite statements bind whole
            // numbers only as long.
            stmt.bindLong(1, entity.getSong_id());
        }

        if (entity.getSinger_id() != null) {
            stmt.bindLong(2, entity.getSinger_id());
        }

        if (entity.getSpecial_id() != null) {
            stmt.bindLong(3, entity.getSpecial_id());
        }

        if (entity.getName() != null) {
            stmt.bindString(4, entity.getName());
        }

        if (entity.getPicture() != null) {
            stmt.bindString(5, entity.getPicture());
        }

        if (entity.getUrl() != null) {
            stmt.bindString(6, entity.getUrl());
        }

        if (entity.getSong_counts() != null) {
            stmt.bindLong(7, entity.getSong_counts());
        }

        if (entity.getIs_charge() != null) {
            stmt.bindLong(8, entity.getIs_charge());
        }

        if (entity.getSong_price() != null) {
            stmt.bindString(9, entity.getSong_price());
        }

        if (entity.getSong_zone() != null) {
            stmt.bindString(10, entity.getSong_zone());
        }

        if (entity.getIs_collection() != null) {
            stmt.bindString(11, entity.getIs_collection());
        }

        if (entity.getIs_pay() != null) {
            stmt.bindString(12, entity.getIs_pay());
        }

        if (entity.getOwner() != null) {
            stmt.bindString(13, entity.getOwner());
        }

        if (entity.getLyric() != null) {
            stmt.bindString(14, entity.getLyric());
        }

        if (entity.getAitisatname() != null) {
            stmt.bindString(15, entity.getAitisatname());
        }
    }

    /**
     * Binds the same fields to the same indices through greenDAO's DatabaseStatement wrapper; any
     * column change must be made in both overloads, or the two write paths will store different
     * rows.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MusicEntity entity) {
        stmt.clearBindings();
        Integer song_id = entity.getSong_id();
        if (null != song_id) {
            stmt.bindLong(1, song_id);
        }

        Integer singer_id = entity.getSinger_id();
        if (null != singer_id) {
            stmt.bindLong(2, singer_id);
        }

        Integer special_id = entity.getSpecial_id();
        if (null != special_id) {
            stmt.bindLong(3, special_id);
        }

        String name = entity.getName();
        if (null != name) {
            stmt.bindString(4, name);
        }

        String picture = entity.getPicture();
        if (null != picture) {
            stmt.bindString(5, picture);
        }

        String url = entity.getUrl();
        if (null != url) {
            stmt.bindString(6, url);
        }

        Integer song_counts = entity.getSong_counts();
        if (null != song_counts) {
            stmt.bindLong(7, song_counts);
        }

        Integer is_charge = entity.getIs_charge();
        if (null != is_charge) {
            stmt.bindLong(8, is_charge);
        }

        String song_price = entity.getSong_price();
        if (null != song_price) {
            stmt.bindString(9, song_price);
        }

        String song_zone = entity.getSong_zone();
        if (null != song_zone) {
            stmt.bindString(10, song_zone);
        }

        String is_collection = entity.getIs_collection();
        if (null != is_collection) {
            stmt.bindString(11, is_collection);
        }

        String is_pay = entity.getIs_pay();
        if (null != is_pay) {
            stmt.bindString(12, is_pay);
        }

        String owner = entity.getOwner();
        if (null != owner) {
            stmt.bindString(13, owner);
        }

        String lyric = entity.getLyric();
        if (null != lyric) {
            stmt.bindString(14, lyric);
        }

        String aitisatname = entity.getAitisatname();
        if (null != aitisatname) {
            stmt.bindString(15, aitisatname);
        }
    }

    // The entity has no key column.
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public MusicEntity readEntity(Cursor cursor, int offset) {
        // Offset is the cursor index of this entity's first column, so with offset 0, column 3 is
        // NAME. The isNull checks keep a NULL column as null instead of letting getInt turn it
        // into a number. Argument order must follow the MusicEntity constructor's parameter order.
        return new MusicEntity(cursor.isNull(offset + 0) ? null : Integer.valueOf(cursor.getInt(offset + 0)), cursor.isNull(offset + 1) ? null : Integer.valueOf(cursor.getInt(offset + 1)), cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2)), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), cursor.isNull(offset + 6) ? null : Integer.valueOf(cursor.getInt(offset + 6)), (cursor.isNull(offset + 7) ? null : Integer.valueOf(cursor.getInt(offset + 7))), (cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8)), cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), (cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14)));
    }

    @Override
    public void readEntity(Cursor cursor, MusicEntity entity, int offset) {
        // Refills an existing instance in place, column by column, in the same order as the
        // constructor-based overload above.
        entity.setSong_id(cursor.isNull(offset + 0) ? null : Integer.valueOf(cursor.getInt(offset + 0)));
        entity.setSinger_id(cursor.isNull(offset + 1) ? null : Integer.valueOf(cursor.getInt(offset + 1)));
        entity.setSpecial_id(cursor.isNull(offset + 2) ? null : Integer.valueOf(cursor.getInt(offset + 2)));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPicture(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSong_counts(cursor.isNull(offset + 6) ? null : Integer.valueOf(cursor.getInt(offset + 6)));
        entity.setIs_charge(cursor.isNull(offset + 7) ? null : Integer.valueOf(cursor.getInt(offset + 7)));
        entity.setSong_price(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSong_zone(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIs_collection(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIs_pay(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOwner(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLyric(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAitisatname(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected final Void updateKeyAfterInsert(MusicEntity entity, long rowId) {
        // With no key column, the SQLite rowId has nowhere to go, so the entity is left unchanged
        // and null is returned.
        return null;
    }

    @Override
    public Void getKey(MusicEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(MusicEntity entity) {
        // Returns false for every entity, because none has a key.
        return false;
    }

    /**
     * With ifNotExists true, the statement succeeds when the table already exists; with false,
     * SQLite rejects a second creation.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ");
        builder.append(ifNotExists ? "IF NOT EXISTS " : "");
        builder.append("\"MUSIC_ENTITY\" (");
        // SONG_ID is UNIQUE but is not a key. Inserting a second row with the same non-null
        // song_id violates the constraint, while SQLite lets several rows hold NULL there. Column
        // order here sets the indices used by bindValues and readEntity.
        builder.append("\"SONG_ID\" INTEGER UNIQUE ," +
                "\"SINGER_ID\" INTEGER," +
                "\"SPECIAL_ID\" INTEGER," +
                "\"NAME\" TEXT," +
                "\"PICTURE\" TEXT," +
                "\"URL\" TEXT," +
                "\"SONG_COUNTS\" INTEGER," +
                "\"IS_CHARGE\" INTEGER," +
                "\"SONG_PRICE\" TEXT," +
                "\"SONG_ZONE\" TEXT," +
                "\"IS_COLLECTION\" TEXT," +
                "\"IS_PAY\" TEXT," +
                "\"OWNER\" TEXT," +
                "\"LYRIC\" TEXT," +
                "\"AITISATNAME\" TEXT);");
        db.execSQL(builder.toString());
    }

    /**
     * Drops the table and all its rows; with ifExists true, a missing table causes no error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder builder = new StringBuilder();
        builder.append("DROP TABLE ");

        builder.append(ifExists ? "IF EXISTS " : "");

        builder.append("\"MUSIC_ENTITY\"");
        db.execSQL(builder.toString());
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, which tells AbstractDao that update calls are allowed for this entity.
        return true;
    }

    /**
     * Each Property holds its ordinal, Java type, field name, primary-key flag and column name.
     * Every flag is false, and each ordinal is both the cursor offset and the bind index minus
     * one.
     */
    public static class Properties {
        public final static Property Song_id = new Property(0, Integer.class, "song_id", false, "SONG_ID");
        public final static Property Singer_id = new Property(1, Integer.class, "singer_id", false, "SINGER_ID");
        public final static Property Special_id = new Property(2, Integer.class, "special_id", false, "SPECIAL_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Picture = new Property(4, String.class, "picture", false, "PICTURE");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property Song_counts = new Property(6, Integer.class, "song_counts", false, "SONG_COUNTS");
        public final static Property Is_charge = new Property(7, Integer.class, "is_charge", false, "IS_CHARGE");
        public final static Property Song_price = new Property(8, String.class, "song_price", false, "SONG_PRICE");
        public final static Property Song_zone = new Property(9, String.class, "song_zone", false, "SONG_ZONE");
        public final static Property Is_collection = new Property(10, String.class, "is_collection", false, "IS_COLLECTION");
        public final static Property Is_pay = new Property(11, String.class, "is_pay", false, "IS_PAY");
        public final static Property Owner = new Property(12, String.class, "owner", false, "OWNER");
        public final static Property Lyric = new Property(13, String.class, "lyric", false, "LYRIC");
        public final static Property Aitisatname = new Property(14, String.class, "aitisatname", false, "AITISATNAME");
    }
}
