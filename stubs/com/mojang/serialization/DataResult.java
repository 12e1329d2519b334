// Stand-in for the serialization library's DataResult: a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final Supplier<String> error;

    private DataResult(R value, Supplier<String> error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    /**
     * Errors hold only a message here; the library's DataResult can also keep a partial result
     * beside it.
     */
    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, message);
    }

    public Optional<R> result() {
        return error == null ? Optional.ofNullable(value) : Optional.empty();
    }

    public <U> DataResult<U> map(Function<? super R, ? extends U> mapper) {
        return error == null ? success(mapper.apply(value)) : error(error);
    }

    public <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<? extends U>> mapper) {
        return error == null ? mapper.apply(value).map(u -> (U) u) : error(error);
    }

    public R getOrThrow() {
        if (error != null) throw new IllegalStateException(error.get());
        return value;
    }
}
