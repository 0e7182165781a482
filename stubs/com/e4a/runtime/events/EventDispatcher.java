// Stand-in for the E4A runtime's event dispatcher (the runtime is not in this repository): a form
// registers "field$event" handlers, and an event raised by the component in that field calls them.
package com.e4a.runtime.events;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class EventDispatcher {
    private static final List<Object[]> registrations = new ArrayList<>();

    private EventDispatcher() {
    }

    /** A later form of the same class replaces the earlier one's registration. */
    public static synchronized void registerEvent(Object form, String componentFieldName, String eventName) {
        registrations.removeIf(r -> r[0].getClass() == form.getClass() && r[1].equals(componentFieldName) && r[2].equals(eventName));
        registrations.add(new Object[] {form, componentFieldName, eventName});
    }

    public static void dispatchEvent(Object component, String eventName, Object... args) {
        List<Object[]> targets;
        synchronized (EventDispatcher.class) {
            targets = new ArrayList<>(registrations);
        }
        for (Object[] r : targets) {
            if (r[2].equals(eventName) && fieldValue(r[0], (String) r[1]) == component) {
                invoke(r[0], r[1] + "$" + eventName, args);
            }
        }
    }

    private static Object fieldValue(Object form, String name) {
        for (Class<?> c = form.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(form);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    private static void invoke(Object form, String handler, Object[] args) {
        for (Method method : form.getClass().getMethods()) {
            if (method.getName().equals(handler) && method.getParameterCount() == args.length) {
                try {
                    method.invoke(form, args);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
                }
                return;
            }
        }
    }
}
