/*
 * Checks that a query saved through SearchRecentSuggestions comes back as a suggestion from
 * BookViewSearchSuggestionsProvider when its prefix is typed. Two queries are saved, the
 * background saves are awaited, and the suggestion URI is queried with one prefix, which must
 * match only one of them.
 */
package com.velsavo.android.oreilly.linuxnutshell.provider;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class BookViewSearchSuggestionsProviderTest {

    @Test
    public void savedQueryIsSuggestedForItsPrefix() throws Exception {
        // Uses the provider's own authority and mode, so the suggestions are written to the table
        // the provider reads.
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(
                RuntimeEnvironment.getApplication(), BookViewSearchSuggestionsProvider.AUTHORITY,
                BookViewSearchSuggestionsProvider.MODE);
        suggestions.saveRecentQuery("grep patterns", null);
        suggestions.saveRecentQuery("sed scripts", null);
        // Saving runs on background threads; waitForSave is package-private.
        Method waitForSave = SearchRecentSuggestions.class.getDeclaredMethod("waitForSave");
        waitForSave.setAccessible(true);
        // Without this wait the query below could run before the rows are written and find
        // nothing.
        waitForSave.invoke(suggestions);

        Uri uri = Uri.parse("content://" + BookViewSearchSuggestionsProvider.AUTHORITY + "/"
                + SearchManager.SUGGEST_URI_PATH_QUERY);
        // The prefix goes in selectionArgs; "gre" must match "grep patterns" and not "sed
        // scripts".
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, null, null, new String[] { "gre" }, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("grep patterns", cursor.getString(
                    cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        }
    }
}
