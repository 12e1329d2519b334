// Stand-in for the serialization library's RecordCodecBuilder: a record codec from two fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        /**
         * Only two fields can be grouped in this stub; the library's Instance.group accepts up to
         * sixteen.
         */
        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second) {
            return new P2<>(first, second);
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second) {
        public Codec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            return new MapCodec<O>() {
                public <T> DataResult<Map<String, T>> encode(O value, DynamicOps<T> ops, Map<String, T> out) {
                    return first.field.encode(first.getter.apply(value), ops, out)
                            .flatMap(map -> second.field.encode(second.getter.apply(value), ops, map));
                }

                public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
                    return first.field.decode(ops, input)
                            .flatMap(a -> second.field.decode(ops, input).map(b -> constructor.apply(a, b)));
                }
            }.codec();
        }
    }
}
