/*
 * Checks once, at construction, whether the host app's manifest declares VastCachingService and
 * the storage permissions caching needs, and keeps both answers as booleans for the two getters.
 * Both lookups query the PackageManager for the app's own package. Any exception during a lookup
 * makes that answer false instead of propagating.
 */
package com.garvevo.mobilesdk.publisher.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;

public class ManifestInfo {

    private boolean isCachingServicePresent;
    private boolean areCachingPermissionsPresent;

    public ManifestInfo(Context context) {
        initServicePresence(context);
        initPermissionsPresence(context);
    }

    private void initPermissionsPresence(Context context) {
        // From KitKat on, the manifest is not consulted at all and the flag is set to true
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            areCachingPermissionsPresent = true;
            return;
        }

        // Before KitKat, both storage permissions must be requested; either one alone leaves the
        // result false.
        boolean readPermPresent = false;
        boolean writePermPresent = false;
        try {
            String pk = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pk, PackageManager.GET_PERMISSIONS);
            String[] usedPermissions = pi.requestedPermissions;
            if (usedPermissions != null && usedPermissions.length >= 0) {
                for (String perm : usedPermissions) {
                    if (perm.equals("android.permission.READ_EXTERNAL_STORAGE")) {
                        readPermPresent = true;
                    } else if (perm.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        writePermPresent = true;
                    }
                }
            }
        } catch (Exception e) {
            // A failed package lookup counts as neither permission being requested.
            readPermPresent = false;
            writePermPresent = false;
        }
        areCachingPermissionsPresent = readPermPresent && writePermPresent;
    }

    private void initServicePresence(Context context) {
        boolean servicePresent = false;
        try {
            String pk = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pk, PackageManager.GET_SERVICES);
            ServiceInfo[] services = pi.services;
            // PackageInfo.services is null when the manifest declares no services; the resulting
            // exception is caught below, which gives false.
            if (services.length >= 0) {
                for (ServiceInfo serviceInfo : services) {
                    // Matching is by exact fully qualified class name, so a service declared under
                    // any other class name is not recognized.
                    if (serviceInfo.name.equals("com.garvevo.mobilesdk.publisher.vast.cache.VastCachingService")) {
                        servicePresent = true;
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            servicePresent = false;
        }
        isCachingServicePresent = servicePresent;
    }

    public boolean isCachingServicePresent() {
        return isCachingServicePresent;
    }

    public boolean areCachingPermissionsPresent() {
        return areCachingPermissionsPresent;
    }
}
