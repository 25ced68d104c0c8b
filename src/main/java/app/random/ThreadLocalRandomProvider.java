/*
 * Hands RandomBase the calling thread's ThreadLocalRandom, so each thread draws from its own
 * generator without contending on a shared Random.
 */
package app.random;

import app.platform.RandomBase;
import app.util.Checks;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends RandomBase {
    @Override
    public final Random getRandom() {
        ThreadLocalRandom threadLocalRandom = ThreadLocalRandom.current();
        Checks.checkNotNullValue(threadLocalRandom, "current()");
        return threadLocalRandom;
    }
}
