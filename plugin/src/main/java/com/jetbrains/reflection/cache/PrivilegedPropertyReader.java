/*
 * Wraps a property name in a PrivilegedAction. Its run method reads a field of this object through
 * ReflectionHelper as an argument array and passes it to a static method found the same way,
 * returning that result as a String.
 */
package com.jetbrains.reflection.cache;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PrivilegedAction;

class PrivilegedPropertyReader implements PrivilegedAction {
    PrivilegedPropertyReader(final String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public Object run() {
        try {
            long key = 5791091781388L;
            Object[] args = ReflectionHelper.asArray(ReflectionHelper.getField(-1303679602957631617L, key).get(this));
            Method method = ReflectionHelper.getMethod(-1241448844172151059L, key);
            try {
                return (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                // Rethrows the exception the invoked method itself raised, not the reflective
                // wrapper.
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            // Any failure, including a result that is not a String, escapes run unchecked.
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Assigned only in the constructor.
     */
    final String propertyName;
}
