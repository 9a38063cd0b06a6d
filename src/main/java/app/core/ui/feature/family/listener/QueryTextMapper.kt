package app.core.ui.feature.family.listener

import io.reactivex.functions.Function

/** The input's text as a string, for the sticker search. */
class QueryTextMapper : Function<CharSequence, String> {
    override fun apply(text: CharSequence): String = text.toString()

    companion object {
        @JvmField val INSTANCE = QueryTextMapper()
    }
}
