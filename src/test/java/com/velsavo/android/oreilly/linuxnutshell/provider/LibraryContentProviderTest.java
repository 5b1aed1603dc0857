/*
 * Drives LibraryContentProvider through a ContentResolver: the plain tables with their sort orders
 * and selections, the reported MIME types, the read-only related URIs, and the label, collection
 * and author URIs built by the Library helpers. Two helpers keep the tests short: insert builds a
 * row from alternating column names and values, and column reads one column of a query as strings.
 * Each test inserts its own rows and asserts exact lists, so each expects an empty database at the
 * start.
 */
package com.velsavo.android.oreilly.linuxnutshell.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.velsavo.android.oreilly.linuxnutshell.provider.Library.Authors;
import com.velsavo.android.oreilly.linuxnutshell.provider.Library.Bookmarks;
import com.velsavo.android.oreilly.linuxnutshell.provider.Library.Books;
import com.velsavo.android.oreilly.linuxnutshell.provider.Library.CollectionAssociations;
import com.velsavo.android.oreilly.linuxnutshell.provider.Library.Collections;
import com.velsavo.android.oreilly.linuxnutshell.provider.Library.LabelAssociations;
import com.velsavo.android.oreilly.linuxnutshell.provider.Library.Labels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryContentProviderTest {

    private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

    /** Inserts a row of column, value pairs and returns its id. */
    private long insert(Uri uri, Object... columnsAndValues) {
        // Arguments alternate column name and value, so an odd count would fail on the missing
        // value.
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            // Every value is stored as a string; the INTEGER and REAL column affinities turn
            // numeric text such as "3" or "0.5" into numbers, which sorting by rating or position
            // needs.
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        return ContentUris.parseId(cr.insert(uri, values));
    }

    /** The first column of each row that the query gives. */
    private List<String> column(Uri uri, String column, String selection, String sortOrder) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = cr.query(uri, new String[] { column }, selection, null, sortOrder)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    private long book(String title, String author) {
        return insert(Books.CONTENT_URI, Books.TITLE, title, Books.AUTHOR, author);
    }

    @Test
    public void booksAreListedReadUpdatedAndDeleted() {
        // Ratings are grep 3, awk 5, sed 4, and only awk is current.
        long grep = insert(Books.CONTENT_URI, Books.TITLE, "grep", Books.RATING, 3);
        insert(Books.CONTENT_URI, Books.TITLE, "awk", Books.RATING, 5, Books.ISCURRENT, 1);
        insert(Books.CONTENT_URI, Books.TITLE, "sed", Books.RATING, 4);

        assertEquals(Arrays.asList("awk", "grep", "sed"),
                column(Books.CONTENT_URI, Books.TITLE, null, Books.TITLE_SORT_ORDER));
        // RATING_SORT_ORDER puts the highest rating first: awk 5, sed 4, grep 3.
        assertEquals(Arrays.asList("awk", "sed", "grep"),
                column(Books.CONTENT_URI, Books.TITLE, null, Books.RATING_SORT_ORDER));
        assertEquals(Arrays.asList("awk"),
                column(Books.CONTENT_URI, Books.TITLE, Books.CURRENT_SELECTION, null));

        Uri uri = ContentUris.withAppendedId(Books.CONTENT_URI, grep);
        // ISSTARTED was not inserted, so this "0" comes from the column default.
        assertEquals(Arrays.asList("0"), column(uri, Books.ISSTARTED, null, null));
        ContentValues values = new ContentValues();
        values.put(Books.TITLE, "egrep");
        assertEquals(1, cr.update(uri, values, null, null));
        assertEquals(Arrays.asList("egrep"), column(uri, Books.TITLE, null, null));
        assertEquals(1, cr.delete(uri, null, null));
        assertEquals(Arrays.asList("awk", "sed"),
                column(Books.CONTENT_URI, Books.TITLE, null, null));
    }

    @Test
    public void bookmarksComeInReadingOrderOrNewestFirst() {
        long book = book("sed", "Lee");
        // Spine and position give the reading order a (1, 0.9), b (2, 0.1), c (2, 0.5); modified
        // dates give b 30, a 20, c 10.
        insert(Bookmarks.CONTENT_URI, Bookmarks.BOOK_ID, book, Bookmarks.TITLE, "b",
                Bookmarks.SPINE_INDEX, 2, Bookmarks.POSITION, 0.1, Bookmarks.MODIFIED_DATE, 30);
        insert(Bookmarks.CONTENT_URI, Bookmarks.BOOK_ID, book, Bookmarks.TITLE, "c",
                Bookmarks.SPINE_INDEX, 2, Bookmarks.POSITION, 0.5, Bookmarks.MODIFIED_DATE, 10);
        insert(Bookmarks.CONTENT_URI, Bookmarks.BOOK_ID, book, Bookmarks.TITLE, "a",
                Bookmarks.SPINE_INDEX, 1, Bookmarks.POSITION, 0.9, Bookmarks.MODIFIED_DATE, 20);
        String ofBook = Bookmarks.BOOK_ID + "=" + book;

        assertEquals(Arrays.asList("a", "b", "c"), column(Bookmarks.CONTENT_URI, Bookmarks.TITLE,
                ofBook, Bookmarks.POSITION_SORT_ORDER));
        // The default order is newest modified first: b at 30, a at 20, c at 10.
        assertEquals(Arrays.asList("b", "a", "c"), column(Bookmarks.CONTENT_URI, Bookmarks.TITLE,
                ofBook, Bookmarks.DEFAULT_SORT_ORDER));
    }

    @Test
    public void collectionsLabelsAndTheirAssociationsAreStored() {
        long book = book("sed", "Lee");
        long collection = insert(Collections.CONTENT_URI, Collections.NAME, "Tools",
                Collections.NOTE, "shell");
        long label = insert(Labels.CONTENT_URI, Labels.NAME, "unread");
        insert(CollectionAssociations.CONTENT_URI, CollectionAssociations.COLLECTION_ID,
                collection, CollectionAssociations.BOOK_ID, book);
        insert(LabelAssociations.CONTENT_URI, LabelAssociations.LABEL_ID, label,
                LabelAssociations.BOOK_ID, book);

        // The id URI must return exactly the one collection row, hence a one-element list.
        assertEquals(Arrays.asList("shell"), column(
                ContentUris.withAppendedId(Collections.CONTENT_URI, collection),
                Collections.NOTE, null, null));
        assertEquals(Arrays.asList("unread"),
                column(Labels.CONTENT_URI, Labels.NAME, null, null));
        assertEquals(Arrays.asList(String.valueOf(collection)), column(
                CollectionAssociations.CONTENT_URI, CollectionAssociations.COLLECTION_ID,
                CollectionAssociations.BOOK_ID + "=" + book, null));
        assertEquals(Arrays.asList(String.valueOf(label)), column(LabelAssociations.CONTENT_URI,
                LabelAssociations.LABEL_ID, LabelAssociations.BOOK_ID + "=" + book, null));
    }

    @Test
    public void eachUriReportsItsType() {
        assertEquals(Books.CONTENT_TYPE, cr.getType(Books.CONTENT_URI));
        assertEquals(Bookmarks.CONTENT_ITEM_TYPE,
                cr.getType(ContentUris.withAppendedId(Bookmarks.CONTENT_URI, 1)));
        // books/1/otherlabels reports the type of the rows it gives, Labels, and not the type of
        // the books in its path.
        assertEquals(Labels.CONTENT_TYPE, cr.getType(Library.getUriLabelsNotOnBook(1)));
        // An author URI gives book rows, so it reports Books.CONTENT_TYPE.
        assertEquals(Books.CONTENT_TYPE, cr.getType(Library.getUriBooksFromAuthor("Lee")));
        assertEquals(Authors.CONTENT_TYPE, cr.getType(Authors.CONTENT_URI));
    }

    @Test
    public void relatedUrisAreReadOnly() {
        // Inserts are rejected for every URI but a whole table.
        assertThrows(IllegalArgumentException.class,
                () -> cr.insert(Library.getUriLabelsOnBook(1), new ContentValues()));
        // Collection URIs with related rows are read-only as well, so delete is rejected before
        // anything is removed.
        assertThrows(IllegalArgumentException.class,
                () -> cr.delete(Library.getUriBooksWithCollection(1), null, null));
    }

    @Test
    public void labelsOfABookAndBooksOfALabel() {
        long sed = book("sed", "Lee");
        long awk = book("awk", "Aho");
        long unread = insert(Labels.CONTENT_URI, Labels.NAME, "unread");
        long shell = insert(Labels.CONTENT_URI, Labels.NAME, "shell");
        insert(Labels.CONTENT_URI, Labels.NAME, "old");
        insert(LabelAssociations.CONTENT_URI, LabelAssociations.LABEL_ID, unread,
                LabelAssociations.BOOK_ID, sed);
        insert(LabelAssociations.CONTENT_URI, LabelAssociations.LABEL_ID, shell,
                LabelAssociations.BOOK_ID, sed);
        insert(LabelAssociations.CONTENT_URI, LabelAssociations.LABEL_ID, shell,
                LabelAssociations.BOOK_ID, awk);

        // The result follows the Labels default sort order, which puts "shell" before "unread".
        assertEquals(Arrays.asList("shell", "unread"),
                column(Library.getUriLabelsOnBook(sed), Labels.NAME, null, null));
        // "old" is the only label with no association to sed; shell is on awk too but also on sed,
        // so it is left out.
        assertEquals(Arrays.asList("old"),
                column(Library.getUriLabelsNotOnBook(sed), Labels.NAME, null, null));
        assertEquals(Arrays.asList("sed"),
                column(Library.getUriBooksWithLabel(unread), Books.TITLE, null, null));
        assertEquals(Arrays.asList("awk"),
                column(Library.getUriBooksWithoutLabel(unread), Books.TITLE, null, null));
    }

    @Test
    public void collectionsOfABookAndBooksOfACollection() {
        long sed = book("sed", "Lee");
        book("awk", "Aho");
        long tools = insert(Collections.CONTENT_URI, Collections.NAME, "Tools");
        long editors = insert(Collections.CONTENT_URI, Collections.NAME, "Editors");
        insert(Collections.CONTENT_URI, Collections.NAME, "Games");
        insert(CollectionAssociations.CONTENT_URI, CollectionAssociations.COLLECTION_ID, tools,
                CollectionAssociations.BOOK_ID, sed);
        insert(CollectionAssociations.CONTENT_URI, CollectionAssociations.COLLECTION_ID, editors,
                CollectionAssociations.BOOK_ID, sed);

        assertEquals(Arrays.asList("Editors", "Tools"),
                column(Library.getUriCollectionsOnBook(sed), Collections.NAME, null, null));
        assertEquals(Arrays.asList("Games"),
                column(Library.getUriCollectionsNotOnBook(sed), Collections.NAME, null, null));
        assertEquals(Arrays.asList("sed"),
                column(Library.getUriBooksWithCollection(tools), Books.TITLE, null, null));
        assertEquals(Arrays.asList("awk"),
                column(Library.getUriBooksWithoutCollection(tools), Books.TITLE, null, null));
    }

    @Test
    public void authorsAndTheirBooks() {
        // A name with double quotes checks that the Library helpers and the provider together turn
        // it back into the stored author.
        String quoted = "He said \"Hi\"";
        book("sed", quoted);
        book("awk", "Aho");
        book("yacc", "Aho");

        assertEquals(Arrays.asList("sed"),
                column(Library.getUriBooksFromAuthor(quoted), Books.TITLE, null, null));
        // Books whose author is not the given name; awk and yacc have "Aho".
        assertEquals(Arrays.asList("awk", "yacc"),
                column(Library.getUriBooksNotFromAuthor(quoted), Books.TITLE, null, null));
        assertEquals(Arrays.asList("awk", "yacc"),
                column(Library.getUriBooksFromAuthor("Aho"), Books.TITLE, null, null));
        assertEquals(Arrays.asList("sed"),
                column(Library.getUriBooksNotFromAuthor("Aho"), Books.TITLE, null, null));
        // Each author appears once although Aho wrote two books, in the Authors sort order.
        assertEquals(Arrays.asList("Aho", quoted),
                column(Authors.CONTENT_URI, Books.AUTHOR, null, null));

        String slashed = "Lesk/Schmidt 100% #1?";
        book("lex", slashed);
        assertEquals(Arrays.asList("lex"),
                column(Library.getUriBooksFromAuthor(slashed), Books.TITLE, null, null));
    }
}
