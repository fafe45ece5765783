package c.b.b.a.a;

import app.util.KeyBuilder;
import c.b.d.a.a_2;
import c.b.d.a.b_2;
import c.b.d.a.c_2;
import c.b.d.a.f;
import c.b.d.a.h;

public final class Wrapper extends c_2<Wrapper> implements Cloneable {

    /**
     * Volatile, so a thread that sees the field non-null also sees the fully built array.
     */
    public static volatile Wrapper[] cachedEmptyArray;

    public Integer kind = null;
    public Detail detail = null;

    public Wrapper() {
        b = null;
        a_5 = -1;
    }

    /** Shared empty array, created lazily under the library's init lock. */
    public static Wrapper[] emptyArray() {
        // The first check skips the lock once the array exists. The second check, inside the lock,
        // stops two racing threads from each storing a new array.
        if (cachedEmptyArray == null) {
            synchronized (f.b) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new Wrapper[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    /**
     * Deep copy: detail is cloned so the copy does not share it. kind is immutable and can be
     * shared.
     */
    @Override
    public final Wrapper clone() {
        try {
            Wrapper wrapper = (Wrapper) super.clone();
            if (this.detail != null) {
                wrapper.detail = this.detail.clone();
            }
            return wrapper;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int a() {
        int size = super.a();
        if (this.kind != null) {
            size = KeyBuilder.addFieldSize(this.kind, 1, size);
        }
        return this.detail != null ? size + b_2.b(2, this.detail) : size;
    }

    @Override
    public final h a(a_2 input) {
        while (true) {
            int tag = input.k();
            if (tag == 0) {
                return this;
            }
            if (tag != 8) {
                if (tag != 18) {
                    if (!super.a(input, tag)) {
                        return this;
                    }
                } else {
                    // An existing Detail is reused, so a repeated field 2 (tag 18 = 2 << 3 | 2) is
                    // read into the same object.
                    if (this.detail == null) {
                        this.detail = new Detail();
                    }
                    input.a(this.detail);
                }
            } else {
                int position = input.a();
                int enumValue = input.i();
                // kind accepts only 0, 1 and 2. Other values leave it unchanged.
                switch (enumValue) {
                    case 0:
                    case 1:
                    case 2:
                        this.kind = Integer.valueOf(enumValue);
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
        if (this.kind != null) {
            output.a(1, this.kind.intValue());
        }
        if (this.detail != null) {
            output.a(2, this.detail);
        }
        super.a(output);
    }
}
