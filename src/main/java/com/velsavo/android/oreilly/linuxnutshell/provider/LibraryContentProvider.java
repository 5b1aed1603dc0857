/*
 * Keeps the library in an SQLite database of six tables and serves them through one URI matcher.
 * Match codes encode the URI shape: 0 to 5 are whole tables, 10 to 15 single rows, 20 to 27 rows
 * linked or not linked to a row through an association table, and 30 to 32 authors. match resolves
 * a URI to its code, table maps the code to a table index, and where and whereArgs build the
 * condition and its argument from the code and the second path segment. Inserts go only to whole
 * tables, and update and delete reject the related and author URIs.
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
import android.provider.BaseColumns;

import com.velsavo.android.oreilly.linuxnutshell.provider.Library.Authors;
import com.velsavo.android.oreilly.linuxnutshell.provider.Library.Bookmarks;
import com.velsavo.android.oreilly.linuxnutshell.provider.Library.Books;
import com.velsavo.android.oreilly.linuxnutshell.provider.Library.CollectionAssociations;
import com.velsavo.android.oreilly.linuxnutshell.provider.Library.Collections;
import com.velsavo.android.oreilly.linuxnutshell.provider.Library.LabelAssociations;
import com.velsavo.android.oreilly.linuxnutshell.provider.Library.Labels;

import java.util.Arrays;

/**
 * Serves the tables of {@link Library} from an SQLite database: each table's PATH and PATH/#, the
 * labels and collections of a book and the books of a label or collection (the URIs of the
 * Library.getUri... helpers), the authors of the stored books and the books of an author.
 */
public class LibraryContentProvider extends ContentProvider {

    private static final String DATABASE_NAME = "library.db";
    private static final int DATABASE_VERSION = 1;

    /** The tables, each named by its PATH; a table's index is the match code of PATH. */
    private static final String[] TABLES = { Books.PATH, Collections.PATH,
            CollectionAssociations.PATH, Labels.PATH, LabelAssociations.PATH, Bookmarks.PATH };

    /** The columns of each table after _id. */
    private static final String[] COLUMNS = {
            Books._DATA + " TEXT, " + Books.SOURCE_ID + " INTEGER, " + Books._COVER + " TEXT, "
                    + Books._THUMB_COVER + " TEXT, " + Books.TITLE + " TEXT, " + Books.AUTHOR
                    + " TEXT, " + Books.PUBLISHER + " TEXT, " + Books.DATE + " INTEGER, "
                    + Books.ISSTARTED + " INTEGER DEFAULT 0, " + Books.ISFINISHED
                    + " INTEGER DEFAULT 0, " + Books.ISCURRENT + " INTEGER DEFAULT 0, "
                    + Books.ISSOURCEFEEDBOOKS + " INTEGER, " + Books.NOTE + " TEXT, "
                    + Books.CREATED_DATE + " INTEGER, " + Books.FINISHED_DATE + " INTEGER, "
                    + Books.LAST_DATE + " INTEGER, " + Books.LAST_POSITION + " TEXT, "
                    + Books.RATING + " INTEGER",
            Collections.NAME + " TEXT, " + Collections.NOTE + " TEXT",
            CollectionAssociations.COLLECTION_ID + " INTEGER, " + CollectionAssociations.BOOK_ID
                    + " INTEGER",
            Labels.NAME + " TEXT",
            LabelAssociations.LABEL_ID + " INTEGER, " + LabelAssociations.BOOK_ID + " INTEGER",
            Bookmarks.BOOK_ID + " INTEGER, " + Bookmarks.CREATED_DATE + " INTEGER, "
                    + Bookmarks.MODIFIED_DATE + " INTEGER, " + Bookmarks.SPINE_INDEX + " INTEGER, "
                    + Bookmarks.POSITION + " REAL, " + Bookmarks.CHAPTER + " TEXT, "
                    + Bookmarks.ISBOOKMARK + " INTEGER, " + Bookmarks.TITLE + " TEXT, "
                    + Bookmarks.NOTE + " TEXT" };

    /**
     * This array, CONTENT_TYPES, CONTENT_ITEM_TYPES and COLUMNS must stay in the order of TABLES,
     * since each is indexed by the same table index that match codes carry.
     */
    private static final String[] DEFAULT_SORT_ORDERS = { Books.DEFAULT_SORT_ORDER,
            Collections.DEFAULT_SORT_ORDER, CollectionAssociations.DEFAULT_SORT_ORDER,
            Labels.DEFAULT_SORT_ORDER, LabelAssociations.DEFAULT_SORT_ORDER,
            Bookmarks.DEFAULT_SORT_ORDER };

    private static final String[] CONTENT_TYPES = { Books.CONTENT_TYPE, Collections.CONTENT_TYPE,
            CollectionAssociations.CONTENT_TYPE, Labels.CONTENT_TYPE,
            LabelAssociations.CONTENT_TYPE, Bookmarks.CONTENT_TYPE };

    private static final String[] CONTENT_ITEM_TYPES = { Books.CONTENT_ITEM_TYPE,
            Collections.CONTENT_ITEM_TYPE, CollectionAssociations.CONTENT_ITEM_TYPE,
            Labels.CONTENT_ITEM_TYPE, LabelAssociations.CONTENT_ITEM_TYPE,
            Bookmarks.CONTENT_ITEM_TYPE };

    /** Added to a table's index for PATH/#. */
    private static final int ITEM = 10;

    /**
     * Rows of one table that an association table links to a row of another: the other table's
     * path, the segment after its id, the table of the rows, the association table, its column
     * for the rows and its column for the other row. Relation i matches RELATED + 2 * i, and
     * "other" + its segment, the rows that are not linked, RELATED + 2 * i + 1.
     */
    private static final int RELATED = 20;
    /**
     * Row 0 reads: for books/7/labels, take Labels rows whose _id is a LABEL_ID in
     * LabelAssociations where BOOK_ID is 7.
     */
    private static final String[][] RELATIONS = {
            { Books.PATH, "labels", Labels.PATH, LabelAssociations.PATH,
                    LabelAssociations.LABEL_ID, LabelAssociations.BOOK_ID },
            { Books.PATH, "collections", Collections.PATH, CollectionAssociations.PATH,
                    CollectionAssociations.COLLECTION_ID, CollectionAssociations.BOOK_ID },
            { Labels.PATH, "books", Books.PATH, LabelAssociations.PATH,
                    LabelAssociations.BOOK_ID, LabelAssociations.LABEL_ID },
            { Collections.PATH, "books", Books.PATH, CollectionAssociations.PATH,
                    CollectionAssociations.BOOK_ID, CollectionAssociations.COLLECTION_ID } };

    /**
     * Codes 31 and 32 are both above AUTHORS, which is how table, where and whereArgs tell the
     * per-author book URIs from the author list.
     */
    private static final int AUTHORS = 30;
    private static final int AUTHOR_BOOKS = 31;
    private static final int AUTHOR_OTHER_BOOKS = 32;

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Gives, for example, labels as code 3 and labels/# as code 13.
        for (int i = 0; i < TABLES.length; i++) {
            URI_MATCHER.addURI(Library.AUTHORITY, TABLES[i], i);
            URI_MATCHER.addURI(Library.AUTHORITY, TABLES[i] + "/#", ITEM + i);
        }
        // Relation 0 gives books/#/labels as code 20 and books/#/otherlabels as code 21; relation
        // 3 gives collections/#/books as 26 and collections/#/otherbooks as 27.
        for (int i = 0; i < RELATIONS.length; i++) {
            String path = RELATIONS[i][0] + "/#/";
            URI_MATCHER.addURI(Library.AUTHORITY, path + RELATIONS[i][1], RELATED + 2 * i);
            URI_MATCHER.addURI(Library.AUTHORITY, path + "other" + RELATIONS[i][1],
                    RELATED + 2 * i + 1);
        }
        // The * wildcard matches exactly one path segment, so an author name must reach the
        // matcher as a single segment.
        URI_MATCHER.addURI(Library.AUTHORITY, Authors.PATH, AUTHORS);
        URI_MATCHER.addURI(Library.AUTHORITY, Authors.PATH + "/*/books", AUTHOR_BOOKS);
        URI_MATCHER.addURI(Library.AUTHORITY, Authors.PATH + "/*/otherbooks", AUTHOR_OTHER_BOOKS);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Every table gets the same _id primary key; its other columns come from COLUMNS at
            // the same index.
            for (int i = 0; i < TABLES.length; i++) {
                db.execSQL("CREATE TABLE " + TABLES[i] + " (" + BaseColumns._ID
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMNS[i] + ")");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Version 1 is the only one so far.
        }
    }

    /**
     * Set in onCreate; the database opens lazily on the first read or write, and
     * DatabaseHelper.onCreate runs only when the file does not exist yet.
     */
    private DatabaseHelper mOpenHelper;

    @Override
    public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        int match = match(uri);
        if (match == AUTHORS) {
            return Authors.CONTENT_TYPE;
        }
        // Codes 10 to 19 are single rows; everything else, related and per-author URIs included,
        // reports the list type of the table whose rows it gives, e.g. books/7/otherlabels (21)
        // reports Labels.CONTENT_TYPE.
        return match >= ITEM && match < RELATED ? CONTENT_ITEM_TYPES[match - ITEM]
                : CONTENT_TYPES[table(match)];
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        int match = match(uri);
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        if (match == AUTHORS) {
            // The author list is a DISTINCT query over the books table, projected by default to
            // the author column alone, so each non-null author appears once however many books
            // carry it.
            return db.query(true, Books.PATH,
                    projection != null ? projection : new String[] { Books.AUTHOR },
                    DatabaseUtils.concatenateWhere(selection, Books.AUTHOR + " IS NOT NULL"),
                    selectionArgs, null, null,
                    sortOrder != null ? sortOrder : Books.AUTHOR_SORT_ORDER, null);
        }
        // AUTHORS never gets here, since table has no entry for it.
        int table = table(match);
        return db.query(TABLES[table], projection, where(match, selection),
                whereArgs(uri, match, selectionArgs), null, null,
                sortOrder != null ? sortOrder : DEFAULT_SORT_ORDERS[table]);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        // Only codes 0 to 5 pass, so inserts into a single-row, related or author URI throw.
        if (match >= ITEM) {
            throw new IllegalArgumentException("Cannot insert into URI " + uri);
        }
        long id = mOpenHelper.getWritableDatabase().insertOrThrow(TABLES[match], null, values);
        // Built from the caller's URI, which here is always a whole-table URI, so the result is
        // that table's PATH/<new id>.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // writableMatch limits this and delete to codes below 20: one whole table or one row by
        // id.
        int match = writableMatch(uri);
        return mOpenHelper.getWritableDatabase().update(TABLES[table(match)], values,
                where(match, selection), whereArgs(uri, match, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = writableMatch(uri);
        return mOpenHelper.getWritableDatabase().delete(TABLES[table(match)],
                where(match, selection), whereArgs(uri, match, selectionArgs));
    }

    private static int match(Uri uri) {
        // Every public method goes through here first, so an unknown URI fails with
        // IllegalArgumentException before the database is opened.
        int match = URI_MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    /** The match of PATH or PATH/#; the other URIs are read-only. */
    private static int writableMatch(Uri uri) {
        int match = match(uri);
        // Codes 20 and up are the related and author URIs, whose conditions use subqueries or
        // another table's rows.
        if (match >= RELATED) {
            throw new IllegalArgumentException("Cannot change URI " + uri);
        }
        return match;
    }

    /** The index of the table whose rows a URI other than AUTHORS gives. */
    private static int table(int match) {
        // For codes below 20 the remainder strips the ITEM offset: 13 gives 3 and 3 gives 3.
        if (match < RELATED) {
            return match % ITEM;
        }
        // Codes 31 and 32 give the books table; a related code gives the third entry of its
        // relation, e.g. 24 is relation 2, whose rows come from Books.PATH, index 0.
        return Arrays.asList(TABLES).indexOf(
                match > AUTHORS ? Books.PATH : RELATIONS[(match - RELATED) / 2][2]);
    }

    /**
     * The caller's selection and the condition of the URI. Each condition but that of PATH takes
     * one argument, the second segment of the URI's path.
     */
    private static String where(int match, String selection) {
        String condition;
        // Whole-table URIs add no condition and no argument, so the caller's selection passes
        // through unchanged.
        if (match < ITEM) {
            return selection;
        } else if (match < RELATED) {
            condition = BaseColumns._ID + "=?";
        } else if (match < AUTHORS) {
            String[] relation = RELATIONS[(match - RELATED) / 2];
            // Even codes keep the linked rows and odd codes the unlinked ones; code 21 gives "_id
            // NOT IN (SELECT" LabelAssociations.LABEL_ID "FROM" LabelAssociations.PATH "WHERE"
            // LabelAssociations.BOOK_ID "=?)".
            condition = BaseColumns._ID + ((match - RELATED) % 2 == 0 ? "" : " NOT") + " IN (SELECT "
                    + relation[4] + " FROM " + relation[3] + " WHERE " + relation[5] + "=?)";
        } else {
            // IS NOT, unlike !=, also keeps books whose author is null, so otherbooks lists every
            // book not by that author.
            condition = Books.AUTHOR + (match == AUTHOR_BOOKS ? "=?" : " IS NOT ?");
        }
        return DatabaseUtils.concatenateWhere(selection, condition);
    }

    private static String[] whereArgs(Uri uri, int match, String[] selectionArgs) {
        if (match < ITEM) {
            return selectionArgs;
        }
        // Segment 1 is the id for PATH/# and the related URIs (books/7/labels gives "7") and the
        // author name for authors/<name>/books.
        String key = uri.getPathSegments().get(1);
        if (match > AUTHORS) {
            // The Library helpers double each double quote of the author's name.
            key = key.replace("\"\"", "\"");
        }
        // The key goes last, matching the condition that where adds after the caller's selection.
        return DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { key });
    }
}
