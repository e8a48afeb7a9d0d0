/*
 * Runs startup Initializer classes listed in a metadata bundle, creating each one once and in
 * dependency order, and keeps the value each one returns. getInstance lazily builds one
 * process-wide instance. discoverAndInitialize collects the matching classes and passes each to
 * initializeComponent. initializeComponent first recurses into an initializer's dependencies, then
 * stores its create result in initializedComponents, and later requests return that stored result.
 * A set shared through the recursion tracks components still being built, so meeting one of them
 * again reports a cycle.
 */
package startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import it.apa.ots.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

public final class AppInitializer {
    
    public static final Object lock = new Object();
    /**
     * The field is volatile so the unlocked first check in getInstance sees either null or a fully
     * constructed instance.
     */
    public static volatile AppInitializer instance;
    public final HashSet discoveredInitializers;
    public final HashMap initializedComponents;
    public final Context appContext;
    
    public AppInitializer(Context context) {
        // Keeping the application context rather than the passed context lets the instance outlive
        // the caller.
        this.appContext = context.getApplicationContext();
        this.discoveredInitializers = new HashSet();
        this.initializedComponents = new HashMap();
    }
    
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized(lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }
    
    /**
     * Only bundle entries whose value equals the androidx_startup string name initializer classes.
     * A null bundle does nothing. An unknown class name becomes a StartupException.
     */
    public final void discoverAndInitialize(Bundle bundle) {
        String string = appContext.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                // One in-progress set serves the whole discovery pass, so a cycle across several
                // discovered initializers is detected.
                HashSet set = new HashSet();
                for (String key : bundle.keySet()) {
                    if (string.equals(bundle.getString(key, null))) {
                        // An unknown class name throws ClassNotFoundException, which is wrapped
                        // below. Classes that do not implement Initializer are skipped without
                        // error.
                        Class clazz = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            discoveredInitializers.add(clazz);
                        }
                    }
                }
                // Every class discovered so far is visited, including ones from earlier calls;
                // those already built only return their stored result.
                for (Class component : (HashSet<Class>) discoveredInitializers) {
                    initializeComponent(component, set);
                }
            } catch (ClassNotFoundException ex) {
                throw new StartupException(ex);
            }
        }
    }
    
    /**
     * The method is synchronized on the instance, so a whole dependency tree builds under one
     * monitor, and the recursive calls re-enter it. For example, if A depends on B and B depends
     * on A, then A is in the set when B reaches it, and the IllegalStateException is wrapped in
     * StartupException first by B's call and again by A's.
     */
    public final synchronized <T> T initializeComponent(Class<? extends Initializer<?>> component, Set<Class<?>> set) {
        try {
            if (androidx.tracing.Trace.isEnabled()) Trace.beginSection(component.getSimpleName());
            if (set.contains(component)) {
                String message = String.format("Cannot initialize %s. Cycle detected.", component.getName());
                throw new IllegalStateException(message);
            }
            if (!initializedComponents.containsKey(component)) {
                set.add(component);
                try {
                    Initializer initializer = (Initializer) component.getDeclaredConstructor().newInstance();
                    List<Class> list = initializer.dependencies();
                    // Dependencies that are already built are skipped; the others are built before
                    // this initializer's create runs.
                    if (!list.isEmpty()) {
                        for (Class p : list) {
                            if (!initializedComponents.containsKey(p)) {
                                initializeComponent(p, set);
                            }
                        }
                    }
                    Object result = initializer.create(appContext);
                    // Removed only after create succeeds. A failure, including a cycle found in a
                    // dependency, is wrapped in StartupException.
                    set.remove(component);
                    initializedComponents.put(component, result);
                } catch (Throwable t) {
                    throw new StartupException(t);
                }
            }
            // The stored value is returned through an unchecked cast to T, and it is null if
            // create returned null.
            return (T) initializedComponents.get(component);
        } finally {
            Trace.endSection();
        }
    }
    
}
