// Stand-in for the chisel mod's SpaceOccupiedException: a bit is already there.
package mod.chiselsandbits.api.exceptions;

public class SpaceOccupiedException extends Exception {
}
