package j3;

// Replacement for TarsosDSP's Yin (not served by Maven Central): the YIN pitch detector of de Cheveigné and
// Kawahara (2002). It finds the first lag whose cumulative mean normalised difference falls under the threshold,
// refines it between samples and gives the sample rate over that period.
public final class e_2 implements c_2 {
    private static final float THRESHOLD = 0.20f;

    private final float sampleRate;
    private final float[] yin;
    private final b_2 result = new b_2();

    public e_2(float sampleRate, int bufferSize) {
        this.sampleRate = sampleRate;
        this.yin = new float[bufferSize / 2];
    }

    @Override
    public b_2 o(float[] buffer) {
        int n = yin.length;
        float runningSum = 0.0f;
        yin[0] = 1.0f;
        for (int tau = 1; tau < n; tau++) {
            float sum = 0.0f;
            for (int i = 0; i < n; i++) {
                float delta = buffer[i] - buffer[i + tau];
                sum += delta * delta;
            }
            runningSum += sum;
            yin[tau] = runningSum == 0.0f ? 1.0f : sum * tau / runningSum;
        }
        result.pitch = -1.0f;
        for (int tau = 2; tau < n; tau++) {
            if (yin[tau] < THRESHOLD) {
                while (tau + 1 < n && yin[tau + 1] < yin[tau]) {
                    tau++;
                }
                result.pitch = sampleRate / refine(tau);
                break;
            }
        }
        return result;
    }

    // The lag of the parabola's minimum through the dip at tau and its two neighbours.
    private float refine(int tau) {
        if (tau + 1 >= yin.length) {
            return tau;
        }
        float before = yin[tau - 1];
        float at = yin[tau];
        float after = yin[tau + 1];
        float curve = before - 2.0f * at + after;
        return curve == 0.0f ? tau : tau + (before - after) / (2.0f * curve);
    }
}
