package com.garvevo.mobilesdk.publisher.persistence;

import android.content.Context;

/**
 * Stand-in for the garvevo ad SDK's persistence entry point: connect once, then reach the flags.
 */
public class PersistenceClient {

    private static FlagRepository flagRepository;

    public static void connect(Context context) {
        flagRepository = new FlagRepository(context.getApplicationContext());
    }

    public static FlagRepository getFlagRepository() {
        return flagRepository;
    }
}
