package c.b.b.a.a;

import c.b.d.a.a_2;
import c.b.d.a.b_2;
import c.b.d.a.c_2;
import c.b.d.a.h;

/**
 * Message with one optional Detail in field 1 (tag 10 = 1 << 3 | 2). Null means absent.
 */
public final class Holder extends c_2<Holder> implements Cloneable {

    public Detail detail = null;

    public Holder() {
        b = null;
        a_5 = -1;
    }

    /**
     * Detail is cloned so the copy does not share it with the original.
     */
    @Override
    public final Holder clone() {
        try {
            Holder holder = (Holder) super.clone();
            if (this.detail != null) {
                holder.detail = this.detail.clone();
            }
            return holder;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int a() {
        int size = super.a();
        return this.detail != null ? size + b_2.b(1, this.detail) : size;
    }

    @Override
    public final h a(a_2 input) {
        while (true) {
            int tag = input.k();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (!super.a(input, tag)) {
                    return this;
                }
            } else {
                // An existing Detail is reused, so a repeated field 1 is read into the same
                // object.
                if (this.detail == null) {
                    this.detail = new Detail();
                }
                input.a(this.detail);
            }
        }
    }

    @Override
    public final void a(b_2 output) throws b_2.a_2 {
        if (this.detail != null) {
            output.a(1, this.detail);
        }
        super.a(output);
    }
}
