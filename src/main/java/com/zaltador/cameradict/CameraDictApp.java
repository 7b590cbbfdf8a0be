package com.zaltador.cameradict;

import io.vsum.finalpurchase.FinalPurchaseResources;
import net.melsafen.jhub.CharkhoneSdkApp;

/**
 * The app's Application: CharkhoneSdkApp starts the store SDK with the packaged secrets.
 */
public class CameraDictApp extends CharkhoneSdkApp {

    @Override
    public String[] getSecrets() {
        return getResources().getStringArray(FinalPurchaseResources.SecretResources.secrets);
    }
}
