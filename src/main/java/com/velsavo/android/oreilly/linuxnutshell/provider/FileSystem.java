package com.velsavo.android.oreilly.linuxnutshell.provider;

import android.net.Uri;

public class FileSystem {

    /** Authority of this provider */
    public static final String AUTHORITY = "com.velsavo.android.oreilly.linuxnutshell.provider.filesystem";

    /** The contents provider URI for this table. */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
}
