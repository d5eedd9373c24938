package app.config;

import app.device.DeviceInfo;

import com.appsflyer.AppContext;

/**
 * The user of this device, known to the game's server by the device's Android id.
 */
public class AccountManager {
    private static AccountManager instance;
    private User currentUser;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public User getCurrentUser() {
        if (currentUser == null) {
            currentUser = new User();
            currentUser.uid = DeviceInfo.getAndroidId(AppContext.get());
        }
        return currentUser;
    }

    public static class User {
        public String uid;
    }
}
