// Stand-in for the game's RandomSource: a seeded random number source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int nextInt(int bound);

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return random::nextInt;
    }
}
