// Stand-in for Minecraft 1.20.1 (not the real class): only the members this mod calls.
package net.minecraft.client.gui;

/** Measures and draws nothing. */
public class Font {}
