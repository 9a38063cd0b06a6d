/*
 * Receives the Boolean result of the location-permission stream; loads cities when granted, then
 * reports either outcome.
 */
package app.register.profile

class PermissionResultConsumer(val fragment: RegisterSecondFragment) : io.reactivex.functions.Consumer<Any> {
    override fun accept(result: Any?) {
        val granted = result as Boolean
        if (granted) {
            fragment.loadCities()
        }
        RegisterSecondFragment.reportCityConfirm(fragment, granted)
    }
}
