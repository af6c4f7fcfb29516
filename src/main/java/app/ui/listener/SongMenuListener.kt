/*
 * Opens a popup menu anchored on a row's more button and forwards the chosen item, with the row's
 * song, to the adapter's songActionListener, if one is set. The download item is hidden each time
 * the menu is built. Returning false leaves the item click unconsumed.
 */
package app.ui.listener

import android.view.View
import android.widget.ImageButton
import android.widget.PopupMenu
import com.LorbeDor.Mp3LaguDaraAyu.R
import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song

class SongMenuListener(
    val itemView: View,
    val holder: SongAdapter.SongViewHolder,
    val song: Song,
    position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = holder.itemView.context
        val imgButton = itemView.findViewById<ImageButton>(R.id.imgMore)

        val popupMenu = PopupMenu(context, imgButton).apply {
            inflate(R.menu.menu_adapter_song)
            menu.findItem(R.id.actionDownload).isVisible = false
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.actionAddToFavorites -> holder.adapter.songActionListener?.onPlay(song)
                    R.id.actionAddToPlaylist -> holder.adapter.songActionListener?.onShare(song)
                    R.id.actionDownload -> holder.adapter.songActionListener?.onRemove(song)
                }
                return@setOnMenuItemClickListener false
            }
        }
        popupMenu.show()
    }
}
