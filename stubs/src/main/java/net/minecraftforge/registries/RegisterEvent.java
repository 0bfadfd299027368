// Stand-in for Forge 47 (not the real class): only what this mod calls.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/** Posted once on a mod bus by FMLModContainer.load: every registry takes its entries now. */
public class RegisterEvent extends Event {}
