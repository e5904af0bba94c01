package app.video

import com.er.universal.remote.control.all.tv.R

/** Titles of the video tabs, by VideoPagerAdapter position. */
val pageTitleIds = intArrayOf(R.string.all_videos, R.string.video_albums)
