// Stand-in for the game's EndCrystal: a crystal that may aim a beam at a block.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class EndCrystal extends Entity {
    private BlockPos beamTarget;

    public EndCrystal(EntityType<? extends EndCrystal> type, Level level) {
        super(type, level);
    }

    public BlockPos getBeamTarget() {
        return beamTarget;
    }

    public void setBeamTarget(BlockPos beamTarget) {
        this.beamTarget = beamTarget;
    }
}
