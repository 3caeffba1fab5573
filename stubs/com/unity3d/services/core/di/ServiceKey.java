// Stand-in for Unity Ads' com.unity3d.services.core.di.ServiceKey: the key of a service in the ServicesRegistry, a name
// ("" for the unnamed registration) and the service's class.
package com.unity3d.services.core.di;

import java.util.Objects;
import kotlin.reflect.KClass;

public final class ServiceKey {
    private final String named;
    private final KClass<?> instanceClass;

    public ServiceKey(String named, KClass<?> instanceClass) {
        this.named = named;
        this.instanceClass = instanceClass;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ServiceKey)) {
            return false;
        }
        ServiceKey other = (ServiceKey) o;
        return named.equals(other.named) && instanceClass.equals(other.instanceClass);
    }

    @Override
    public int hashCode() {
        return Objects.hash(named, instanceClass);
    }

    @Override
    public String toString() {
        return "ServiceKey(" + named + ", " + instanceClass + ")";
    }
}
