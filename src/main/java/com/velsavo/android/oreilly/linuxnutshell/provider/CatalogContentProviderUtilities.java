/*
 * Static helpers that read, create, change and delete single catalog entries through a
 * ContentResolver. Each single-row call builds its URI by appending the row id to the catalog
 * entries content URI. Reads go through one private getter that queries that row and returns one
 * text column. Column updates go through one private setter. Both private helpers accept only the
 * title, url and description columns and do nothing for any other name. Creating an entry or
 * editing all of its fields requires a title and a url.
 */
package com.velsavo.android.oreilly.linuxnutshell.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class CatalogContentProviderUtilities {

    private CatalogContentProviderUtilities() {
    }

    public static String getCatalogEntryTitle(ContentResolver cr, long id) {
        return getCatalogEntryStringColumn(cr, id, Catalog.CatalogEntries.TITLE);
    }

    public static String getCatalogEntryUrl(ContentResolver cr, long id) {
        return getCatalogEntryStringColumn(cr, id, Catalog.CatalogEntries.URL);
    }

    public static String getCatalogEntryDescription(ContentResolver cr, long id) {
        return getCatalogEntryStringColumn(cr, id, Catalog.CatalogEntries.DESCRIPTION);
    }

    /**
     * Returns null in three cases: the column is not one of the three text columns, the query
     * gives no cursor, or no row matches the id.
     */
    private static String getCatalogEntryStringColumn(ContentResolver cr, long id, String column) {
        String value = null;

        if (column != null
                && (column.equals(Catalog.CatalogEntries.TITLE)
                        || column.equals(Catalog.CatalogEntries.URL) 
                        || column.equals(Catalog.CatalogEntries.DESCRIPTION))) {

            Uri entryUri = ContentUris.withAppendedId(Catalog.CatalogEntries.CONTENT_URI, id);
            Cursor cursor = cr.query(entryUri, null, null, null, null);

            // The finally block closes the cursor even when reading the column throws.
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    value = cursor.getString(cursor.getColumnIndex(column));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return value;
    }

    /**
     * Returns the URI the provider gives for the new row. It returns null and inserts nothing when
     * the title or url is null. Empty strings are accepted here, unlike in editCatalogEntry.
     */
    public static Uri createCatalogEntry(ContentResolver cr, String title, String url,
            String description) {

        Uri ret = null;

        if (title != null && url != null) {
            ContentValues values = new ContentValues();

            values.put(Catalog.CatalogEntries.TITLE, title);
            values.put(Catalog.CatalogEntries.URL, url);
            // A null description is left out of the values, so the provider receives no
            // description for the new row.
            if (description != null) {
                values.put(Catalog.CatalogEntries.DESCRIPTION, description);
            }

            ret = cr.insert(Catalog.CatalogEntries.CONTENT_URI, values);
        }

        return ret;
    }

    /**
     * The return value of delete is ignored, so a missing id passes silently.
     */
    public static void deleteCatalogEntry(ContentResolver cr, long id) {
        Uri entryUri = ContentUris.withAppendedId(Catalog.CatalogEntries.CONTENT_URI, id);
        cr.delete(entryUri, null, null);
    }

    /**
     * Nothing is updated when the title or url is null or empty. A null description is left out of
     * the values, so the stored description keeps its old value.
     */
    public static void editCatalogEntry(ContentResolver cr, long id, String title, String url, 
            String description) {

        if (title != null && title.length() > 0 && url != null && url.length() > 0) {
            ContentValues values = new ContentValues();
            values.put(Catalog.CatalogEntries.TITLE, title);
            values.put(Catalog.CatalogEntries.URL, url);
            if (description != null) {
                values.put(Catalog.CatalogEntries.DESCRIPTION, description);
            }

            Uri entryUri = ContentUris.withAppendedId(Catalog.CatalogEntries.CONTENT_URI, id);
            cr.update(entryUri, values, null, null);
        }
    }

    public static void editCatalogEntryTitle(ContentResolver cr, long id, String title) {
        if (title != null && title.length() != 0) {
            editCatalogEntryColumn(cr, id, title, Catalog.CatalogEntries.TITLE);
        }
    }

    public static void editCatalogEntryUrl(ContentResolver cr, long id, String url) {
        if (url != null && url.length() != 0) {
            editCatalogEntryColumn(cr, id, url, Catalog.CatalogEntries.URL);
        }
    }

    /**
     * There is no check here, so an empty string is written as is. A null is put into the values
     * and so sets the column to null.
     */
    public static void editCatalogEntryDescription(ContentResolver cr, long id, String description) {
        // allows empty description
        editCatalogEntryColumn(cr, id, description, Catalog.CatalogEntries.DESCRIPTION);
    }

    /**
     * The column must not be null, because equals is called on it.
     */
    private static void editCatalogEntryColumn(ContentResolver cr, long id, String value,
            String column) {

        if (column.equals(Catalog.CatalogEntries.TITLE)
                || column.equals(Catalog.CatalogEntries.URL) 
                || column.equals(Catalog.CatalogEntries.DESCRIPTION)) {
            ContentValues values = new ContentValues();
            values.put(column, value);

            Uri entryUri = ContentUris.withAppendedId(Catalog.CatalogEntries.CONTENT_URI, id);
            cr.update(entryUri, values, null, null);
        }
    }
}
