/*
 * Exercises CatalogContentProvider through the CatalogContentProviderUtilities helpers and a
 * ContentResolver: creating, reading back, editing, deleting and listing entries, and the helpers'
 * own input rules. Each test creates its rows and sees only those, since the row counts it asserts
 * assume an empty table at the start.
 */
package com.velsavo.android.oreilly.linuxnutshell.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CatalogContentProviderTest {

    private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * The helper returns the new entry's URI; parseId takes the id from its last segment.
     */
    private long create(String title, String url, String description) {
        return ContentUris.parseId(
                CatalogContentProviderUtilities.createCatalogEntry(cr, title, url, description));
    }

    /**
     * Each field is read through its own helper, so all three getters are exercised for the same
     * id.
     */
    private void assertEntry(long id, String title, String url, String description) {
        assertEquals(title, CatalogContentProviderUtilities.getCatalogEntryTitle(cr, id));
        assertEquals(url, CatalogContentProviderUtilities.getCatalogEntryUrl(cr, id));
        assertEquals(description, CatalogContentProviderUtilities.getCatalogEntryDescription(cr, id));
    }

    @Test
    public void createdEntriesAreReadBack() {
        long first = create("Feeds", "http://a.example/opds", "All feeds");
        long second = create("Shop", "http://b.example/", null);
        assertEntry(first, "Feeds", "http://a.example/opds", "All feeds");
        assertEntry(second, "Shop", "http://b.example/", null);
    }

    @Test
    public void editsChangeTheStoredEntry() {
        long whole = create("Feeds", "http://a.example/opds", "All feeds");
        long fields = create("Shop", "http://b.example/", "Books");
        CatalogContentProviderUtilities.editCatalogEntry(cr, whole, "News", "http://c.example/",
                "Daily");
        CatalogContentProviderUtilities.editCatalogEntryTitle(cr, fields, "Store");
        CatalogContentProviderUtilities.editCatalogEntryUrl(cr, fields, "http://d.example/");
        CatalogContentProviderUtilities.editCatalogEntryDescription(cr, fields, "Novels");
        assertEntry(whole, "News", "http://c.example/", "Daily");
        assertEntry(fields, "Store", "http://d.example/", "Novels");
    }

    @Test
    public void deletedEntryIsGoneAndTheOtherStays() {
        long gone = create("Feeds", "http://a.example/opds", "All feeds");
        long kept = create("Shop", "http://b.example/", "Books");
        // After this, each getter for the deleted id returns null, as the next line asserts.
        CatalogContentProviderUtilities.deleteCatalogEntry(cr, gone);
        assertEntry(gone, null, null, null);
        assertEntry(kept, "Shop", "http://b.example/", "Books");
    }

    @Test
    public void listedEntriesHaveTheOpdsType() {
        create("Feeds", "http://a.example/opds", null);
        create("Shop", "http://b.example/", null);
        // TYPE is never set by create, so every row's TYPE_OPDS comes from the column default.
        try (Cursor cursor = cr.query(Catalog.CatalogEntries.CONTENT_URI,
                new String[] { Catalog.CatalogEntries.TITLE, Catalog.CatalogEntries.TYPE }, null,
                null, Catalog.CatalogEntries.TITLE)) {
            assertEquals(2, cursor.getCount());
            while (cursor.moveToNext()) {
                assertEquals(Catalog.CatalogEntries.TYPE_OPDS, cursor.getInt(1));
            }
        }
        assertEquals(Catalog.CatalogEntries.CONTENT_TYPE,
                cr.getType(Catalog.CatalogEntries.CONTENT_URI));
        // getType needs no row with id 1; the type comes from the URI shape alone.
        assertEquals(Catalog.CatalogEntries.CONTENT_ITEM_TYPE,
                cr.getType(ContentUris.withAppendedId(Catalog.CatalogEntries.CONTENT_URI, 1)));
    }

    @Test
    public void helpersKeepTheirRules() {
        // A null title or URL makes the helper return null without inserting, which the zero count
        // below confirms.
        assertNull(CatalogContentProviderUtilities.createCatalogEntry(cr, null, "http://a/", "d"));
        assertNull(CatalogContentProviderUtilities.createCatalogEntry(cr, "t", null, "d"));
        try (Cursor cursor = cr.query(Catalog.CatalogEntries.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }

        long id = create("Feeds", "http://a.example/opds", "All feeds");
        // An empty title or URL makes editCatalogEntry leave the whole entry unchanged,
        // description included.
        CatalogContentProviderUtilities.editCatalogEntry(cr, id, "", "http://c.example/", "x");
        CatalogContentProviderUtilities.editCatalogEntry(cr, id, "News", "", "x");
        assertEntry(id, "Feeds", "http://a.example/opds", "All feeds");
        // A null description leaves the stored one as it was, while the title and URL still
        // change.
        CatalogContentProviderUtilities.editCatalogEntry(cr, id, "News", "http://c.example/", null);
        assertEntry(id, "News", "http://c.example/", "All feeds");
        // Unlike editCatalogEntry, this helper stores the null and clears the description.
        CatalogContentProviderUtilities.editCatalogEntryDescription(cr, id, null);
        assertEntry(id, "News", "http://c.example/", null);
    }
}
