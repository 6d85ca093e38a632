// Stand-in for the display's frames behind CircularProgressView's animation
// (com.github.rahatarmanahmed.cpv): a Robolectric shadow. Robolectric runs each frame asked for at
// once, so an endless (indeterminate) animation would never let the main looper go idle; here the
// animation is not started, and the view keeps its attributes and visibility.
package gpu;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

/**
 * CircularProgressView whose animation never starts.
 */
@Implements(CircularProgressView.class)
public class ShadowCircularProgressView extends ShadowView {

    /**
     * startAnimation() and showing the view both come here.
     */
    @Implementation
    protected void resetAnimation() {
    }
}
