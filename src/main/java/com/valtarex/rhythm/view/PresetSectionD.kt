package com.valtarex.rhythm.view

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.rhythm.bean.NoteModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.zalrabex.bl.log.DebugLog
import java.util.HashMap

@SuppressLint("ClickableViewAccessibility")
class PresetSectionD : KeyEvent.Callback,Window.Callback{
    
    /**
     * Shows one row per NoteModel: a bordered card with an image centered at its bottom and a
     * numbered name label.
     */
    inner class NoteSelectedAdapter : RecyclerView.Adapter<NoteSelectedAdapter.NoteGroupViewHolder> {

        private lateinit var noteModels: List<NoteModel>
        /**
         * Every view holder fills this same map and passes it to both the icon and the label.
         * Entries are only ever added, never removed.
         */
        lateinit var selectedMap: HashMap<Int, Int>
            private set
        lateinit var activity: Activity
            private set
        private lateinit var screen: ParamsUtil

        constructor(
            activity: Activity,
            screen: ParamsUtil,
            selectedMap: HashMap<Int, Int>,
            noteModels: List<NoteModel>
        ) : super() {
            this.activity = activity
            this.screen = screen
            this.selectedMap = selectedMap
            this.noteModels = noteModels
        }


        inner class NoteGroupViewHolder(rootViewNG: LinearLayout) :
            RecyclerView.ViewHolder(rootViewNG) {
                
                private lateinit var container: BaseLinearLayout
                private lateinit var card: BaseRelativeLayout
                val icon: ImageView
                lateinit var label: TextView
                    private set
                

            init {
                // The row is 386 x 146. The 362 x 128 card below is centered in it by the row's
                // center gravity.
                val ITEM_HEIGHT = 146f
                val ITEM_WIDTH = 386f

                screen.applyLinearLayoutParams(
                    rootViewNG, screen.getScaledHeight(ITEM_WIDTH),
                    screen.getScaledWidth(ITEM_HEIGHT), screen.noMargin,
                    screen.noMargin, screen.noMargin, screen.noMargin
                )

                rootViewNG.orientation = LinearLayout.VERTICAL
                rootViewNG.gravity = Gravity.CENTER


                container = BaseLinearLayout(activity)
                container.setV()
                container.gravity = Gravity.CENTER_VERTICAL
                screen.applyLinearLayoutParams(
                    container,
                    screen.wrapContent,
                    screen.getScaledWidth(ITEM_HEIGHT),
                    screen.noMargin,
                    screen.getScaledWidth(9f),
                    screen.noMargin,
                    screen.getScaledWidth(9f)
                )
                container.orientation = LinearLayout.VERTICAL
                container.gravity = Gravity.CENTER

                rootViewNG.addView(container)

                card = BaseRelativeLayout(activity)
                screen.setStrokeBackground(
                    card,
                    Color.TRANSPARENT,
                    -0x38321d,
                    screen.scaleWidth(4f),
                    screen.scaleWidth(1f),
                    false
                )


                screen.applyLinearLayoutParams(
                    card,
                    screen.getScaledHeight(362f),
                    screen.getScaledWidth(128f),
                    screen.noMargin,
                    screen.noMargin,
                    screen.noMargin,
                    screen.noMargin
                )

                container.addView(card)

                
                icon = ImageView(activity)
                icon.isSelected=true
                // These two rules place the icon at the bottom center of the card.
                selectedMap[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
                selectedMap[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE

                screen.applyRelativeLayoutParams(
                    icon, screen.wrapContent,
                    screen.getScaledWidth(95f), screen.noMargin,
                    screen.noMargin, screen.noMargin, screen.noMargin, selectedMap
                )
                card.addView(icon)

                label = CreateViewUtil.lazyInstance.createTextView(
                    activity, -0xa59f81,
                    screen.getScaledWidth(17f), TextUtils.TruncateAt.END
                )

                // Putting CENTER_HORIZONTAL again changes nothing. ALIGN_PARENT_BOTTOM from the
                // icon step is still in the map when the label's params are applied.
                selectedMap[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
                screen.applyRelativeLayoutParams(
                    label, screen.wrapContent,
                    screen.wrapContent, screen.noMargin,
                    screen.getScaledHeight(10f), screen.noMargin, screen.noMargin, selectedMap
                )
                
                
                card.addView(label)
            }
        }

        /**
         * Rows without an image come here, and their icon is always hidden. Errors while reading
         * the multi-track data are caught and printed, so binding carries on.
         */
        private fun bindMultiTrack(holder: NoteGroupViewHolder, model: NoteModel) {
            holder.icon.visibility = View.GONE
            
            try {
                val multiTrack = model.multiTrack
                DebugLog.error("multiTrackmultiTrack\uff1a" + multiTrack.size)
                
                model.partNum
                model.beatsNum
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun bindImage(holder: NoteGroupViewHolder, imageRes: Int) {
            holder.icon.setImageResource(imageRes)
            holder.icon.visibility = View.VISIBLE
        }

        override fun onBindViewHolder(holder: NoteGroupViewHolder, position: Int) {
            val model = noteModels[position]
            val name = model.name
            val imageRes = model.imageRes
            // Numbering is 1-based: position 2 with the name "Kick" shows "3.Kick". An empty name
            // hides the label.
            if (noteModels != null && !noteModels.isEmpty()) {
                val index = position + 1
                if (!TextUtils.isEmpty(name)) {
                    holder.label.text = "$index.$name"
                    holder.label.visibility = View.VISIBLE
                } else {
                    holder.label.visibility = View.GONE
                }
                // Both branches set the icon's visibility, so a recycled row never keeps the
                // previous item's icon state.
                if (imageRes != 0) {
                    bindImage(holder, imageRes)
                } else{
                    bindMultiTrack(holder, model)
                }
                
                holder.itemView.setOnClickListener {
                    throw NullPointerException()
                }
            }
        }

        override fun getItemCount(): Int {
            return noteModels.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteGroupViewHolder {
            // Each holder builds its own view tree, and its layout params come from the holder's
            // init. parent is not used.
            return NoteGroupViewHolder(LinearLayout(activity))
        }
    }

}
