package health;

import android.content.Context;

/** The health SDK's service; hands the stored permission token to callers. */
public final class SdkService {
    public final Context context;

    public SdkService(Context context) {
        this.context = context;
    }
}
