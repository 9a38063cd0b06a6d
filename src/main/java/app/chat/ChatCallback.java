package app.chat;

import com.obvovik.im.datamodel.exception.IMException;

/**
 * Single result callback: a success flag, extras, and an IMException.
 */
public interface ChatCallback<T> {

    /**
     * @param success 是否成功
     * @param error   错误回调
     */
    void onResult(boolean success, T extras, IMException error);
}
