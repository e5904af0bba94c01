/*
 * Supplies the two pages of a video pager: position 0 is AllVideosFragment and position 1 is
 * VideoListFragment. Each fragment creation logs an analytics event. Page titles are read from the
 * pageTitleIds string resources by position.
 */
package app.video

import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.gallery.BaseFragment
import app.support.AnalyticsHelper

class VideoPagerAdapter(@field:SuppressLint("StaticFieldLeak") private val context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    //Initialize all the fragments instance that we going to use
    override fun getItem(position: Int): Fragment {
        // Any position other than 0 or 1 falls back to AllVideosFragment with the same event as 0.
        val fragment: BaseFragment = when (position) {
            0 -> {
                AnalyticsHelper.logEvent(context, "all_videos_clicked")
                AllVideosFragment()
            }
            1 -> {
                AnalyticsHelper.logEvent(context, "album_videos_clicked")
                VideoListFragment()
            }
            else -> {
                AnalyticsHelper.logEvent(context, "all_videos_clicked")
                AllVideosFragment()
            }
        }
        return fragment
    }

    override fun getCount(): Int {
        return 2
    }

    //Get the page title
    override fun getPageTitle(position: Int): CharSequence {
        // position indexes pageTitleIds directly.
        return context.resources.getString(pageTitleIds[position])
    }
}
