package app.live.room.click

import androidx.recyclerview.widget.RecyclerView

/*
 * RecyclerView's calls under the short names the live room's code gives them; each hands on to
 * the library's own method.
 */

/** scrollToPosition. */
fun RecyclerView.g(position: Int) = scrollToPosition(position)
