package c.b.b.a.a;

import app.util.KeyBuilder;
import c.b.d.a.a_2;
import c.b.d.a.b_2;
import c.b.d.a.c_2;
import c.b.d.a.h;

/**
 * Two optional enum fields. Null means absent, and absent fields are neither counted in the size
 * nor written.
 */
public final class Modes extends c_2<Modes> implements Cloneable {

    public Integer firstMode = null;
    public Integer secondMode = null;

    public Modes() {
        b = null;
        a_5 = -1;
    }

    @Override
    public final Modes clone() {
        try {
            return (Modes) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Must stay in step with the writer below. Each non-null field adds its size; otherwise the
     * count stays at the inherited size.
     */
    @Override
    public final int a() {
        int size = super.a();
        if (this.firstMode != null) {
            size = KeyBuilder.addFieldSize(this.firstMode, 1, size);
        }
        return this.secondMode != null ? KeyBuilder.addFieldSize(this.secondMode, 2, size) : size;
    }

    @Override
    public final h a(a_2 input) {
        while (true) {
            int tag = input.k();
            if (tag == 0) {
                return this;
            }
            int position;
            int enumValue;
            switch (tag) {
                case 8:
                    // The position is read before the value so an unaccepted value can be passed
                    // on with it.
                    position = input.a();
                    enumValue = input.i();
                    // firstMode accepts only 0 and 1. Other values leave it unchanged.
                    switch (enumValue) {
                        case 0:
                        case 1:
                            this.firstMode = Integer.valueOf(enumValue);
                            break;
                        default:
                            // Unrecognised enum values are kept as unknown fields.
                            input.c(position);
                            a(input, tag);
                            break;
                    }
                    break;
                case 16:
                    position = input.a();
                    enumValue = input.i();
                    // secondMode accepts 0 to 3. Other values leave it unchanged.
                    switch (enumValue) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.secondMode = Integer.valueOf(enumValue);
                            break;
                        default:
                            input.c(position);
                            a(input, tag);
                            break;
                    }
                    break;
                default:
                    if (!super.a(input, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public final void a(b_2 output) throws b_2.a_2 {
        if (this.firstMode != null) {
            output.a(1, this.firstMode.intValue());
        }
        if (this.secondMode != null) {
            output.a(2, this.secondMode.intValue());
        }
        super.a(output);
    }
}
