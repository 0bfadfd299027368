/*
 * Plans, builds and tracks enemy war works and tents around a raid camp, and applies each work's
 * bonus while its keystone block stands. All state lives in one compound under ROOT in the raid's
 * campaign tag: a per-work entry under "Works" plus tent counters and tent centres. develop asks
 * next() for one job, stages its blocks in raid.pendingCampBlocks and hands them to
 * NativeCampConstruction. constructionCompleted and constructionAbandoned settle the job
 * afterwards and read pendingCampBlocks, so they must run while it still holds that job's blocks.
 * tick turns each built work's Active flag on or off as its keystone appears or vanishes, pays
 * spoils and feeds applyAuras, waveBonus and onRaiderSpawned.
 */
package com.beltatia.siegeoverhaul.camp;

import com.beltatia.siegeoverhaul.ModConstants;
import com.beltatia.siegeoverhaul.RaidConfig;
import com.beltatia.siegeoverhaul.RaidSavedData;
import com.beltatia.siegeoverhaul.core.CombatRewards;
import com.beltatia.siegeoverhaul.core.EnemyCoreSite;
import com.beltatia.siegeoverhaul.core.SiegeCore;
import com.beltatia.siegeoverhaul.narrative.OlympianPresentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.AbstractCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Enemy camp war works: buildings outside the camp that grant the raiders advantages while their keystone stands.
 */
public final class CampWarWorks {
    static final String ROOT="CampWarWorks";
    /**
     * WORK_RING and TENT_RING are horizontal radii in blocks from campPos. MAX_TENT_FAILURES also
     * caps each work's RebuildTries.
     */
    static final int WORK_RING=18;
    static final int TENT_RING=28;
    static final int MAX_ATTEMPTS=3;
    static final int MAX_TENT_FAILURES=6;
    static final int AURA_RADIUS=32;
    static final int LOOKOUT_RADIUS=40;

    /**
     * Only static members, so no instances.
     */
    private CampWarWorks() {}

    /** Fixed modifier id so the Weaponsmith armor is applied at most once per raider. */
    private static final UUID WEAPONSMITH_ARMOR=UUID.fromString("5b1e4c7a-9d2f-4a63-8e10-c4f7a2b9d615");

    /**
     * Declaration order matters: next() offers first builds in this order, and workSites derives
     * each work's starting direction from its ordinal.
     */
    public enum Work {
        SUPPLY_DEPOT("depot","Supply Depot","minecraft:composter","The camp builds twice as fast while it stands."),
        LOOKOUT("lookout","Lookout Tower","minecraft:note_block","Defenders near the camp are revealed while it stands."),
        INFIRMARY("infirmary","Field Infirmary","minecraft:cauldron","Raiders and guards near the camp heal while it stands."),
        WEAPONSMITH("weaponsmith","Weaponsmith","minecraft:grindstone","New raiders arrive with extra armor while it stands."),
        BARRACKS("barracks","Barracks","minecraft:loom","Every wave brings extra raiders while it stands."),
        WAR_SHRINE("shrine","War Shrine","minecraft:crying_obsidian","New raiders arrive empowered with Strength while it stands.");

        /**
         * keystoneBlock is a registry id string compared by keystone(), and key names the work's
         * entry under "Works".
         */
        public final String key,title,keystoneBlock,purpose;
        Work(String key,String title,String block,String purpose){this.key=key;this.title=title;keystoneBlock=block;this.purpose=purpose;}
    }

    public static boolean enabled(){return RaidConfig.CAMP_WAR_WORKS.get();}
    /**
     * A missing compound may come back as a new, unstored one, so every writer puts its result
     * back through save or putEntry.
     */
    static CompoundTag root(RaidSavedData.RaidState raid){return raid.campaign.m_128469_(ROOT);}
    private static void save(RaidSavedData.RaidState raid,CompoundTag root){raid.campaign.m_128365_(ROOT,root);}
    static CompoundTag entry(RaidSavedData.RaidState raid,Work work){return root(raid).m_128469_("Works").m_128469_(work.key);}
    /**
     * Writes entry, Works and root back one level at a time, so any level that had to be created
     * is actually stored.
     */
    private static void putEntry(RaidSavedData.RaidState raid,Work work,CompoundTag entry){CompoundTag r=root(raid);CompoundTag works=r.m_128469_("Works");works.m_128365_(work.key,entry);r.m_128365_("Works",works);save(raid,r);}

    /** Standing: built, not awaiting construction and its keystone currently active. */
    public static boolean standing(RaidSavedData.RaidState raid,Work work){
        CompoundTag e=entry(raid,work);return e.m_128471_("Built")&&!e.m_128471_("AwaitingBuild")&&e.m_128471_("Active");
    }

    enum Action{BUILD,REBUILD,TENT,NONE}
    record Next(Action action,Work work){}

    /**
     * Priority is fixed. Every work gets its first build before any rebuild or tent, until it is
     * Built or has used 3 Attempts. For example, a Supply Depot that failed three times is skipped
     * for good and the Lookout comes next. A rebuild needs a built work that tick has marked
     * inactive, with both rebuild counters under their caps. Tents come last.
     */
    static Next next(RaidSavedData.RaidState raid){
        if(!enabled())return new Next(Action.NONE,null);
        for(Work work:Work.values()){
            CompoundTag e=entry(raid,work);
            if(!e.m_128471_("Built")&&e.m_128451_("Attempts")<MAX_ATTEMPTS)return new Next(Action.BUILD,work);
        }
        for(Work work:Work.values()){
            CompoundTag e=entry(raid,work);
            if(e.m_128471_("Built")&&!e.m_128471_("AwaitingBuild")&&!e.m_128471_("Active")&&e.m_128451_("Rebuilds")<RaidConfig.CAMP_WORKS_REBUILDS.get()&&e.m_128451_("RebuildTries")<MAX_TENT_FAILURES)return new Next(Action.REBUILD,work);
        }
        CompoundTag r=root(raid);
        if(r.m_128451_("Tents")<RaidConfig.CAMP_WORKS_TENTS.get()&&r.m_128451_("TentFailures")<MAX_TENT_FAILURES)return new Next(Action.TENT,null);
        return new Next(Action.NONE,null);
    }

    /** True while a build, rebuild or tent job remains. */
    public static boolean hasWork(RaidSavedData.RaidState raid){return next(raid).action()!=Action.NONE;}

    /** Supply Depot halves the normal development interval. */
    public static int intervalTicks(RaidSavedData.RaidState raid){
        // Example: a base of 1200 ticks becomes 600 while the depot stands. A base of 30 would
        // become 15, so it is raised to the 20-tick floor.
        int base=ModConstants.secondsToTicks(RaidConfig.CAMP_WORKS_SECONDS.get());return standing(raid,Work.SUPPLY_DEPOT)?Math.max(20,base/2):base;
    }

    /** Runs the next pending job, if any. */
    static void develop(ServerLevel level,RaidSavedData.RaidState raid){
        // Without the team's anchor or a camp position nothing runs, and no counter changes.
        RaidSavedData.Anchor anchor=RaidSavedData.get(level.m_7654_()).anchors.get(raid.teamKey);
        if(anchor==null||raid.campPos==null)return;
        Next next=next(raid);
        switch(next.action()){
            case BUILD-> build(level,raid,anchor,next.work());
            case REBUILD-> rebuild(level,raid,next.work());
            case TENT-> tent(level,raid,anchor);
            default->{}
        }
    }

    private static void build(ServerLevel level,RaidSavedData.RaidState raid,RaidSavedData.Anchor anchor,Work work){
        // Works on a copy. Attempts rises even if every candidate fails, and the copy is stored
        // either on success or at the end.
        CompoundTag e=entry(raid,work).m_6426_();
        e.m_128405_("Attempts",e.m_128451_("Attempts")+1);
        Set<ChunkPos> checked=new HashSet<>();
        for(BlockPos candidate:workSites(raid,work)){
            // Skips candidates whose centre lies within 10 blocks of an existing work or tent
            // centre.
            if(crowded(raid,candidate,10))continue;
            Optional<CampDevelopment.Site> site=CampDevelopment.sitePlan(level,raid,anchor,checked,candidate,true,(c,entrance)->CampWarWorksLayout.structure(c,entrance,work,raid.factionId));
            if(site.isEmpty())continue;
            // The plan is staged for NativeCampConstruction.start. If start refuses, it is cleared
            // before the next candidate.
            raid.pendingCampBlocks.putAll(site.get().plan());
            if(NativeCampConstruction.start(level,raid)){
                BlockPos keystone=CampStructures.keystone(site.get().center(),site.get().entrance());
                // Center and Entrance are kept so rebuild can regenerate the same layout and
                // crowded can space later sites. Active stays false until tick sees the finished
                // keystone.
                e.m_128356_("Center",site.get().center().m_121878_());
                e.m_128405_("Entrance",site.get().entrance().m_122416_());
                e.m_128356_("Pos",keystone.m_121878_());
                e.m_128359_("Block",work.keystoneBlock);
                e.m_128379_("AwaitingBuild",true);
                e.m_128379_("Active",false);
                putEntry(raid,work,e);
                announce(level.m_7654_(),raid.teamKey,Component.m_237113_("Enemy builders are raising a "+work.title+" outside their walls. "+work.purpose+" Destroy its "+blockName(work.keystoneBlock)+" to stop it.").m_130940_(ChatFormatting.GOLD));
                return;
            }
            raid.pendingCampBlocks.clear();
        }
        putEntry(raid,work,e);
    }

    private static void rebuild(ServerLevel level,RaidSavedData.RaidState raid,Work work){
        CompoundTag e=entry(raid,work).m_6426_();
        e.m_128405_("RebuildTries",e.m_128451_("RebuildTries")+1); // Increment before diagnosis
        putEntry(raid,work,e); // so a failing structure cannot starve later work.
        // Without a stored centre (long) and entrance (int) the layout cannot be regenerated. The
        // try has already been counted.
        if(!e.m_128425_("Center",4)||!e.m_128425_("Entrance",3))return;
        BlockPos center=BlockPos.m_122022_(e.m_128454_("Center"));
        Direction entrance=Direction.m_122407_(e.m_128451_("Entrance"));
        long keystone=e.m_128454_("Pos");
        Map<Long,String> missing=new LinkedHashMap<>();
        // Only loaded, empty air positions with no fluid and no block entity count as missing.
        // Occupied or unloaded positions are left alone, and the LinkedHashMap keeps layout order.
        CampWarWorksLayout.structure(center,entrance,work,raid.factionId).forEach((key,block)->{
            BlockPos p=BlockPos.m_122022_(key);
            if(!level.m_46805_(p)||!level.m_8055_(p).m_60795_()||!level.m_6425_(p).m_76178_()||level.m_7702_(p)!=null)return;
            missing.put(key,block);
        });
        // So if anything else now fills the keystone spot, or it is unloaded, nothing is rebuilt
        // and the try is still spent.
        if(!missing.containsKey(keystone))return; // Only rebuild when the keystone itself is missing
        raid.pendingCampBlocks.putAll(missing);
        if(NativeCampConstruction.start(level,raid)){
            e.m_128379_("AwaitingBuild",true);
            // Rebuilds counts only rebuilds that actually started construction.
            e.m_128405_("Rebuilds",e.m_128451_("Rebuilds")+1);
            putEntry(raid,work,e);
            announce(level.m_7654_(),raid.teamKey,Component.m_237113_("Enemy builders are rebuilding their "+work.title+".").m_130940_(ChatFormatting.GOLD));
        }else raid.pendingCampBlocks.clear();
    }

    private static void tent(ServerLevel level,RaidSavedData.RaidState raid,RaidSavedData.Anchor anchor){
        CompoundTag r=root(raid);
        Set<ChunkPos> checked=new HashSet<>();
        String cloth=clothFor(raid.factionId);
        // Tents need a 7-block clearance from other centres, smaller than the 10 used for works.
        for(BlockPos candidate:tentSites(raid)){
            if(crowded(raid,candidate,7))continue;
            Map<Long,Integer> ground=new HashMap<>();
            int top=Integer.MIN_VALUE;
            boolean ok=true;
            // Checks a 5x5 footprint. Any disqualifying column rejects the whole candidate.
            for(int dx=-2;dx<=2&&ok;dx++)for(int dz=-2;dz<=2&&ok;dz++){
                BlockPos column=candidate.m_7918_(dx,0,dz);
                if(!level.m_46805_(column)||!level.m_6857_().m_61937_(column)||CampPerimeter.mainApproachColumn(raid,column)||nearGate(raid,column)||CampStructures.accessColumn(raid,column)||EnemyCoreSite.reserved(raid,column)||!CampDevelopment.claimed(level,raid,anchor,checked,column)){ok=false;break;}
                // surface is the first free height above the ground, so support is the block the
                // tent would stand on. It must hold no fluid and have a sturdy top face.
                int surface=level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,column.m_123341_(),column.m_123343_());
                BlockPos support=column.m_175288_(surface-1);
                if(!level.m_6425_(support).m_76178_()||!level.m_8055_(support).m_60783_(level,support,Direction.UP)){ok=false;break;}
                // ground keys each column at y=0 with its own surface height, and top tracks the
                // highest of them.
                ground.put(column.m_175288_(0).m_121878_(),surface);top=Math.max(top,surface);
            }
            // Example: with the camp at y=64, a footprint topping out at 68 is rejected because it
            // is more than 3 blocks off.
            if(!ok||Math.abs(top-raid.campPos.m_123342_())>3)continue;
            int floor=top;
            // The floor sits at the highest column. A column lower by 2 or more rejects the site:
            // with top 66, a column at 65 passes and one at 64 fails.
            if(ground.values().stream().anyMatch(y->floor-y>1))continue;
            BlockPos at=candidate.m_175288_(floor);
            raid.pendingCampBlocks.putAll(CampWarWorksLayout.tent(at,ground,cloth));
            if(NativeCampConstruction.start(level,raid)){
                r.m_128405_("Tents",r.m_128451_("Tents")+1);
                r.m_128405_("TentFailures",0); // A success clears the failure count
                // Stored centres feed crowded, and the raised Tents count rotates tentSites for
                // the next tent.
                ListTag centers=r.m_128437_("TentCenters",4);
                centers.add(LongTag.m_128882_(at.m_121878_()));
                r.m_128365_("TentCenters",centers);
                save(raid,r);
                return;
            }
            raid.pendingCampBlocks.clear();
        }
        // Counted once per call that started no candidate. After 6 in a row, next() stops offering
        // tents.
        r.m_128405_("TentFailures",r.m_128451_("TentFailures")+1);
        save(raid,r);
    }

    /** Marks works whose keystone was part of the finished job as built. */
    static void constructionCompleted(RaidSavedData.RaidState raid){
        // A work counts as finished only if its keystone position maps to its own keystone block
        // in the completed job. Looted is reset so this construction can pay spoils again. Active
        // is left for tick to set.
        CompoundTag root=root(raid);
        CompoundTag works=root.m_128469_("Works");
        boolean changed=false;
        for(Work work:Work.values()){
            CompoundTag e=works.m_128469_(work.key);
            if(!e.m_128471_("AwaitingBuild")||!e.m_128425_("Pos",4)||!work.keystoneBlock.equals(raid.pendingCampBlocks.get(e.m_128454_("Pos"))))continue;
            e.m_128379_("AwaitingBuild",false);e.m_128379_("Built",true);e.m_128379_("Looted",false);
            works.m_128365_(work.key,e);changed=true;
        }
        if(changed){root.m_128365_("Works",works);save(raid,root);}
    }

    /** Clears the awaiting flag of abandoned jobs; a first build still counts if its keystone was placed. */
    static void constructionAbandoned(ServerLevel level,RaidSavedData.RaidState raid){
        // A first build whose keystone is already loaded and in place counts as built. An
        // abandoned rebuild leaves Built set, so the work can be offered for rebuild again.
        CompoundTag root=root(raid);
        CompoundTag works=root.m_128469_("Works");
        boolean changed=false;
        for(Work work:Work.values()){
            CompoundTag e=works.m_128469_(work.key);
            if(!e.m_128471_("AwaitingBuild")||!e.m_128425_("Pos",4)||!raid.pendingCampBlocks.containsKey(e.m_128454_("Pos")))continue;
            e.m_128379_("AwaitingBuild",false);
            BlockPos pos=BlockPos.m_122022_(e.m_128454_("Pos"));
            if(!e.m_128471_("Built")&&level.m_46805_(pos)&&matches(level,pos,work.keystoneBlock)){e.m_128379_("Built",true);e.m_128379_("Looted",false);}
            works.m_128365_(work.key,e);changed=true;
        }
        if(changed){root.m_128365_("Works",works);save(raid,root);}
    }

    /**
     * Eight points at 45-degree steps, starting at index ordinal*3 mod 8. Example: Lookout
     * (ordinal 1) starts at index 3, or 135 degrees, giving offset (-13,0,13). Supply Depot starts
     * at (18,0,0). Points near the war gate are dropped.
     */
    static List<BlockPos> workSites(RaidSavedData.RaidState raid,Work work){
        List<BlockPos> sites=new ArrayList<>();
        int start=work.ordinal()*3;
        for(int i=0;i<8;i++){
            double angle=Math.PI*2.0*((start+i)%8)/8.0;
            sites.add(raid.campPos.m_7918_((int)Math.round(Math.cos(angle)*WORK_RING),0,(int)Math.round(Math.sin(angle)*WORK_RING)));
        }
        sites.removeIf(p->nearGate(raid,p));
        return sites;
    }

    /**
     * Twelve points at 30-degree steps, shifted half a step and rotated 5 steps per tent. With 0
     * tents the first point is at 15 degrees, offset (27,0,7). With 1 tent it is at 165 degrees,
     * offset (-27,0,7).
     */
    static List<BlockPos> tentSites(RaidSavedData.RaidState raid){
        List<BlockPos> sites=new ArrayList<>();
        int start=root(raid).m_128451_("Tents")*5;
        for(int i=0;i<12;i++){
            double angle=Math.PI*2.0*((start+i)%12+.5)/12.0;
            sites.add(raid.campPos.m_7918_((int)Math.round(Math.cos(angle)*TENT_RING),0,(int)Math.round(Math.sin(angle)*TENT_RING)));
        }
        return sites;
    }

    /**
     * Horizontal distance under 12 blocks (12² = 144) from the gate centre. With no gate centre
     * stored, nothing is near it.
     */
    static boolean nearGate(RaidSavedData.RaidState raid,BlockPos pos){
        if(!raid.warGate.m_128425_("Center",4))return false;
        BlockPos gate=BlockPos.m_122022_(raid.warGate.m_128454_("Center"));
        int dx=pos.m_123341_()-gate.m_123341_(),dz=pos.m_123343_()-gate.m_123343_();
        return dx*dx+dz*dz<144;
    }

    /** Centre distance check against existing works and tents. */
    static boolean crowded(RaidSavedData.RaidState raid,BlockPos pos,int distance){
        List<BlockPos> taken=new ArrayList<>();
        CompoundTag works=root(raid).m_128469_("Works");
        for(Work work:Work.values()){CompoundTag e=works.m_128469_(work.key);if(e.m_128425_("Center",4))taken.add(BlockPos.m_122022_(e.m_128454_("Center")));}
        for(Tag t:root(raid).m_128437_("TentCenters",4))taken.add(BlockPos.m_122022_(((LongTag)t).m_7046_()));
        for(BlockPos other:taken){
            int dx=pos.m_123341_()-other.m_123341_(),dz=pos.m_123343_()-other.m_123343_();
            if(dx*dx+dz*dz<distance*distance)return true;
        }
        return false;
    }

    static String clothFor(String faction){
        // A null or unlisted faction gets brown wool.
        return switch(faction==null?"":faction){
            case "hollowfang_clan"->"minecraft:red_wool";
            case "emberchant_zealots"->"minecraft:orange_wool";
            case "blackbay_reavers"->"minecraft:cyan_wool";
            case "crownfall_exiles"->"minecraft:white_wool";
            case "wilds_marauders"->"minecraft:green_wool";
            default->"minecraft:brown_wool";
        };
    }

    /**
     * Tracks keystone presence of built works in loaded chunks, then applies the standing auras.
     */
    public static void tick(ServerLevel level,RaidSavedData.RaidState raid){
        CompoundTag root=root(raid);
        // An empty root means no work or tent was ever recorded for this raid.
        if(root.m_128456_()||raid.campPos==null)return;
        CompoundTag works=root.m_128469_("Works");
        boolean dirty=false;
        for(Work work:Work.values()){
            if(!works.m_128425_(work.key,10))continue;
            CompoundTag e=works.m_128469_(work.key);
            // Works still under construction are skipped, so a keystone placed mid-job does not
            // announce early.
            if(!e.m_128471_("Built")||e.m_128471_("AwaitingBuild"))continue;
            BlockPos pos=BlockPos.m_122022_(e.m_128454_("Pos"));
            // While the keystone's chunk is unloaded, Active keeps its last value and the auras
            // continue.
            if(!level.m_46805_(pos))continue;
            boolean present=matches(level,pos,work.keystoneBlock);
            boolean active=e.m_128471_("Active");
            // Announces only on a change of state, not on every call.
            if(present&&!active){
                e.m_128379_("Active",true);
                announce(level.m_7654_(),raid.teamKey,Component.m_237113_("Enemy "+work.title+" is up. "+work.purpose).m_130940_(ChatFormatting.RED));
                dirty=true;
            }else if(!present&&active){
                e.m_128379_("Active",false);
                announce(level.m_7654_(),raid.teamKey,Component.m_237113_("Enemy "+work.title+" destroyed. Its advantage is gone.").m_130940_(ChatFormatting.GREEN));
                if(!e.m_128471_("Looted")){
                    e.m_128379_("Looted",true); // Spoils are paid only once
                    CombatRewards.campSpoils(level,raid,pos,true);
                }
                dirty=true;
            }
            // Emits 3 faction particles above the keystone on every call while it stands.
            if(present){
                SimpleParticleType particle=OlympianPresentation.forFaction(raid.factionId).particle();
                level.m_8767_(particle,pos.m_123341_()+.5,pos.m_123342_()+1.2,pos.m_123343_()+.5,3,.45,.35,.45,.02);
            }
        }
        // Stores the changed entries and marks RaidSavedData as changed so they are saved.
        if(dirty){
            root.m_128365_("Works",works);
            save(raid,root);
            RaidSavedData.get(level.m_7654_()).m_77762_();
        }
        // Auras run on every call, whether or not anything changed.
        applyAuras(level,raid);
    }

    private static void applyAuras(ServerLevel level,RaidSavedData.RaidState raid){
        BlockPos camp=raid.campPos;
        // Each raider or guard UUID found in this level that is alive, hurt and within 32 blocks
        // of the camp gains 1 health per call.
        if(standing(raid,Work.INFIRMARY)){
            double r2=AURA_RADIUS*AURA_RADIUS;
            for(Set<UUID> group:List.of(raid.raiders,raid.campGuards))for(UUID id:group)
                if(level.m_8791_(id)instanceof LivingEntity unit&&unit.m_6084_()&&unit.m_21223_()<unit.m_21233_()&&unit.m_20275_(camp.m_123341_()+.5,camp.m_123342_(),camp.m_123343_()+.5)<=r2)
                    unit.m_5634_(1.0F);
        }
        // Matching-team players within 40 blocks, other than spectators and creative players, get
        // the effect for 60 ticks. It is reapplied on each call, so it fades 60 ticks after they
        // leave.
        if(standing(raid,Work.LOOKOUT)){
            double r2=LOOKOUT_RADIUS*LOOKOUT_RADIUS;
            for(ServerPlayer player:level.m_6907_())
                if(raid.teamKey.equals(SiegeCore.key(player))&&!player.m_5833_()&&!player.m_7500_()&&player.m_20275_(camp.m_123341_()+.5,camp.m_123342_(),camp.m_123343_()+.5)<=r2)
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19619_,60,0,true,false,true));
        }
    }

    /** Extra raiders per wave while the Barracks stands. */
    public static int waveBonus(RaidSavedData.RaidState raid){
        return standing(raid,Work.BARRACKS)?RaidConfig.BARRACKS_EXTRA_RAIDERS.get():0;
    }

    /** Applies Weaponsmith armor and War Shrine Strength to a new raider. */
    public static void onRaiderSpawned(RaidSavedData.RaidState raid,Mob raider){
        // The fixed modifier id means repeated calls add the 4 armor at most once.
        if(standing(raid,Work.WEAPONSMITH)){
            AttributeInstance armor=raider.m_21051_(Attributes.f_22284_);
            if(armor!=null&&armor.m_22111_(WEAPONSMITH_ARMOR)==null)armor.m_22125_(new AttributeModifier(WEAPONSMITH_ARMOR,"Siege Weaponsmith",4.0,AttributeModifier.Operation.ADDITION));
        }
        // Amplifier 0 is the first effect level. The effect is not ambient and shows particles.
        if(standing(raid,Work.WAR_SHRINE)) // 90 seconds
            raider.m_7292_(new MobEffectInstance(MobEffects.f_19600_,1800,0,false,true,true));
    }

    private static boolean matches(ServerLevel level,BlockPos pos,String block){
        return keystone(level.m_8055_(pos),block);
    }

    static boolean keystone(BlockState state,String block){
        // Any cauldron subclass counts, so a cauldron that changed block when filled still counts
        // as the keystone.
        if("minecraft:cauldron".equals(block))return state.m_60734_()instanceof AbstractCauldronBlock;
        ResourceLocation id=ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        // Other keystones need an exact registry id match. An unregistered block never matches.
        return id!=null&&id.toString().equals(block);
    }

    /**
     * Example: "minecraft:crying_obsidian" becomes "crying obsidian". Without a colon the whole id
     * is kept.
     */
    private static String blockName(String id){return id.substring(id.indexOf(':')+1).replace('_',' ');}
    /**
     * Prefixes the message, then broadcasts it to everyone when global announcements are
     * configured, else only to players whose team key matches.
     */
    private static void announce(MinecraftServer server,String teamKey,Component message){
        Component styled=Component.m_237119_().m_7220_(ModConstants.MESSAGE_PREFIX).m_7220_(message);
        if(RaidConfig.ANNOUNCE_GLOBALLY.get())server.m_6846_().m_240416_(styled,false);
        else for(ServerPlayer player:server.m_6846_().m_11314_())if(teamKey.equals(SiegeCore.key(player)))player.m_213846_(styled);
    }

}
