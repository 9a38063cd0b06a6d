/*
 * Keeps its own copy of the seats, which the room observer replaces whole on each change before
 * the whole grid is redrawn. The adapter binds each cell from that copy, looking its views up at
 * every bind. Each cell's click listener captures the SeatInfo bound at that position, so a tap
 * reports the seat as last drawn. The auction mode subclasses this fragment and gets the same
 * grid.
 */
package com.obvovik.lanling.feature.room.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.image.AvatarBinder
import app.room.state.RoomViewModel
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.R
import com.obvovik.lanling.event.room.RoomClickSeatEvent
import com.obvovik.lanling.feature.room.model.Room
import com.obvovik.lanling.feature.room.model.SeatInfo

/**
 * 普通游戏模式：the room's seats (RoomViewModel.room) in a grid of four; a tap on a seat posts
 * RoomClickSeatEvent, which takes an empty seat or opens the sitter's panel.
 */
open class VoiceRoomStandardFragment : BaseFragment() {

    /**
     * Rewritten only by the room observer in onCreateView; the adapter reads its size and items.
     */
    private val seats = ArrayList<SeatInfo>()

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // The holder has no fields of its own; the name and avatar views are found again on each
        // bind.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_voice_room_seat, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val seat = seats[position]
            val name = holder.itemView.findViewById<TextView>(R.id.seat_name)
            val avatar = holder.itemView.findViewById<SimpleDraweeView>(R.id.seat_avatar)
            // 空麦位显示编号
            name.text = if (seat.user.isNobody) (seat.seatNum + 1).toString() else seat.user.name
            // selected marks an occupied seat. An empty seat shows its 1-based number as the
            // label, so seatNum 2 shows "3".
            avatar.isSelected = !seat.user.isNobody
            // The image is cleared for an empty seat so a recycled cell does not keep the previous
            // sitter's avatar.
            if (seat.user.isNobody) avatar.setImageURI(null as android.net.Uri?) else AvatarBinder.bind(avatar, seat.user, 48, true)
            // The listener is replaced on each bind, so it always carries the seat now at this
            // position.
            holder.itemView.setOnClickListener { RoomClickSeatEvent(seat, seat.seatNum).post() }
        }

        override fun getItemCount() = seats.size
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_voice_room_standard, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.seat_recyclerview)
        // Four columns, so eight seats fill two rows.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        recyclerView.adapter = adapter
        // Observed with viewLifecycleOwner so the observer goes when the view does. Nothing is
        // diffed: the list is replaced and notifyDataSetChanged redraws every cell.
        ViewModelProvider(requireActivity()).get(RoomViewModel::class.java).room
            .observe(viewLifecycleOwner, Observer<Room> { room ->
                seats.clear()
                seats.addAll(room.seatList)
                adapter.notifyDataSetChanged()
            })
        return view
    }
}
