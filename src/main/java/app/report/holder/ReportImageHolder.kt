/*
 * createView inflates the view and wires both clicks once; showData runs on each bind and replaces
 * item. Because the listeners read item only when clicked, a reused holder always reports the item
 * it was last bound to.
 */
package app.report.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.R
import com.obvovik.lanling.event.feedback.submit.FeedbackDeletePictureEvent
import com.obvovik.lanling.event.report.ReportPublishPreviewPictureClickEvent
import com.obvovik.lanling.feature.report.datamodels.ReportMediaItemBase
import e1.a.a.k.d.i

/** A picture added to the report: a tap shows it full size, its corner takes it out. */
class ReportImageHolder : i() {
    private lateinit var image: SimpleDraweeView
    /**
     * A click before the first showData would throw, since item is still unset.
     */
    private lateinit var item: ReportMediaItemBase

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.report_image_item, parent, false)
        image = view.findViewById(R.id.image)
        image.setOnClickListener { ReportPublishPreviewPictureClickEvent(item).post() }
        // Delete sends only the path, while a preview tap sends the whole item.
        view.findViewById<View>(R.id.delete).setOnClickListener { FeedbackDeletePictureEvent(item.path).post() }
        return view
    }

    override fun showData(position: Int, data: Any?) {
        // Data that is not a ReportMediaItemBase throws ClassCastException here.
        item = data as ReportMediaItemBase
        image.setImageURI(item.path)
    }
}
