// Stand-in for the chisel mod's IMutableStateEntryInfo: a bit that can be cleared.
package mod.chiselsandbits.api.multistate.mutator;

import mod.chiselsandbits.api.multistate.accessor.IStateEntryInfo;

public interface IMutableStateEntryInfo extends IStateEntryInfo {
    void clear();
}
