// Stand-in for Minecraft 1.20.1 (not the real class): only the members this mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The one client. Host: set f_91073_ / f_91074_ to connect it. */
public class Minecraft {
    private static Minecraft instance = new Minecraft();

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public final Options f_91066_ = new Options();
    public Screen f_91080_;
    public final GameRenderer f_91063_ = new GameRenderer();
    public final Font f_91062_ = new Font();
    /** Host: m_91104_ isPaused. */
    public boolean paused;
    private final SoundManager soundManager = new SoundManager();
    private final Window window = new Window(427, 240);

    private Minecraft() {}

    public static Minecraft m_91087_() { return instance; }
    /** Host: a fresh client. */
    public static Minecraft reset() { return instance = new Minecraft(); }

    public boolean m_91104_() { return paused; }
    public SoundManager m_91106_() { return soundManager; }
    public Window m_91268_() { return window; }

    /** Host: ClientTickEvent START, client level time +1 (unless paused), END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null && !paused) f_91073_.setGameTime(f_91073_.m_46467_() + 1);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
