// Stand-in for the game's ChatFormatting: the text colours used here.
package net.minecraft;

public enum ChatFormatting {
    AQUA,
    DARK_GRAY
}
