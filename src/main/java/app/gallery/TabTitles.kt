package app.gallery

import com.er.universal.remote.control.all.tv.R

/** Titles of the photo tabs, by PhotosPagerAdapter position. */
val TAB_TITLES = intArrayOf(R.string.all_photos, R.string.albums)
