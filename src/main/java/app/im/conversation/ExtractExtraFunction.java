/*
 * RxJava Function that maps a ConversationEntity to its vendorCid field; the private constructor
 * leaves INSTANCE as the only instance.
 */
package app.im.conversation;

import app.db.entity.ConversationEntity;

import io.reactivex.functions.Function;

public final class ExtractExtraFunction implements Function<ConversationEntity, String> {
    public static final ExtractExtraFunction INSTANCE = new ExtractExtraFunction();

    private ExtractExtraFunction() {}

    @Override
    public final String apply(ConversationEntity item) {
        return item.vendorCid;
    }
}
