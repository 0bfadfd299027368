/*
 * Smoke tests that load the mod as Forge would and then check config defaults, loot box
 * registration, the reward popup overlay, magic effect packets reaching the client, and a
 * save-and-reload round trip of raid and anchor data.
 */
package com.beltatia.siegeoverhaul;

import static org.junit.jupiter.api.Assertions.*;

import com.beltatia.siegeoverhaul.RaidNetwork.*;
import com.beltatia.siegeoverhaul.RaidSavedData.*;
import com.beltatia.siegeoverhaul.items.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;

class RootTest {
    /**
     * Each test reloads the mod so configs are back at their defaults, which the default checks in
     * modLoads rely on.
     */
    @BeforeEach
    void load() { TestHost.load(); }

    @Test
    void modLoads() {
        Minecraft mc = TestHost.client();
        assertEquals(30, RaidConfig.CAMP_WORKS_SECONDS.get());
        assertEquals(48.0, HeroVisualConfig.DISTANCE.get());
        // Each id must resolve to a LootBoxItem with the matching tier; any other item makes the
        // cast throw.
        Map.of("uncommon_loot_box", LootBoxItem.Tier.UNCOMMON, "rare_loot_box", LootBoxItem.Tier.RARE).forEach((id, tier) ->
                assertEquals(tier, ((LootBoxItem) ForgeRegistries.ITEMS.getValue(new ResourceLocation("siegeoverhaul", id))).tier()));
        ServerPlayer p = TestHost.player(new MinecraftServer(), "root-load", 0, 0, 0);
        // spoils first ends any live kill count; the mod's overlay draws the popup
        RaidNetwork.sendRewardPopup(p, new RewardPopup(2, 0, 0, 1));
        // This popup's 5, 4 and 3 show up as "JACKPOT +5" and "STREAK x3  4 kills" in the text the
        // overlay draws.
        RaidNetwork.sendRewardPopup(p, new RewardPopup(1, 5, 4, 3));
        GuiGraphics g = new GuiGraphics();
        // Rendering the GUI once records its drawn text in g.strings, which the assertion
        // searches.
        new ForgeGui(mc).render(g, 0);
        assertTrue(g.strings.stream().map(GuiGraphics.Text::text).toList().containsAll(List.of("JACKPOT +5", "STREAK x3  4 kills")));
    }

    @Test
    void magicFxReachesPlayersInRange() {
        Minecraft mc = TestHost.client();
        HeroVisualConfig.DISTANCE.set(256.0);
        ServerLevel level = TestHost.player(new MinecraftServer(), "root-net", 0, 0, 0).m_284548_();
        // This packet's position fields are 48, 0, 0, where every particle is expected to appear.
        RaidNetwork.sendMagicFx(level, new MagicFxPacket(0, 1, 48, 0, 0, 1, 0, 0, 1, -1));
        // This packet differs only by a z of 48.5 and is expected to add no particles, because the
        // count below covers a single effect.
        RaidNetwork.sendMagicFx(level, new MagicFxPacket(0, 1, 0, 0, 48.5f, 1, 0, 0, 1, -1));
        mc.tick();
        List<Level.Particle> seen = mc.f_91073_.particles;
        // power 1: 22 dust, 7 sparkles, a flash
        assertEquals(30, seen.size());
        assertTrue(seen.stream().allMatch(q -> q.x() == 48 && q.y() == 0 && q.z() == 0));
    }

    @Test
    void savedDataKeepsRaidAndAnchor() {
        MinecraftServer server = new MinecraftServer();
        RaidSavedData data = RaidSavedData.get(server);
        RaidState raid = new RaidState();
        raid.raiders.add(UUID.randomUUID()); raid.campWorkers.add(UUID.randomUUID()); raid.campGuards.add(UUID.randomUUID());
        raid.pendingCampBlocks.put(new BlockPos(1, 64, -2).m_121878_(), "minecraft:stone");
        raid.campaign.m_128405_("Paid", 9);
        raid.warGate.m_128405_("Gate", 1);
        raid.nativeCamp.m_128405_("Stage", 2);
        raid.campPos = new BlockPos(100, 70, -30);
        raid.teamKey = "blue"; raid.factionId = "illagers";
        raid.campUsesWorkers = raid.rewardEligible = true;
        raid.campBuilderReplaceTicks = 7; raid.campBuilderReplacements = 3; raid.campUpgradeStage = 2;
        data.raids.put("blue", raid);
        data.anchors.put("blue", new Anchor(new BlockPos(5, 64, 5), 4));
        // After saveAll, get must return a new instance read from the save; getting the same
        // object back would prove nothing about persistence.
        server.m_129783_().m_8895_().saveAll();
        RaidSavedData back = RaidSavedData.get(server);
        assertNotSame(data, back);
        RaidState r = back.raids.get("blue");
        // Comparing the save() tags covers every saved field in one check; the next line also
        // checks fields on the reloaded objects, including coreCaptured staying false.
        assertEquals(raid.save(), r.save());
        assertTrue(r.raiders.equals(raid.raiders) && r.campPos.equals(raid.campPos) && r.campUsesWorkers && !r.coreCaptured);
        Anchor a = back.anchors.get("blue");
        assertTrue(a.pos.equals(new BlockPos(5, 64, 5)) && a.claimRadius == 4);
    }
}
