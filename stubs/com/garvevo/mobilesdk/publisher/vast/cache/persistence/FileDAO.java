package com.garvevo.mobilesdk.publisher.vast.cache.persistence;

import android.database.Cursor;
import android.database.SQLException;

import com.garvevo.mobilesdk.publisher.persistence.DAOException;
import com.garvevo.mobilesdk.publisher.vast.cache.persistence.columns.FilesMetadata;
import com.garvevo.mobilesdk.publisher.vast.model.cacheable.ResourceFile;

/**
 * Stand-in for the garvevo ad SDK's store of downloaded files.
 */
public class FileDAO {

    private final VastDatabase database;

    public FileDAO(VastDatabase database) {
        this.database = database;
    }

    public ResourceFile getFileRecordForId(long id) throws DAOException {
        try (Cursor cursor = database.getReadableDatabase().query(FilesMetadata.TABLE_NAME,
                new String[]{FilesMetadata.PATH_TO_FILE}, FilesMetadata._ID + " = ?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new DAOException("No file record for id " + id);
            }
            return new ResourceFile(cursor.getString(0));
        } catch (SQLException e) {
            throw new DAOException("Could not read file record " + id, e);
        }
    }
}
