/*
 * Builds a Giphy picker dialog set to a waterfall grid and the dark theme; each call creates and
 * returns a new dialog fragment.
 */
package xyz.dratenix.whatscut.tools.WhatsCamera

import com.giphy.sdk.ui.GPHSettings
import com.giphy.sdk.ui.themes.DarkTheme
import com.giphy.sdk.ui.themes.GridType
import com.giphy.sdk.ui.views.GiphyDialogFragment

class GiphyManager {
    fun setUpGiphy(): GiphyDialogFragment {
        val settings = GPHSettings(GridType.waterfall, DarkTheme)
        return GiphyDialogFragment.newInstance(settings)
    }
}
