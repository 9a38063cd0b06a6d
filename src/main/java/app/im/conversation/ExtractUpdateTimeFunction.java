/*
 * RxJava Function that maps a ConversationEntity to its singleVendorId field; the private
 * constructor leaves INSTANCE as the only instance.
 */
package app.im.conversation;

import app.db.entity.ConversationEntity;

import io.reactivex.functions.Function;

public final class ExtractUpdateTimeFunction implements Function<ConversationEntity, String> {
    public static final ExtractUpdateTimeFunction INSTANCE = new ExtractUpdateTimeFunction();

    private ExtractUpdateTimeFunction() {}

    @Override
    public final String apply(ConversationEntity item) {
        return item.singleVendorId;
    }
}
