package e1.a.a.k.d

/** A list item that picks the row class registered for its view type (ViewTypeItem, ListItem). */
interface d_2 {
    fun getViewType(): Int
}
