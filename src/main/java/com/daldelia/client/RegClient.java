/*
 * Client entry point that calls PasswordStorage.init and then AutoLoginHandler.init, in that
 * order, once when the client initializes.
 */
package com.daldelia.client;

import com.daldelia.config.PasswordStorage;
import com.daldelia.network.AutoLoginHandler;

import net.fabricmc.api.ClientModInitializer;

public class RegClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        PasswordStorage.init();
        AutoLoginHandler.init();
    }
}
