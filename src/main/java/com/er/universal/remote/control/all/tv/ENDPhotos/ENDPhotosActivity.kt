/*
 * Hosts the photo tabs: PhotosPagerAdapter supplies the pages, and the tab strip is bound to the
 * pager once its adapter is set.
 */
package com.er.universal.remote.control.all.tv.ENDPhotos

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.TabbedPagerBinding
import app.gallery.PhotosPagerAdapter
import com.er.universal.remote.control.all.tv.R

/**
 * The phone's photos in two tabs: all photos and albums.
 */
class ENDPhotosActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = TabbedPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.textView.setText(R.string.photos)
        binding.imageView.setOnClickListener { finish() }
        binding.viewPager.adapter = PhotosPagerAdapter(this, supportFragmentManager)
        // setupWithViewPager builds one tab per adapter page and keeps tab and page selection in
        // step, so it comes after the adapter is set.
        binding.tabs.setupWithViewPager(binding.viewPager)
    }
}
