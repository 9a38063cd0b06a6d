package app.report.data

import android.net.Uri
import io.reactivex.functions.Function

/** Each Uri as its string, as the picture preview takes it. */
class UriToStringMapper : Function<Uri, String> {
    override fun apply(it: Uri): String = it.toString()

    companion object {

        val instance = UriToStringMapper()
    }
}
