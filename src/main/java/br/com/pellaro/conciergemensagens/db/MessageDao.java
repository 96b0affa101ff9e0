/*
 * Maps Message objects to rows of the MESSAGE table through greenDAO. The Properties ordinals, the
 * column order in createTable, the parameter indexes in bindValues and the cursor offsets in
 * readEntity all follow one order: id, header, text, dateWhen, checked. Writes go through
 * bindValues, reads through readEntity, and an insert then hands the generated row id back through
 * updateKeyAfterInsert. Dates are stored as epoch milliseconds and booleans as the integers 1 or
 * 0, and a null field becomes SQL NULL.
 */
package br.com.pellaro.conciergemensagens.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE".
*/
public class MessageDao extends AbstractDao<Message, Long> {

    /**
     * Table name, which the SQL below also writes out in quoted form.
     */
    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and must match the offsets used in readEntity;
         * Id maps to the "_id" column, the only one marked as the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Header = new Property(1, String.class, "header", false, "HEADER");
        public final static Property Text = new Property(2, String.class, "text", false, "TEXT");
        public final static Property DateWhen = new Property(3, Date.class, "dateWhen", false, "DATE_WHEN");
        public final static Property Checked = new Property(4, Boolean.class, "checked", false, "CHECKED");
    }


    public MessageDao(DaoConfig config) {
        super(config);
    }
    
    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS \"MESSAGE\"", so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HEADER\" TEXT," + // 1: header
                "\"TEXT\" TEXT," + // 2: text
                "\"DATE_WHEN\" INTEGER," + // 3: dateWhen
                "\"CHECKED\" INTEGER);"); // 4: checked
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // Clearing first sets every parameter to NULL, so a field skipped below for being null is
        // written as NULL and does not keep the value of the entity bound before.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String header = entity.getHeader();
        if (header != null) {
            stmt.bindString(2, header);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
 
        Date dateWhen = entity.getDateWhen();
        if (dateWhen != null) {
            // Stored as milliseconds since the epoch, which readEntity turns back into a Date.
            stmt.bindLong(4, dateWhen.getTime());
        }
 
        Boolean checked = entity.getChecked();
        if (checked != null) {
            // true is stored as 1 and false as 0; a null Boolean leaves the column NULL.
            stmt.bindLong(5, checked ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String header = entity.getHeader();
        if (header != null) {
            stmt.bindString(2, header);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
 
        Date dateWhen = entity.getDateWhen();
        if (dateWhen != null) {
            stmt.bindLong(4, dateWhen.getTime());
        }
 
        Boolean checked = entity.getChecked();
        if (checked != null) {
            stmt.bindLong(5, checked ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's columns, so it sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row; at offset 0, column 3 holds
        // dateWhen, and each NULL column becomes a null field.
        Message entity = new Message( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // header
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // text
            cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)), // dateWhen
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // checked
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Refills an existing object in place, using the same offsets and conversions as the
        // constructor-based overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHeader(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDateWhen(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
        entity.setChecked(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        // Copies the database-generated row id into the entity, so later update and delete calls
        // can find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Message entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Message entity) {
        // An entity with no id is treated as having no key yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
