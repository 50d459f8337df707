/*
 * Rebuilds a parsed VAST Ad so that its inline creatives point at cached content. The linear's
 * media files get the cached file path from FileDAO, and the stored cached icons and companions
 * are paired with the original ones by list position. The cached linear then replaces the original
 * Linear in the creatives list, which is written back to the ad's inline element.
 */
package com.garvevo.mobilesdk.publisher.vast.cache.persistence;

import com.garvevo.mobilesdk.publisher.persistence.DAOException;
import com.garvevo.mobilesdk.publisher.vast.model.Ad;
import com.garvevo.mobilesdk.publisher.vast.model.cacheable.CachedCompanion;
import com.garvevo.mobilesdk.publisher.vast.model.cacheable.CachedIcon;
import com.garvevo.mobilesdk.publisher.vast.model.cacheable.CachedLinear;
import com.garvevo.mobilesdk.publisher.vast.model.cacheable.ResourceFile;
import com.garvevo.mobilesdk.publisher.vast.model.creatives.Companion;
import com.garvevo.mobilesdk.publisher.vast.model.creatives.CompanionAds;
import com.garvevo.mobilesdk.publisher.vast.model.creatives.Creative;
import com.garvevo.mobilesdk.publisher.vast.model.creatives.Icon;
import com.garvevo.mobilesdk.publisher.vast.model.creatives.Linear;
import com.garvevo.mobilesdk.publisher.vast.model.creatives.MediaFile;

import java.util.ArrayList;
import java.util.List;

public class CacheMatcher {

    private FileDAO fileDAO;

    public CacheMatcher(FileDAO fileDAO) {
        this.fileDAO = fileDAO;
    }

    public void matchAdToCache(Ad ad, CachedLinear cachedLinear, List<CachedCompanion> cachedCompanions, List<CachedIcon> cachedIcons) throws DAOException {
        List<Creative> cachedCreatives = ad.getInLine().getCreatives();
        // Stays -1 when no Linear creative is present, and the set call at the end then throws
        // IndexOutOfBoundsException, so the ad must contain a Linear.
        int linearIndex = -1;
        for (Creative creative : cachedCreatives) {
            if (creative instanceof Linear) {
                // One file record serves every media file of the linear, so all of them are
                // pointed at the same local path.
                ResourceFile file = getFileForId(cachedLinear.getFileId());
                linearIndex = cachedCreatives.indexOf(creative);
                Linear cachedLinearTypedCreative = (Linear) creative;
                for (MediaFile mediaFile : cachedLinearTypedCreative.getMediaFiles()) {
                    mediaFile.setUri(file.getPathToFile());
                }
                List<Icon> originalIcons = cachedLinearTypedCreative.getIcons();
                for (CachedIcon icon : cachedIcons) {
                    // Pairing is by index: the cached icon at position 2 takes the original icon
                    // at position 2, so the original list must be at least as long as the cached
                    // one. indexOf returns the first equal element, so equal duplicates would
                    // share one position.
                    int position = cachedIcons.indexOf(icon);
                    icon.setIcon(originalIcons.get(position));
                }
                ArrayList<Icon> icons = new ArrayList<>();
                // The cached icons, not the originals, become the linear's icon list; each one now
                // wraps its matching original.
                icons.addAll(cachedIcons);
                cachedLinearTypedCreative.setIcons(icons);
                cachedLinear.setLinear(cachedLinearTypedCreative);
            }
            if (creative instanceof CompanionAds) {
                List<Companion> originalCompanions = ((CompanionAds) creative).getCompanions();
                for (CachedCompanion companion : cachedCompanions) {
                    int position = cachedCompanions.indexOf(companion);
                    companion.setCompanion(originalCompanions.get(position));
                }
            }
        }
        // Only the Linear slot is replaced. The CompanionAds creative keeps its original
        // companions, while the matched CachedCompanion objects are updated in the caller's list.
        cachedCreatives.set(linearIndex, cachedLinear);
        ad.getInLine().setCreatives(cachedCreatives);
    }

    private ResourceFile getFileForId(long id) throws DAOException {
        return fileDAO.getFileRecordForId(id);
    }
}
