/* Stand-in for the Giphy UI SDK's grid layouts (an outside service, not rebuilt). */
package com.giphy.sdk.ui.themes;

public enum GridType {
    waterfall
}
