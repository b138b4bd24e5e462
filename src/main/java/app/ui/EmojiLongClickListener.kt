package app.ui

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.vanniktech.emoji.Emoji
/* Imports of the variant popup left out below:
import app.emoji.EmojiLoader
import app.handlers.EmojiActionHandler
import app.picker.VariantHolder
import app.tasks.PopupTask
import com.vanniktech.emoji.internal.EmojiImageView
*/

/**
 * On long press, the emoji picker shows a popup with the emoji and its variants just above the
 * pressed view. That popup is left out here (the emoji library keeps its image view's listener and
 * its variant popup to itself), so this listener only consumes the long press.
 */
class EmojiLongClickListener(val emojiView: ImageView, val emoji: Emoji, val variants: List<Emoji>) :
   View.OnLongClickListener {
   override fun onLongClick(v: View?): Boolean {
      /* Left out: the variant popup (emoji library internals).
      // Without o nothing is shown, but the long press is still consumed.
      this.emojiView.o?.let {
         val popup = ((it as EmojiActionHandler).owner as VariantHolder).variantPopup
         // Only one variant popup stays open. Any earlier one is dismissed before building the
         // next.
         val previousWindow = popup.popupWindow as PopupWindow?
         previousWindow?.dismiss()
         popup.popupWindow = null
         val context = this.emojiView.context
         val size = this.emojiView.width
         val contentView: View = View.inflate(context, R.layout.emoji_variant_popup, null)
         val variantContainerRef: ViewGroup = contentView.findViewById<LinearLayout>(R.id.viewGroup)
         val layoutInflater = LayoutInflater.from(context)

         for (variant in listOf(emoji) + variants) {
            val imageView = layoutInflater.inflate(R.layout.emoji, variantContainerRef, false) as ImageView
            val layoutParams = imageView.layoutParams as ViewGroup.MarginLayoutParams
            // This is 2dp in pixels plus 0.5, for example 5.25 + 0.5 = 5.75 at density 2.625.
            val padding = com.bumptech.glide.c_2.u(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, context.resources.displayMetrics) + 0.5f)
            layoutParams.width = size
            layoutParams.setMargins(padding, padding, padding, padding)
            imageView.setImageDrawable((com.bumptech.glide.c_2.f() as EmojiLoader).load(variant, context))
            imageView.setOnClickListener(ActionClickListener(popup, emojiView, variant, 0))
            variantContainerRef.addView(imageView)
         }
         // Measured before showing so its natural size is known for placement.
         contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                 View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

         val location = IntArray(2)
         this.emojiView.getLocationOnScreen(location)
         val clickPoint = Point(location[0], location[1])
         // Centers the popup over the emoji with its bottom at the emoji's top. For example, x
         // 100, width 40 and popup width 200 give 100 - 100 + 20 = 20.
         val centeredPoint = Point(
           clickPoint.x - contentView.measuredWidth / 2 + this.emojiView.width / 2,
           clickPoint.y - contentView.measuredHeight)

         val popupOb1 = PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
         popupOb1.isFocusable = true
         popupOb1.isOutsideTouchable = true
         popupOb1.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
         popupOb1.setBackgroundDrawable(BitmapDrawable(context.resources, null as Bitmap?))
         popupOb1.showAtLocation(popup.rootView as View, Gravity.NO_GRAVITY, centeredPoint.x, centeredPoint.y)
         popupOb1.contentView.post(PopupTask(popupOb1, 2, centeredPoint))
         // Stored so the next long press can dismiss it.
         popup.popupWindow = popupOb1
         // Keeps the scrolling parent from stealing the touches that follow.
         this.emojiView.parent.requestDisallowInterceptTouchEvent(true)
      }
      */
      return true
   }
}
