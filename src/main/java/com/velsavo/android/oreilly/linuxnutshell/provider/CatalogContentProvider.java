/*
 * Stores catalog entries in one SQLite table and serves them through a content URI with two forms:
 * the whole table, or one row picked by the numeric id in its last segment. Every call resolves
 * its URI to a match code first, and match throws IllegalArgumentException for any other URI.
 * query, update and delete share where and whereArgs, which add an id condition and its argument
 * only for the single-row form. The database file is opened lazily by the helper on the first read
 * or write, not in onCreate.
 */
package com.velsavo.android.oreilly.linuxnutshell.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Serves the catalog entries of {@link Catalog} from an SQLite database: CONTENT_URI for all
 * entries, CONTENT_URI/<id> for one.
 */
public class CatalogContentProvider extends ContentProvider {

    private static final String DATABASE_NAME = "catalog.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Match codes of the two URI forms; getType, where and whereArgs only test for
     * CATALOG_ENTRY_ID, so every other matched code means the whole table.
     */
    private static final int CATALOG_ENTRIES = 1;
    private static final int CATALOG_ENTRY_ID = 2;

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(Catalog.AUTHORITY, Catalog.CatalogEntries.PATH, CATALOG_ENTRIES);
        // The # wildcard matches only a numeric segment, so CONTENT_URI/abc gives NO_MATCH and
        // match rejects it.
        URI_MATCHER.addURI(Catalog.AUTHORITY, Catalog.CatalogEntries.PATH + "/#", CATALOG_ENTRY_ID);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The table is named by the URI path itself, and TYPE falls back to TYPE_OPDS for rows
            // inserted without it.
            db.execSQL("CREATE TABLE " + Catalog.CatalogEntries.PATH + " ("
                    + Catalog.CatalogEntries._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Catalog.CatalogEntries.TITLE + " TEXT, "
                    + Catalog.CatalogEntries.URL + " TEXT, "
                    + Catalog.CatalogEntries.DESCRIPTION + " TEXT, "
                    + Catalog.CatalogEntries.TYPE + " INTEGER DEFAULT "
                    + Catalog.CatalogEntries.TYPE_OPDS + ")");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Version 1 is the only one so far.
        }
    }

    /**
     * Set in onCreate before any other call reaches the provider; it holds the helper, and the
     * database is opened on the first getReadableDatabase or getWritableDatabase.
     */
    private DatabaseHelper mOpenHelper;

    @Override
    public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return match(uri) == CATALOG_ENTRY_ID ? Catalog.CatalogEntries.CONTENT_ITEM_TYPE
                : Catalog.CatalogEntries.CONTENT_TYPE;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        int match = match(uri);
        // A null sortOrder falls back to DEFAULT_SORT_ORDER; for CONTENT_URI/7 the rows are
        // further limited to _id 7, ANDed with the caller's selection.
        return mOpenHelper.getReadableDatabase().query(Catalog.CatalogEntries.PATH, projection,
                where(match, selection), whereArgs(uri, match, selectionArgs), null, null,
                sortOrder != null ? sortOrder : Catalog.CatalogEntries.DEFAULT_SORT_ORDER);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the table URI takes inserts, because a row's id is chosen by AUTOINCREMENT and
        // cannot be given in the URI.
        if (match(uri) != CATALOG_ENTRIES) {
            throw new IllegalArgumentException("Cannot insert into URI " + uri);
        }
        // insertOrThrow throws an SQLException on failure rather than returning -1, so the
        // returned URI always names a real row.
        long id = mOpenHelper.getWritableDatabase().insertOrThrow(Catalog.CatalogEntries.PATH,
                null, values);
        return ContentUris.withAppendedId(Catalog.CatalogEntries.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        // update and delete on CONTENT_URI/<id> touch at most that row; on CONTENT_URI they touch
        // every row matching selection, or all rows when it is null.
        return mOpenHelper.getWritableDatabase().update(Catalog.CatalogEntries.PATH, values,
                where(match, selection), whereArgs(uri, match, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        return mOpenHelper.getWritableDatabase().delete(Catalog.CatalogEntries.PATH,
                where(match, selection), whereArgs(uri, match, selectionArgs));
    }

    private static int match(Uri uri) {
        int match = URI_MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    /** The caller's selection, with the id condition added for CONTENT_URI/<id>. */
    private static String where(int match, String selection) {
        // With selection "title=?" and an id URI this gives "(title=?) AND (_id=?)"; with a null
        // or empty selection it gives just "_id=?".
        return match == CATALOG_ENTRY_ID
                ? DatabaseUtils.concatenateWhere(selection, Catalog.CatalogEntries._ID + "=?")
                : selection;
    }

    /** The caller's arguments, with the id of CONTENT_URI/<id>. */
    private static String[] whereArgs(Uri uri, int match, String[] selectionArgs) {
        // The id goes after the caller's arguments because its placeholder comes last in the where
        // string; for CONTENT_URI/7 with args {"Feeds"} the result is {"Feeds", "7"}.
        return match == CATALOG_ENTRY_ID
                ? DatabaseUtils.appendSelectionArgs(selectionArgs,
                        new String[] { uri.getLastPathSegment() })
                : selectionArgs;
    }
}
