/*
 * Shared start-up state for the Mobvista platform. Callers that need the platform before it is
 * ready register an InitListener. init sets the ready flag from the configuration and, on success,
 * calls every registered listener once and then forgets them. A failed init leaves the listeners
 * waiting for a later successful call.
 */
package cn.ixdania.admobgensdk.mobvsita;

import android.text.TextUtils;

import cn.ixdania.admobgensdk.common.ISdkInit;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Mobvista (Mintegral) start-up: ready once given its app id; loads asked for before that wait on
 * an InitListener.
 */
public final class SdkInitializer implements ISdkInit {

    public interface InitListener {
        void onInitSuccess();
    }

    private static final SdkInitializer INSTANCE = new SdkInitializer();

    private final List<InitListener> listeners = new ArrayList<>();
    private boolean initSuccess;

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void addInitListener(InitListener listener) {
        // A listener added after a successful init is not called until init succeeds again, so
        // callers check isInitSuccess before registering.
        listeners.add(listener);
    }

    @Override
    public void beforInit() {
    }

    @Override
    public void init(IADMobGenConfiguration configuration) {
        initSuccess = configuration != null && !TextUtils.isEmpty(configuration.getAppId());
        if (initSuccess) {
            // Listeners are called from a copy taken before the list is cleared, so a listener
            // that registers again inside its callback waits for the next init instead of changing
            // the list mid-loop.
            List<InitListener> waiting = new ArrayList<>(listeners);
            listeners.clear();
            for (InitListener listener : waiting) {
                listener.onInitSuccess();
            }
        }
    }

    @Override
    public String getPlatform() {
        return "mobvsita";
    }

    @Override
    public String getSdkVersion() {
        return "9.12.4";
    }
}
