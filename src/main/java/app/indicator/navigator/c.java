package app.indicator.navigator;

/**
 * The indicator drawn under the tabs, as the obfuscated files name it.
 */
public interface c extends NavigatorDataListener {
}
