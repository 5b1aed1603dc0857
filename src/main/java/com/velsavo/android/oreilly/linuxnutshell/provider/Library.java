package com.velsavo.android.oreilly.linuxnutshell.provider;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public final class Library {

    private Library() {
    }

    /**
     * The boolean flags ISSTARTED, ISFINISHED and ISCURRENT are stored as INTEGER 0 or 1.
     * Books.CURRENT_SELECTION compares ISCURRENT with the literal 1. ISSOURCEFEEDBOOKS is kept
     * only under its existing column name string.
     */
    public interface BooksColumns {

        /**
         * The data attribute.<br>
         * Type: TEXT
         */
        public static final String _DATA = "_data";

        /**
         * The unique source identifier attribute.<br>
         * Type: INTEGER
         */
        public static final String SOURCE_ID = "source_id";

        /**
         * The cover file attribute.<br>
         * Type: TEXT
         */
        public static final String _COVER = "_cover";

        /**
         * The thumbnail cover file attribute.<br>
         * Type: TEXT
         */
        public static final String _THUMB_COVER = "_thumb_cover";

        /**
         * The book title attribute.<br>
         * Type: TEXT
         */
        public static final String TITLE = "title";

        /**
         * The book author attribute.<br>
         * Type: TEXT
         */
        public static final String AUTHOR = "author";

        /**
         * The book publisher attribute.<br>
         * Type: TEXT
         */
        public static final String PUBLISHER = "publisher";

        /**
         * The book publication date attribute.<br>
         * Type: INTEGER
         */
        public static final String DATE = "date";

        /**
         * A flag indicating whether the book is started or not.<br>
         * Type: INTEGER (from Boolean)
         */
        public static final String ISSTARTED = "isstarted";

        /**
         * A flag indicating whether the book is finished or not.<br>
         * Type: INTEGER (from Boolean)
         */
        public static final String ISFINISHED = "isfinished";

        /**
         * A flag indicating whether the book is currently open or not.<br>
         * Type: INTEGER (from Boolean)
         */
        public static final String ISCURRENT = "iscurrent";

        /**
         * Deprecated field.
         */
        @Deprecated
        public static final String ISSOURCEFEEDBOOKS = "issoucefeedbooks";

        /**
         * A note attached to the book.<br>
         * Type: TEXT
         */
        public static final String NOTE = "note";

        /**
         * CREATED_DATE drives Books.CREATED_DATE_SORT_ORDER, newest first. The bookmarks table
         * also has a "created_date" column.
         */
        public static final String CREATED_DATE = "created_date";
        public static final String FINISHED_DATE = "finished_date";

        /**
         * The last read date.<br>
         * Type: INTEGER
         */
        public static final String LAST_DATE = "last_date";

        /**
         * The last read position.<br>
         * Type: TEXT
         */
        public static final String LAST_POSITION = "last_position";

        /**
         * The rating of the book by the user.<br>
         * Type: INTEGER
         */
        public static final String RATING = "rating";
    }

    /**
     * Provides access to the books table.
     */
    public static final class Books implements BaseColumns, BooksColumns {

        /**
         * DEFAULT_SORT_ORDER and TITLE_SORT_ORDER are both "title ASC". CURRENT_SELECTION,
         * "iscurrent=1", is a complete selection that needs no selection arguments. The other
         * orders sort dates and rating descending and author ascending.
         */
        private Books() {
        }

        /**
         * The path for this sub URI.<br>
         */
        public static final String PATH = "books";

        /**
         * The contents provider URI for this sub table.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);

        /**
         * The MIME type of {@link #CONTENT_URI} providing a collection of
         * books.
         */
        public static final String CONTENT_TYPE = DIR_TYPE_PREFIX + "." + PATH;

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
         * book.
         */
        public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + ".book";

        /**
         * The default sort order for this table.
         */
        public static final String DEFAULT_SORT_ORDER = TITLE + " ASC";

        /**
         * The filter for the books currently opened.
         */
        public static final String CURRENT_SELECTION = ISCURRENT + "=1";

        /**
         * Title sort order.
         */
        public static final String TITLE_SORT_ORDER = TITLE + " ASC";

        /**
         * Last read date sort order.
         */
        public static final String LAST_SORT_ORDER = LAST_DATE + " DESC";

        /**
         * Rating sort order.
         */
        public static final String RATING_SORT_ORDER = RATING + " DESC";

        /**
         * Added date sort order.
         */
        public static final String CREATED_DATE_SORT_ORDER = CREATED_DATE + " DESC";

        /**
         * Author sort order.
         */
        public static final String AUTHOR_SORT_ORDER = AUTHOR + " ASC";
    }

    /**
     * NOTE uses the same column name, "note", as the books NOTE column.
     */
    public interface CollectionsColumns {

        /**
         * The collection name.<br>
         * Type: TEXT
         */
        public static final String NAME = "name";

        /**
         * The note about the collection.<br>
         * Type: TEXT
         */
        public static final String NOTE = "note";
    }

    /**
     * Provides access to the collections table.
     */
    public static final class Collections implements BaseColumns, CollectionsColumns {

        /**
         * Collections are ordered by name ascending by default, the same as NAME_SORT_ORDER.
         */
        private Collections() {
        }

        /**
         * The path for this sub URI.<br>
         */
        public static final String PATH = "collections";

        /**
         * The contents provider URI for this sub table.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);

        /**
         * The MIME type of {@link #CONTENT_URI} providing a collection of
         * collections.
         */
        public static final String CONTENT_TYPE = DIR_TYPE_PREFIX + "." + PATH;

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
         * collection.
         */
        public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + ".collection";

        /**
         * The default sort order for this table.
         */
        public static final String DEFAULT_SORT_ORDER = NAME + " ASC";

        /**
         * The name sort order for this table.
         */
        public static final String NAME_SORT_ORDER = NAME + " ASC";
    }

    /**
     * Each association row links one collection id to one book id. The default order groups rows
     * by book first, then by collection.
     */
    public interface CollectionAssociationsColumns {

        /**
         * The collection id.<br>
         * Type: INTEGER
         */
        public static final String COLLECTION_ID = "collection_id";

        /**
         * The book id.<br>
         * Type: INTEGER
         */
        public static final String BOOK_ID = "book_id";
    }

    /**
     * Provides access to the collection associations table.
     */
    public static final class CollectionAssociations implements BaseColumns,
            CollectionAssociationsColumns {

        private CollectionAssociations() {
        }

        /**
         * The path for this sub URI.<br>
         */
        public static final String PATH = "collectionassociations";

        /**
         * The contents provider URI for this sub table.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);

        /**
         * The MIME type of {@link #CONTENT_URI} providing a collection of
         * collection associations.
         */
        public static final String CONTENT_TYPE = DIR_TYPE_PREFIX + "." + PATH;

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
         * collection association.
         */
        public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + ".collectionassociation";

        /**
         * The default sort order for this table.
         */
        public static final String DEFAULT_SORT_ORDER = BOOK_ID + " ASC, " + COLLECTION_ID + " ASC";
    }

    /**
     * Labels have only a name beyond _ID. They are joined to books through LabelAssociations.
     */
    public interface LabelsColumns {

        /**
         * The name of the label.<br>
         * Type: TEXT
         */
        public static final String NAME = "name";
    }

    /**
     * Provides access to the labels table.
     */
    public static final class Labels implements BaseColumns, LabelsColumns {

        private Labels() {
        }

        /**
         * The path for this sub URI.<br>
         */
        public static final String PATH = "labels";

        /**
         * The contents provider URI for this sub table.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);

        /**
         * The MIME type of {@link #CONTENT_URI} providing a collection of
         * labels.
         */
        public static final String CONTENT_TYPE = DIR_TYPE_PREFIX + "." + PATH;

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
         * label.
         */
        public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + ".label";

        /**
         * The default sort order for this table.
         */
        public static final String DEFAULT_SORT_ORDER = NAME + " ASC";

        /**
         * The name sort order for this table.
         */
        public static final String NAME_SORT_ORDER = NAME + " ASC";
    }

    /**
     * Each association row links one label id to one book id. The default order groups rows by
     * book first, then by label.
     */
    public interface LabelAssociationsColumns {

        /**
         * The label id.<br>
         * Type: INTEGER
         */
        public static final String LABEL_ID = "label_id";

        /**
         * The book id.<br>
         * Type: INTEGER
         */
        public static final String BOOK_ID = "book_id";
    }

    /**
     * Provides access to the label associations table.
     */
    public static final class LabelAssociations implements BaseColumns, LabelAssociationsColumns {

        private LabelAssociations() {
        }

        /**
         * The path for this sub URI.<br>
         */
        public static final String PATH = "labelassociations";

        /**
         * The contents provider URI for this sub table.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);

        /**
         * The MIME type of {@link #CONTENT_URI} providing a collection of
         * label associations.
         */
        public static final String CONTENT_TYPE = DIR_TYPE_PREFIX + "." + PATH;

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
         * label association.
         */
        public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + ".labelassociation";

        /**
         * The default sort order for this table.
         */
        public static final String DEFAULT_SORT_ORDER = BOOK_ID + " ASC, " + LABEL_ID + " ASC";
    }

    /**
     * Provides access to the authors table.
     */
    public static final class Authors {

        /**
         * Authors has no column interface and no BaseColumns. Rows are addressed by author name,
         * not by numeric id; see getUriBooksFromAuthor.
         */
        private Authors() {
        }

        /**
         * The path for this sub URI.<br>
         */
        public static final String PATH = "authors";

        /**
         * The contents provider URI for this sub table.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);

        /**
         * The MIME type of {@link #CONTENT_URI} providing a collection of
         * authors.
         */
        public static final String CONTENT_TYPE = DIR_TYPE_PREFIX + "." + PATH;

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
         * author.
         */
        public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + ".author";
    }

    /**
     * Interface fields are implicitly public static final. ISBOOKMARK is a flag, so this table can
     * hold entries that are not bookmarks. SPINE_INDEX and POSITION together locate an entry in
     * the book.
     */
    public interface BookmarksColumns {

        /**
         * The book id.<br>
         * Type: INTEGER
         */
        String BOOK_ID = "book_id";

        /**
         * The creation date.<br>
         * Type: INTEGER
         */
        String CREATED_DATE = "created_date";

        /**
         * The modification date.<br>
         * Type: INTEGER
         */
        String MODIFIED_DATE = "modified_date";

        /**
         * The spine index of the bookmark.<br>
         * Type: INTEGER
         */
        String SPINE_INDEX = "spine_index";

        /**
         * The position of the bookmark.<br>
         * Type: real
         */
        String POSITION = "position";

        /**
         * The chapter associated to the bookmark.<br>
         * Type: String
         */
        String CHAPTER = "chapter";

        /**
         * A flag indicating whether the entry is a bookmark.
         */
        String ISBOOKMARK = "isbookmark";

        /**
         * A human readable string representation.<br>
         * Type: String
         */
        String TITLE = "title";

        /**
         * A note to be displayed when selecting the bookmark.<br>
         * Type: String
         */
        String NOTE = "note";
    }

    /**
     * Provides access to the bookmarks table.
     */
    public static final class Bookmarks implements BaseColumns, BookmarksColumns {

        /**
         * POSITION_SORT_ORDER sorts by spine index first and by position within the spine item
         * second, which is reading order. The default order is most recently modified first.
         */
        private Bookmarks() {
        }

        /**
         * The path for this sub URI.<br>
         */
        public static final String PATH = "bookmarks";

        /**
         * The contents provider URI for this sub table.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);

        /**
         * The MIME type of {@link #CONTENT_URI} providing a collection of
         * bookmarks.
         */
        public static final String CONTENT_TYPE = DIR_TYPE_PREFIX + "." + PATH;

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
         * bookmark.
         */
        public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + ".bookmark";

        /**
         * The default sort order for this table.
         */
        public static final String DEFAULT_SORT_ORDER = MODIFIED_DATE + " DESC";
        
        /**
         * Modified date sort order.
         */
        public static final String MODIFIED_DATE_SORT_ORDER = MODIFIED_DATE + " DESC";
        
        /**
         * Position sort order.
         */
        public static final String POSITION_SORT_ORDER = SPINE_INDEX + " ASC, " + POSITION + " ASC";
    }

    /** This prefix is used in the MIME types of this provider */
    public static final String DIR_TYPE_PREFIX = "vnd.android.cursor.dir/vnd.velsavo";

    /** This prefix is used in the MIME types of this provider */
    public static final String ITEM_TYPE_PREFIX = "vnd.android.cursor.item/vnd.velsavo";

    /**
     * AUTHORITY and the type prefixes are compile-time constants, so the nested classes can use
     * them before these declarations. Their values are also copied into any code that uses them,
     * so changing one means recompiling those callers.
     */
    public static final String AUTHORITY = "com.velsavo.android.oreilly.linuxnutshell.provider.library";

    /**
     * The extra path segment is appended after the id. For example, book 5 gives
     * ".../books/5/labels", and the ...NotOnBook variant gives ".../books/5/otherlabels". These
     * segment names must match the paths the provider recognises.
     */
    public static final Uri getUriLabelsOnBook(long bookId) {
        return Uri.withAppendedPath(ContentUris.withAppendedId(Books.CONTENT_URI, bookId), "labels");
    }

    public static final Uri getUriLabelsNotOnBook(long bookId) {
        return Uri.withAppendedPath(ContentUris.withAppendedId(Books.CONTENT_URI, bookId),
                "otherlabels");
    }

    public static final Uri getUriCollectionsOnBook(long bookId) {
        return Uri.withAppendedPath(ContentUris.withAppendedId(Books.CONTENT_URI, bookId),
                "collections");
    }

    public static final Uri getUriCollectionsNotOnBook(long bookId) {
        return Uri.withAppendedPath(ContentUris.withAppendedId(Books.CONTENT_URI, bookId),
                "othercollections");
    }

    /**
     * Label 7 gives ".../labels/7/books" for books with that label and ".../labels/7/otherbooks"
     * for books without it. The collection helpers below build the same shapes under
     * "collections".
     */
    public static final Uri getUriBooksWithLabel(long labelId) {
        return Uri.withAppendedPath(ContentUris.withAppendedId(Labels.CONTENT_URI, labelId),
                "books");
    }

    public static final Uri getUriBooksWithoutLabel(long labelId) {
        return Uri.withAppendedPath(ContentUris.withAppendedId(Labels.CONTENT_URI, labelId),
                "otherbooks");
    }

    public static final Uri getUriBooksWithCollection(long collectionId) {
        return Uri.withAppendedPath(ContentUris.withAppendedId(Collections.CONTENT_URI,
                collectionId), "books");
    }

    public static final Uri getUriBooksWithoutCollection(long collectionId) {
        return Uri.withAppendedPath(ContentUris.withAppendedId(Collections.CONTENT_URI,
                collectionId), "otherbooks");
    }

    /**
     * Each double quote in the name is doubled, so He said "Hi" becomes He said ""Hi"". The name is
     * then encoded as one segment, and "/books" is added as its own segment. A null author throws
     * NullPointerException.
     */
    public static final Uri getUriBooksFromAuthor(String author) {
        return Uri.withAppendedPath(Authors.CONTENT_URI,
                Uri.encode(author.replace("\"", "\"\"")) + "/books");
    }

    /**
     * Same quote doubling and encoding as getUriBooksFromAuthor, ending in "/otherbooks" for books
     * by other authors.
     */
    public static final Uri getUriBooksNotFromAuthor(String author) {
        return Uri.withAppendedPath(Authors.CONTENT_URI,
                Uri.encode(author.replace("\"", "\"\"")) + "/otherbooks");
    }
}
