// Stand-in for the game's MutableComponent: a translation key, its arguments and a colour.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.Objects;

import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
    private final String key;
    private final Object[] args;
    private ChatFormatting style;

    MutableComponent(String key, Object[] args) {
        this.key = key;
        this.args = args.clone();
    }

    public MutableComponent withStyle(ChatFormatting style) {
        // Keeps only the last formatting; the game merges each into its style, so colour and bold
        // stay.
        this.style = style;
        return this;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MutableComponent component && component.key.equals(key)
                && Arrays.equals(component.args, args) && component.style == style;
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, Arrays.hashCode(args), style);
    }

    @Override
    public String toString() {
        return key + (args.length == 0 ? "" : Arrays.toString(args)) + (style == null ? "" : "/" + style);
    }
}
