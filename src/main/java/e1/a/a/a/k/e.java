package e1.a.a.a.k;

import d.a.d.message.AppMessage;
import kit.common.func.Converter;

/**
 * Maps one message to another, or to null to drop it: a converter of the IM client.
 */
public interface e extends Converter<AppMessage, AppMessage> {
}
