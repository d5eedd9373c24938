/*
 * Reads billing_config.json from the app's assets on the first request, parses it with the SDK's
 * Gson and keeps the result for later calls.
 */
package config;

import app.billing.model.BillingConfig;

import com.appsflyer.AppContext;
import com.appsflyer.GameSdk;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The billing settings that the app ships in its assets.
 */
public class ConfigStore {
    static final String CONFIG_FILE = "billing_config.json";
    private static ConfigStore instance;
    private BillingConfig.Envelope config;

    public static synchronized ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    public synchronized BillingConfig.Envelope getConfig() {
        if (config == null) {
            try (InputStream in = AppContext.get().getAssets().open(CONFIG_FILE)) {
                // The \A delimiter makes next() return the whole stream as one token; an empty
                // file has no token, so next throws.
                String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                config = GameSdk.getGson().fromJson(json, BillingConfig.Envelope.class);
            } catch (IOException e) {
                // A missing or unreadable file fails loudly, and config stays null, so the next
                // call reads the file again.
                throw new IllegalStateException(e);
            }
        }
        return config;
    }
}
