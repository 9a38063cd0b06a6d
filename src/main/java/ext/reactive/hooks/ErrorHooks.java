package ext.reactive.hooks;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * RxJava's handler of errors that no subscriber takes: the handler set here gets them (without
 * one, RxJava ends the process).
 */
public class ErrorHooks {
    public static volatile Consumer<Throwable> errorHandler;

    static {
        RxJavaPlugins.setErrorHandler(throwable -> {
            Consumer<Throwable> handler = errorHandler;
            if (handler == null) {
                throw new RuntimeException(throwable);
            }
            handler.accept(throwable);
        });
    }
}
