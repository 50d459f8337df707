package com.garvevo.mobilesdk.publisher.vast.cache.persistence;

import android.database.Cursor;
import android.database.SQLException;

import com.garvevo.mobilesdk.publisher.persistence.DAOException;
import com.garvevo.mobilesdk.publisher.vast.cache.persistence.columns.CachedAdsMetadata;
import com.garvevo.mobilesdk.publisher.vast.model.cacheable.CachedAd;
import com.garvevo.mobilesdk.publisher.vast.model.cacheable.SerializedVASTDocument;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the garvevo ad SDK's store of cached ads, each a SerializedVASTDocument of a
 * CachedAd.
 */
public class CachedAdDAO {

    private final VastDatabase database;

    CachedAdDAO(VastDatabase database) {
        this.database = database;
    }

    public List<CachedAd> getCachedAdsForSignature(String signature) throws DAOException {
        try (Cursor cursor = database.getReadableDatabase().query(CachedAdsMetadata.TABLE_NAME, null,
                CachedAdsMetadata.CONFIGURATION_SIGNATURE + " = ?", new String[]{signature}, null, null,
                CachedAdsMetadata.ADD_DATE)) {
            List<CachedAd> ads = new ArrayList<>();
            while (cursor.moveToNext()) {
                byte[] bytes = cursor.getBlob(cursor.getColumnIndexOrThrow(CachedAdsMetadata.SERIALIZED_DOCUMENT));
                CachedAd ad = (CachedAd) new SerializedVASTDocument(bytes).getDeserializedContent();
                ad.setDatabaseId(cursor.getLong(cursor.getColumnIndexOrThrow(CachedAdsMetadata._ID)));
                ad.setConfigurationSignature(signature);
                ad.setAddDateTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow(CachedAdsMetadata.ADD_DATE)));
                ads.add(ad);
            }
            return ads;
        } catch (SQLException | IOException | ClassNotFoundException e) {
            throw new DAOException("Could not read cached ads", e);
        }
    }
}
