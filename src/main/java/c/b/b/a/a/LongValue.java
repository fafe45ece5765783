package c.b.b.a.a;

import c.b.d.a.a_2;
import c.b.d.a.b_2;
import c.b.d.a.c_2;
import c.b.d.a.h;

/**
 * Message with a single optional 64-bit field 1. Null means absent.
 */
public final class LongValue extends c_2<LongValue> implements Cloneable {

    public Long value = null;

    public LongValue() {
        this.b = null;
        this.a_5 = -1;
    }

    @Override
    public final LongValue clone() {
        try {
            return (LongValue) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int a() {
        int size = super.a();
        return this.value != null ? size + b_2.b(1, this.value.longValue()) : size;
    }

    /**
     * Tag 8 is field 1 as a varint (1 << 3 | 0), and a later occurrence overwrites value. Parsing
     * ends at tag 0 or when the superclass call returns false.
     */
    @Override
    public final h a(a_2 input) {
        while (true) {
            int tag = input.k();
            if (tag == 0) {
                return this;
            }
            if (tag != 8) {
                if (!super.a(input, tag)) {
                    return this;
                }
            } else {
                this.value = Long.valueOf(input.e());
            }
        }
    }

    @Override
    public final void a(b_2 output) throws b_2.a_2 {
        if (this.value != null) {
            output.a(1, this.value.longValue());
        }
        super.a(output);
    }
}
