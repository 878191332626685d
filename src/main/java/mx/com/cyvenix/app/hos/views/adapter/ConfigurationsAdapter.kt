/*
 * Shows configuration entries in a RecyclerView and reports user actions on them through the
 * callback given to the constructor. Callers pass the whole list to addItems, which redraws every
 * row. Each row is inflated in onCreateViewHolder and filled by the holder's bind. An ARROW entry
 * shows an arrow and reports a tap on the whole row. A SWITCH entry shows a switch, writes the new
 * state into the entry's checked field and then reports that same entry object.
 */
package mx.com.cyvenix.app.hos.views.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.dtos.ItemConfig
import mx.com.cyvenix.app.hos.dtos.TypesConfig

import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.sdk27.coroutines.onClick

class ConfigurationsAdapter(val callback:(ItemConfig)->Unit) : RecyclerView.Adapter<ConfigurationsAdapter.ConfigurationsViewHolder>() {
    private var listItems : ArrayList<ItemConfig> = ArrayList()

    /**
     * The list is kept by reference, not copied. Changes the caller makes to it later appear only
     * after another notify call, and the switch writes into these same items.
     */
    fun addItems(list:ArrayList<ItemConfig>){
        this.listItems=list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfigurationsViewHolder {
        val view= LayoutInflater.from(parent.context).inflate(R.layout.item_row_config_item,parent,false)
        return ConfigurationsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    override fun onBindViewHolder(holder: ConfigurationsViewHolder, position: Int) {
        holder.bind(listItems[position],position)
    }


    inner class ConfigurationsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){


        fun bind(item:ItemConfig, position: Int){
            itemView.findViewById<TextView>(R.id.item_title).text=item.name
            itemView.findViewById<TextView>(R.id.item_description).run{
                // When the description is an empty string, the view is set to GONE so it takes no
                // space in the row.
                visibility=if (item.description!="") VISIBLE else GONE
                text=item.description
            }

            when(item.type){
                TypesConfig.ARROW -> {
                    itemView.findViewById<SwitchCompat>(R.id.switch_item).visibility= GONE
                    itemView.findViewById<ImageView>(R.id.img_arrow).visibility= VISIBLE
                    itemView.onClick {
                        callback(item)
                    }
                }
                TypesConfig.SWITCH ->{
                    itemView.findViewById<SwitchCompat>(R.id.switch_item).visibility= VISIBLE
                    itemView.findViewById<ImageView>(R.id.img_arrow).visibility= GONE
                    // A recycled row keeps an arrow item's row click, so it is removed here.
                    itemView.setOnClickListener(null)
                    itemView.findViewById<SwitchCompat>(R.id.switch_item).run {
                        // A recycled view's old listener is removed before isChecked is set, so it
                        // cannot report this item's value to the callback as the earlier item.
                        setOnCheckedChangeListener(null)
                        isChecked=item.checked
                        // item.checked is set before the callback runs, so the callback sees the
                        // switch's current state. The entry in listItems is changed as well, so a
                        // later rebind shows the same value.
                        onCheckedChange { buttonView, isChecked ->
                            item.checked=isChecked
                            callback(item)
                        }
                    }
                }
                else -> {}
            }


        }
    }
}
