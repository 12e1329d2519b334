// Stand-in for the chisel mod's StateEntrySize: 16 bits per block side.
package mod.chiselsandbits.api.multistate;

public enum StateEntrySize {
    ONE_SIXTEENTH(16);

    private final int bitsPerBlockSide;

    StateEntrySize(int bitsPerBlockSide) {
        this.bitsPerBlockSide = bitsPerBlockSide;
    }

    public static StateEntrySize current() {
        return ONE_SIXTEENTH;
    }

    public int getBitsPerBlockSide() {
        return bitsPerBlockSide;
    }

    public float getSizePerBit() {
        return 1.0F / bitsPerBlockSide;
    }
}
