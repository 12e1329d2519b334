// Stand-in for the serialization library's Codec: encodes a value to and from any DynamicOps.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String value) {
            return DataResult.success(ops.createString(value));
        }

        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }
    };
    Codec<Integer> INT = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer value) {
            return DataResult.success(ops.createNumeric(value));
        }

        public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::intValue);
        }
    };
    Codec<Double> DOUBLE = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Double value) {
            return DataResult.success(ops.createNumeric(value));
        }

        public <T> DataResult<Double> parse(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::doubleValue);
        }
    };
    /**
     * Booleans travel as integers here, with any non-zero value reading as true, whereas the
     * library's BOOL uses the ops' own boolean form.
     */
    Codec<Boolean> BOOL = INT.xmap(value -> value != 0, value -> value ? 1 : 0);

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> value) {
                Map<String, T> out = new LinkedHashMap<>();
                for (var entry : value.entrySet()) {
                    // Keys must encode to a string value in this stub, while the library's
                    // unboundedMap hands the encoded key to the ops as is.
                    var key = keyCodec.encodeStart(ops, entry.getKey()).flatMap(ops::getStringValue);
                    var encoded = valueCodec.encodeStart(ops, entry.getValue());
                    if (key.result().isEmpty() || encoded.result().isEmpty()) return DataResult.error(() -> "Bad map entry " + entry);
                    out.put(key.getOrThrow(), encoded.getOrThrow());
                }
                return DataResult.success(ops.createMap(out));
            }

            public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> {
                    Map<K, V> out = new LinkedHashMap<>();
                    for (var entry : map.entrySet()) {
                        var key = keyCodec.parse(ops, ops.createString(entry.getKey()));
                        var value = valueCodec.parse(ops, entry.getValue());
                        if (key.result().isEmpty() || value.result().isEmpty()) return DataResult.error(() -> "Bad map entry " + entry.getKey());
                        out.put(key.getOrThrow(), value.getOrThrow());
                    }
                    return DataResult.success(out);
                });
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return comapFlatMap(value -> DataResult.success(to.apply(value)), from);
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S value) {
                return self.encodeStart(ops, from.apply(value));
            }

            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return self.parse(ops, input).flatMap(to);
            }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> value) {
                List<T> out = new ArrayList<>();
                for (A element : value) {
                    var encoded = self.encodeStart(ops, element);
                    if (encoded.result().isEmpty()) return encoded;
                    out.add(encoded.getOrThrow());
                }
                return DataResult.success(ops.createList(out));
            }

            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(list -> {
                    List<A> out = new ArrayList<>();
                    for (T element : list) {
                        var parsed = self.parse(ops, element);
                        if (parsed.result().isEmpty()) return parsed.map(List::of);
                        out.add(parsed.getOrThrow());
                    }
                    return DataResult.success(out);
                });
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops, Map<String, T> out) {
                return self.encodeStart(ops, value).map(encoded -> {
                    out.put(name, encoded);
                    return out;
                });
            }

            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                return value == null ? DataResult.error(() -> "Missing field " + name) : self.parse(ops, value);
            }
        };
    }
}
