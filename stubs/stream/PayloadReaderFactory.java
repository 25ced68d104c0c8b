// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package stream;

import collect.ArraySequence;

public class PayloadReaderFactory {
    public PayloadReaderFactory(int flags, ArraySequence formats) {}
}
