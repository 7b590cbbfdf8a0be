/*
 * Shows how a host app opens the purchase screen. It starts a local store server with one product,
 * points the SDK's base URL at it, launches the screen by intent with the product's extras, and
 * prints what the screen displays. Nothing is asserted; the output is meant for reading.
 */
package com.zaltador.cameradict;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import net.melsafen.jhub.inappsdk.R;
import net.melsafen.jhub.jstore.activity.InAppFacadeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import store.StoreServer;

/**
 * The README's start, not run by mvn test: the host's part only. Starts the store stand-in,
 * lets Robolectric create the manifest's Application, opens the purchase screen for a product as
 * a caller would, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server take a free port; the product line gives the sku, title,
        // producer, price and type.
        StoreServer store = new StoreServer(0, "coins,Gold coins,Zaltador,12000,InApp");
        // This must run before the SDK first uses URLFactory, whose base address is read once into
        // a static final field.
        System.setProperty("jhub.url.base", store.baseUrl());
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InAppFacadeActivity.class)
                .putExtra("sku", "coins").putExtra("type", "InApp")
                .putExtra("packageName", "com.zaltador.cameradict").putExtra("developerPayload", "example");
        InAppFacadeActivity screen = Robolectric.buildActivity(InAppFacadeActivity.class, intent).setup().get();
        TextView title = screen.findViewById(R.id.contentTitle);
        // Waits up to 500 rounds of 10 ms, about 5 seconds, running queued main-thread work each
        // round, until the phone field appears after the product call returns; if it never
        // appears, the fields are printed anyway.
        for (int i = 0; i < 500 && !screen.findViewById(R.id.tellEditText).isShown(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Product:  " + title.getText());
        System.out.println("Producer: " + ((TextView) screen.findViewById(R.id.contentProducer)).getText());
        System.out.println("Amount:   " + ((TextView) screen.findViewById(R.id.contentAmount)).getText());
        System.out.println("Asks for: " + ((TextView) screen.findViewById(R.id.tellEditText)).getHint()
                + ", button " + ((TextView) screen.findViewById(R.id.buttonOk)).getText());
        store.stop();
    }
}
