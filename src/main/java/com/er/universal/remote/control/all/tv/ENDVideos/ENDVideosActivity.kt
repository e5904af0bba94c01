/*
 * Hosts the video tabs: VideoPagerAdapter supplies the pages, and the tab strip follows the pager
 * once the adapter is set.
 */
package com.er.universal.remote.control.all.tv.ENDVideos

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.TabbedPagerBinding
import app.video.VideoPagerAdapter
import com.er.universal.remote.control.all.tv.R

/**
 * The phone's videos in two tabs: all videos and video albums.
 */
class ENDVideosActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = TabbedPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.textView.setText(R.string.videos)
        binding.imageView.setOnClickListener { finish() }
        binding.viewPager.adapter = VideoPagerAdapter(this, supportFragmentManager)
        // setupWithViewPager makes one tab per adapter page and keeps tab and page selection in
        // step.
        binding.tabs.setupWithViewPager(binding.viewPager)
    }
}
