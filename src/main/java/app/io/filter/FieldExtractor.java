/*
 * Stateless RxJava mapping function, shared through INSTANCE, that maps a VendorConversationUnique
 * to its vendorType field.
 */
package app.io.filter;

import app.im.message.vendor.VendorConversationUnique;

import io.reactivex.functions.Function;

public final class FieldExtractor implements Function {
    public static final FieldExtractor INSTANCE = new FieldExtractor();

    @Override
    public final Object apply(Object obj) {
        // Input of any other type throws ClassCastException, and null throws NullPointerException.
        return ((VendorConversationUnique) obj).vendorType;
    }

    private FieldExtractor() {
    }
}
