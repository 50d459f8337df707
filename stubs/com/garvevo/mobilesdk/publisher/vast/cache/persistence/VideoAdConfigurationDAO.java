package com.garvevo.mobilesdk.publisher.vast.cache.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.garvevo.mobilesdk.publisher.persistence.DAOException;
import com.garvevo.mobilesdk.publisher.vast.GarvevoVideoConfiguration;
import com.garvevo.mobilesdk.publisher.vast.cache.persistence.columns.ConfigurationsMetadata;
import com.garvevo.mobilesdk.publisher.vast.model.cacheable.CacheableConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the garvevo ad SDK's store of registered configurations, keyed by signature.
 */
public class VideoAdConfigurationDAO {

    private static final String BY_SIGNATURE = ConfigurationsMetadata.SIGNATURE + " = ?";
    private final VastDatabase database;

    VideoAdConfigurationDAO(VastDatabase database) {
        this.database = database;
    }

    public void addOrUpdateConfiguration(CacheableConfig config) throws DAOException {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            if (update(db, config) == 0) {
                db.insertOrThrow(ConfigurationsMetadata.TABLE_NAME, null, toValues(config));
            }
        } catch (SQLException | IOException e) {
            throw new DAOException("Could not save configuration", e);
        }
    }

    public void updateConfiguration(CacheableConfig config) throws DAOException {
        try {
            if (update(database.getWritableDatabase(), config) == 0) {
                throw new DAOException("Configuration not registered: " + config.getConfiguration().getConfigurationSignature());
            }
        } catch (SQLException | IOException e) {
            throw new DAOException("Could not update configuration", e);
        }
    }

    public CacheableConfig getConfigurationBySignature(String signature) throws DAOException {
        List<CacheableConfig> configs = query(BY_SIGNATURE, new String[]{signature});
        if (configs.isEmpty()) {
            throw new DAOException("Configuration not registered: " + signature);
        }
        return configs.get(0);
    }

    public List<CacheableConfig> getAllConfigurations() throws DAOException {
        return query(null, null);
    }

    public void stopConfigurations(List<String> signatures) throws DAOException {
        ContentValues values = new ContentValues();
        values.put(ConfigurationsMetadata.IS_CACHING_ACTIVE, 0);
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            for (String signature : signatures) {
                db.update(ConfigurationsMetadata.TABLE_NAME, values, BY_SIGNATURE, new String[]{signature});
            }
        } catch (SQLException e) {
            throw new DAOException("Could not stop configurations", e);
        }
    }

    private int update(SQLiteDatabase db, CacheableConfig config) throws IOException {
        return db.update(ConfigurationsMetadata.TABLE_NAME, toValues(config), BY_SIGNATURE,
                new String[]{config.getConfiguration().getConfigurationSignature()});
    }

    private List<CacheableConfig> query(String selection, String[] selectionArgs) throws DAOException {
        try (Cursor cursor = database.getReadableDatabase().query(ConfigurationsMetadata.TABLE_NAME, null,
                selection, selectionArgs, null, null, ConfigurationsMetadata._ID)) {
            List<CacheableConfig> configs = new ArrayList<>();
            while (cursor.moveToNext()) {
                byte[] bytes = cursor.getBlob(cursor.getColumnIndexOrThrow(ConfigurationsMetadata.SERIALIZED_CONFIGURATION));
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
                CacheableConfig config = new CacheableConfig((GarvevoVideoConfiguration) in.readObject());
                config.setIsCachingActive(cursor.getInt(cursor.getColumnIndexOrThrow(ConfigurationsMetadata.IS_CACHING_ACTIVE)) == 1);
                config.setMaxNumberOfCachedAds(cursor.getInt(cursor.getColumnIndexOrThrow(ConfigurationsMetadata.MAX_NUMBER_OF_CACHED_ADS)));
                configs.add(config);
            }
            return configs;
        } catch (SQLException | IOException | ClassNotFoundException e) {
            throw new DAOException("Could not read configurations", e);
        }
    }

    private static ContentValues toValues(CacheableConfig config) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(config.getConfiguration());
        out.close();
        ContentValues values = new ContentValues();
        values.put(ConfigurationsMetadata.SIGNATURE, config.getConfiguration().getConfigurationSignature());
        values.put(ConfigurationsMetadata.SERIALIZED_CONFIGURATION, bytes.toByteArray());
        values.put(ConfigurationsMetadata.IS_CACHING_ACTIVE, config.isCachingActive() ? 1 : 0);
        values.put(ConfigurationsMetadata.MAX_NUMBER_OF_CACHED_ADS, config.getMaxNumberOfCachedAds());
        return values;
    }
}
