/*
 * Supplies the two tabs of a fragment pager: position 0 is a PhotosFragment and position 1 is a
 * GalleryFragment. An analytics event is logged whenever a page fragment is created, and tab
 * titles come from string resources in TAB_TITLES.
 */
package app.gallery

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.support.AnalyticsHelper

class PhotosPagerAdapter(private val context: Context, fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * FragmentPagerAdapter calls getItem when it needs a new fragment for a position, so each
     * event marks fragment creation, not every visit to the tab.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                AnalyticsHelper.logEvent(context, "all_photos_opened")
                PhotosFragment()
            }

            1 -> {
                AnalyticsHelper.logEvent(context, "album_photos_opened")
                GalleryFragment()
            }

            else -> {
                AnalyticsHelper.logEvent(context, "all_photos_opened")
                PhotosFragment()
            }
        }
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence {
        // TAB_TITLES is indexed by position, so it must hold at least getCount() entries.
        return context.resources.getString(TAB_TITLES[position])
    }
}
