/*
 * Shows one photo with its name, both taken from the launching intent's photoPath and photoName
 * extras, and closes on the back button or the back key.
 */
package com.er.universal.remote.control.all.tv.ENDPhotos

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.binding.ImagePreviewBinding
import app.support.AnalyticsHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey

class ENDImageViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ImagePreviewBinding = ImagePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val photoPath = intent.getStringExtra("photoPath")
        // Without a path nothing is loaded. The signature is the current time, so each opening
        // uses a new cache key and fetches the image again instead of reusing an earlier cached
        // result for the same path.
        photoPath?.let {
            Glide.with(this)
                .asBitmap()
                .load(it)
                .apply(
                    RequestOptions()
                        .signature(ObjectKey(System.currentTimeMillis()))
                        .priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .into(binding.photoImageView)
        }
       val photoName =intent.getStringExtra("photoName")

        // A missing name sets null text, which leaves the label empty.
        binding.photoNameText.text = photoName
        binding.backButton.setOnClickListener { v: View -> onBackClick(this@ENDImageViewActivity, v) }
        AnalyticsHelper.logEvent(this, "photo_preview_opened")
    }

    private fun onBackClick(
        mainActivity: ENDImageViewActivity,
        v: View,
    ) {
        // The event is logged before finish, while the activity is still the context.
        AnalyticsHelper.logEvent(mainActivity, "photo_preview_back_clicked")
        mainActivity.finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
