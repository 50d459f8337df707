package com.garvevo.mobilesdk.publisher.vast.cache.persistence.columns;

import android.provider.BaseColumns;

/**
 * Stand-in: column names for the Files table of the garvevo ad SDK's cache.
 */
public class FilesMetadata implements BaseColumns {
    public static final String TABLE_NAME = "Files";
    public static final String PATH_TO_FILE = "PathToFile";
}
