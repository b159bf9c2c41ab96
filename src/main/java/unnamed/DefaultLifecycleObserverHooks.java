/*
 * Static lifecycle dispatch points for resume, start, pause, stop and destroy, each taking an
 * observer and its owner; every body is empty, so calling any of them forwards nothing to the
 * observer.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class DefaultLifecycleObserverHooks {

    public static void dispatchResume(DefaultLifecycleObserver observer, LifecycleOwner lifecycleOwner) {}

    public static void dispatchStart(DefaultLifecycleObserver observer, LifecycleOwner lifecycleOwner) {}

    public static void dispatchPause(DefaultLifecycleObserver observer, LifecycleOwner lifecycleOwner) {}

    public static void dispatchStop(DefaultLifecycleObserver observer, LifecycleOwner lifecycleOwner) {}

    public static void dispatchDestroy(DefaultLifecycleObserver observer, LifecycleOwner lifecycleOwner) {}

}
