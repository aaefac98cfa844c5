/*
 * Bundles what a camera capture session is created from: session type, outputs, optional
 * reprocessing input, executor and state callback. These values are held in an Impl whose getters
 * hand them back. Each output and input wraps its platform configuration in an impl of its own.
 * toOutputConfigurations unwraps a list of outputs back into platform OutputConfiguration objects.
 */
package sessionparams;

import android.hardware.camera2.CameraCaptureSession.StateCallback;
import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.OutputConfiguration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** What a capture session is created from. */
public final class SessionConfigCompat {
    /**
     * Created once and filled by the constructor; its fields stay public and can still be changed
     * afterwards.
     */
    public final Impl impl = new Impl();

    /** Session type 0 is regular, 1 constrained high speed; input is null unless the session is reprocessable. */
    public SessionConfigCompat(int sessionType, List<Output> outputs, Input input, Executor executor, StateCallback callback) {
        impl.sessionType = sessionType;
        // The list is stored by reference, so later changes to the caller's list show through
        // getOutputConfigurations.
        impl.outputs = outputs;
        impl.input = input;
        impl.executor = executor;
        impl.callback = callback;
    }

    /**
     * Keeps the order of the outputs and drops each one's physical camera id; an empty list gives
     * an empty list.
     */
    public static List<OutputConfiguration> toOutputConfigurations(List<Output> outputs) {
        List<OutputConfiguration> list = new ArrayList<>();
        for (Output output : outputs) list.add(output.impl.configuration);
        return list;
    }

    /**
     * Plain holder; each getter returns its field unchanged, or null if it was never set.
     */
    public static final class Impl {
        public int sessionType;
        public List<Output> outputs;
        public Input input;
        public Executor executor;
        public StateCallback callback;

        public int getSessionType() { return sessionType; }
        public List<Output> getOutputConfigurations() { return outputs; }
        public Input getInputConfiguration() { return input; }
        public Executor getExecutor() { return executor; }
        public StateCallback getStateCallback() { return callback; }
    }

    /** An output and the physical camera it is meant for (null or empty: none). */
    public static final class Output {
        public final OutputImpl impl = new OutputImpl();

        public Output(OutputConfiguration configuration, String physicalCameraId) {
            impl.configuration = configuration;
            impl.physicalCameraId = physicalCameraId;
        }
    }

    /**
     * Holds the platform configuration and the physical camera id as given, without checking the
     * id.
     */
    public static final class OutputImpl {
        public OutputConfiguration configuration;
        public String physicalCameraId;

        public OutputConfiguration getOutputConfiguration() { return configuration; }
        public String getPhysicalCameraId() { return physicalCameraId; }
    }

    public static final class Input {
        public final InputImpl impl = new InputImpl();

        public Input(InputConfiguration configuration) {
            impl.configuration = configuration;
        }
    }

    public static final class InputImpl {
        public InputConfiguration configuration;
    }
}
