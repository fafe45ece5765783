package c.b.b.a.a;

/** A nested message of the app's messages; its content is kept as it was read. */
public final class Body extends OpaqueMessage<Body> {
}
