package e1.a.a.k.d

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter (BaseListAdapter): holds the items and the row class registered for each view type.
 * An item's view type is its getViewType() when it is a d_2, else 0.
 */
abstract class a_2<T> : RecyclerView.Adapter<a_2.Holder>() {

    class Holder(val row: i) : RecyclerView.ViewHolder(row.mCurrentView)

    /** Told which row was clicked. */
    fun interface b {
        fun a(view: View?, position: Int)
    }

    private var itemClickListener: b? = null

    fun setOnItemClickListener(listener: b?) {
        itemClickListener = listener
    }

    private val rowClasses = HashMap<Int, Class<out i>>()
    private val cacheSizes = HashMap<Int, Int>()

    /** The items shown, in order (the list handed in, so that its owner's changes show); also read as list and dataList. */
    var items: MutableList<T> = ArrayList()
        private set
    val list: MutableList<T> get() = items
    val data: MutableList<T> get() = items
    val dataList: MutableList<T> get() = items

    /** Registers the row class for viewType; cacheSize rows of it are kept for reuse. */
    fun a(viewType: Int, extra: Any?, rowClass: Class<out i>, cacheSize: Int, vararg unused: Any) {
        rowClasses[viewType] = rowClass
        cacheSizes[viewType] = cacheSize
    }

    fun register(viewType: Int, extra: Any?, rowClass: Class<out i>, cacheSize: Int) = a(viewType, extra, rowClass, cacheSize)
    fun registerViewHolder(viewType: Int, extra: Any?, rowClass: Class<out i>, cacheSize: Int) = a(viewType, extra, rowClass, cacheSize)
    fun setViewHolderClass(viewType: Int, extra: Any?, rowClass: Class<out i>, cacheSize: Int) = a(viewType, extra, rowClass, cacheSize)
    fun addViewType(viewType: Int, extra: Any?, rowClass: Class<out i>, cacheSize: Int) = a(viewType, extra, rowClass, cacheSize)
    fun registerItem(viewType: Int, extra: Any?, rowClass: Class<out i>, cacheSize: Int) = a(viewType, extra, rowClass, cacheSize)
    fun registerHolder(viewType: Int, extra: Any?, rowClass: Class<out i>, cacheSize: Int) = a(viewType, extra, rowClass, cacheSize)
    /** Registers rowClass as the one row class (view type 0). */
    fun addItemBinder(rowClass: Class<out i>) = a(0, null, rowClass, 4)

    private var source: List<T>? = null

    /** Shows the list given (a copy of one that can't change, an empty one for null) and redraws. */
    fun a(newItems: List<T>?) {
        source = newItems
        items = newItems as? ArrayList<T> ?: ArrayList(newItems.orEmpty())
        notifyDataSetChanged()
    }

    fun set(newItems: List<T>?) = a(newItems)
    fun setItems(newItems: List<T>?) = a(newItems)
    fun setData(newItems: List<T>?) = a(newItems)
    fun setDatas(newItems: List<T>?) = a(newItems)
    fun updateAll(newItems: List<T>?) = a(newItems)
    fun updateData(newItems: List<T>?) = a(newItems)
    fun refresh(newItems: List<T>?) = a(newItems)

    fun addAll(more: List<T>) {
        val start = items.size
        items.addAll(more)
        notifyItemRangeInserted(start, more.size)
    }

    fun updateItem(position: Int, item: T) {
        items[position] = item
        notifyItemChanged(position)
    }

    fun removeItem(position: Int) {
        // A list handed in is its owner's, who has taken the item out already.
        if (items !== source) items.removeAt(position)
        notifyItemRemoved(position)
    }

    /** Redraws every row (the adapter's observer, as the callers name it). */
    inner class Notifier {
        fun b() = notifyDataSetChanged()
        /** Redraws from the list last handed in, so a change made to that list shows. */
        fun notifyChanged() = a(source ?: items)
    }

    val a_5 = Notifier()
    val notifier: Notifier get() = a_5

    // The short names below are RecyclerView.Adapter's own, as the callers name them.
    fun b() = notifyDataSetChanged()
    fun c(): Int = itemCount
    fun d(position: Int) = notifyItemChanged(position)
    fun e(position: Int) = notifyItemInserted(position)
    fun f(position: Int) = notifyItemRemoved(position)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = (items[position] as? d_2)?.getViewType() ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val rowClass = rowClasses[viewType] ?: throw IllegalStateException("no row class for view type $viewType")
        val row = rowClass.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        row.mCurrentView = row.createView(LayoutInflater.from(parent.context), parent)
        return Holder(row)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.row.mPosition = position
        holder.row.showData(position, items[position] as Any)
        itemClickListener?.let { listener ->
            holder.itemView.setOnClickListener { listener.a(it, holder.bindingAdapterPosition) }
        }
    }

    override fun onViewDetachedFromWindow(holder: Holder) {
        super.onViewDetachedFromWindow(holder)
        holder.row.onViewDetachedFromWindow()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        cacheSizes.forEach { (viewType, size) -> recyclerView.recycledViewPool.setMaxRecycledViews(viewType, size) }
    }
}
