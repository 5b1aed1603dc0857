package com.velsavo.android.oreilly.linuxnutshell.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class Catalog {

    /**
     * Holds constants only and is never instantiated.
     */
    private Catalog() {
    }

    /**
     * TYPE takes CatalogEntries.TYPE_OPDS (0) or TYPE_HTML (1). CatalogEntries adds _ID and _COUNT
     * through BaseColumns.
     */
    public interface CatalogEntriesColumns {

        /**
         * A title for the catalog entry.<br>
         * Type: TEXT
         */
        public static final String TITLE = "title";

        /**
         * The URL of the catalog.<br>
         * Type: TEXT
         */
        public static final String URL = "url";

        /**
         * A description for the catalog entry.<br>
         * Type: TEXT
         */
        public static final String DESCRIPTION = "description";

        /**
         * A type for the catalog entry.<br>
         * Type: INTEGER
         */
        public static final String TYPE = "type";
    }

    /**
     * Provides access to the catalog entries table.
     */
    public static final class CatalogEntries implements BaseColumns, 
            CatalogEntriesColumns {

        private CatalogEntries() {
        }

        /**
         * The path for this sub URI.<br>
         */
        public static final String PATH = "catalogEntries";

        /**
         * The contents provider URI for this sub table.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" +
                Catalog.AUTHORITY + "/" + PATH);

        /**
         * The MIME type of {@link #CONTENT_URI} providing a collection of
         * catalog entries.
         */
        public static final String CONTENT_TYPE = Catalog.DIR_TYPE_PREFIX + "." + PATH;

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
         * catalog entry.
         */
        public static final String CONTENT_ITEM_TYPE = Catalog.ITEM_TYPE_PREFIX + "." + PATH;

        /**
         * The default sort order for this query results.
         */
        public static final String DEFAULT_SORT_ORDER = null;

        /**
         * The "OPDS" type identifier.
         */
        public static final int TYPE_OPDS = 0;
        
        /**
         * The "HTML" type identifier.
         */
        public static final int TYPE_HTML = 1;
    }

    /** Authority of this provider */
    public static final String AUTHORITY = "com.velsavo.android.oreilly.linuxnutshell.provider.catalog";

    /** This prefix is used in the MIME types of this provider */
    public static final String DIR_TYPE_PREFIX = "vnd.android.cursor.dir/vnd.velsavo.catalog";

    /** This prefix is used in the MIME types of this provider */
    public static final String ITEM_TYPE_PREFIX = "vnd.android.cursor.item/vnd.velsavo.catalog";
}
