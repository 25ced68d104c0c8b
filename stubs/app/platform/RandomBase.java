// Stand-in for Kotlin's kotlin.random.AbstractPlatformRandom (renamed app.platform.RandomBase).
package app.platform;

import java.util.Random;

public abstract class RandomBase {
    public abstract Random getRandom();
}
