/*
 * Keeps one combat reward popup in shared static state. accept folds each RewardPopup packet into
 * the kind, running total, streak, multiplier and timestamp, and queues sounds. draw is called
 * every frame by a HUD overlay and renders that state, using alpha and pop to derive fade and
 * scale from the time since the last accept, so each accept restarts both effects.
 */
package com.beltatia.siegeoverhaul.client;

import com.beltatia.siegeoverhaul.RaidNetwork;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Reward popups for combat: every emerald drop shows a "+N" next to the
 * crosshair, kill streaks escalate in pitch and show their count, and looted
 * enemy camps show a spoils banner. One live popup at a time — rapid kills
 * update it in place with a quick scale-pop instead of stacking.
 */
public final class RewardPopups {
    static final long SHOW_MILLIS = 2600L;
    static final long POP_MILLIS = 180L;

    private static final ItemStack EMERALD = new ItemStack(Items.f_42616_);

    private static int kind;
    private static int total;
    private static int streak;
    private static int multiplier = 1;
    /**
     * Starting one full lifetime in the past puts elapsed time at SHOW_MILLIS or more until the
     * first packet arrives, so draw shows nothing.
     */
    private static long shownAt = -SHOW_MILLIS;

    private RewardPopups() {}

    // Popup kinds: 0 = kill, 1 = jackpot, 2 = camp spoils.
    public static void accept(RaidNetwork.RewardPopup p) {
        long now = System.currentTimeMillis();
        boolean hot = now - shownAt < SHOW_MILLIS;
        int prevMult = hot ? multiplier : 1;
        // Totals accumulate only while the popup is live and both packets are spoils or both are
        // not. For example, kills worth 3 then 2 within 2.6 s read "+5", but a spoils packet after
        // a kill restarts at its own count.
        boolean sameGroup = hot && (p.kind() == 2) == (kind == 2);
        total = sameGroup ? total + p.emeralds() : p.emeralds();
        // A kill arriving while a jackpot is live keeps the jackpot headline and colour, and its
        // emeralds add to the jackpot total.
        kind = hot && kind == 1 && p.kind() == 0
                ? kind : p.kind();
        streak = p.streak();
        multiplier = p.multiplier();
        shownAt = now;

        SoundManager sounds = Minecraft.m_91087_().m_91106_();
        if (p.kind() == 0 || p.kind() == 1) {
            // The first float rises 0.15 per multiplier step: 0.85 at x1, 1.15 at x3.
            float base = 0.85F + 0.15F * (multiplier - 1);
            sounds.m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_11871_, base, 0.6F));
            // prevMult falls back to 1 after a lapse, so a packet that arrives with multiplier 2
            // or more after a quiet spell also gets the second sound.
            if (multiplier > prevMult) {
                sounds.m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_12216_.m_203334_(),
                        0.9F + 0.2F * multiplier, 0.8F));
            }
        } else {
            sounds.m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_12275_, 1.3F, 0.5F));
        }
    }

    static float alpha(long elapsedMillis) {
        if (elapsedMillis < 0L || elapsedMillis >= SHOW_MILLIS) {
            return 0.0F;
        }
        long fade = SHOW_MILLIS - elapsedMillis;
        // Opacity is full for the first 2100 ms, then fades linearly over the last 500 ms; elapsed
        // 2350 leaves fade 250 and alpha 0.5.
        return Mth.m_14036_(fade / 500.0F, 0.0F, 1.0F);
    }

    static float pop(long elapsedMillis) {
        if (elapsedMillis < 0L || elapsedMillis >= POP_MILLIS) {
            return 1.0F;
        }
        // Falls linearly from 1.35 at elapsed 0 to 1.0 at POP_MILLIS; elapsed 90 gives 1.175.
        return 1.0F + 0.35F * (1.0F - elapsedMillis / (float) POP_MILLIS);
    }

    public static void draw(GuiGraphics graphics) {
        Minecraft mc = Minecraft.m_91087_();
        long elapsed = System.currentTimeMillis() - shownAt;
        float alpha = alpha(elapsed);
        if (alpha <= 0.0F || HudVisibility.hidden(mc)) {
            return;
        }

        int a = Math.max(4, (int) (255 * alpha)) << 24;
        String headline;
        switch (kind) {
            case 1 -> headline = "JACKPOT +" + total;
            case 2 -> headline = total > 0 ? "SPOILS +" + total : "SPOILS";
            default -> headline = "+" + total;
        }
        int color = switch (kind) {
            case 1 -> 0xFFD54A;
            case 2 -> 0x6FE3FF;
            default -> 0x5CF07A;
        };

        int x = mc.m_91268_().m_85445_() / 2 + 14;
        int y = mc.m_91268_().m_85446_() / 2 - 22;
        float scale = pop(elapsed) * (kind == 1 ? 1.4F : 1.15F);

        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        pose.m_252880_(x, y, 0.0F);
        pose.m_85841_(scale, scale, 1.0F);
        // alpha > 0.35 holds only while more than 175 ms remain, so the icon drops out near the
        // end while the text keeps fading.
        if (alpha > 0.35F) {
            graphics.m_280480_(EMERALD, 0, -4);
        }
        graphics.m_280056_(mc.f_91062_, headline, 18, 0, a | color, true);
        pose.m_85849_();

        // These lines are drawn after the pose is restored, so they are unscaled; the y offset of
        // 14 times scale keeps them below the enlarged headline, e.g. 16 at scale 1.15.
        if (kind != 2 && streak >= 2) {
            String streakLine = (multiplier > 1 ? "STREAK x" + multiplier + "  " : "STREAK  ") + streak + " kills";
            graphics.m_280056_(mc.f_91062_, streakLine, x + 18, y + Math.round(14.0F * scale), a | 0xFFB347, true);
        } else if (kind == 2) {
            graphics.m_280056_(mc.f_91062_, "Enemy camp looted", x + 18, y + Math.round(14.0F * scale),
                    a | 0xBFEFFF, true);
        }
    }
}
