package c.b.b.a.a;

import c.b.d.a.a_2;
import c.b.d.a.b_2;
import c.b.d.a.c_2;
import c.b.d.a.h;

/**
 * Holds three optional sub-messages in fields 1 to 3 (tags 10, 18 and 26, each n << 3 | 2).
 */
public final class Container extends c_2<Container> implements Cloneable {

    public Header header = null;
    public Body body = null;
    public Footer footer = null;

    public Container() {
        b = null;
        a_5 = -1;
    }

    /**
     * Each non-null part is cloned so the copy shares no nested message with the original.
     */
    @Override
    public final Container clone() {
        try {
            Container container = (Container) super.clone();
            if (this.header != null) {
                container.header = this.header.clone();
            }
            if (this.body != null) {
                container.body = this.body.clone();
            }
            if (this.footer != null) {
                container.footer = this.footer.clone();
            }
            return container;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int a() {
        int size = super.a();
        if (this.header != null) {
            size += b_2.b(1, this.header);
        }
        if (this.body != null) {
            size += b_2.b(2, this.body);
        }
        return this.footer != null ? size + b_2.b(3, this.footer) : size;
    }

    @Override
    public final h a(a_2 input) {
        while (true) {
            int tag = input.k();
            if (tag == 0) {
                return this;
            }
            c_2 message;
            if (tag != 10) {
                if (tag != 18) {
                    if (tag != 26) {
                        if (!super.a(input, tag)) {
                            return this;
                        }
                        // Skips the shared read at the bottom of the loop, because message is
                        // never assigned on this path.
                        continue;
                    } else {
                        if (this.footer == null) {
                            this.footer = new Footer();
                        }
                        message = this.footer;
                    }
                } else {
                    if (this.body == null) {
                        this.body = new Body();
                    }
                    message = this.body;
                }
            } else {
                // Existing parts are reused, so a repeated field is read into the same object
                // instead of a new one.
                if (this.header == null) {
                    this.header = new Header();
                }
                message = this.header;
            }
            // One read serves all three fields. message is whichever part the tag selected.
            input.a(message);
        }
    }

    @Override
    public final void a(b_2 output) throws b_2.a_2 {
        if (this.header != null) {
            output.a(1, this.header);
        }
        if (this.body != null) {
            output.a(2, this.body);
        }
        if (this.footer != null) {
            output.a(3, this.footer);
        }
        super.a(output);
    }
}
