// Stand-in for the chisel mod's IChiselingItem: marks a chisel.
package mod.chiselsandbits.api.item.chisel;

public interface IChiselingItem {
}
