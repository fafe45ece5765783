package app.resources;

/**
 * A module that hosts vehicle display modules (the parking slots); the displays keep it as their
 * parking slot.
 */
public interface ModuleHost {
}
