/*
 * End-to-end tests of the raid camp loop on a flat test server with a radius of 50. They cover a
 * crew of Workers builders that spawns, returns job materials on death and is replaced, and a
 * supply depot that is sited, announced, built in steps and followed by a tent. They also check
 * that losing the depot keystone drops emeralds once and that work entries change the bonuses of
 * spawned raiders. Helpers seed a blue raid with its camp at the origin, mark works as failed or
 * standing, and count items in containers.
 */
package com.beltatia.siegeoverhaul.camp;

import static org.junit.jupiter.api.Assertions.*;

import com.beltatia.siegeoverhaul.RaidConfig;
import com.beltatia.siegeoverhaul.RaidSavedData;
import com.beltatia.siegeoverhaul.TestHost;
import com.beltatia.siegeoverhaul.camp.CampWarWorks.Work;
import com.talhanation.workers.entities.BuilderEntity;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.nbt.LongTag;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CampLoopTest {
    /**
     * DEPOT sits 18 blocks east of CAMP, and the siting test expects the depot's Center to be
     * exactly here.
     */
    static final BlockPos CAMP = new BlockPos(0, 64, 0), DEPOT = new BlockPos(18, 64, 0);
    static final Item COBBLE = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:cobblestone"));
    MinecraftServer server;
    ServerLevel level;
    RaidSavedData.RaidState raid;

    @BeforeEach
    void setUp() {
        TestHost.load();
        server = TestHost.flatServer(50);
        level = server.m_129783_();
        raid = raid(server);
    }

    static RaidSavedData.RaidState raid(MinecraftServer server) {
        RaidSavedData.RaidState raid = new RaidSavedData.RaidState();
        raid.campPos = CAMP;
        raid.teamKey = "blue";
        raid.campUsesWorkers = raid.rewardEligible = true;
        RaidSavedData data = RaidSavedData.get(server);
        data.raids.put("blue", raid);
        // The anchor is at chunk 25, 25 with claim radius 2, so it does not claim the camp chunk
        // 0, 0 (chessboard distance 25) and the camp counts as owned.
        data.anchors.put("blue", new RaidSavedData.Anchor(new BlockPos(400, 64, 400), 2));
        return raid;
    }

    /** Every work but the depot failed for good; returns the Works tag. */
    static CompoundTag othersFailed(RaidSavedData.RaidState raid) {
        // One failed tag is shared by every entry; putting Attempts at MAX_ATTEMPTS leaves the
        // depot as the only work still open.
        CompoundTag root = new CompoundTag(), works = new CompoundTag(), failed = new CompoundTag();
        failed.m_128405_("Attempts", CampWarWorks.MAX_ATTEMPTS);
        for (Work w : Work.values()) if (w != Work.SUPPLY_DEPOT) works.m_128365_(w.key, failed);
        root.m_128365_("Works", works);
        raid.campaign.m_128365_(CampWarWorks.ROOT, root);
        return works;
    }

    static Block block(String id) { return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id)); }

    /** The depot standing at DEPOT as if built, keystone included unless left out. */
    static BlockPos standingDepot(ServerLevel level, RaidSavedData.RaidState raid, boolean keystone) {
        // The keystone position is taken first so the lambda can skip that packed position when
        // keystone is false.
        BlockPos pos = CampStructures.keystone(DEPOT, Direction.WEST);
        CampWarWorksLayout.structure(DEPOT, Direction.WEST, Work.SUPPLY_DEPOT, "").forEach((k, id) -> {
            if (keystone || k != pos.m_121878_()) level.m_7731_(BlockPos.m_122022_(k), block(id).m_49966_(), 3);
        });
        // The entry mimics a built depot: Center and Pos are packed positions, and Active follows
        // whether the keystone was placed.
        CompoundTag e = new CompoundTag();
        e.m_128356_("Center", DEPOT.m_121878_());
        e.m_128405_("Entrance", Direction.WEST.m_122416_());
        e.m_128356_("Pos", pos.m_121878_());
        e.m_128379_("Built", true);
        e.m_128379_("Active", keystone);
        // othersFailed replaces the whole Works tag, so the depot entry has to be added to the tag
        // it returns, not to an older one.
        othersFailed(raid).m_128365_("depot", e);
        return pos;
    }

    static int count(Container c, Item item) {
        int n = 0;
        // Adds up the stack counts in every slot holding the item.
        for (int i = 0; i < c.m_6643_(); i++) if (c.m_8020_(i).m_150930_(item)) n += c.m_8020_(i).m_41613_();
        return n;
    }

    @Test
    void crewSpawnsReturnsMaterialsAndIsReplaced() {
        // With a 2 second replacement delay, the 60 ticks (3 seconds) waited below are enough for
        // the replacement to spawn.
        RaidConfig.CAMP_BUILDER_REPLACE_SECONDS.set(2);
        TestHost.ticks(server, 20);
        // After one second the crew is at CAMP_BUILDER_MAX, and every builder is working.
        assertEquals(RaidConfig.CAMP_BUILDER_MAX.get(), raid.campWorkers.size());
        List<Mob> crew = CampCrew.live(level, raid);
        assertTrue(crew.stream().allMatch(b -> b instanceof BuilderEntity w && w.isWorking()));
        BuilderEntity dead = (BuilderEntity) crew.get(0);
        // The container at 3, 64, 3 is where returned materials are expected; the count taken
        // before the death is the baseline.
        Container barrel = (Container) level.m_7702_(new BlockPos(3, 64, 3));
        int before = count(barrel, COBBLE);
        dead.getInventory().m_6836_(0, new ItemStack(COBBLE, 5));
        dead.getInventory().m_6836_(1, new ItemStack(Items.f_42329_, 3));
        // After the builder dies, its 5 cobblestone move to the barrel, the 3 other items stay in
        // its inventory, and its UUID leaves campWorkers.
        dead.m_6074_();
        assertEquals(before + 5, count(barrel, COBBLE));
        assertEquals(3, count(dead.getInventory(), Items.f_42329_), "items the job does not need stay");
        assertFalse(raid.campWorkers.contains(dead.m_20148_()));
        TestHost.ticks(server, 60);
        assertEquals(RaidConfig.CAMP_BUILDER_MAX.get(), raid.campWorkers.size());
        assertEquals(3, raid.campBuilderReplacements);
        BuilderEntity fresh = (BuilderEntity) CampCrew.live(level, raid).get(1);
        // The replacement must carry the UUID stored as Owner in nativeCamp.
        assertEquals(raid.nativeCamp.m_128342_("Owner"), fresh.getOwnerUUID());
    }

    @Test
    void depotIsSitedAnnouncedBuiltThenATentFollows() {
        ServerPlayer player = TestHost.player(server, "camp-watcher", 0, 64, 0);
        // The player joins team "blue", matching raid.teamKey, so the camp messages checked below
        // are expected to reach it.
        player.setTeam(new PlayerTeam("blue"));
        othersFailed(raid);
        TestHost.ticks(server, 20);
        CompoundTag e = CampWarWorks.entry(raid, Work.SUPPLY_DEPOT);
        assertEquals(DEPOT.m_121878_(), e.m_128454_("Center"));
        assertTrue(player.messages.get(0).getString().contains("Supply Depot"));
        // plan is the pending block count right after siting; the wait gives one second per 8
        // planned blocks plus one, e.g. 100 blocks gives 13 seconds, which is 260 ticks.
        int plan = raid.pendingCampBlocks.size();
        TestHost.ticks(server, 20);
        // Counts the pending entries whose planned id matches the block now in the world at that
        // position.
        long placed = raid.pendingCampBlocks.entrySet().stream()
            .filter(en -> en.getValue().equals(String.valueOf(ForgeRegistries.BLOCKS.getKey(level.m_8055_(BlockPos.m_122022_(en.getKey())).m_60734_())))).count();
        // One second after siting, exactly two steps of PER_STEP blocks are expected to be in
        // place.
        assertEquals(2 * NativeCampConstruction.PER_STEP, placed);
        TestHost.ticks(server, 20 * (plan / 8 + 1));
        assertTrue(CampWarWorks.standing(raid, Work.SUPPLY_DEPOT));
        assertTrue(CampWarWorks.keystone(level.m_8055_(BlockPos.m_122022_(e.m_128454_("Pos"))), "minecraft:composter"));
        assertTrue(player.messages.stream().anyMatch(m -> m.getString().contains("Supply Depot is up")));
        TestHost.ticks(server, 600);
        CompoundTag root = CampWarWorks.root(raid);
        assertTrue(root.m_128451_("Tents") >= 1);
        // TentCenters is read as a list of tag type 4, the NBT long type; each element is a packed
        // position.
        BlockPos tent = BlockPos.m_122022_(((LongTag) root.m_128437_("TentCenters", 4).get(0)).m_7046_());
        assertSame(block("minecraft:hay_block"), level.m_8055_(tent).m_60734_());
        assertFalse(level.m_8055_(tent.m_7495_()).m_60795_(), "the tent stands on the ground");
    }
    @Test
    void keystoneLossInfirmaryAndRaiderBonuses() {
        // The defender stands 200 blocks from the camp, yet the destruction message is expected to
        // reach it through team blue.
        ServerPlayer player = TestHost.player(server, "camp-defender", 200, 64, 0);
        player.setTeam(new PlayerTeam("blue"));
        BlockPos keystone = standingDepot(level, raid, true), cauldron = new BlockPos(0, 64, -18);
        level.m_7731_(cauldron, block("minecraft:cauldron").m_49966_(), 3);
        // The infirmary entry copies the depot entry and moves only Pos, to the cauldron at 0, 64,
        // -18, so it reads as built and active.
        CompoundTag works = CampWarWorks.root(raid).m_128469_("Works"), inf = works.m_128469_("depot").m_6426_();
        inf.m_128356_("Pos", cauldron.m_121878_());
        works.m_128365_("infirmary", inf);
        raid.campaign.m_128356_(CampDevelopment.LAST_DEVELOP, 0);
        Mob raider = new Mob(level);
        raider.m_6034_(2, 64, 2);
        level.m_7967_(raider);
        // The raider starts at 10 health, and after one second with the infirmary entry in place
        // it is expected at 11.
        raider.m_21153_(10);
        raid.raiders.add(raider.m_20148_());
        // Putting air at the keystone should, within a second, mark the depot inactive, tell team
        // blue it was destroyed and drop emeralds.
        level.m_7731_(keystone, Blocks.f_50016_.m_49966_(), 3);
        TestHost.ticks(server, 20);
        assertEquals(11, raider.m_21223_());
        assertFalse(CampWarWorks.entry(raid, Work.SUPPLY_DEPOT).m_128471_("Active"));
        assertTrue(player.messages.get(player.messages.size() - 1).getString().contains("Supply Depot destroyed"));
        long emeralds = level.entities().stream().filter(x -> x instanceof ItemEntity i && i.m_32055_().m_150930_(Items.f_42616_)).count();
        assertTrue(emeralds > 0);
        // Restoring the composter makes the depot count as standing again.
        level.m_7731_(keystone, block("minecraft:composter").m_49966_(), 3);
        TestHost.ticks(server, 20);
        assertTrue(CampWarWorks.standing(raid, Work.SUPPLY_DEPOT));
        level.m_7731_(keystone, Blocks.f_50016_.m_49966_(), 3);
        TestHost.ticks(server, 20);
        // The second loss must not add emeralds: the number of emerald item entities stays at the
        // count from the first loss.
        assertEquals(emeralds, level.entities().stream().filter(x -> x instanceof ItemEntity i && i.m_32055_().m_150930_(Items.f_42616_)).count());
        Mob fresh = new Mob(level);
        CampWarWorks.onRaiderSpawned(raid, fresh);
        // With no barracks, weaponsmith or shrine entries, the wave bonus is 0 and a spawned
        // raider gets no attribute bonus and no effect.
        assertEquals(0, CampWarWorks.waveBonus(raid));
        assertEquals(0, fresh.m_21133_(Attributes.f_22284_));
        assertFalse(fresh.m_21023_(MobEffects.f_19600_));
        // These three entries reuse the built, active infirmary tag; spawning the same mob twice
        // still leaves the attribute at 4, so the bonus does not stack.
        for (String key : List.of("barracks", "weaponsmith", "shrine")) works.m_128365_(key, inf);
        CampWarWorks.onRaiderSpawned(raid, fresh);
        CampWarWorks.onRaiderSpawned(raid, fresh);
        assertEquals(RaidConfig.BARRACKS_EXTRA_RAIDERS.get(), CampWarWorks.waveBonus(raid));
        assertEquals(4, fresh.m_21133_(Attributes.f_22284_));
        assertTrue(fresh.m_21023_(MobEffects.f_19600_));
    }
}
