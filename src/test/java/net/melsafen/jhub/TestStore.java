package net.melsafen.jhub;

import store.StoreServer;

/**
 * One store stand-in for the tests, on a free port, with the SDK pointed at it through its
 * setting before the SDK first reads it.
 */
public class TestStore {

    private static StoreServer store;

    public static synchronized StoreServer get() throws Exception {
        if (store == null) {
            store = new StoreServer(0, "coins,Gold coins,Zaltador,12000,InApp",
                    "gems,Gems,Zaltador,3000,InApp", "pro,Pro,Zaltador,50000,InApp",
                    "club,Club,Zaltador,9000,Subscription_Month");
            System.setProperty("jhub.url.base", store.baseUrl());
        }
        return store;
    }
}
