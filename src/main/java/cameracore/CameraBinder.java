/*
 * Holds the UseCaseRegistry that a kind-20 TaskRunnable prunes by key id.
 */
package cameracore;

import core.UseCaseRegistry;

public final class CameraBinder {
    public final UseCaseRegistry registry;

    public CameraBinder(UseCaseRegistry registry) {
        this.registry = registry;
    }
}
