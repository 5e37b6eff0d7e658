// Stand-in for the ad-network layer (the maker's own union SDK, served nowhere): hands out one client per network.
package com.norvabex.unionsdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class QiClientFactory {
    private static final Map<Integer, QiClient> CLIENTS = new HashMap<>();

    /** Throws for a network type this build has no adapter for (type <= 0). */
    public static synchronized QiClient getQiClient(int adnType, Context context) {
        if (adnType <= 0) {
            throw new IllegalArgumentException("adn type not support: " + adnType);
        }
        QiClient client = CLIENTS.get(adnType);
        if (client == null) {
            client = new QiClient(adnType);
            CLIENTS.put(adnType, client);
        }
        return client;
    }
}
