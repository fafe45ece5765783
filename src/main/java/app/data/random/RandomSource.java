/*
 * Supplies six-digit-range random codes from one static Random, seeded from SecureRandom bytes.
 * Every construction reseeds that shared Random, and getInstance creates the instance lazily.
 */
package app.data.random;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Random;

/**
 * creates random integer numbers
 */
public class RandomSource {

    static public Random random;
    static public RandomSource instance;

    public RandomSource() {
        SecureRandom sr = new SecureRandom();
        // Eight seed bytes (Long.SIZE / 8) are read back as one long seed.
        byte[] seedBytes = sr.generateSeed(Long.SIZE / 8);
        ByteBuffer bb = ByteBuffer.wrap(seedBytes);
        random = new Random(bb.getLong());
    }

    static public RandomSource getInstance() {
        if (instance == null) {
            instance = new RandomSource();
        }
        return instance;
    }

    /**
     * @return random code
     */
    public int nextCode() {
        // Returns a value from 0 to 999999 inclusive.
        return random.nextInt(1000000);
    }

    @Override
    public void finalize() throws Throwable {
        // Clears both statics, so a later getInstance builds and reseeds a new instance.
        random = null;
        instance = null;
        super.finalize();
    }

}
