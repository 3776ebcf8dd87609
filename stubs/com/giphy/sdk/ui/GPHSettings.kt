/* Stand-in for the Giphy UI SDK's dialog settings (an outside service, not rebuilt). */
package com.giphy.sdk.ui

import com.giphy.sdk.ui.themes.DarkTheme
import com.giphy.sdk.ui.themes.GridType

class GPHSettings(val gridType: GridType, val theme: DarkTheme)
