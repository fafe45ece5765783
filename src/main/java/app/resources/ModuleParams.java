package app.resources;

/**
 * The activity that hands its parameters to the vehicle overview module.
 */
public interface ModuleParams {
}
