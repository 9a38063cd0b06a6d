package app.io.filter;

import app.im.message.vendor.VendorConversationUnique;

import n1.b.e0.i;

public final class FieldExtractor implements i {
    public static final FieldExtractor INSTANCE = new FieldExtractor();

    @Override
    public final Object apply(Object obj) {
        return ((VendorConversationUnique) obj).vendorType;
    }

    private FieldExtractor() {
    }
}
