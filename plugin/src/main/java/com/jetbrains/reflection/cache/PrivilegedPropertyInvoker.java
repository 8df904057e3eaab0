/*
 * Wraps a property name in a PrivilegedAction. Its run method gets a field and a static method
 * through ReflectionHelper, reads that field from this object as the argument array, and returns
 * the call's result cast to String.
 */
package com.jetbrains.reflection.cache;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PrivilegedAction;

class PrivilegedPropertyInvoker implements PrivilegedAction {
    PrivilegedPropertyInvoker(final String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public Object run() {
        try {
            long key = 123184612073624L;
            Object[] args = ReflectionHelper.asArray(ReflectionHelper.getField(7290554024448526700L, key).get(this));
            Method method = ReflectionHelper.getMethod(7290511463817383005L, key);
            try {
                return (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so callers see the invoked method's own
                // exception.
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            // A failed cast, lookup or call all leave run unchecked, since run declares no
            // exceptions.
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Set once by the constructor and never changed afterwards.
     */
    final String propertyName;
}
