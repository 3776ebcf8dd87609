/* Stand-in for the Giphy UI SDK's dark theme (an outside service, not rebuilt). */
package com.giphy.sdk.ui.themes

object DarkTheme
