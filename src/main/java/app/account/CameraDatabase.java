/*
 * Keeps string settings in a kv table with one row per unique key, and appends analytics events to
 * an events table ordered by an autoincrement seq. Each call opens the database lazily through
 * getReadableDatabase or getWritableDatabase, and the alias methods at the end all route to the
 * same get, put and delete on kv.
 */
package app.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import app.telemetry.EventRecord;

/**
 * The app's local store, camera.db: a key/value table (sessions, device ids, start count, favorites,
 * pending submissions, feedback request numbers) and the queue of analytics events.
 */
public final class CameraDatabase extends SQLiteOpenHelper {

    public CameraDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // key is the primary key, so putString's replace overwrites an existing row instead of
        // adding a second one.
        db.execSQL("CREATE TABLE kv (key TEXT PRIMARY KEY, value TEXT)");
        // id is unique, so inserting an event whose id is already stored fails.
        db.execSQL("CREATE TABLE events (seq INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT UNIQUE, context TEXT, event TEXT, fields TEXT, time INTEGER)");
    }

    /**
     * Upgrading keeps the existing tables and rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public String getString(String key) {
        try (Cursor cursor = getReadableDatabase().query("kv", new String[]{"value"}, "key=?", new String[]{key}, null, null, null)) {
            // Returns null both for a missing key and for a stored null value, so callers cannot
            // tell them apart.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public void putString(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        // CONFLICT_REPLACE deletes the row with the same key and inserts the new one.
        getWritableDatabase().insertWithOnConflict("kv", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(String key) {
        // Deleting a key that is not stored changes nothing.
        getWritableDatabase().delete("kv", "key=?", new String[]{key});
    }

    public void insertEvent(EventRecord event) {
        ContentValues values = new ContentValues();
        values.put("id", event.getId());
        values.put("context", event.getSessionId());
        values.put("event", event.getName());
        values.put("fields", event.getPayload());
        values.put("time", event.getTimestamp());
        // insertOrThrow throws SQLException when the insert fails, including on a duplicate id.
        getWritableDatabase().insertOrThrow("events", null, values);
    }

    /**
     * Static form of the same insert, for callers holding the database as a value.
     */
    public static void insertEvent(CameraDatabase database, EventRecord event) {
        database.insertEvent(event);
    }

    // the names that the callers use for the same reads and writes
    public String get(String key) { return getString(key); }
    public String getStringOrNull(String key) { return getString(key); }
    public String load(String key) { return getString(key); }
    public String pendingJson(String key) { return getString(key); }
    public void put(String key, String value) { putString(key, value); }
    public void putKeyValue(String key, String value) { putString(key, value); }
    public void set(String key, String value) { putString(key, value); }
    public void save(String key, String value) { putString(key, value); }
    public void savePendingJson(String key, String value) { putString(key, value); }
    public void clearPending(String key) { delete(key); }
    public void remove(String key) { delete(key); }
    public String getValue(String key) { return getString(key); }
}
