/*
 * Poses a stand can be in, each with a name used in translation keys; the ordinal is the saved and
 * synced form, so constant order matters.
 */
package dev.obmevel.chiseledequipment.entity;

public enum SculptingStandPose {
    NORMAL("normal"),
    T_POSE("t_pose"),
    HANDSTAND("handstand"),
    UPSIDE_DOWN("upside_down");

    private final String serializedName;

    SculptingStandPose(String serializedName) {
        this.serializedName = serializedName;
    }

    public String serializedName() {
        return this.serializedName;
    }

    public boolean isUpsideDown() {
        return this == HANDSTAND || this == UPSIDE_DOWN;
    }

    /**
     * Human stands cycle NORMAL, T_POSE, HANDSTAND and back to NORMAL; horse and wolf stands
     * toggle between NORMAL and UPSIDE_DOWN, and any other pose returns to NORMAL.
     */
    public SculptingStandPose next(SculptingStandKind kind) {
        return switch (kind) {
            case HUMAN -> switch (this) {
                case NORMAL -> T_POSE;
                case T_POSE -> HANDSTAND;
                default -> NORMAL;
            };
            case HORSE, WOLF -> this == NORMAL ? UPSIDE_DOWN : NORMAL;
        };
    }

    public static SculptingStandPose byId(int id) {
        SculptingStandPose[] values = values();
        // Out-of-range ids such as -1 or 4 fall back to NORMAL.
        return id >= 0 && id < values.length ? values[id] : NORMAL;
    }
}
