// Stand-in for Minecraft 1.20.1, not the real class.
package net.minecraft.world.entity;
import java.util.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.*;
public abstract class LivingEntity extends Entity {
    public float f_20883_;
    private float maxHealth = 20, health = 20;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> slots = new EnumMap<>(EquipmentSlot.class);
    private InteractionHand usedHand = InteractionHand.MAIN_HAND; private ItemStack useItem = ItemStack.f_41583_; private int useTicks;
    protected LivingEntity(EntityType<? extends LivingEntity> t, Level l) { super(t, l); }
    public void setMaxHealth(float max) { maxHealth = max; health = Math.min(health, max); }
    public float m_21223_() { return health; }
    public float m_21233_() { return maxHealth; }
    public void m_21153_(float h) { health = Math.max(0, Math.min(h, maxHealth)); }
    /**
     * Posts no LivingHealEvent, which Forge fires before Minecraft's heal.
     */
    public void m_5634_(float a) { if (health > 0) m_21153_(health + a); }
    public boolean m_6084_() { return super.m_6084_() && health > 0; }
    // LivingHurtEvent (cancelled: false), then its amount comes off; at 0 health, LivingDeathEvent.
    public boolean m_6469_(DamageSource s, float amount) {
        LivingHurtEvent e = new LivingHurtEvent(this, s, amount);
        if (!m_6084_() || MinecraftForge.EVENT_BUS.post(e)) return false;
        // Takes the amount as is, with no armour, resistance or hurt cooldown as in Minecraft.
        m_21153_(health - Math.max(0, e.getAmount()));
        if (health <= 0) MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, s));
        return true;
    }
    public void m_6074_() { m_6469_(new DamageSource(null), Float.MAX_VALUE); }
    public AttributeInstance m_21051_(Attribute a) { return attributes.computeIfAbsent(a, AttributeInstance::new); }
    public double m_21133_(Attribute a) { return m_21051_(a).m_22135_(); }
    // Keeps the stronger, then the longer, of the old and the new instance.
    public boolean m_7292_(MobEffectInstance e) {
        MobEffectInstance o = effects.get(e.m_19544_());
        // A weaker but longer effect is refused here; Minecraft keeps it hidden underneath to take
        // over when the stronger one ends.
        if (o != null && (o.m_19564_() > e.m_19564_() || o.m_19564_() == e.m_19564_() && o.m_19557_() >= e.m_19557_())) return false;
        effects.put(e.m_19544_(), e); return true;
    }
    public boolean m_21023_(MobEffect e) { return effects.containsKey(e); }
    public MobEffectInstance m_21124_(MobEffect e) { return effects.get(e); }
    public void m_8061_(EquipmentSlot slot, ItemStack s) { slots.put(slot, s); }
    public void m_21008_(InteractionHand h, ItemStack s) { m_8061_(h == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, s); }
    public ItemStack m_21205_() { return slots.getOrDefault(EquipmentSlot.MAINHAND, ItemStack.f_41583_); }
    public ItemStack m_21206_() { return slots.getOrDefault(EquipmentSlot.OFFHAND, ItemStack.f_41583_); }
    public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }
    public void m_6672_(InteractionHand h) {
        ItemStack s = h == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_();
        if (!s.m_41619_() && !m_6117_()) { useItem = s; usedHand = h; useTicks = 0; }
    }
    public void setTicksUsingItem(int ticks) { useTicks = ticks; }
    public boolean m_6117_() { return !useItem.m_41619_(); }
    public InteractionHand m_7655_() { return usedHand; }
    public ItemStack m_21211_() { return useItem; }
    public int m_21252_() { return m_6117_() ? useTicks : 0; }
}
