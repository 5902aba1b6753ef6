// Stand-in for com.rbmhtechnology.eventuate.ResultHandler (eventuate 0.8, not served): the outcome
// handler of persist, save and recovery in AbstractEventsourcedActor.
package com.rbmhtechnology.eventuate;

import java.util.function.Consumer;

public interface ResultHandler<T> {

    void onSuccess(T result);

    void onFailure(Throwable cause);

    static <T> ResultHandler<T> on(Consumer<T> onSuccess, Consumer<Throwable> onFailure) {
        return new ResultHandler<T>() {
            @Override
            public void onSuccess(T result) {
                onSuccess.accept(result);
            }

            @Override
            public void onFailure(Throwable cause) {
                onFailure.accept(cause);
            }
        };
    }
}
