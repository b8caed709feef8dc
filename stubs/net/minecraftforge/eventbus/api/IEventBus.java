// Stand-in for Forge 47 (not the real class): an event bus that calls handlers by event type.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public interface IEventBus {
    void register(Class<?> target);
    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener);
    boolean post(Event event);

    static IEventBus create() {
        List<Object[]> listeners = new ArrayList<>();
        return new IEventBus() {
            @Override public void register(Class<?> target) {
                for (Method m : target.getMethods())
                    if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 1)
                        listeners.add(new Object[] {m.getParameterTypes()[0], (Consumer<Event>) e -> {
                            try { m.invoke(null, e); } catch (ReflectiveOperationException x) { throw new RuntimeException(x.getCause()); }
                        }});
            }
            @Override public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener) {
                // Priority and receiveCanceled are ignored, so listeners run in add order and
                // still see cancelled events, unlike Forge.
                listeners.add(new Object[] {type, listener});
            }
            @SuppressWarnings("unchecked")
            @Override public boolean post(Event event) {
                for (Object[] l : listeners) if (((Class<?>) l[0]).isInstance(event)) ((Consumer<Event>) l[1]).accept(event);
                return event.isCanceled();
            }
        };
    }
}
