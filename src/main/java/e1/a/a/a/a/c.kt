package e1.a.a.a.a

/**
 * Runs [work] where it is run, then [then] on the main thread.
 */
class c(private val work: Runnable, private val then: Runnable) : Runnable {
    override fun run() {
        work.run()
        e1.a.a.e.a_2.d(then)
    }
}
