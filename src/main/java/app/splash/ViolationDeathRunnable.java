/*
 * Logs a fragment strict-mode violation with its location under the FragmentStrictMode tag, then
 * rethrows the same violation, so the thread that runs this Runnable fails with it.
 */
package app.splash;

import android.util.Log;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import kotlin.jvm.internal.Intrinsics;

public final class ViolationDeathRunnable implements Runnable {
    
    public final Object location;
    public final Object violation;
    
    public ViolationDeathRunnable(Object location, Object violation) {
        this.location = location;
        this.violation = violation;
    }
    
    @Override
    public final void run() {
        // The fields are typed Object and are cast only here, so the constructor must receive a
        // String and a Violation or run throws ClassCastException.
        String location = (String) this.location;
        Violation violation = (Violation) this.violation;
        FragmentStrictMode penalty = FragmentStrictMode.INSTANCE;
        Intrinsics.checkParameterIsNotNull(violation, "$violation");
        Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + location, violation);
        // The violation is thrown after logging, so the log line is written even when nothing
        // catches the exception.
        throw violation;
    }
    
}
