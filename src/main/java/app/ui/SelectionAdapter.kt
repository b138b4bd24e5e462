package app.ui

import android.content.Context
import android.net.Uri
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.actions.FileClickListener
import app.ads2.ItemClickListener
import app.ads2.LongClickDispatcher
import app.backup.ImageClickListener
import app.backup.ImageViewHolder
import app.callbacks.SearchCallback
import app.picker.PickerStyle
import app.recycler.RecyclerAdapter
import app.recycler.RecyclerHolder
import app.search.EmojiItem
import com.bumptech.glide.Glide
import java.io.File

/**
 * Runs in one of two modes. Emoji search mode applies when data is set, which only the style and
 * listener constructor does. Otherwise the adapter is in image selection mode, fed through update.
 */
class SelectionAdapter : RecyclerAdapter {
   var items: ArrayList<File>? = null
   var context: Context? = null
   var selection: ArrayList<File>? = null

   lateinit var data: List<EmojiItem>
   lateinit var style: PickerStyle
   lateinit var listener: SearchCallback
   var textMarginStart: Int? = null

   constructor()

   /**
    * Setting data here, even to an empty list, fixes this instance in emoji mode for its whole
    * life.
    */
   constructor(style: PickerStyle, listener: SearchCallback) : super() {
      this.style = style
      this.listener = listener
      this.data = emptyList()
      // Stable ids can only be switched on while no observers are registered
      if (observable.hasObservers()) {
         throw IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.")
      }
      hasStableIds = true
   }

   // Emoji search mode when data is set, image selection mode otherwise
   override fun getItemCount(): Int = if (::data.isInitialized) this.data.size else items?.size ?: 0
   /**
    * In emoji mode the id follows the emoji itself, so an emoji keeps its id when results reorder.
    * Image mode ids are just positions.
    */
   override fun getItemId(position: Int): Long {
      if (::data.isInitialized) return data[position].emoji.hashCode().toLong()
      return position.toLong()
   }

   /**
    * Keeps the given lists rather than copies and rebinds every row. A null items list shows no
    * rows.
    */
   fun update(context: Context?, items: java.util.ArrayList<File>?, selection: java.util.ArrayList<File>?) {
      this.items = items
      this.context = context
      this.selection = selection
      notifyDataSetChanged()
   }

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
      return if (::data.isInitialized) EmojiViewHolder(parent)
      else {
         val viewHolder = ImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false))
         viewHolder.thumbnail = viewHolder.itemView.findViewById(R.id.imageView)
         viewHolder.infoButton = viewHolder.itemView.findViewById(R.id.ib_info)
         viewHolder.deleteButton = viewHolder.itemView.findViewById(R.id.ib_remove)
         viewHolder.container = viewHolder.itemView.findViewById(R.id.ll_container_select)
         viewHolder
      }
   }

   override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
      if (::data.isInitialized) {
         val viewHolder = holder as EmojiViewHolder
         val ctx = viewHolder.emojiText.context
         val emoji = data[position]

         viewHolder.emojiText.setTextColor(style.textColor)
         viewHolder.emojiText.text = emoji.emoji.unicode

         val emojiLayoutParams = viewHolder.emojiText.layoutParams as LinearLayout.LayoutParams
         // An explicit textMarginStart overrides the dimension resource.
         emojiLayoutParams.marginStart = textMarginStart ?: ctx.resources.getDimensionPixelSize(R.dimen.emoji_position_text)

         // The whole text is tinted first, then the matched range is painted over it. The range is
         // inclusive, so the exclusive span end is last + 1. For example, range 2..4 gives
         // setSpan(2, 5).
         viewHolder.textView.value.text = SpannableString(emoji.text).apply {
            setSpan(ForegroundColorSpan(style.highlightColor), 0, emoji.text.length, 0)
            setSpan(ForegroundColorSpan(style.rangeColor), emoji.range.first, emoji.range.last + 1, 0)
         }

         viewHolder.itemView.setOnClickListener(FileClickListener(this, 1, emoji))
      } else {
         val viewHolder = holder as ImageViewHolder
         // In this mode the item count comes from items, so the position is within it.
         val item = items!![position]
         viewHolder.thumbnail.setOnClickListener(ImageClickListener(this, position, 0))
         viewHolder.thumbnail.setOnLongClickListener(LongClickDispatcher(this, position, 5))

         viewHolder.deleteButton.setOnClickListener(ImageClickListener(this, position, 1))
         viewHolder.infoButton.setOnClickListener(ItemClickListener(this, item, 4))
         val selection = this.selection
         // Comparing absoluteFile lets a relative and an absolute path to the same file count as
         // selected.
         viewHolder.container.visibility = if (selection != null && selection.any { it.absoluteFile == item.absoluteFile }) View.VISIBLE else View.GONE

         Glide
            .with(context!!)
            .load(Uri.fromFile(File(item.absolutePath)))
            .into(viewHolder.thumbnail)
         Glide.with(context!!)
      }
   }
}
