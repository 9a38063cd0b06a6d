/*
 * Marker interface with no methods, implemented by BaseImClient.
 */
package app.im.vendor;

public interface ImVendor {
}
