package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import java.util.Map;

/**
 * Restores and saves the state of a {@link SavedStateRegistry} for its owner.
 */
public final class b_2 {

    /**
     * Every save and restore goes through this one registry instance.
     */
    public final SavedStateRegistryOwner a;
    public final SavedStateRegistry b;

    public b_2(SavedStateRegistryOwner owner) {
        a = owner;
        b = new SavedStateRegistry();
    }

    /**
     * Restores the registry from the given state. Only allowed while the owner's lifecycle
     * is still INITIALIZED, and only once.
     */
    public final void a(Bundle bundle) {
        Lifecycle lifecycle = a.getLifecycle();
        // Restoring is tied to the INITIALIZED state; any later call throws before the registry is
        // touched.
        if (lifecycle.b() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException(
                    "Restarter must be created only during owner's initialization stage");
        }
        lifecycle.a(new Recreator(a));
        SavedStateRegistry registry = b;
        // A second restore throws here, because the flag is set only at the end of the first call.
        if (registry.c) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        // A null bundle leaves the restored state as it was.
        if (bundle != null) {
            registry.b = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.a(new SavedStateRegistry$1(registry));
        registry.c = true;
    }

    /**
     * Writes the restored state plus the state of every registered provider into the bundle.
     */
    public final void b(Bundle bundle) {
        SavedStateRegistry registry = b;
        Bundle savedState = new Bundle();
        Bundle restoredState = registry.b;
        // Restored entries go in first, so a provider saving under the same key replaces its old
        // entry.
        if (restoredState != null) {
            savedState.putAll(restoredState);
        }
        o.b_2 components = registry.a;
        o.b_2.d_2 iterator = components.new d_2();
        components.t.put(iterator, Boolean.FALSE);
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            savedState.putBundle((String) entry.getKey(), ((SavedStateRegistry.b_2) entry.getValue()).a());
        }
        // This is the key a() reads, so the next restore finds this bundle.
        bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", savedState);
    }
}
