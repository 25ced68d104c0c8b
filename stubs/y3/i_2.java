// Stand-in for an obfuscated library class (renamed Material Components internal); only the members kept code calls.
package y3;

import android.animation.ValueAnimator;
import android.view.View;

public class i_2 {
    public interface a_2 {
        void c(ValueAnimator animator, View view);
    }
}
