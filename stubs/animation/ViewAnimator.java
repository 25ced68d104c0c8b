// Stand-in for an obfuscated library class (renamed Material Components internal); only the members kept code calls.
package animation;

import android.animation.ValueAnimator;
import android.view.View;

public class ViewAnimator {
    public interface Updater {
        void c(ValueAnimator animator, View view);
    }
}
