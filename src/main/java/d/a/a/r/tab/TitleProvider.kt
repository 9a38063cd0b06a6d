package d.a.a.r.tab

interface TitleProvider {
    /**
     * Returns a CharSequence rather than a String, so styled text passes through unchanged.
     */
    fun getTitle(): CharSequence
}
