/*
 * Shows FAQ rows from two parallel lists matched by index: the FaqItem list given to setItems,
 * which holds the questions and expanded flags, and the answer strings appended by addItems.
 * Binding reads both lists at the same position. A row tap flips that item's expanded flag and
 * rebinds only that row, so the answer's visibility follows the flag.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.er.universal.remote.control.all.tv.R
import models.FaqItem

/**
 * FAQ list: each row shows a question; a tap shows or hides the answer at the same position.
 */
class FaqAdapter(private val context: Context) : RecyclerView.Adapter<FaqAdapter.FaqHolder>() {

    /**
     * Holds the caller's list itself, so the expanded flags that taps set are written into the
     * FaqItem objects the caller owns.
     */
    private var items: MutableList<FaqItem> = mutableListOf()
    private val answers: MutableList<String> = mutableListOf()

    class FaqHolder(view: View) : RecyclerView.ViewHolder(view) {
        val question: TextView = view.findViewById<TextView>(R.id.home_faq_question)!!
        val answer: TextView = view.findViewById<TextView>(R.id.home_faq_answer)!!
    }

    fun setItems(items: MutableList<FaqItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /** The answers, in the order of the questions. */
    fun addItems(answers: List<String>) {
        // Appends rather than replaces, so a second call adds its answers after the first. Indexes
        // line up with the questions only when the answers arrive once, in question order.
        this.answers.addAll(answers)
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqHolder =
        FaqHolder(LayoutInflater.from(context).inflate(R.layout.home_item_faq, parent, false))

    override fun onBindViewHolder(holder: FaqHolder, position: Int) {
        val item = items[position]
        holder.question.text = item.question
        // An answer missing at this index, such as position 4 with only 3 answers, shows as empty
        // text instead of throwing.
        holder.answer.text = answers.getOrNull(position) ?: ""
        holder.answer.visibility = if (item.expanded) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            item.expanded = !item.expanded
            notifyItemChanged(holder.adapterPosition)
        }
    }
}
