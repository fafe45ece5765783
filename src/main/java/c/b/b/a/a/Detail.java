package c.b.b.a.a;

/** A nested message of the app's messages; its content is kept as it was read. */
public final class Detail extends OpaqueMessage<Detail> {
}
