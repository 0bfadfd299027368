// Stand-in for Minecraft 1.20.1 (not the real class): only the members this mod calls.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** Host: any instance set as Minecraft.f_91080_ counts as an open screen. */
public class Screen {
    public Screen(Component title) {}
}
