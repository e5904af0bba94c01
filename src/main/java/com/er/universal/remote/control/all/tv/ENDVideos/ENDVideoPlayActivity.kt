/*
 * Plays a file path taken from the intent in a VideoView with a MediaController, and titles the
 * screen with the file's name.
 */
package com.er.universal.remote.control.all.tv.ENDVideos

import android.os.Bundle
import android.widget.MediaController
import androidx.appcompat.app.AppCompatActivity
import app.binding.VideoPlayerBinding
import java.io.File

/**
 * Plays one video (extra videoPath) full screen with the platform's media controls.
 */
class ENDVideoPlayActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = VideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.imageView.setOnClickListener { finish() }
        // Without a path the screen stays empty, but the back image still closes it, because its
        // listener was set first.
        val videoPath = intent.getStringExtra("videoPath") ?: return
        binding.promoTitle.text = File(videoPath).name
        val controller = MediaController(this)
        // Anchoring places the controller over the video view.
        controller.setAnchorView(binding.videoView)
        binding.videoView.setMediaController(controller)
        binding.videoView.setVideoPath(videoPath)
        binding.videoView.start()
    }
}
