/*
 * Supplies recent-search suggestions: the constructor passes the authority and the queries-only
 * database mode to the framework base class, which then stores and serves past queries.
 */
package com.velsavo.android.oreilly.linuxnutshell.provider;

import android.content.SearchRecentSuggestionsProvider;

public class BookViewSearchSuggestionsProvider extends SearchRecentSuggestionsProvider {
    public final static String AUTHORITY = "com.velsavo.android.oreilly.linuxnutshell.provider.BookViewSearchSuggestions";
    public final static int MODE = DATABASE_MODE_QUERIES;

    public BookViewSearchSuggestionsProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
