/*
 * Glide loads the image at a URL into a circular image view.
 */
package app.ui

import com.bumptech.glide.Glide
import com.mikhaellopez.circularimageview.CircularImageView

fun CircularImageView.loadImageFromUrl(url: String?) {
    Glide.with(this).load(url).into(this)
}
