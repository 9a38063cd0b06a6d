/*
 * RxJava Function that maps a ConversationEntity to its cid field; the private constructor leaves
 * INSTANCE as the only instance.
 */
package app.im.conversation;

import app.db.entity.ConversationEntity;

import io.reactivex.functions.Function;

public final class ExtractVendorCidFunction implements Function<ConversationEntity, String> {
    public static final ExtractVendorCidFunction INSTANCE = new ExtractVendorCidFunction();

    private ExtractVendorCidFunction() {}

    @Override
    public final String apply(ConversationEntity item) {
        return item.cid;
    }
}
