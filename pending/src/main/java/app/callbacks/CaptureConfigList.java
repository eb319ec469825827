/*
 * Holds an unmodifiable snapshot of capture configs, which can only be built while the session
 * state is 5; otherwise construction fails with a message naming the current state.
 */
package app.callbacks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cameracore.CaptureConfig;
import cameracore.MessageBuilder;
import validation.Checks;

public final class CaptureConfigList
{
    public final List<CaptureConfig> configs;

    public CaptureConfigList(CaptureSessionState state, ArrayList<CaptureConfig> captureConfigs)
    {
        Checks.checkArgument(state.currentState == 5, MessageBuilder.of("CaptureSession state must be OPENED. Current state:").append(androidx.fragment.app.a_2.p(state.currentState)).toString());
        // The list is copied before it is wrapped, so later changes to the caller's list do not
        // show through.
        this.configs = Collections.unmodifiableList(new ArrayList(captureConfigs));
    }
}
