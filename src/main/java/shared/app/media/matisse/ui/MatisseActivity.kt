/*
 * Shows the media-store files of the spec's MIME types as an image grid and collects the picked
 * paths. Taps go through toggle, which refuses a file over a filter's limit or past the count, and
 * updateApply keeps the button's label and enabled state in step. The result is built only when
 * apply is tapped.
 */
package shared.app.media.matisse.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.GridView
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import base.toast.ToastManager
import com.obvovik.media.matisse.MimeType
import com.obvovik.media.matisse.internal.entity.SelectionResult
import com.tangyu.yutian.R
import d.a.a.k.b.picker.MimeTypeFilter
import shared.app.media.matisse.SelectionSpec
import java.io.File

/**
 * The picker screen: the device's media of the requested types, newest first. A tap picks or
 * unpicks a file, up to the request's limit; the apply button hands back the picked files with
 * "extra_result_selection" and the original-size box with "checkState".
 */
class MatisseActivity : AppCompatActivity() {

    /**
     * Read at construction, so the picker uses whichever spec SelectionCreator published last;
     * without one, all MIME types with default settings.
     */
    private val spec = SelectionSpec.current ?: SelectionSpec(MimeType.ofAll(), false)
    private val picked = ArrayList<String>()
    private lateinit var apply: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so the window is built with it; 0 keeps the
        // default theme.
        if (spec.themeId != 0) setTheme(spec.themeId)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.matisse_activity)
        val files = query()
        val grid = findViewById<GridView>(R.id.grid)
        grid.numColumns = spec.spanCount
        val adapter = object : ArrayAdapter<String>(this, 0, files) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = convertView as ImageView? ?: ImageView(context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setBackgroundResource(R.color.cpColorPrimary)
                    // Cell height is the grid's width divided by spanCount, e.g. 1080 / 3 = 360
                    // pixels, giving roughly square cells.
                    layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.width / spec.spanCount)
                }
                view.setImageURI(Uri.fromFile(File(files[position])))
                // A picked file shows dimmed.
                view.alpha = if (files[position] in picked) 0.4f else 1f
                return view
            }
        }
        grid.adapter = adapter
        grid.setOnItemClickListener { _, _, position, _ ->
            toggle(files[position])
            // Redraws every cell so the dimmed state follows the toggle.
            adapter.notifyDataSetChanged()
        }
        apply = findViewById(R.id.button_apply)
        apply.setOnClickListener {
            setResult(Activity.RESULT_OK, Intent()
                .putExtra("extra_result_selection", SelectionResult(picked.map { SelectionResult.Item(it) }))
                .putExtra("checkState", findViewById<CheckBox>(R.id.original).isChecked))
            finish()
        }
        updateApply()
    }

    private fun query(): List<String> {
        val types = spec.mimeTypes.map { it.mimeTypeName }
        // One ? placeholder per type keeps the MIME names as bound arguments, so two types give
        // "mime_type IN (?,?)".
        val selection = MediaStore.MediaColumns.MIME_TYPE + " IN (" + types.joinToString(",") { "?" } + ")"
        // A null cursor yields an empty list; the cursor is closed after reading.
        return contentResolver.query(MediaStore.Files.getContentUri("external"), arrayOf(MediaStore.MediaColumns.DATA),
            selection, types.toTypedArray(), MediaStore.MediaColumns.DATE_ADDED + " DESC")?.use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }.orEmpty()
    }

    /** A file over a filter's size limit is refused with the filter's message; so is one past the count. */
    private fun toggle(path: String) {
        // remove returning true means the path was already picked, so the tap only unpicks it.
        if (!picked.remove(path)) {
            // Only MimeTypeFilter filters are checked, comparing the file's byte length with each
            // one's maxCount.
            val refusal = spec.filters.filterIsInstance<MimeTypeFilter>().firstOrNull { File(path).length() > it.maxCount }
            when {
                refusal != null -> ToastManager.getInstance().showToast(refusal.incapableMessage, true)
                // The filter refusal comes before the count check, and the count is checked before
                // adding, so picked never grows past maxSelectable.
                picked.size >= spec.maxSelectable ->
                    ToastManager.getInstance().showToast(getString(R.string.matisse_max_selected, spec.maxSelectable), true)
                else -> picked.add(path)
            }
        }
        updateApply()
    }

    private fun updateApply() {
        apply.text = getString(R.string.matisse_apply, picked.size, spec.maxSelectable)
        apply.isEnabled = picked.size >= spec.minPerSelectCount
    }
}
