/*
 * Writes a small file in a temporary folder and reads it back through FileSystem.CONTENT_URI with
 * the absolute path appended, then checks that a path with no file raises FileNotFoundException.
 */
package com.velsavo.android.oreilly.linuxnutshell.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileSystemContentProviderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fileIsReadThroughItsContentUri() throws Exception {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        File book = folder.newFile("book.epub");
        // Any bytes would do; the test only compares what is read with what was written.
        byte[] bytes = { 'P', 'K', 3, 4, 0, 1 };
        Files.write(book.toPath(), bytes);

        // The appended absolute path becomes the URI path that FileSystemContentProvider.openFile
        // opens.
        try (InputStream in = cr.openInputStream(
                Uri.withAppendedPath(FileSystem.CONTENT_URI, book.getAbsolutePath()))) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        Uri missing = Uri.withAppendedPath(FileSystem.CONTENT_URI,
                new File(folder.getRoot(), "missing.epub").getAbsolutePath());
        // The exception comes from opening the missing file and reaches the caller through
        // openInputStream.
        assertThrows(FileNotFoundException.class, () -> cr.openInputStream(missing));
    }
}
