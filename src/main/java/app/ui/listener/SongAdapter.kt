/*
 * Lists songs in a RecyclerView with title, artist, an optional picture and a per-row menu, and
 * filters them by text. allSongs holds the full list and displayedSongs the rows on screen.
 * SongFilter builds a subset from allSongs and publishes it into displayedSongs. The per-row click
 * listeners reach playbackListener and songActionListener through the holder, so they read the
 * values set when the click happens.
 */
package app.ui.listener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.AppConfig
import app.callbacks.PlayerCallback
import app.callbacks.SongActionCallback
import com.LorbeDor.Mp3LaguDaraAyu.R
import com.LorbeDor.Mp3LaguDaraAyu.models.song.Song
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.Locale

class SongAdapter : RecyclerView.Adapter<SongAdapter.SongViewHolder>(), Filterable {

    @JvmField var playbackListener: PlayerCallback? = null
    @JvmField var songActionListener: SongActionCallback? = null
    /**
     * Row positions index into this list, and a row tap hands this same list to the player.
     */
    @JvmField var displayedSongs = ArrayList<Song>()
    /**
     * Source list for filtering; the filter reads it but never changes it.
     */
    @JvmField var allSongs = ArrayList<Song>()

    override fun getItemCount(): Int = displayedSongs.size

    override fun onBindViewHolder(holder: SongViewHolder, position: Int) {
        val song = displayedSongs[position]

        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = song.title
        holder.itemView.findViewById<TextView>(R.id.tvArtist).text = song.artist
        // New listeners are made on each bind and keep the position from that bind.
        holder.itemView.setOnClickListener(SongClickListener(holder, song, position))

        if (AppConfig.showSongImage) {
            // Drops a recycled row's picture or pending load, so a song without an image shows the placeholder.
            Glide.with(holder.itemView.context).clear(holder.itemView.findViewById<ImageView>(R.id.imgSong))
            song.img?.let {
                // The picture is requested at 100 by 100, with the placeholder shown while loading
                // and on error.
                Glide.with(holder.itemView.context).load(it)
                    .apply(RequestOptions().override(100, 100))
                    .placeholder(R.drawable.photo_male_3)
                    .error(R.drawable.photo_male_3)
                    .into(holder.itemView.findViewById<ImageView>(R.id.imgSong))
            }
        }

        // A row layout without the more button gets no menu.
        holder.itemView.findViewById<ImageButton>(R.id.imgMore)
            ?.setOnClickListener(SongMenuListener(holder.itemView, holder, song, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongViewHolder = SongViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_music_song, parent, false)
    )

    override fun getFilter(): Filter = SongFilter()

    inner class SongViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Gives the click listeners access to the adapter that owns this holder
        val adapter: SongAdapter
            get() = this@SongAdapter
    }

    inner class SongFilter : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            // Matching is case-insensitive in the default locale, as a substring of the title or
            // the artist. For example, "Rain" becomes "rain" and matches the title "Summer Rain"
            // or the artist "Rainer".
            val songQuery = charSequence.toString().lowercase(Locale.getDefault())
            val filterResult: ArrayList<Song> = if (songQuery.isEmpty()) {
                allSongs
            } else {
                allSongs.filter {
                    it.title.lowercase(Locale.getDefault()).contains(songQuery) || it.artist.lowercase(Locale.getDefault())
                        .contains(songQuery)
                } as ArrayList<Song>
            }
            // An empty query makes displayedSongs the very same list object as allSongs, not a
            // copy. This runs off the main thread, so only publishResults sets the field.

            return FilterResults().also { it.values = filterResult }
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            // Replaces the whole list and rebinds every row, with no per-item change events.
            displayedSongs = filterResults.values as ArrayList<Song>
            notifyDataSetChanged()
        }
    }
}
