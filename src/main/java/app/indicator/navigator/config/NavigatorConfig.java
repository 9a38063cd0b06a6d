/*
 * Empty configuration type with no fields or methods.
 */
package app.indicator.navigator.config;

public class NavigatorConfig {
}
