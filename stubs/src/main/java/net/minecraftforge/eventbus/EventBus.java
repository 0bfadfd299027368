// Stand-in for Forge 47 (not the real class): only what this mod calls.
package net.minecraftforge.eventbus;

import java.lang.reflect.*;
import java.util.*;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.*;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {}
    private final List<Listener> listeners = new ArrayList<>();
    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<>());

    @Override public void register(Object target) {
        if (!registered.add(target)) return;
        boolean isClass = target instanceof Class<?>;
        Class<?> owner = isClass ? (Class<?>) target : target.getClass();
        for (Method m : owner.getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null) continue;
            Class<?>[] p = m.getParameterTypes();
            if (Modifier.isStatic(m.getModifiers()) != isClass || p.length != 1 || !Event.class.isAssignableFrom(p[0]))
                throw new IllegalArgumentException(m + ": needs one Event parameter; static only when registering a class");
            m.setAccessible(true);
            Object self = isClass ? null : target;
            listeners.add(new Listener(p[0], sub.priority(), sub.receiveCanceled(), e -> invoke(m, self, e)));
        }
    }

    private static void invoke(Method m, Object self, Event e) {
        try { m.invoke(self, e); }
        catch (InvocationTargetException x) {
            if (x.getCause() instanceof RuntimeException r) throw r;
            if (x.getCause() instanceof Error r) throw r;
            throw new RuntimeException(x.getCause());
        }
        catch (IllegalAccessException x) { throw new IllegalStateException(x); }
    }

    @Override @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> type, Consumer<T> consumer) {
        listeners.add(new Listener(type, priority, receiveCancelled, e -> consumer.accept((T) e)));
    }

    @Override public boolean post(Event event) {
        List<Listener> hit = new ArrayList<>();
        for (Listener l : listeners) if (l.type.isInstance(event)) hit.add(l);
        hit.sort(Comparator.comparing(Listener::priority)); // stable: registration order within a priority
        for (Listener l : hit) if (!event.isCanceled() || l.receiveCanceled) l.call.accept(event);
        return event.isCanceled();
    }
}
