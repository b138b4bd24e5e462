/*
 * Backs one RecyclerView in either of two modes: emoji search results or a grid of image files
 * with a selection. Every adapter method picks the mode by whether `data` has been initialized.
 * Image mode is fed through `update`, and each bind wires the thumbnail and its buttons to shared
 * listener classes. Emoji mode shows each result's unicode with its shortcode tinted, and
 * highlights the matched range.
 */
package app.ui

import android.content.Context
import android.net.Uri
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ads2.ItemClickListener
import app.ads2.LongClickDispatcher
import app.backup.ImageClickListener
import app.backup.ImageViewHolder
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixberel.tools.R
import com.vanniktech.emoji.EmojiTheming
import com.vanniktech.emoji.listeners.OnEmojiClickListener
import com.vanniktech.emoji.search.SearchEmojiResult
import java.io.File

class SelectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
   @JvmField var items: ArrayList<File>? = null
   @JvmField var context: Context? = null
   @JvmField var selection: ArrayList<File>? = null
   // image mode: the image screen's handler (an ItemHandler holding AppManageImageDetails) for the listeners
   @JvmField var actionHandler: Any? = null

   /**
    * Only the themed constructor assigns this, to an empty list. Once it is assigned, the adapter
    * stays in emoji mode, because a lateinit property cannot be reset.
    */
   lateinit var data: List<SearchEmojiResult>
   lateinit var style: EmojiTheming
   lateinit var listener: OnEmojiClickListener
   /**
    * When null, binding falls back to the emoji_search_spacing dimension for the emoji text's
    * start margin.
    */
   var textMarginStart: Int? = null

   constructor()

   constructor(style: EmojiTheming, listener: OnEmojiClickListener) : super() {
      this.style = style
      this.listener = listener
      this.data = emptyList()
      // Stable ids can only be switched on while no observers are registered
      if (hasObservers()) {
         throw IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.")
      }
      setHasStableIds(true)
   }

   // Emoji search mode when data is set, image selection mode otherwise
   override fun getItemCount(): Int = if (::data.isInitialized) this.data.size else items?.size ?: 0
   override fun getItemId(position: Int): Long {
      // Ids come from the emoji's hash, so they stay stable when search results reorder. Two equal
      // emojis would share one id.
      if (::data.isInitialized) return data[position].emoji.hashCode().toLong()
      return position.toLong()
   }

   /**
    * Keeps the given lists by reference rather than copying them, then rebinds every row. That
    * rebind also refreshes the positions captured by the listeners.
    */
   fun update(context: Context?, items: java.util.ArrayList<File>?, selection: java.util.ArrayList<File>?) {
      this.items = items
      this.context = context
      this.selection = selection
      notifyDataSetChanged()
   }

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      return if (::data.isInitialized) EmojiViewHolder(parent)
      else {
         val viewHolder = ImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false))
         viewHolder.thumbnail = viewHolder.itemView.findViewById(R.id.imageView)
         viewHolder.infoButton = viewHolder.itemView.findViewById(R.id.ib_info)
         viewHolder.deleteButton = viewHolder.itemView.findViewById(R.id.ib_remove)
         viewHolder.selectionOverlay = viewHolder.itemView.findViewById(R.id.ll_container_select)
         viewHolder
      }
   }

   override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      if (::data.isInitialized) {
         val viewHolder = holder as EmojiViewHolder
         val ctx = viewHolder.emojiText.context
         val emoji = data[position]

         viewHolder.emojiText.setTextColor(style.textColor!!)
         viewHolder.emojiText.text = emoji.emoji.unicode

         val emojiLayoutParams = viewHolder.emojiText.layoutParams as LinearLayout.LayoutParams
         emojiLayoutParams.marginStart = textMarginStart ?: ctx.resources.getDimensionPixelSize(R.dimen.emoji_search_spacing)

         // The whole shortcode is first tinted with the secondary text color, and then the matched
         // range is overlaid. The range's last index is inclusive, so one is added for the span's
         // exclusive end: a range of 2..4 colors the characters at 2, 3 and 4, using end 5.
         viewHolder.shortcodeText.value.text = SpannableString(emoji.shortcode).apply {
            setSpan(ForegroundColorSpan(style.textSecondaryColor!!), 0, emoji.shortcode.length, 0)
            setSpan(ForegroundColorSpan(style.secondaryColor!!), emoji.range.first, emoji.range.last + 1, 0)
         }

         viewHolder.itemView.setOnClickListener { listener.onEmojiClick(emoji.emoji) }
      } else {
         val viewHolder = holder as ImageViewHolder
         val item = items!![position]
         // Each listener captures the bind-time position or file, so it stays correct only while
         // rows are rebound after the list changes.
         viewHolder.thumbnail.setOnClickListener(ImageClickListener(this, position, 0))
         viewHolder.thumbnail.setOnLongClickListener(LongClickDispatcher(this, position, 5))

         viewHolder.deleteButton.setOnClickListener(ImageClickListener(this, position, 1))
         viewHolder.infoButton.setOnClickListener(ItemClickListener(this, item, 4))
         val selection = this.selection
         // Compares absolute files, so a relative and an absolute path to the same file both count
         // as selected. With a null selection, every overlay is hidden.
         viewHolder.selectionOverlay.visibility = if (selection != null && selection.any { it.absoluteFile == item.absoluteFile }) View.VISIBLE else View.GONE

         // Loads the thumbnail from a file Uri built from the item's absolute path.
         Glide
            .with(context!!)
            .load(Uri.fromFile(File(item.absolutePath)))
            .into(viewHolder.thumbnail)
         Glide.with(context!!)
      }
   }
}
