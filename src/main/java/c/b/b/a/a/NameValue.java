package c.b.b.a.a;

import c.b.d.a.a_2;
import c.b.d.a.b_2;
import c.b.d.a.c_2;
import c.b.d.a.h;

/**
 * Message with one optional string field 1. Null means absent.
 */
public final class NameValue extends c_2<NameValue> implements Cloneable {

    public String name = null;

    public NameValue() {
        this.b = null;
        this.a_5 = -1;
    }

    @Override
    public final NameValue clone() {
        try {
            return (NameValue) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int a() {
        int size = super.a();
        return this.name != null ? size + b_2.b(1, this.name) : size;
    }

    @Override
    public final h a(a_2 input) {
        while (true) {
            int tag = input.k();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1, length-delimited (1 << 3 | 2). A later occurrence replaces name.
            if (tag != 10) {
                if (!super.a(input, tag)) {
                    return this;
                }
            } else {
                this.name = input.j();
            }
        }
    }

    @Override
    public final void a(b_2 output) throws b_2.a_2 {
        if (this.name != null) {
            output.a(1, this.name);
        }
        super.a(output);
    }
}
