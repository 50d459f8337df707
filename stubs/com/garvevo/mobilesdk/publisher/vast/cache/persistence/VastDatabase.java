package com.garvevo.mobilesdk.publisher.vast.cache.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garvevo.mobilesdk.publisher.vast.cache.persistence.columns.CachedAdsMetadata;
import com.garvevo.mobilesdk.publisher.vast.cache.persistence.columns.ConfigurationsMetadata;
import com.garvevo.mobilesdk.publisher.vast.cache.persistence.columns.FilesMetadata;

/**
 * Stand-in for the garvevo ad SDK's cache database: registered configurations, cached ads and
 * stored files.
 */
public class VastDatabase extends SQLiteOpenHelper {

    private static final String NAME = "garvevo_vast_cache.db";

    public VastDatabase(Context context) {
        super(context.getApplicationContext(), NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + ConfigurationsMetadata.TABLE_NAME + " ("
                + ConfigurationsMetadata._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ConfigurationsMetadata.SIGNATURE + " TEXT UNIQUE NOT NULL, "
                + ConfigurationsMetadata.SERIALIZED_CONFIGURATION + " BLOB NOT NULL, "
                + ConfigurationsMetadata.IS_CACHING_ACTIVE + " INTEGER NOT NULL, "
                + ConfigurationsMetadata.MAX_NUMBER_OF_CACHED_ADS + " INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE " + CachedAdsMetadata.TABLE_NAME + " ("
                + CachedAdsMetadata._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + CachedAdsMetadata.CONFIGURATION_SIGNATURE + " TEXT NOT NULL, "
                + CachedAdsMetadata.SERIALIZED_DOCUMENT + " BLOB NOT NULL, "
                + CachedAdsMetadata.ADD_DATE + " INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE " + FilesMetadata.TABLE_NAME + " ("
                + FilesMetadata._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + FilesMetadata.PATH_TO_FILE + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
