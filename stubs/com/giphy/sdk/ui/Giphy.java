/*
 * Stand-in for the Giphy UI SDK's entry object (an outside service, not rebuilt). Kotlin object
 * shape: callers reach it as Giphy.INSTANCE. Configuring it connects to nothing.
 */
package com.giphy.sdk.ui;

import android.content.Context;

public final class Giphy {

    public static final Giphy INSTANCE = new Giphy();

    private Giphy() {
    }

    public void configure(Context context, String apiKey, boolean verificationMode) {
    }
}
