/*
 * Tests the reward popup on the client: the network send path, the sounds each popup plays, the
 * HUD text drawn through the registered overlay, the cases that hide it, and the alpha and pop
 * timing curves. hud renders one frame through ForgeGui and returns the drawn strings in order.
 * sounds returns each played sound with its pitch in hundredths, then clears the list, so each
 * call sees only what played since the one before.
 */
package com.beltatia.siegeoverhaul.client;

import static org.junit.jupiter.api.Assertions.*;

import com.beltatia.siegeoverhaul.RaidNetwork;
import com.beltatia.siegeoverhaul.RaidNetwork.RewardPopup;
import com.beltatia.siegeoverhaul.TestHost;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import org.junit.jupiter.api.*;

class RewardPopupsTest {
    Minecraft mc;

    @BeforeEach
    void setUp() {
        TestHost.load();
        mc = TestHost.client();
    }

    List<String> hud() {
        GuiGraphics g = new GuiGraphics();
        new ForgeGui(mc).render(g, 0);
        return g.strings.stream().map(GuiGraphics.Text::text).toList();
    }

    List<String> sounds() {
        // substring(10) drops the first ten characters of the sound's string form, and the pitch
        // is rounded to a whole percent, as in pling@130.
        List<String> s = mc.m_91106_().played.stream().map(p -> p.sound().toString().substring(10) + "@" + Math.round(p.pitch() * 100)).toList();
        mc.m_91106_().played.clear();
        return s;
    }

    @Test
    void popupPacketPlaysSoundsAndDrawsThroughRegisteredOverlay() {
        // The order of this list is the draw order, with the reward popup after the capture card
        // and before the title text.
        assertEquals("[minecraft:hotbar, minecraft:crosshair, minecraft:debug_text, siegeoverhaul:capture_card, "
                + "siegeoverhaul:reward_popup, minecraft:title_text, siegeoverhaul:plan_review, minecraft:chat_panel, "
                + "minecraft:player_list]", GuiOverlayManager.getOverlays().stream().map(o -> o.id()).toList().toString());
        ServerPlayer p = new ServerPlayer(new MinecraftServer().m_129783_(), "popup16");
        RaidNetwork.sendRewardPopup(p, new RewardPopup(2, 0, 0, 1)); // other group: restarts whatever is live
        sounds();
        // A kill popup of 3 with 2 kills at multiplier 2 plays the orb pickup at pitch 1.0 and a
        // pling at 1.3, and draws the amount and streak lines.
        RaidNetwork.sendRewardPopup(p, new RewardPopup(0, 3, 2, 2));
        assertEquals(List.of("entity.experience_orb.pickup@100", "block.note_block.pling@130"), sounds());
        assertEquals(List.of("+3", "STREAK x2  2 kills"), hud());
    }

    @Test
    void groupTotalsSwitchAndJackpotLook() {
        RewardPopups.accept(new RewardPopup(2, 0, 0, 1));
        RewardPopups.accept(new RewardPopup(0, 3, 2, 2));
        sounds();
        // Group 1 adds 10 to the live 3 and relabels the total JACKPOT +13; the multiplier stays
        // at 2.
        RewardPopups.accept(new RewardPopup(1, 10, 3, 2));
        assertEquals(List.of("JACKPOT +13", "STREAK x2  3 kills"), hud());
        assertEquals(1, sounds().size()); // no climb, no pling
        // A later kill keeps adding to the jackpot total, 13 + 2 = 15. Its climb to x3 raises the
        // pitches to 1.15 and 1.5.
        RewardPopups.accept(new RewardPopup(0, 2, 4, 3));
        assertEquals(List.of("JACKPOT +15", "STREAK x3  4 kills"), hud());
        assertEquals(List.of("entity.experience_orb.pickup@115", "block.note_block.pling@150"), sounds());
        // Switching to group 2 replaces the total instead of adding to it, and plays a single
        // level-up sound at 1.3.
        RewardPopups.accept(new RewardPopup(2, 4, 0, 1));
        assertEquals(List.of("SPOILS +4", "Enemy camp looted"), hud());
        assertEquals(List.of("entity.player.levelup@130"), sounds());
        // Back in group 0 with multiplier 1 the total restarts at 1, and the streak line leaves
        // out the multiplier.
        RewardPopups.accept(new RewardPopup(0, 1, 2, 1));
        assertEquals(List.of("+1", "STREAK  2 kills"), hud());
    }

    @Test
    void hiddenHudDrawsNothing() {
        RewardPopups.accept(new RewardPopup(2, 0, 0, 1));
        RewardPopups.accept(new RewardPopup(0, 1, 1, 1));
        // Each of these hides the popup on its own: either option flag, an open screen, the
        // pressed key mapping, or no local player. Clearing each one brings the +1 line back.
        mc.f_91066_.f_92062_ = true;
        assertEquals(List.of(), hud());
        mc.f_91066_.f_92062_ = false;
        mc.f_91066_.f_92063_ = true;
        assertEquals(List.of(), hud());
        mc.f_91066_.f_92063_ = false;
        mc.f_91080_ = new Screen(Component.m_237119_());
        assertEquals(List.of(), hud());
        mc.f_91080_ = null;
        mc.f_91066_.f_92099_.m_7249_(true);
        assertEquals(List.of(), hud());
        mc.f_91066_.f_92099_.m_7249_(false);
        assertEquals(List.of("+1"), hud());
        mc.f_91074_ = null;
        assertEquals(List.of(), hud());
    }

    @Test
    void fadeAndPopTiming() {
        // alpha holds at 1 to 2100 ms, fades to 0.5 at 2350 and 0 at 2600, and is 0 for negative
        // age. pop starts at 1.35, is 1.175 at 90 ms and 1 from 180 on, and is also 1 for negative
        // time.
        assertEquals(1f, RewardPopups.alpha(0));
        assertEquals(1f, RewardPopups.alpha(2100));
        assertEquals(0.5f, RewardPopups.alpha(2350), 1e-6);
        assertTrue(RewardPopups.alpha(2599) > 0);
        assertEquals(0f, RewardPopups.alpha(2600));
        assertEquals(0f, RewardPopups.alpha(-1));
        assertEquals(1.35f, RewardPopups.pop(0), 1e-6);
        assertEquals(1.175f, RewardPopups.pop(90), 1e-6);
        assertEquals(1f, RewardPopups.pop(180));
        assertEquals(1f, RewardPopups.pop(-1));
    }
}
