package c.b.b.a.a;

import app.util.KeyBuilder;
import c.b.d.a.a_2;
import c.b.d.a.b_2;
import c.b.d.a.c_2;
import c.b.d.a.h;

/**
 * Three optional fields: mode (enum, field 1), enabled (bool, field 2) and number (int, field 3).
 * Null means absent, and absent fields are neither counted nor written.
 */
public final class Settings extends c_2<Settings> implements Cloneable {

    public Integer mode = null;
    public Boolean enabled = null;
    public Integer number = null;

    public Settings() {
        b = null;
        a_5 = -1;
    }

    @Override
    public final Settings clone() {
        try {
            return (Settings) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int a() {
        int size = super.a();
        if (this.mode != null) {
            size = KeyBuilder.addFieldSize(this.mode, 1, size);
        }
        if (this.enabled != null) {
            size += b_2.b(2, this.enabled.booleanValue());
        }
        return this.number != null ? KeyBuilder.addFieldSize(this.number, 3, size) : size;
    }

    /**
     * Tags 8, 16 and 24 are fields 1, 2 and 3 as varints (n << 3). Other tags go to the superclass
     * call, and a false return from it ends parsing.
     */
    @Override
    public final h a(a_2 input) {
        while (true) {
            int tag = input.k();
            if (tag == 0) {
                return this;
            }
            if (tag != 8) {
                if (tag != 16) {
                    if (tag != 24) {
                        if (!super.a(input, tag)) {
                            return this;
                        }
                    } else {
                        this.number = Integer.valueOf(input.i());
                    }
                } else {
                    this.enabled = Boolean.valueOf(input.b());
                }
            } else {
                int position = input.a();
                int enumValue = input.i();
                // Only 0, 1 and 2 are stored. Any other mode value leaves mode unchanged.
                switch (enumValue) {
                    case 0:
                    case 1:
                    case 2:
                        this.mode = Integer.valueOf(enumValue);
                        break;
                    default:
                        // Unrecognised enum values are kept as unknown fields.
                        input.c(position);
                        a(input, tag);
                        break;
                }
            }
        }
    }

    @Override
    public final void a(b_2 output) throws b_2.a_2 {
        if (this.mode != null) {
            output.a(1, this.mode.intValue());
        }
        if (this.enabled != null) {
            output.a(2, this.enabled.booleanValue());
        }
        if (this.number != null) {
            output.a(3, this.number.intValue());
        }
        super.a(output);
    }
}
