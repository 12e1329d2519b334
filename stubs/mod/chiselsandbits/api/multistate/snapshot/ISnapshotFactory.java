// Stand-in for the chisel mod's ISnapshotFactory: makes an empty one-block snapshot.
package mod.chiselsandbits.api.multistate.snapshot;

import mod.chiselsandbits.item.multistate.MultiStateSnapshot;

public interface ISnapshotFactory {
    static ISnapshotFactory getInstance() {
        return MultiStateSnapshot::new;
    }

    IMultiStateSnapshot singleBlock();
}
