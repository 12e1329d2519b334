// Stand-in for the game's IntegerProperty: an integer block state property.
package net.minecraft.world.level.block.state.properties;

public final class IntegerProperty extends Property<Integer> {
    private IntegerProperty(String name) {
        super(name);
    }

    public static IntegerProperty create(String name, int min, int max) {
        return new IntegerProperty(name);
    }
}
